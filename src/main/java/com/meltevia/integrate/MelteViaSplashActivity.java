package com.meltevia.integrate;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.meltevia.integrate.api.SDKMeltevia;
import com.meltevia.integrate.util.OrientationUtil;
import com.renlara.logcat.LogUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Fades in every image under the road7Splash asset folder, one after another. It then opens the
 * activity named by the gameMainClassName SDK parameter.
 */
public class MelteViaSplashActivity extends Activity {
    private ImageView          mImageView;
    private final List<Bitmap> mBitmaps      = new ArrayList<>();
    private boolean            mHasFocus;
    private boolean            mIsResumed    = false;
    /**
     * Together with mIsResumed and mHasFocus, this gates the jump to the game activity.
     */
    private boolean            mIsAnimationEnd = false;    // 动画结束才跳转

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mImageView = new ImageView(this);
        mImageView.setBackground(new ColorDrawable(Color.TRANSPARENT));
        mImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        setContentView(mImageView, params);
        OrientationUtil.hideNavigationBar(this);
        try {
            String[] list = this.getAssets().list("road7Splash");
            if (list != null && list.length > 0) {
                for (int i = 0; i < list.length; i++) {
                    Bitmap bitmap = getImageFromAssetsFile("road7Splash/" + list[i]);
                    if (bitmap != null) {
                        mBitmaps.add(bitmap);
                        LogUtil.d("闪屏 " + (i+1) + " ==== " + list[i]);
                    }
                }
                // Files that fail to decode are skipped. If none decode, startAnimation sees an
                // empty list and allows the jump at once.
                startAnimation(0);
            } else {
                LogUtil.e("未读取到闪屏文件");
                mIsAnimationEnd = true;
                finishSplashActivity();
            }
        } catch (Exception ignored) {
        }
    }

    public void finishSplashActivity() {
        // Called from onResume, focus changes and the end of the last animation. Whichever of
        // these comes last triggers the launch.
        if(mIsResumed && mHasFocus && mIsAnimationEnd) {
            String gameMainClassName = SDKMeltevia.getInstance().getSDKParams().getValue("gameMainClassName");
            try {
                Class<?> gameMainActivity = Class.forName(gameMainClassName);
                startActivity(new Intent(this, gameMainActivity));
                // Zero transitions replace the splash without a visible switch animation.
                overridePendingTransition(0, 0);
                finish();
            } catch(ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    private Bitmap getImageFromAssetsFile(String fileName) {
        Bitmap image = null;
        AssetManager am = getResources().getAssets();
        try {
            InputStream is = am.open(fileName);
            image = BitmapFactory.decodeStream(is);
            is.close();
        } catch(IOException e) {
            e.printStackTrace();
        }
        return image;
    }

    @Override protected void onPause() {
        super.onPause();
        // Blocks launching while paused; onResume tries again.
        mIsResumed = false;
    }

    @Override protected void onResume() {
        super.onResume();
        mIsResumed = true;
        finishSplashActivity();
    }

    @Override public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        mHasFocus = hasFocus;
        finishSplashActivity();
    }

    private void startAnimation(final int index) {
        if(mBitmaps.isEmpty()) {
            // 没有可显示的闪屏图片，直接允许跳转
            mIsAnimationEnd = true;
            finishSplashActivity();
            return;
        }
        AnimationSet splashAnim = getAnimation();
        mImageView.setImageBitmap(mBitmaps.get(index));
        mImageView.setAnimation(splashAnim);
        splashAnim.setAnimationListener(new Animation.AnimationListener() {

            @Override public void onAnimationStart(Animation animation) {
                // Reset at every image because each chained animation must finish before the jump
                // is allowed.
                mIsAnimationEnd = false;
            }

            @Override public void onAnimationRepeat(Animation animation) {

            }

            @Override public void onAnimationEnd(Animation animation) {
                // The last image allows the jump. Earlier images chain to the next index from this
                // callback.
                if(index == (mBitmaps.size() - 1)) {
                    mIsAnimationEnd = true;
                    finishSplashActivity();
                } else {
                    startAnimation(index + 1);
                }
            }
        });
    }

    /**
     * The fade-in lasts 700 ms. The 1→1 hold starts at 2000 ms and runs 300 ms, stretching each
     * image to 2300 ms. Three images take about 6.9 s. Passing false keeps each child's own
     * interpolator.
     */
    private AnimationSet getAnimation() {
        //淡入后保持显示
        AlphaAnimation fadeIn = new AlphaAnimation(0.0F, 1.0F);
        fadeIn.setInterpolator(new DecelerateInterpolator());
        fadeIn.setDuration(700);
        AlphaAnimation hold = new AlphaAnimation(1.0F, 1.0F);
        hold.setDuration(300);
        hold.setStartOffset(2000);

        AnimationSet animationSet = new AnimationSet(false);
        animationSet.addAnimation(fadeIn);
        animationSet.addAnimation(hold);
        animationSet.setFillAfter(true);
        animationSet.setFillBefore(false);
        return animationSet;
    }
}
