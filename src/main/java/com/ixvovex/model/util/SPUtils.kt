package com.ixvovex.model.util

import android.content.Context

/**
 * SharedPreferences helper over the file "test", the same file MineFragment clears on logout.
 */
object SPUtils {

    private const val FILE_NAME = "test"

    @JvmStatic
    fun getLong(context: Context, key: String): Long {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).getLong(key, 0L)
    }

    /**
     * Stores a Long, Int, String, Boolean or Float under key; other types are stored as their
     * toString().
     */
    @JvmStatic
    fun put(context: Context, key: String, value: Any) {
        val editor = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit()
        when (value) {
            is Long -> editor.putLong(key, value)
            is Int -> editor.putInt(key, value)
            is String -> editor.putString(key, value)
            is Boolean -> editor.putBoolean(key, value)
            is Float -> editor.putFloat(key, value)
            else -> editor.putString(key, value.toString())
        }
        editor.apply()
    }
}
