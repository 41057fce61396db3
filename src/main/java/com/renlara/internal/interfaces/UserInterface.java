/*
 * Entry points for platform screens and game events, each needing the calling Activity. Most take
 * their arguments as a message string; customer service and game events take the layer's parameter
 * beans instead.
 */
package com.renlara.internal.interfaces;

import android.app.Activity;

import com.meltevia.integrate.bean.CustomerServiceParam;
import com.meltevia.integrate.bean.SubmitExtraDataParams;

/**
 * Real-name verify, personal center, customer service, evaluation and game events, each called
 * with an Activity.
 */
public interface UserInterface {

    void openVerify(Activity activity, String msg);

    void openPersonalCenter(Activity activity, String msg);

    void openCustomerService(Activity activity, CustomerServiceParam customerServiceParam);

    void openEvaluationSystem(Activity activity, String json_msg);

    void gameEvent(Activity activity, SubmitExtraDataParams data, String exInfo);
}
