/*
 * Sets up third-party libraries for the app. init starts XUI, keeps the application context and
 * opens the greenDAO database only when running in the process named after the package.
 * getGreenDaoSession opens the database on first use if init did not, so it needs init to have
 * stored a context first.
 */
package com.ixvovex.model.manager

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Process

import com.crush.greendao.DaoMaster
import com.crush.greendao.DaoSession
import com.xuexiang.xui.XUI

object ThirdLibManager {

    /**
     * Set by init; while it is still null, initDatabase returns without opening anything.
     */
    var applicationContext: Context? = null

    private lateinit var mDaoSession: DaoSession

    fun init(application: Application) {
        if (application.applicationInfo != null &&
            application.applicationContext != null
        ) {
            XUI.init(application)

            applicationContext = application.applicationContext

            val packageName = application.applicationInfo.packageName

            // The database is only opened in the main process
            if (packageName == getCurProcessName(application.applicationContext)) {
                initDatabase()
            }
        }
    }

    private fun initDatabase() {
        val ctx = applicationContext ?: return
        // The early return keeps repeated calls from opening a second helper and session.
        if (this::mDaoSession.isInitialized)
            return

        val helper =
            DaoMaster.DevOpenHelper(ctx, "xh.db", null)
        val db = helper.writableDatabase
        // Write-ahead logging lets reads run alongside a write on the same SQLite database.
        db.enableWriteAheadLogging()
        val daoMaster = DaoMaster(db)
        mDaoSession = daoMaster.newSession()
    }

    fun getGreenDaoSession(): DaoSession {
        if (this::mDaoSession.isInitialized)
            return mDaoSession

        initDatabase()
        return mDaoSession
    }

    /**
     * Finds the entry whose pid equals this process's pid and returns its name; with no match it
     * returns an empty string, so init opens no database.
     */
    private fun getCurProcessName(context: Context): String {
        val pid = Process.myPid()

        val activityManager = context.getSystemService(
            Context.ACTIVITY_SERVICE
        ) as ActivityManager
        for (appProcess in activityManager.runningAppProcesses) {
            if (appProcess.pid == pid) {
                return appProcess.processName
            }
        }

        return ""
    }
}
