/*
 * Home screen that loads banners and then products from two HTTP endpoints and shows both in one
 * RecyclerView. The view list holds one banner row first, followed by one row per product. Loading
 * always goes through the refresh layout: initData calls autoRefresh, the refresh listener calls
 * getBanner, a successful getBanner chains into getRec, and getRec calls buildItems and ends the
 * refresh. Each request runs on its own background thread and posts its parsing back through
 * mHandler, so bannerList, shopList and items change only on that handler's thread. If either
 * stage fails, the refresh ends without rebuilding the list, and the rows shown before stay on
 * screen.
 */
package com.ixvovex.aichitutu.fragment

import android.content.Intent
import android.os.Handler
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.jingewenku.abrahamcaijin.commonutil.AppLogMessageMgr
import com.fenritec.appty.R
import com.fenritec.appty.activity.SearchShopActivity
import com.fenritec.appty.data.ShopBean
import com.fenritec.appty.util.GsonUtil
import com.fenritec.appty.util.HttpUtil
import com.fenritec.appty.viewbinder.BannerViewBinder
import com.fenritec.appty.viewbinder.ShopItemViewBinder
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.wuhenzhizao.titlebar.widget.CommonTitleBar
import com.ixvovex.aichitutu.data.BannerBean
import com.ixvovex.aichitutu.data.BannerData
import com.ixvovex.aichitutu.data.BannerItem
import com.ixvovex.aichitutu.data.ShopData
import com.ixvovex.aichitutu.data.ShopItem
import com.ixvovex.model.base.BaseFragment
import me.drakeet.multitype.Items
import me.drakeet.multitype.MultiTypeAdapter

class HomeFragment : BaseFragment() {

    /**
     * Bound to the Looper of the thread that creates the fragment. Parsed results are posted here
     * so that view calls run on that thread.
     */
    var mHandler = Handler()
    /**
     * Written by getBanner and read by buildItems. It keeps the last successful value when a later
     * fetch fails.
     */
    var bannerList: List<BannerBean> = arrayListOf()
    var shopList: List<ShopBean> = arrayListOf()
    /**
     * One binder is registered per item class in initView, and its contents are replaced in
     * buildItems.
     */
    private var mAdapter: MultiTypeAdapter = MultiTypeAdapter()
    var items = Items()
    override fun setListener() {
        // Both pull-to-refresh and autoRefresh restart the whole chain: banners first, then
        // products.
        requireView().findViewById<SmartRefreshLayout>(R.id.mRefreshLayout).setOnRefreshListener {
            getBanner()
        }
    }

    override fun getLayoutId(): Int {
        return com.lddd55.desx.R.layout.fragment_home
    }

    override fun initView() {
        requireView().findViewById<RecyclerView>(R.id.mRecyclerView).layoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.mRecyclerView).adapter = mAdapter
        // Only pull-to-refresh is used, so load-more is turned off.
        requireView().findViewById<SmartRefreshLayout>(R.id.mRefreshLayout).setEnableLoadMore(false)
        mAdapter.register(BannerItem::class.java, BannerViewBinder())
        mAdapter.register(ShopItem::class.java, ShopItemViewBinder())

        requireView().findViewById<CommonTitleBar>(R.id.titleBar).centerSearchEditText.hint = "输入内容全网搜索运动器材"
        // The search field acts as a button: releasing a touch opens the search screen. Returning
        // false lets the EditText still handle the event as usual.
        requireView().findViewById<CommonTitleBar>(R.id.titleBar).centerSearchEditText.setOnTouchListener(
            View.OnTouchListener { v, event ->
                if (event.action == MotionEvent.ACTION_UP)
                    startActivity(Intent(activity, SearchShopActivity::class.java))
                false
            })
    }

    override fun initData() {
        // Relies on the listener from setListener already being set, so the first load takes the
        // same path as a manual pull.
        requireView().findViewById<SmartRefreshLayout>(R.id.mRefreshLayout).autoRefresh()
    }

    private fun getBanner() {
        // sendGet blocks until the response arrives, which is why it runs on a new thread rather
        // than on the handler's thread.
        Thread(Runnable {
            val result: String = HttpUtil.sendGet(
                "https://api.zhetaoke.com:10001/api/api_lunbo.ashx?appkey=YOUR_APP_KEY&page=1&page_size=20",
                "utf-8"
            )
            println(result)
            mHandler.post(Runnable {
                try {
                    // If the response cannot be parsed or its status is not 200, the refresh stops
                    // and getRec is never started.
                    val data: BannerData? = GsonUtil.GsonToBean(result, BannerData::class.java)
                    if (data == null || data.status != 200) {
                        requireView().findViewById<SmartRefreshLayout>(R.id.mRefreshLayout).finishRefresh()
                        requireView().findViewById<SmartRefreshLayout>(R.id.mRefreshLayout).finishLoadMore()
                        return@Runnable
                    }
                    // getRec is only started after this assignment, so the rebuilt list always
                    // pairs fresh banners with fresh products.
                    bannerList = data.content.toMutableList()
                    AppLogMessageMgr.d("xyw", Gson().toJson(bannerList))
                    getRec()
                } catch (e: Exception) {
                    e.printStackTrace()
                    // view? is used here instead of requireView, so ending the refresh does not
                    // throw again if the view is already gone.
                    view?.findViewById<SmartRefreshLayout>(R.id.mRefreshLayout)?.finishRefresh()
                }
                // Runs after both success and a caught failure, but not after the early return.
                AppLogMessageMgr.d("xyw", result)
            })
        }).start()
    }

    /**
     * Second stage of the load, reached only from getBanner's success path.
     */
    fun getRec() {
        Thread(Runnable {
            val result: String = HttpUtil.sendGet(
                "https://api.zhetaoke.com:10003/api/api_quanwang.ashx?appkey=YOUR_APP_KEY&page_size=20&sort=new&q=运动器材&page=1",
                "utf-8"
            )
            println(result)
            mHandler.post(Runnable {
                try {
                    val data: ShopData? = GsonUtil.GsonToBean(result, ShopData::class.java)
                    // On failure only the refresh ends; items and the adapter keep their previous
                    // rows.
                    if (data == null || data.status != 200) {
                        requireView().findViewById<SmartRefreshLayout>(R.id.mRefreshLayout).finishRefresh()
                        return@Runnable
                    }
                    shopList = data.content.toMutableList()
                    AppLogMessageMgr.d("xyw", Gson().toJson(shopList))
                    buildItems()
                    // The refresh ends only after the list has been rebuilt, so the spinner covers
                    // the whole two-request chain.
                    requireView().findViewById<SmartRefreshLayout>(R.id.mRefreshLayout).finishRefresh()
                } catch (e: Exception) {
                    e.printStackTrace()
                    view?.findViewById<SmartRefreshLayout>(R.id.mRefreshLayout)?.finishRefresh()
                }
            })
        }).start()
    }

    /**
     * Rebuilds the list from scratch: one BannerItem holding bannerList, then the filtered
     * products. For example, 20 products with 3 whose coupon amount is "0" give 1 + 17 = 18 rows.
     */
    fun buildItems() {
        items.clear()
        val item = BannerItem()
        item.list = bannerList
        items.add(item)
        for (bean in shopList) {
            val shop = ShopItem()
            // This is an exact string comparison, so a value of "0.00" is not equal to "0" and
            // that product is kept.
            if (bean.coupon_info_money != "0") {
                shop.data = bean
                items.add(shop)
            }
        }
        mAdapter.setItems(items)
        // A full refresh is used because every row has been replaced.
        mAdapter.notifyDataSetChanged()
    }
}
