package com.renlara.sdk.function.submit.bean

import java.io.Serializable

/**
 * The game's role, sent with each game event and handed to the customer-service page.
 */
class GameRoleBean(var userId: String?, var gameUserId: String?) : Serializable {
    var roleId: String? = null
    var roleName: String? = null
    var roleLevel: Int = 0
    var vipLevel: Int? = null
    var createRoleTime: String? = null
    var gameZoneId: String? = null
}
