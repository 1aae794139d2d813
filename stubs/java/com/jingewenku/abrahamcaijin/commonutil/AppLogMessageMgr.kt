// Small stand-in for CommonUtil (com.jingewenku.abrahamcaijin.commonutil) written for this project.
package com.jingewenku.abrahamcaijin.commonutil

import android.util.Log

object AppLogMessageMgr {
    fun d(tag: String, msg: String) {
        Log.d(tag, msg)
    }
}
