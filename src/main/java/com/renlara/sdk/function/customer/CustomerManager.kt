/*
 * Starts CustomerWebActivity from the game's activity and passes the role under the extra key
 * "GameRoleBean".
 */
package com.renlara.sdk.function.customer

import android.app.Activity
import android.content.Intent
import com.renlara.sdk.function.submit.bean.GameRoleBean
import com.renlara.sdk.ui.activity.CustomerWebActivity

/**
 * 客服：opens the customer-service page with the role the game passed.
 */
object CustomerManager {

    @JvmStatic
    fun callCustom(activity: Activity, gameRoleBean: GameRoleBean?) {
        val intent = Intent(activity, CustomerWebActivity::class.java)
        // A null role is put as well; the page opens either way.
        intent.putExtra("GameRoleBean", gameRoleBean)
        activity.startActivity(intent)
    }
}
