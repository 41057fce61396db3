/*
 * Builds the web addresses of the user terms, privacy policy and anti-addiction pages. Each joins
 * a base address cached under "protocolUrl", the app id from SDKConfig and a fixed page name.
 */
package com.renlara.sdk.utils

import com.renlara.sdk.common.cache.SharePreferencesCache
import com.renlara.sdk.config.SDKConfig

object AgreementUtil {
    /**
     * Read once, on first use, and kept for the life of the process, so a value stored under
     * "protocolUrl" later is not picked up.
     */
    private val baseAgreement by lazy { SharePreferencesCache.getString("protocolUrl") }

    private const val USER_CLAUSE = "tiaokuan.html"
    private const val PRIVACY_PROTOCOL = "PrivacyProtocol.html"
    private const val ANTI_ADDICTION = "antiAddiction.html"

    /**
     * 获取用户条款链接
     */
    fun getUserClauseUrl(): String {
        // A slash is added only when the base lacks one, so base "p" or "p/" with app id 42 both
        // give "p/42/tiaokuan.html".
        return if (baseAgreement.endsWith("/"))
            String.format(baseAgreement + "%s/" + USER_CLAUSE, SDKConfig.getAppId())
        else
            String.format(baseAgreement + "/%s/" + USER_CLAUSE, SDKConfig.getAppId())
    }

    /**
     * 获取隐私政策链接
     */
    fun getPrivacyProtocolUrl(): String {
        return if (baseAgreement.endsWith("/"))
            String.format(baseAgreement + "%s/" + PRIVACY_PROTOCOL, SDKConfig.getAppId())
        else
            String.format(baseAgreement + "/%s/" + PRIVACY_PROTOCOL, SDKConfig.getAppId())
    }

    /**
     * 获取实名认证协议链接
     */
    fun getRealNameAuthAgreementUrl(): String {
        return if (baseAgreement.endsWith("/"))
            String.format(baseAgreement + "%s/" + ANTI_ADDICTION, SDKConfig.getAppId())
        else
            String.format(baseAgreement + "/%s/" + ANTI_ADDICTION, SDKConfig.getAppId())
    }
}
