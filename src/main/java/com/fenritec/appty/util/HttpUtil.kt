package com.fenritec.appty.util

import java.net.HttpURLConnection
import java.net.URL
import java.nio.charset.Charset

object HttpUtil {
    /**
     * Milliseconds, applied separately to connecting and to each read wait.
     */
    private const val TIMEOUT = 10_000

    /**
     * Blocking GET returning the body decoded with [charset]. Callers run it outside their try
     * blocks, so every failure (no url, bad url, no connection, non-2xx status) gives "".
     */
    fun sendGet(url: String?, charset: String): String {
        return get(url, charset)
    }

    /**
     * Same result as sendGet, for callers whose url is never null.
     */
    fun sendGet2(url: String, charset: String): String {
        return get(url, charset)
    }

    private fun get(url: String?, charset: String): String {
        if (url.isNullOrEmpty()) {
            return ""
        }
        var connection: HttpURLConnection? = null
        return try {
            connection = URL(url).openConnection() as HttpURLConnection
            connection.requestMethod = "GET"
            connection.connectTimeout = TIMEOUT
            connection.readTimeout = TIMEOUT
            // Reading responseCode sends the request. A redirect that is not followed ends here as
            // a 3xx and gives "".
            if (connection.responseCode !in 200..299) {
                ""
            } else {
                // use closes the stream even when reading fails. The whole body is held in memory.
                connection.inputStream.use { String(it.readBytes(), Charset.forName(charset)) }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        } finally {
            // Runs after both success and failure.
            connection?.disconnect()
        }
    }
}
