package com.renlara.sdk.interfaces;

/**
 * Marker for the callbacks the game hands to Road7Platform; it declares no method, so each
 * callback with one method stays a lambda type.
 */
public interface SDKCallBack {
}
