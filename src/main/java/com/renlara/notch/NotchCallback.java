/*
 * Package-private callback type combining navigation-bar change notification with Runnable.
 */
package com.renlara.notch;

interface NotchCallback extends OnNavigationBarListener, Runnable{

}
