// Small stand-in for SmartRefreshLayout 1.x's default footer (com.scwang.smartrefresh.layout.footer.BallPulseFooter)
// written for this project: the served kernel has no footer of its own, and a SmartRefreshLayout without one never
// loads more, so the layouts whose screens page name this one inside their SmartRefreshLayout.
package com.scwang.smartrefresh.layout.footer

import android.content.Context
import android.util.AttributeSet
import android.widget.ProgressBar
import com.scwang.smart.refresh.layout.api.RefreshFooter
import com.scwang.smart.refresh.layout.simple.SimpleComponent

/** A small spinner shown below the list while the next page loads. */
class BallPulseFooter @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    SimpleComponent(context, attrs, 0), RefreshFooter {

    init {
        minimumHeight = (60 * resources.displayMetrics.density).toInt()
        addView(ProgressBar(context), LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
            addRule(CENTER_IN_PARENT)
        })
    }
}
