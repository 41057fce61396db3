/*
 * Reports a user action for a session, signed like the other requests.
 */
package com.renlara.sdk.function.auth.request

import com.renlara.sdk.function.CommonRequest
import com.renlara.sdk.function.account.AccountManager

internal class AuthReportRequest(private val sessionId: String, private val actionType: Int) : CommonRequest<Any>(null) {

    override fun getUrl(): String = "extend-sdk/road7/user/county/user/action/report"

    override fun getParams(): Map<String, Any> {
            val params = mergeMap()
            params["sessionId"] = sessionId
            params["actionType"] = actionType
            // The user id is read from AccountManager when getParams runs, not when the request is
            // built, and is sent as a string.
            params["userId"] = AccountManager.userId.toString()
            sign(params)
            return params
        }
}
