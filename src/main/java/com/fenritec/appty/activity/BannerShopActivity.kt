/*
 * Shows a two-column staggered grid of shop items, fetched page by page from a URL passed in the
 * intent. Pull-to-refresh reloads page 1 and load-more fetches the next page. initView reads the
 * URL and title and sets up the list, initData starts the first refresh, and both refresh
 * listeners call getRec. getRec fetches on a new thread and posts parsing and list updates back
 * through a Handler, so the adapter and refresh layout are only touched on that Handler's thread.
 * Items whose coupon_info_money is "0" never reach the list.
 */
package com.fenritec.appty.activity

import android.os.Handler
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.jingewenku.abrahamcaijin.commonutil.DensityUtils
import com.luck.picture.lib.decoration.GridSpacingItemDecoration
import com.fenritec.appty.R
import com.fenritec.appty.data.ShopBean
import com.fenritec.appty.util.GsonUtil
import com.fenritec.appty.util.HttpUtil
import com.fenritec.appty.viewbinder.ShopItemViewBinder2
import com.ixvovex.aichitutu.data.ShopData
import com.ixvovex.aichitutu.data.ShopItem
import com.ixvovex.model.base.BaseActivity
import kotlinx.android.synthetic.main.shop_banner_layout.*
import me.drakeet.multitype.Items
import me.drakeet.multitype.MultiTypeAdapter

class BannerShopActivity : BaseActivity() {
    private var shopList: MutableList<ShopBean> = ArrayList()
    private var mAdapter = MultiTypeAdapter()
    var items: Items = Items()
    /**
     * Created with the activity, so it is bound to the main looper; getRec uses it to get back to
     * the UI thread.
     */
    private var mHandler = Handler()
    private var title = ""
    /**
     * Page of the latest request; it is rolled back when a load-more request fails.
     */
    private var page = 1
    private var url = ""

    override fun initLiveDataBus() {
    }

    override fun getLayoutId(): Int {
        return R.layout.shop_banner_layout
    }

    override fun initView() {

        // Both extras must be present, or the !! throws and the activity fails to start.
        url = intent.getStringExtra("url")!!
        // getRec appends its own page parameter
        url = url.replace("&page=1","")
        title = intent.getStringExtra("title")!!
        titleBar.centerTextView.text = title
        mRecyclerView.adapter = mAdapter
        mRecyclerView.layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        mRecyclerView.addItemDecoration(GridSpacingItemDecoration(2, DensityUtils.dip2px(this, 6F), true))
        mAdapter.register(ShopItem::class.java, ShopItemViewBinder2())
    }

    override fun initData() {
        mRefreshLayout.autoRefresh()
    }

    override fun setListener() {
        titleBar.leftImageButton.setOnClickListener { finish() }
            mRefreshLayout.setOnRefreshListener {
               page = 1
               getRec()
            }
        mRefreshLayout.setOnLoadMoreListener {
            page += 1
            getRec()
        }
    }

    private fun getRec() {
        object : Thread() {
            override fun run() {
                // The page is read when the thread runs; for example, a base URL ending in ?cat=3
                // with page 2 requests ?cat=3&page=2.
                val result: String = HttpUtil.sendGet("${url}&page=$page", "utf-8")
                println(result)
                mHandler.post(object : Runnable {
                    override fun run() {
                        try {
                            val data: ShopData? = GsonUtil.GsonToBean(result, ShopData::class.java)
                            if (data == null || data.status != 200) {
                                mRefreshLayout.finishRefresh()
                                mRefreshLayout.finishLoadMore()
                                // Undoes the increment made by load-more, so the next load-more
                                // asks for the same page again; a failed refresh leaves page at 1.
                                if (page > 1) page--
                                return
                            }
                            // Page 1 replaces shopList and rebuilds items from it; later pages
                            // append only their new entries to items instead of rebuilding.
                            if (page == 1) {
                                shopList = data.content.toMutableList()
                                buildItems()
                                mRefreshLayout.finishRefresh()
                            } else {
                                shopList.addAll(data.content.toMutableList())
                                for (bean in data.content.toMutableList()) {
                                    val shop = ShopItem()
                                    if (bean.coupon_info_money != "0") {
                                        shop.data = bean
                                        items.add(shop)
                                    }
                                }
                                mAdapter.setItems(items)
                                mAdapter.notifyDataSetChanged()
                                mRefreshLayout.finishLoadMore()
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                            mRefreshLayout.finishRefresh()
                            mRefreshLayout.finishLoadMore()
                            if (page > 1) page--
                        }
                    }
                })
            }
        }.start()
    }

    /**
     * Clears items and refills it from shopList, skipping entries whose coupon amount is "0", then
     * redraws the whole adapter.
     */
    private fun buildItems() {
        items.clear()
        for (bean in shopList) {
            val shop = ShopItem()
            if (bean.coupon_info_money != "0") {
                shop.data = bean
                items.add(shop)
            }
        }
        mAdapter.setItems(items)
        mAdapter.notifyDataSetChanged()
    }
}
