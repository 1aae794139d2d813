// Small stand-in for CommonTitleBar (com.wuhenzhizao.titlebar) written for this project.
package com.wuhenzhizao.titlebar.utils

import android.view.Window
import android.view.WindowManager

object KeyboardConflictCompat {
    /** Lets the soft keyboard resize the window instead of covering it. */
    fun assistWindow(window: Window) {
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
    }
}
