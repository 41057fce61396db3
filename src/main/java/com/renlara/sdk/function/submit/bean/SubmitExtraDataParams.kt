package com.renlara.sdk.function.submit.bean

/**
 * code is the event type: 0 create role, 1 enter game, 2 level up, 11 logout.
 */
class SubmitExtraDataParams {
    var code: Int = 0
    var roleParams: GameRoleBean? = null
    var exInfo: String? = null
}
