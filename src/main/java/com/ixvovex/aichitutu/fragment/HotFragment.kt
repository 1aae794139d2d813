/*
 * Shows a two-column staggered list of ShopBean entries fetched one page at a time over HTTP.
 * Pull-to-refresh resets page to 1, and pull-up increments it; both then call getRec. getRec runs
 * the blocking GET on a new thread and posts parsing and all UI updates to mHandler. page,
 * shopList and items are shared state: page 1 replaces shopList and rebuilds items through
 * buildItems, while later pages append to both.
 */
package com.ixvovex.aichitutu.fragment

import android.os.Handler

import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.jingewenku.abrahamcaijin.commonutil.DensityUtils
import com.luck.picture.lib.decoration.GridSpacingItemDecoration
import com.fenritec.appty.data.ShopBean
import com.fenritec.appty.util.GsonUtil
import com.fenritec.appty.util.HttpUtil
import com.fenritec.appty.viewbinder.ShopItemViewBinder2
import com.ixvovex.aichitutu.data.ShopData
import com.ixvovex.aichitutu.data.ShopItem
import com.ixvovex.model.base.BaseFragment

import kotlinx.android.synthetic.main.fragment_hot.*

import me.drakeet.multitype.Items
import me.drakeet.multitype.MultiTypeAdapter

class HotFragment : BaseFragment() {
    //默认分页加载第一页
    private var page = 1
    /**
     * Holds every bean loaded so far. A page-1 response replaces it, and later pages append to it.
     */
    var shopList: MutableList<ShopBean> = mutableListOf()
    private var mAdapter = MultiTypeAdapter()
    /**
     * Wraps each bean in shopList as a ShopItem. This same instance is handed to the adapter on
     * every update.
     */
    var items = Items()

    //声明一个handler
    private var mHandler: Handler = Handler()

    override fun getLayoutId(): Int {
        return com.lddd55.desx.R.layout.fragment_hot
    }

    override fun initView() {
        mRecyclerView.adapter = mAdapter
        mRecyclerView.layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        // Gap of 6dp converted to pixels, with spanCount 2 matching the layout manager; true also
        // spaces the outer edges.
        mRecyclerView.addItemDecoration(
            GridSpacingItemDecoration(
                2, DensityUtils.dip2px(this
                    .activity, 6f), true
            )
        )//设置列间距。
        // Only ShopItem instances are ever added to items, so this one registration covers every
        // row.
        mAdapter.register(ShopItem::class.java, ShopItemViewBinder2())
        // The first load comes from this automatic refresh rather than a direct call to getRec.
        mRefreshLayout.autoRefresh()
    }

    override fun setListener() {
        mRefreshLayout.setOnRefreshListener {
            // Resetting to 1 makes the response replace the list instead of appending to it.
            page = 1
            getRec()
        }
        mRefreshLayout.setOnLoadMoreListener {
            //上拉加载
            page++
            getRec()
        }
    }

    private fun getRec() {
        //开启一个线程
        Thread {
            val result =
                HttpUtil.sendGet(
                    "https://api.zhetaoke.com:10001/api/api_shishi.ashx?appkey=YOUR_APP_KEY&page_size=20&sort=new&cid=&page=" + page
                    , "utf-8"
                )
            // Prints the raw response body before parsing.
            println(result)
            //主线程更新UI
            mHandler.post(object : Runnable {
                override fun run() {
                    try {
                        val data = GsonUtil.GsonToBean(result, ShopData::class.java)
                        // Only a parsed body with status 200 counts as success. A null result or
                        // any other status takes the failure branch.
                        if (data != null && data.status == 200) {
                            if (page == 1) {
                                shopList = data.content.toMutableList()
                                buildItems()
                                mRefreshLayout.finishRefresh()
                            } else {
                                // Example: page 3 with 20 results grows shopList from 40 to 60 and
                                // appends 20 new ShopItem rows.
                                shopList.addAll(data.content.toMutableList())
                                for (item: ShopBean in data.content.toMutableList()) {
                                    val shopItem = ShopItem().apply {
                                        this.data = item
                                    }
                                    items.add(shopItem)
                                }
                                mAdapter.items = items
                                mAdapter.notifyDataSetChanged()
                                mRefreshLayout.finishLoadMore()
                            }
                        } else {
                            mRefreshLayout.finishRefresh()
                            mRefreshLayout.finishLoadMore()
                            // Example: a failed page 3 drops back to 2, while page 1 never goes
                            // below 1.
                            if (page > 1) page--
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        // Parse errors also end both indicators and roll back the page, as the
                        // failure branch does.
                        mRefreshLayout?.finishRefresh()
                        mRefreshLayout?.finishLoadMore()
                        if (page > 1) page--
                    }
                }
            })
        }.start()
    }

    /**
     * Clears items and rewraps every bean in shopList before notifying the adapter, so only page-1
     * responses use it.
     */
    fun buildItems() {
        items.clear()
        for (item: ShopBean in shopList) {
            val shopItem = ShopItem().apply {
                this.data = item
            }
            items.add(shopItem)
        }
        mAdapter.items = items
        mAdapter.notifyDataSetChanged()
    }
}
