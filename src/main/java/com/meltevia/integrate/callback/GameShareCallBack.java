/*
 * Interface with no methods, so it declares no share outcome calls.
 */
package com.meltevia.integrate.callback;

public interface GameShareCallBack {
}
