/*
 * Receives the outcome of a verification as a code and a message.
 */
package com.meltevia.integrate.callback;

public interface VerifyCallback {
    void finish(int code, String msg);
}
