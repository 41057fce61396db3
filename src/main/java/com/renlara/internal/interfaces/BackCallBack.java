/*
 * A single callback through which the back-press decision arrives as an int.
 */
package com.renlara.internal.interfaces;

/**
 * Answers a back press: code 0 runs the default back handling, any other code exits the game.
 */
public interface BackCallBack {
    void onBack(int code);
}
