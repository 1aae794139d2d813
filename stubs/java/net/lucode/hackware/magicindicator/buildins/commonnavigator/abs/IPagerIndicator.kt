// Small stand-in for MagicIndicator (net.lucode.hackware.magicindicator) written for this project.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs

import android.view.View

/** A view the navigator lays behind its titles, marking the selected one. */
interface IPagerIndicator {
    /** The navigator's title views, in the indicator's own coordinates. */
    fun onPositionDataProvide(titles: List<View>)

    fun onPageSelected(position: Int)
}
