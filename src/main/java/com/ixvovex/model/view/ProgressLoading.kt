/*
 * Shows a modal progress spinner: the constructor builds the whole dialog, and showLoading and
 * hideLoading only toggle it.
 */
package com.ixvovex.model.view

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.ViewGroup
import android.view.Window
import android.widget.FrameLayout
import android.widget.ProgressBar

/**
 * 加载弹窗: a spinning ProgressBar in a transparent dialog, built in code.
 */
class ProgressLoading(context: Context) : Dialog(context) {

    init {
        // A window feature has to be requested before setContentView. The platform throws if
        // content has already been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        val container = FrameLayout(context)
        container.addView(
            ProgressBar(context).apply { isIndeterminate = true },
            FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER
            )
        )
        setContentView(container)
        // The transparent background leaves only the spinner visible, over a screen dimmed by 20
        // percent.
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window?.attributes = window?.attributes?.apply {
            gravity = Gravity.CENTER
            dimAmount = 0.2f
        }
        // The back key dismisses the dialog, but a touch outside it does not.
        setCancelable(true)
        setCanceledOnTouchOutside(false)
    }

    fun showLoading() {
        // These guards make repeated calls harmless, so callers need not track whether the dialog
        // is already open.
        if (!isShowing) {
            show()
        }
    }

    fun hideLoading() {
        if (isShowing) {
            dismiss()
        }
    }
}
