/*
 * A share plugin extends this and overrides the entries it supports. An entry it leaves alone
 * returns at once, so no success or failure for that entry ever reaches SDKHelper.
 */
package com.meltevia.integrate.adapter;

import android.app.Activity;

import com.meltevia.integrate.bean.InviteParams;
import com.meltevia.integrate.bean.PraiseParams;
import com.meltevia.integrate.bean.ShareParams;
import com.meltevia.integrate.bean.SocialParams;

/**
 * Base of the share plugin, with no-op defaults. A share is answered through
 * SDKHelper.socialSuccess or socialFail.
 */
public abstract class PocketShareAdapter {

	public void socialPlugin(Activity activity, SocialParams params) {
	}

	public void share(Activity activity, ShareParams params) {
	}

	public void praise(Activity activity, PraiseParams params) {
	}

	public void invite(Activity activity, InviteParams params) {
	}
}
