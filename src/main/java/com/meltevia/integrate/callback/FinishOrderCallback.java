/*
 * Reports that finishing an order succeeded, or gives its failure code.
 */
package com.meltevia.integrate.callback;

public interface FinishOrderCallback {
    void finish();

    void fail(int code);
}
