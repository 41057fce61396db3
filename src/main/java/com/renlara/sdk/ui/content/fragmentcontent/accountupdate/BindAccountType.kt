package com.renlara.sdk.ui.content.fragmentcontent.accountupdate

/**
 * The guest upgrade pages: register a new account or bind an existing one; index is the page.
 */
enum class BindAccountType(val index: Int) {
    REGISTER(1),
    BINDING(2)
}
