/*
 * Holds a page URL, an editable title, and a message type that defaults to NOTICE.
 */
package com.renlara.sdk.ui.content

class WebInfo(
    val url: String? = null,
    var title: String? = null,
    val messageType: MessageType? = MessageType.NOTICE
)
