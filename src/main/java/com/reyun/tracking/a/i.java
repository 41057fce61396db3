package com.reyun.tracking.a;

/**
 * Static settings of the tracking SDK: flags, version and platform name.
 */
public class i {

	public static boolean a = false;

	// SDK version
	public static String  b       = "1.8.5";

	// platform name
	public static String  c         = "Android";

	/**
	 * These flags are public and not final, so any code can change them at runtime.
	 */
	public static boolean d          = true;

	public static boolean e       = true;

}
