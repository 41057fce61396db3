package com.renlara.sdk.ui.content

/**
 * What a web page of the SDK shows: the notice board or an agreement.
 */
enum class MessageType {
    NOTICE,
    AGREEMENT
}
