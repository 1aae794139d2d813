package com.ixvovex.model.util

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.bumptech.glide.Glide
import java.io.File
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * 缓存工具: size and clearing of the app's cache, Glide's included (its disk cache lives in
 * cacheDir/image_manager_disk_cache).
 */
object FileUtil {

    /**
     * Size of cacheDir and, if there is one, externalCacheDir, e.g. "0.0B", "12.3KB", "1.2MB".
     */
    @JvmStatic
    fun getCacheSize(context: Context): String {
        var size = folderSize(context.cacheDir)
        // externalCacheDir is null when external storage is unavailable; only the internal cache
        // is counted then.
        context.externalCacheDir?.let { size += folderSize(it) }
        return formatSize(size.toDouble())
    }

    /**
     * Clears Glide's memory cache (on the main thread), then on a worker thread Glide's disk cache
     * and everything in the cache dirs, and posts true on "key_clear_cache_success" when done.
     */
    @JvmStatic
    fun clearImageAllCache(context: Context) {
        val appContext = context.applicationContext
        // Glide's clearMemory has to run on the main thread, so from any other thread it is posted
        // there.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Glide.get(appContext).clearMemory()
        } else {
            Handler(Looper.getMainLooper()).post { Glide.get(appContext).clearMemory() }
        }
        // clearDiskCache must not run on the main thread, and deleting the cache dirs is disk work
        // too.
        Thread {
            try {
                Glide.get(appContext).clearDiskCache()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            deleteContents(appContext.cacheDir)
            appContext.externalCacheDir?.let { deleteContents(it) }
            // postValue, not setValue, because this runs off the main thread.
            LiveDataBus.get().with("key_clear_cache_success", Boolean::class.java).postValue(true)
        }.start()
    }

    private fun folderSize(file: File?): Long {
        if (file == null || !file.exists()) return 0L
        if (file.isFile) return file.length()
        return file.listFiles()?.sumOf { folderSize(it) } ?: 0L
    }

    private fun deleteContents(dir: File?) {
        // listFiles gives null for a missing or unreadable dir, which deletes nothing. Children
        // are emptied first because File.delete fails on a non-empty directory.
        dir?.listFiles()?.forEach { child ->
            if (child.isDirectory) {
                deleteContents(child)
            }
            child.delete()
        }
    }

    private fun formatSize(size: Double): String {
        val units = arrayOf("B", "KB", "MB", "GB")
        var value = size
        var unit = 0
        // Stops at GB. For example, 1536 bytes becomes 1.5 and prints "1.5KB", and anything larger
        // than 1024 GB still prints in GB.
        while (value >= 1024 && unit < units.size - 1) {
            value /= 1024
            unit++
        }
        return BigDecimal(value).setScale(1, RoundingMode.HALF_UP).toPlainString() + units[unit]
    }
}
