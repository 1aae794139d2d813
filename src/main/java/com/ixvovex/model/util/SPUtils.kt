package com.ixvovex.model.util

import android.content.Context

/**
 * SharedPreferences helper over the file "test", the same file MineFragment clears on logout.
 */
object SPUtils {

    private const val FILE_NAME = "test"

    @JvmStatic
    fun getLong(context: Context, key: String): Long {
        // A key that was never written reads as 0.
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).getLong(key, 0L)
    }

    @JvmStatic
    fun put(context: Context, key: String, value: Long) {
        // apply writes to disk asynchronously, but the next getLong already sees the new value.
        context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit().putLong(key, value).apply()
    }
}
