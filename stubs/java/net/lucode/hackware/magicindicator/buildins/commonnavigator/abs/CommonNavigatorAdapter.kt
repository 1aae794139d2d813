// Small stand-in for MagicIndicator (net.lucode.hackware.magicindicator) written for this project.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs

import android.content.Context

/** Supplies the navigator's titles and its optional indicator. */
abstract class CommonNavigatorAdapter {
    abstract fun getCount(): Int

    abstract fun getTitleView(context: Context, index: Int): IPagerTitleView

    /** Null shows no indicator. */
    abstract fun getIndicator(context: Context): IPagerIndicator?
}
