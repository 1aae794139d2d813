// Small stand-in for CommonUtil (com.jingewenku.abrahamcaijin.commonutil) written for this project.
package com.jingewenku.abrahamcaijin.commonutil

import android.content.Context
import android.widget.Toast

object AppToastMgr {
    fun shortToast(context: Context, message: String) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }
}
