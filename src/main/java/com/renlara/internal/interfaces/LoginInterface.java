/*
 * Contract for login actions: show login or switch account by type, auto-login, logout.
 */
package com.renlara.internal.interfaces;

import android.app.Activity;

public interface LoginInterface {

    void showLogin(Activity activity, int type);

    void switchAccount(Activity activity, int type);

    void autoLogin(Activity activity);

    void logout(Activity activity);
}
