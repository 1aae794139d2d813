/*
 * Hosts the app's four main pages in a ViewPager2 under a bottom tab strip built with
 * MagicIndicator, and lets other screens switch pages through LiveDataBus events. initView builds
 * the fragment list and its FragmentStateAdapter, then a CommonNavigator. Its tab views are
 * inflated from a layout and filled from three parallel lists: titles, normal icons and selected
 * icons, each read by tab index. Swiping is turned off, so the page changes only on a tab click or
 * a bus event, and each change jumps without animation.
 */
package com.fenritec.appty.activity

import android.content.Context
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.gyf.immersionbar.ImmersionBar
import com.fenritec.appty.R
import com.fenritec.appty.fragment.MineFragment
import com.ixvovex.aichitutu.fragment.CategoryFragment
import com.ixvovex.aichitutu.fragment.HomeFragment
import com.ixvovex.aichitutu.fragment.SpecialFragment
import com.ixvovex.model.base.BaseActivity
import com.ixvovex.model.base.BaseFragment
import com.ixvovex.model.util.LiveDataBus
import com.ixvovex.model.util.ViewPager2Helper
import kotlinx.android.synthetic.main.activity_main.*
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView

class MainActivity : BaseActivity() {

    /**
     * Each key maps to a fixed page index, and the Boolean payload is ignored; for example,
     * posting on "more_project" moves to index 3, the fourth fragment in mFragmentList. Observing
     * with this activity as owner ties each subscription to its lifecycle.
     */
    override fun initLiveDataBus() {
        LiveDataBus.get().with("more_knowledge", Boolean::class.java)
            .observe(this, object : Observer<Boolean> {
                override fun onChanged(t: Boolean?) {
                    mViewPager2.setCurrentItem(2, false)
                }
            })

        LiveDataBus.get().with("more_project", Boolean::class.java)
            .observe(this, object : Observer<Boolean> {
                override fun onChanged(t: Boolean?) {
                    mViewPager2.setCurrentItem(3, false)
                }
            })

        LiveDataBus.get().with("more_success", Boolean::class.java)
            .observe(this, object : Observer<Boolean> {
                override fun onChanged(t: Boolean?) {
                    mViewPager2.setCurrentItem(1, false)
                }
            })

    }

    override fun setListener() {
        ivAdd.setOnClickListener {
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_main

    override fun initView() {
        ImmersionBar.with(this).transparentBar().init()

        // The adapter's overrides read mFragmentList only when they are called, so the adapter can
        // be built before the list is assigned; it must not be attached to mViewPager2 until the
        // list is set, or the lateinit read throws.
        mAdapter = object : FragmentStateAdapter(this) {
            override fun getItemCount(): Int = mFragmentList.size

            // Hands back the instance already held in the list for that position instead of
            // building a new fragment.
            override fun createFragment(position: Int): Fragment = mFragmentList[position]
        }
        mFragmentList = arrayListOf(HomeFragment(), CategoryFragment(), SpecialFragment(), MineFragment())

        mViewPager2.adapter = mAdapter
        mViewPager2.isUserInputEnabled = false
        // With four pages, a limit of 4 keeps every page alive, so none is torn down when the tab
        // changes.
        mViewPager2.offscreenPageLimit = 4

        mMagicIndicator.setBackgroundColor(ContextCompat.getColor(this, R.color.mine_bar_color))
        val mCommonNavigator = CommonNavigator(this)

        // Adjust mode spreads the tabs across the full width instead of letting them scroll.
        mCommonNavigator.isAdjustMode = true
        mCommonNavigator.adapter = object : CommonNavigatorAdapter() {
            // The tab count comes from mTitleList, which has four entries like mFragmentList, so
            // each tab index matches its page index.
            override fun getCount(): Int = mTitleList.size

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val commonPagerTitleView = CommonPagerTitleView(context)


                // Inflated without a parent, because CommonPagerTitleView takes it as its content
                // below; the listener captures titleImg and titleText, so each tab restyles only
                // its own views.
                val customLayout =
                    LayoutInflater.from(context).inflate(R.layout.mine_pager_title_layout, null)
                val titleImg = customLayout.findViewById<ImageView>(R.id.title_img)
                val titleText = customLayout.findViewById<TextView>(R.id.title_text)
                titleText.text = mTitleList[index]
                titleImg.setImageResource(mTabNormal[index])


                commonPagerTitleView.setContentView(customLayout)
                // The selected tab swaps to its mTabSelect icon and base_color text, and a
                // deselected tab goes back to its mTabNormal icon and text_color_3.
                commonPagerTitleView.onPagerTitleChangeListener =
                    object : CommonPagerTitleView.OnPagerTitleChangeListener {
                        override fun onSelected(index: Int, totalCount: Int) {
                            titleImg.setImageResource(mTabSelect[index])
                            titleText.setTextColor(
                                ContextCompat.getColor(
                                    this@MainActivity,
                                    R.color.base_color
                                )
                            )
                        }

                        override fun onDeselected(index: Int, totalCount: Int) {
                            titleImg.setImageResource(mTabNormal[index])
                            titleText.setTextColor(
                                ContextCompat.getColor(
                                    this@MainActivity,
                                    R.color.text_color_3
                                )
                            )
                        }

                        override fun onLeave(
                            index: Int,
                            totalCount: Int,
                            leavePercent: Float,
                            leftToRight: Boolean
                        ) {
                        }

                        override fun onEnter(
                            index: Int,
                            totalCount: Int,
                            enterPercent: Float,
                            leftToRight: Boolean
                        ) {
                        }
                    }
                // A tab click jumps straight to the page with the same index, without a scroll
                // animation.
                commonPagerTitleView.setOnClickListener {
                    mViewPager2.setCurrentItem(index, false)
                }
                return commonPagerTitleView
            }

            // No indicator bar is drawn, so the icon and colour changes above are the only cue for
            // the selected tab.
            override fun getIndicator(context: Context): IPagerIndicator? {
                return null
            }
        }
        mMagicIndicator.navigator = mCommonNavigator
        ViewPager2Helper.bind(mMagicIndicator, mViewPager2)
    }

    override fun initData() {
    }

    /**
     * These lists are read by tab index, and only indexes 0 to 3 are reached because the tab count
     * comes from mTitleList.
     */
    private val mTitleList = listOf("首页", "分类", "精选专题", "我的")
    private val mTabNormal = listOf(
            R.mipmap.tab11, R.mipmap.tab22,
            R.mipmap.tab33, R.mipmap.tab44, R.mipmap.tab55
    )
    private val mTabSelect = listOf(
            R.mipmap.tab1, R.mipmap.tab2,
            R.mipmap.tab3, R.mipmap.tab4, R.mipmap.tab5
    )

    private lateinit var mFragmentList: ArrayList<BaseFragment>
    private lateinit var mAdapter: FragmentStateAdapter
}
