/*
 * A full-screen Activity that runs the update flow. newInstance stores the caller's callback in a
 * static field, copies the given Bundle into the Intent and starts the screen. onCreate then fixes
 * the orientation, builds a plain LinearLayout with an optional asset background, and hands type,
 * updatePath and fileName to UpdateManager. The manager's result is relayed to the stored
 * callback, and the back key is swallowed.
 */
package com.meltevia.integrate;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.meltevia.integrate.callback.ResultCallBack;
import com.meltevia.integrate.manager.UpdateManager;
import com.meltevia.integrate.util.OrientationUtil;

import java.io.IOException;
import java.io.InputStream;

/***
 * 展示更新界面，下载，安装
 */
public class UpdateActivity extends Activity {

    /**
     * The field is static so the callback survives the Intent, which cannot carry it. Each
     * newInstance call overwrites it, so only the most recent caller receives a result.
     */
    private static ResultCallBack<Void> callBack;

    /**
     * 显示更新界面
     *
     * @param activity
     */
    public static void newInstance(Activity activity, Bundle bundle, ResultCallBack<Void> callBack) {
        UpdateActivity.callBack = callBack;
        Intent intent = new Intent(activity, UpdateActivity.class);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        OrientationUtil.setOrientation(this);
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setBackground(getbackground());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        linearLayout.setLayoutParams(layoutParams);
        setContentView(linearLayout);

        Bundle bundle = getIntent().getExtras();
        // type falls back to 1 when the Bundle has no type key, while updatePath and fileName fall
        // back to null.
        int type = bundle.getInt("type",1);
        String updatePath = bundle.getString("updatePath");
        String fileName = bundle.getString("fileName");
        UpdateManager manager = new UpdateManager(this);
        // The update result goes to the callback stored by the latest newInstance call. A screen
        // recreated after the process was killed has none, and the result goes nowhere.
        manager.showUpdateView(type, updatePath, fileName, data -> {
            if (callBack != null) {
                callBack.onResult(data);
            }
        });
    }

    private Drawable getbackground() {
        Drawable drawable = null;
        AssetManager assetManager = getResources().getAssets();
        InputStream inputStream;
        try {
            // The background is optional. A missing asset is logged and null is returned, and
            // setBackground accepts null, leaving the layout without a background.
            inputStream = assetManager.open("update_background.jpg");
            drawable = Drawable.createFromStream(inputStream, "update_background.jpg");
            inputStream.close();
        } catch (IOException e) {
            Log.e("INTEGRATESDK", "未发现背景图片===" + e.getMessage());
        }

        return drawable;
    }

    /**
     * The method is left empty so the back key neither reaches super nor finishes this screen.
     */
    @Override
    public void onBackPressed() {
    }
}
