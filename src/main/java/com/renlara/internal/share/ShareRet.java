package com.renlara.internal.share;

/**
 * Negative failure codes passed to socialFail for cancelled and failed shares.
 */
public class ShareRet {
	public static final int CANCEL = -1;
	public static final int ERROR = -2;
}
