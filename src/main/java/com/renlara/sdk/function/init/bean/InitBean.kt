/*
 * Holds the init answer's public settings under publics; every field is nullable or has a default.
 */
package com.renlara.sdk.function.init.bean

/**
 * The init answer. The flags are strings: "1" turns a feature on, and for the display flags "0"
 * hides the entry.
 */
class InitBean(var publics: Publics? = null) {

    /**
     * Every parameter has a default, so Kotlin also generates a no-argument constructor;
     * noticeFlag and the two appListReport times are numbers, unlike the string flags, and
     * noticeFlag defaults to 0.
     */
    class Publics(
        var oneClickLoginFlag: String? = null,
        var selfRegisterDisplayFlag: String? = null,
        var certificationFlag: String? = null,
        var certificationSkipFlag: String? = null,
        var restBindContactFlag: String? = null,
        var appListReportFlag: String? = null,
        var silenceLoginFlag: String? = null,
        var visitorDisplayFlag: String? = null,
        var selfLoginDisplayFlag: String? = null,
        var selfFindPasswordDisplayFlag: String? = null,
        var selfChangePasswordDisplayFlag: String? = null,
        var selfSafeSettingDisplayFlag: String? = null,
        var selfChargeHistoryDisplayFlag: String? = null,
        var getQuestionRemind: String? = null,
        var appListReportStartTime: Int? = null,
        var appListReportEndTime: Int? = null,
        var cs_url: String? = null,
        var alipayScanQrCodeUrl: String? = null,
        var official_url: String? = null,
        var noticeFlag: Int = 0
    )
}
