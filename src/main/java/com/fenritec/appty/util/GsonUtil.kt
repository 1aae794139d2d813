package com.fenritec.appty.util

import com.google.gson.Gson

object GsonUtil {
    private val gson = Gson()

    /**
     * Parses a JSON body into the given class. An empty body gives null; malformed JSON throws, and
     * the callers catch it.
     */
    fun <T> GsonToBean(json: String?, cls: Class<T>): T? {
        if (json.isNullOrBlank()) {
            return null
        }
        // The literal JSON "null" also gives null.
        return gson.fromJson(json, cls)
    }
}
