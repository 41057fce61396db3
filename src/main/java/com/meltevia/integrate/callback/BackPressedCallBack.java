/*
 * Tells the game, as one integer code, how a back press ended.
 */
package com.meltevia.integrate.callback;

public interface BackPressedCallBack {
    /**
     * 0 lets the game handle back itself, 1 means the player chose to exit.
     */
    void backPressedCallback(int code);
}
