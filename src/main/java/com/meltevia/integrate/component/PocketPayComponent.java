/*
 * Lazily created singleton routing payments to component 1 from ComponentFactory. appendPayInfo
 * returns the caller's own PayParams untouched when there is no plugin, and otherwise whatever the
 * plugin returns, which may be a different object. Without a plugin, pay returns with no effect,
 * while onGameCoinPaymentSuccess reports success at once.
 */
package com.meltevia.integrate.component;

import android.app.Activity;

import com.meltevia.integrate.ComponentFactory;
import com.meltevia.integrate.api.IPay;
import com.meltevia.integrate.bean.PayParams;
import com.meltevia.integrate.callback.GameCoinPaymentCallback;

/**
 * Hands payments to the pay plugin (type 1). Without one the payment is left as it is, no
 * channel pays, and a finished payment passes straight on.
 */
public class PocketPayComponent {
    private static PocketPayComponent instance;
    private IPay plugin;

    public static synchronized PocketPayComponent getInstance() {
        if (instance == null) {
            instance = new PocketPayComponent();
        }
        return instance;
    }

    public void init() {
        plugin = (IPay) ComponentFactory.getInstance().initComponent(1);
    }

    public PayParams appendPayInfo(PayParams payParams) {
        return plugin == null ? payParams : plugin.appendPayInfo(payParams);
    }

    public void pay(Activity activity, PayParams payParams) {
        if (plugin != null) {
            plugin.pay(activity, payParams);
        }
    }

    public void onGameCoinPaymentSuccess(PayParams payParams, GameCoinPaymentCallback callback) {
        if (plugin == null) {
            // callback has to be non-null here because it is called directly; with a plugin,
            // calling it is left to the plugin.
            callback.onSucceed(payParams);
        } else {
            plugin.onGameCoinPaymentSuccess(payParams, callback);
        }
    }
}
