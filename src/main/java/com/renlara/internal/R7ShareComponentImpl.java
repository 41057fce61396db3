/*
 * Handles share requests by running the base adapter's socialPlugin and then passing the same
 * activity and parameters to MobShareSDKManager.showShare.
 */
package com.renlara.internal;

import android.app.Activity;

import com.meltevia.integrate.adapter.PocketShareAdapter;
import com.meltevia.integrate.bean.SocialParams;
import com.renlara.internal.share.MobShareSDKManager;

public class R7ShareComponentImpl extends PocketShareAdapter {

    @Override
    public void socialPlugin(Activity activity, SocialParams socialParams) {
        super.socialPlugin(activity, socialParams);
        MobShareSDKManager.showShare(activity, socialParams);
    }
}
