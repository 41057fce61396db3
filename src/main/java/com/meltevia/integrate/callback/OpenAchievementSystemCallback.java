/*
 * Reports the outcome of opening the achievement system as type, code and message.
 */
package com.meltevia.integrate.callback;

public interface OpenAchievementSystemCallback {
    void openAchievementSystemBack(int type, int code, String msg);
}
