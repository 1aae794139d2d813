/*
 * Shows a tabbed pager of sports categories, with one child fragment for each title in a fixed
 * list of ten. A ViewPager2 pages through the children, and a MagicIndicator strip above it shows
 * the same titles as tabs. initView must run once the layout exists, because it finds views
 * through requireView. It fills the fragment list first, then sets the pager adapter, and only
 * then builds the indicator and binds it to the pager. Both adapters take their size from the same
 * title list, so tab index i always matches page index i.
 */
package com.ixvovex.aichitutu.fragment

import android.content.Context
import android.graphics.Color
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.fenritec.appty.R
import com.ixvovex.model.base.BaseFragment
import com.ixvovex.model.util.ViewPager2Helper
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.WrapPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView

class CategoryFragment : BaseFragment() {
    /**
     * Titles in tab order. Each title is also handed to its child page, so the title at index i
     * names page i.
     */
    val mDataList = listOf("羽毛球拍", "网球拍", "滑板", "篮球", "排球", "乒乓球", "运动服", "跳绳", "哑铃", "足球")

    override fun setListener() {

    }

    override fun getLayoutId(): Int {
        return com.lddd55.desx.R.layout.fragment_info
    }

    /**
     * Filled once in initView. The pager adapter hands back these same instances instead of
     * creating new ones.
     */
    private lateinit var mFragmentList: ArrayList<BaseFragment>
    private lateinit var mAdapter: FragmentStateAdapter

    override fun initView() {
        mFragmentList = ArrayList()
        // One child for each title, in the same order as the tabs.
        for (i in mDataList.indices) {
            mFragmentList.add(CategoryChildFragment.getInstance(mDataList[i]))
        }

        mAdapter = object : FragmentStateAdapter(this) {
            override fun getItemCount(): Int {
                return mFragmentList.size
            }

            // position runs from 0 up to getItemCount() - 1, which here is 0 to 9 for the ten
            // titles.
            override fun createFragment(position: Int): Fragment {
                return mFragmentList[position]
            }
        }

        requireView().findViewById<ViewPager2>(R.id.mViewPager2).adapter = mAdapter
        initMagicIndicator()
    }

    private fun initMagicIndicator() {
        requireView().findViewById<MagicIndicator>(R.id.mMagicIndicator).setBackgroundColor(Color.WHITE)
        val commonNavigator = CommonNavigator(activity)
        // Fraction of the strip width used as the scroll pivot when the strip brings the selected
        // tab into view.
        commonNavigator.scrollPivotX = 0.35f
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                // Same count as the pager's item count, so each tab has exactly one page.
                return mDataList.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val simplePagerTitleView = SimplePagerTitleView(context)
                simplePagerTitleView.text = mDataList[index]
                // Unselected titles are dark gray and the selected title takes the app's base
                // color.
                simplePagerTitleView.normalColor = Color.parseColor("#333333")
                simplePagerTitleView.selectedColor = ContextCompat.getColor(requireContext(),com.lddd55.desx.R.color.base_color)
                // Tapping a tab moves the pager to the matching page, and the pager then drives
                // the highlight.
                simplePagerTitleView.setOnClickListener {
                    requireView().findViewById<ViewPager2>(R.id.mViewPager2).currentItem = index
                }
                return simplePagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                // The fill color is painted behind the selected title as a background.
                val indicator = WrapPagerIndicator(context)
                indicator.fillColor = Color.parseColor("#E3E9EB")
                return indicator
            }
        }
        requireView().findViewById<MagicIndicator>(R.id.mMagicIndicator).navigator = commonNavigator
        // Called after the navigator is set, so the strip is ready when it is tied to the pager's
        // page changes.
        ViewPager2Helper.bind(requireView().findViewById(R.id.mMagicIndicator), requireView().findViewById(R.id.mViewPager2))
    }

    override fun initData() {
        // No loading happens here, because the titles are fixed and each child gets its title at
        // creation.
        super.initData()
    }
}
