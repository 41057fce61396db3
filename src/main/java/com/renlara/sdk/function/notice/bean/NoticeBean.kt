package com.renlara.sdk.function.notice.bean

/**
 * One notice: simpleTitle in the list, title and the HTML content on the page.
 */
class NoticeBean(var simpleTitle: String? = null, var title: String? = null, var content: String? = null)
