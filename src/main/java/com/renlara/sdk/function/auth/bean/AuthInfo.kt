/*
 * Serializable real-name verification result holding an age, 0 by default.
 */
package com.renlara.sdk.function.auth.bean

import java.io.Serializable

class AuthInfo(var age: Int = 0) : Serializable
