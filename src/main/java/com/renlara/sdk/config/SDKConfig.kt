/*
 * Loads the SDK settings once from an encoded properties asset and serves four of its keys to the
 * rest of the SDK. init reads the asset through the platform's Application, decodes it line by
 * line with decrypt, parses the result into Properties and caches it under the file name in a
 * concurrent map. The getters only read that cache, so they must run after init. Before that, or
 * when a key is absent, they throw NullPointerException.
 */
package com.renlara.sdk.config

import android.content.Context
import com.renlara.logcat.LogUtil
import com.renlara.sdk.Road7Platform
import com.renlara.sdk.common.utils.IOUtils
import java.io.BufferedReader
import java.io.ByteArrayInputStream
import java.io.IOException
import java.io.InputStreamReader
import java.io.UnsupportedEncodingException
import java.nio.charset.Charset
import java.util.Properties
import java.util.concurrent.ConcurrentHashMap

/**
 * SDKConfig类
 */
object SDKConfig {
    private const val BASE_URL = "gameUrl"
    private const val APP_ID = "appId"
    private const val APP_KEY = "appKey"
    private const val PACKAGE_ID = "packageId"

    /**
     * 持有属性信息 Properties
     */
    private val mFileProperties: ConcurrentHashMap<String, Properties> =
        ConcurrentHashMap<String, Properties>()

    //配置文件name
    private const val fileName: String = "road7_config.properties"

    /**
     * 初始化-写在Application里初始化
     */
    @JvmStatic
    fun init() {
        readConfigFile(Road7Platform.getInstance().application)
    }

    @JvmStatic
    fun getBaseUrl(): String {
        val props: Properties? =
            mFileProperties[fileName]
        return props?.getProperty(BASE_URL) ?: throw NullPointerException(
            "$BASE_URL is null !"
        )
    }

    @JvmStatic
    fun getAppId(): String {
        val props: Properties? =
            mFileProperties[fileName]
        return props?.getProperty(APP_ID) ?: throw NullPointerException(
            "$APP_ID is null !"
        )
    }

    @JvmStatic
    fun getAppKey(): String {
        val props: Properties? =
            mFileProperties[fileName]
        return props?.getProperty(APP_KEY) ?: throw NullPointerException(
            "$APP_KEY is null !"
        )
    }

    @JvmStatic
    fun getPackageId(): String {
        val props: Properties? =
            mFileProperties[fileName]
        return props?.getProperty(PACKAGE_ID) ?: throw NullPointerException(
            "$PACKAGE_ID is null !"
        )
    }

    /**
     * 获取到BufferedReader读取配置文件内容
     *
     * @param context
     * @return Properties
     */
    @Synchronized
    private fun readConfigFile(context: Context): Properties {
        // A cached result short-circuits the read, so repeated init calls parse the asset once;
        // @Synchronized keeps two threads from loading it together.
        var props: Properties? =
            mFileProperties[fileName]
        if (props != null) {
            return props
        }
        props = Properties()
        var br: BufferedReader? = null
        try {
            val am = context.assets
            val input = am.open(fileName)
            br = BufferedReader(InputStreamReader(input))
            val text = StringBuilder()
            var line: String?
            while (br.readLine().also { line = it } != null) {
                // Each line is decoded on its own and a newline is re-added, so the key=value
                // lines that Properties expects survive decoding.
                text.append(decrypt(line!!))
                text.append("\n")
            }
            br.close()
            props.load(ByteArrayInputStream(text.toString().toByteArray()))
            // The cache is filled only after a complete parse; on IOException nothing is stored
            // and a RuntimeException reaches the caller.
            mFileProperties[fileName] = props
        } catch (e: IOException) {
            LogUtil.e(e.toString())
            throw RuntimeException("配置异常")
        } finally {
            IOUtils.close(br)
        }
        return props
    }


    /**
     * 解密文件中的配置
     */
    @JvmStatic
    fun decrypt(newStr: String?): String {
        // A null input throws NullPointerException at the !! below, which the
        // UnsupportedEncodingException handler does not catch.
        var oldStr = ""
        try {
            // 读取加密字符串
            val newText = newStr!!.toByteArray(charset("utf-8"))
            //解密
            val textLength = newText.size / 3
            var newTextIndex = 0
            val oldText = ByteArray(textLength)
            for (i in oldText.indices) {
                // 解密字符串
                val decode = (newText[newTextIndex] - 'A'.toByte() - ((newText[newTextIndex + 2] - 'A'.toByte()) / 2)).toByte()
                val lover = (newText[newTextIndex + 1] - 'A'.toByte() - ((newText[newTextIndex + 2] - 'A'.toByte()) / 2) - 1).toByte()
                val code = (decode + lover * 0x10)
                oldText[i] = (code xor 0x0F).toByte()
                newTextIndex += 3
            }
            // 输出字符串
            oldStr = String(oldText, Charset.forName("utf-8"))
        } catch (e: UnsupportedEncodingException) {
            LogUtil.e(e.message)
        }
        return oldStr
    }

}
