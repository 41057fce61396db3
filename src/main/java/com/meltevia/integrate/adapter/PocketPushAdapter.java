/*
 * A push plugin extends this and overrides only what it supports; anything else quietly does
 * nothing.
 */
package com.meltevia.integrate.adapter;

import android.app.Activity;

/**
 * Base of the push plugin, with no-op defaults. A failed registration is answered through
 * SDKHelper.registerPushFail.
 */
public abstract class PocketPushAdapter {

	public void setAutoInit(boolean enable) {
	}

	public void registerPush(Activity activity, String pushKey) {
	}
}
