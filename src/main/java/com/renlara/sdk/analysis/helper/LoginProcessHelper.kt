/*
 * Maps a login-stage node code from LoginProcessNode to its LoginProcessBean constant, returning
 * null when the code is not one of them. Each of the 37 LoginProcessNode constants has its own
 * branch and all codes are distinct, so no branch shadows another. A new node constant needs a
 * branch here, or it will map to null.
 */
package com.renlara.sdk.analysis.helper

import com.renlara.sdk.analysis.bean.LoginProcessBean
import com.renlara.sdk.analysis.node.LoginProcessNode
import com.renlara.sdk.data.bean.ProcessBean

object LoginProcessHelper {

    /**
     * 根据类型返回对应的 bean
     */
    fun getLoginProcessBean(node: Int): ProcessBean? {
        // Branches follow the node object in ascending code order from 22000 to 27000. For
        // example, 23350 returns PROCESS_ROAD7_ONE_KEY_LOGIN_SIGNAL, while 22100, an unused gap,
        // falls through to null.
        return when (node) {
            LoginProcessNode.ROAD7_LOGIN_START -> LoginProcessBean.PROCESS_ROAD7_LOGIN_START
            // Silent and auto login codes step by 200, from 22200 to 22800.
            LoginProcessNode.SILENT_LOGIN_START -> LoginProcessBean.PROCESS_ROAD7_SILENT_LOGIN_START
            LoginProcessNode.SILENT_LOGIN_END -> LoginProcessBean.PROCESS_ROAD7_SILENT_LOGIN_END
            LoginProcessNode.AUTO_LOGIN_START -> LoginProcessBean.PROCESS_ROAD7_AUTO_LOGIN_START
            LoginProcessNode.AUTO_LOGIN_END -> LoginProcessBean.PROCESS_ROAD7_AUTO_LOGIN_END
            // One-key codes from 23000 to 23900 run through the checks before authorisation:
            // configuration request, SIM card, cellular data, then signal.
            LoginProcessNode.ONE_KEY_LOGIN_KEY_SECRET -> LoginProcessBean.PROCESS_ROAD7_ONE_KEY_LOGIN_KEY_SECRET
            LoginProcessNode.ONE_KEY_LOGIN_SIM_CARD -> LoginProcessBean.PROCESS_ROAD7_ONE_KEY_LOGIN_SIM_CARD
            LoginProcessNode.ONE_KEY_LOGIN_CELLULAR -> LoginProcessBean.PROCESS_ROAD7_ONE_KEY_LOGIN_CELLULAR
            LoginProcessNode.ONE_KEY_LOGIN_SIGNAL -> LoginProcessBean.PROCESS_ROAD7_ONE_KEY_LOGIN_SIGNAL
            LoginProcessNode.ONE_KEY_LOGIN_READY -> LoginProcessBean.PROCESS_ROAD7_ONE_KEY_LOGIN_READY
            LoginProcessNode.ONE_KEY_LOGIN_AUTHOR_START -> LoginProcessBean.PROCESS_ROAD7_ONE_KEY_LOGIN_AUTHOR_START
            LoginProcessNode.ONE_KEY_LOGIN_AUTHOR_END -> LoginProcessBean.PROCESS_ROAD7_ONE_KEY_LOGIN_AUTHOR_END
            LoginProcessNode.ONE_KEY_LOGIN_NUMBER_START -> LoginProcessBean.PROCESS_ROAD7_ONE_KEY_LOGIN_NUMBER_START
            LoginProcessNode.ONE_KEY_LOGIN_NUMBER_END -> LoginProcessBean.PROCESS_ROAD7_ONE_KEY_LOGIN_NUMBER_END
            // 24000 and 24200 mark the user-driven one-key flow, kept apart from the 23000-range
            // checks above.
            LoginProcessNode.ONE_KEY_LOGIN_START -> LoginProcessBean.PROCESS_ROAD7_ONE_KEY_LOGIN_START
            LoginProcessNode.ONE_KEY_LOGIN_END -> LoginProcessBean.PROCESS_ROAD7_ONE_KEY_LOGIN_END
            // Phone login codes from 24400 to 25200 cover the screen becoming ready, number entry,
            // the SMS code request, code entry, then the user flow.
            LoginProcessNode.PHONE_LOGIN_READY -> LoginProcessBean.PROCESS_ROAD7_PHONE_LOGIN_READY
            LoginProcessNode.PHONE_LOGIN_PHONE_ENTER -> LoginProcessBean.PROCESS_ROAD7_PHONE_LOGIN_PHONE_ENTER
            LoginProcessNode.PHONE_LOGIN_GET_CAPTCHA_START -> LoginProcessBean.PROCESS_ROAD7_PHONE_LOGIN_GET_CAPTCHA_START
            LoginProcessNode.PHONE_LOGIN_GET_CAPTCHA_END -> LoginProcessBean.PROCESS_ROAD7_PHONE_LOGIN_GET_CAPTCHA_END
            LoginProcessNode.PHONE_LOGIN_CAPTCHA_ENTER -> LoginProcessBean.PROCESS_ROAD7_PHONE_LOGIN_CAPTCHA_ENTER
            LoginProcessNode.PHONE_LOGIN_START -> LoginProcessBean.PROCESS_ROAD7_PHONE_LOGIN_START
            LoginProcessNode.PHONE_LOGIN_END -> LoginProcessBean.PROCESS_ROAD7_PHONE_LOGIN_END
            // Custom login spans 25300 to 25700, with account and password entry coming before
            // start and end.
            LoginProcessNode.CUSTOM_LOGIN_READY -> LoginProcessBean.PROCESS_ROAD7_CUSTOM_LOGIN_READY
            LoginProcessNode.CUSTOM_LOGIN_ACCOUNT_ENTER -> LoginProcessBean.PROCESS_ROAD7_CUSTOM_LOGIN_ACCOUNT_ENTER
            LoginProcessNode.CUSTOM_LOGIN_PASSWORD_ENTER -> LoginProcessBean.PROCESS_ROAD7_CUSTOM_LOGIN_PASSWORD_ENTER
            LoginProcessNode.CUSTOM_LOGIN_START -> LoginProcessBean.PROCESS_ROAD7_CUSTOM_LOGIN_START
            LoginProcessNode.CUSTOM_LOGIN_END -> LoginProcessBean.PROCESS_ROAD7_CUSTOM_LOGIN_END
            LoginProcessNode.GUEST_LOGIN_START -> LoginProcessBean.PROCESS_ROAD7_GUEST_LOGIN_START
            LoginProcessNode.GUEST_LOGIN_END -> LoginProcessBean.PROCESS_ROAD7_GUEST_LOGIN_END
            // Real-name codes from 26000 to 26900 nest a check start and end inside the outer
            // start and end.
            LoginProcessNode.AUTH_START -> LoginProcessBean.PROCESS_ROAD7_AUTH_START
            LoginProcessNode.AUTH_NAME_ENTER -> LoginProcessBean.PROCESS_ROAD7_AUTH_NAME_ENTER
            LoginProcessNode.AUTH_ID_ENTER -> LoginProcessBean.PROCESS_ROAD7_AUTH_ID_ENTER
            LoginProcessNode.AUTH_CHECK_START -> LoginProcessBean.PROCESS_ROAD7_AUTH_CHECK_START
            LoginProcessNode.AUTH_CHECK_END -> LoginProcessBean.PROCESS_ROAD7_AUTH_CHECK_END
            LoginProcessNode.AUTH_END -> LoginProcessBean.PROCESS_ROAD7_AUTH_END
            // 27000 closes the login stage and is the highest login code.
            LoginProcessNode.ROAD7_LOGIN_END -> LoginProcessBean.PROCESS_ROAD7_LOGIN_END
            else -> null
        }
    }
}
