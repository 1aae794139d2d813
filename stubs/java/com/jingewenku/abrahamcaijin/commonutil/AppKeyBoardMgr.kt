// Small stand-in for CommonUtil (com.jingewenku.abrahamcaijin.commonutil) written for this project.
package com.jingewenku.abrahamcaijin.commonutil

import android.app.Activity
import android.content.Context
import android.view.inputmethod.InputMethodManager

object AppKeyBoardMgr {
    /** Hides the soft keyboard of the activity's focused view, if any. */
    fun hideInputMethod(activity: Activity) {
        val view = activity.currentFocus ?: return
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }
}
