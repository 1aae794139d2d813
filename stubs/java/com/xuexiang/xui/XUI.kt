// Small stand-in for XUI (com.xuexiang.xui) written for this project.
package com.xuexiang.xui

import android.app.Activity
import android.app.Application
import android.content.Context

object XUI {
    /** The application context kept by [init]. */
    internal var appContext: Context? = null
        private set

    fun init(application: Application) {
        appContext = application.applicationContext
    }

    /** The stand-in widgets need no theme. */
    fun initTheme(activity: Activity) {
    }
}
