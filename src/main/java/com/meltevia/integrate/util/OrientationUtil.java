/*
 * Applies screen orientation and immersive full-screen flags to an Activity. setOrientation picks
 * sensor landscape or portrait from the splashDirection SDK parameter, except on API 26, where it
 * defers to the activity behind. hideNavigationBar hides both system bars through the decor view.
 */
package com.meltevia.integrate.util;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.view.View;

import com.meltevia.integrate.api.SDKMeltevia;

public class OrientationUtil {
    public static void setOrientation(Activity activity){
        //适配 8.0
        if(Build.VERSION.SDK_INT != Build.VERSION_CODES.O){
            if(isLandscape()){
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            }else {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
            }
        }else {
            //8.0版本如果透明不允许设置横屏，崩溃
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_BEHIND);
        }
    }

    private static boolean isLandscape() {
        // A splashDirection of "0" means landscape; any other value gives portrait.
        return SDKMeltevia.getInstance().getSDKParams().getValue("splashDirection").equals("0");
    }

    /**
     * 隐藏底部导航栏
     */
    public static void hideNavigationBar(Activity activity){
        int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION  // hide nav bar
                | View.SYSTEM_UI_FLAG_FULLSCREEN; // hide status bar
        // From KitKat (API 19) sticky immersive mode is added, so bars revealed by a swipe hide
        // again; older versions add the low-profile flag instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            uiOptions |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        } else {
            uiOptions |= View.SYSTEM_UI_FLAG_LOW_PROFILE;
        }
        activity.getWindow().getDecorView().setSystemUiVisibility(uiOptions);
    }
}
