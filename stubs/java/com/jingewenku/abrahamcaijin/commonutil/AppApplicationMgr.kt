// Small stand-in for CommonUtil (com.jingewenku.abrahamcaijin.commonutil) written for this project.
package com.jingewenku.abrahamcaijin.commonutil

import android.content.Context

/** The app's own identity, read from the PackageManager. */
object AppApplicationMgr {
    fun getPackageName(context: Context): String = context.packageName

    fun getAppName(context: Context): String =
        context.packageManager.getApplicationLabel(context.applicationInfo).toString()

    fun getVersionName(context: Context): String? =
        context.packageManager.getPackageInfo(context.packageName, 0).versionName
}
