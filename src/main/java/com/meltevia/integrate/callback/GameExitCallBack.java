/*
 * Tells the game whether the player went on with exit or cancelled.
 */
package com.meltevia.integrate.callback;

public interface GameExitCallBack {
    void didExit();

    void cancelExit();
}
