/*
 * Sets up the process at launch: it records the application instance, starts the router, copies a
 * bundled database from the assets into the app's database folder when that file is missing, then
 * initialises a third-party library manager and the LeanCloud SDK with an app id, key and server
 * URL from string resources.
 */
package com.fenritec.appty

import androidx.multidex.MultiDexApplication
import cn.leancloud.AVOSCloud
import com.alibaba.android.arouter.launcher.ARouter
import com.ixvovex.model.manager.ThirdLibManager
import java.io.File
import java.io.FileOutputStream

class MyApplication : MultiDexApplication() {

    companion object {
        private var mApplication: MyApplication? = null
        private val TAG = "MyApplication"

    }

    override fun onCreate() {
        super.onCreate()
        mApplication = this
        //注册路由
        ARouter.init(this)
        // The copy runs synchronously on the main thread, before the two init calls below it.
        copyDataBase("project.db")
        ThirdLibManager.init(this)
        AVOSCloud.initialize( this, getString(R.string.appid),getString(R.string.appkey), getString(R.string.serverUrl))
    }

    private fun copyDataBase(dbname: String) {
        val outFileName = getDatabasePath(dbname)

        // The asset stream is opened only when the file is missing, and closed after the copy.
        if (!outFileName.exists()) {
            val inputStream = assets.open(dbname)
            // On a fresh install the databases folder may not exist yet, so it is created before
            // the output stream is opened.
            val file = File(outFileName.parent)
            file.mkdirs()
            val fileOutputStream = FileOutputStream(outFileName)
            val buffer = ByteArray(1024)
            var len: Int = 0
            // Copies in 1 KB chunks; read returns -1 at end of stream, and that ends the loop.
            while (inputStream.read(buffer).also { len = it } > 0) {
                fileOutputStream.write(buffer, 0, len)
            }
            fileOutputStream.flush()
            fileOutputStream.close()
            inputStream.close()
        }
    }
}
