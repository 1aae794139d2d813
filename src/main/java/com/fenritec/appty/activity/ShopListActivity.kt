/*
 * Shows a two-column staggered grid of shop items fetched from a URL passed in the launching
 * intent, with pull-to-refresh and no load-more. initView reads the url and title extras and wires
 * the adapter, initData starts a refresh, and the refresh listener set in setListener calls
 * getRec. getRec downloads on a plain thread and posts the parsing back to the main thread through
 * mHandler. buildItems then turns shopList into adapter rows, skipping items whose
 * coupon_info_money is the string "0", and each request outcome ends the refresh indicator.
 */
package com.fenritec.appty.activity

import android.os.Handler
import android.view.View

import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.jingewenku.abrahamcaijin.commonutil.DensityUtils
import com.luck.picture.lib.decoration.GridSpacingItemDecoration
import com.fenritec.appty.R
import com.fenritec.appty.data.ShopBean
import com.fenritec.appty.util.GsonUtil
import com.fenritec.appty.util.HttpUtil
import com.fenritec.appty.viewbinder.ShopItemViewBinder2
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.ixvovex.aichitutu.data.ShopData
import com.ixvovex.aichitutu.data.ShopItem
import com.ixvovex.model.base.BaseActivity

import kotlinx.android.synthetic.main.shop_list_layout.*

import me.drakeet.multitype.Items
import me.drakeet.multitype.MultiTypeAdapter

class ShopListActivity : BaseActivity() {

    /**
     * Replaced wholesale on each successful response and read only by buildItems on the main
     * thread.
     */
    private var shopList: MutableList<ShopBean> = mutableListOf()
    private var mAdapter = MultiTypeAdapter()
    /**
     * Backing list handed to the adapter; buildItems clears and refills this same instance rather
     * than replacing it.
     */
    var items = Items()
    private var mHandler: Handler = Handler()

    private var url = ""
    private var title = ""

    override fun getLayoutId(): Int {
        return R.layout.shop_list_layout

    }

    override fun initView() {
        // getRec requests this url exactly as given, with no parameters appended.
        url = intent.getStringExtra("url")
        title = intent.getStringExtra("title")
        titleBar.centerTextView.text = title
        mRecyclerView.adapter = mAdapter
        mRecyclerView.layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        // Spacing is 6dp converted to pixels for this screen's density, applied between the two
        // columns.
        mRecyclerView.addItemDecoration(
            GridSpacingItemDecoration(
                2,
                DensityUtils.dip2px(this, 6.0f),
                true
            )
        )
        mAdapter.run {
            // Every ShopItem row is drawn by ShopItemViewBinder2; any other item type put into
            // items would need its own register call.
            register(ShopItem::class.java, ShopItemViewBinder2())
        }
        // Only pull-to-refresh is offered, so the whole list comes from a single request.
        mRefreshLayout.setEnableLoadMore(false)
    }

    override fun initData() {
        // Starts the refresh animation, which fires the listener set in setListener and so issues
        // the first getRec.
        mRefreshLayout.autoRefresh()
    }

    override fun setListener() {
        titleBar.leftImageButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }
        })

        mRefreshLayout.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                getRec()
            }
        })
    }

    override fun initLiveDataBus() {


    }

    /*
     * 后台线程请求商品列表，结果交给主线程处理
     */
    private fun getRec() {
        object : Thread() {
            override fun run() {
                // Runs off the main thread because sendGet blocks on the network.
                val result: String = HttpUtil.sendGet(url, "utf-8")
                println(result)
                // The Handler was created with the activity on the main thread, so this posted
                // block runs on the main thread.
                mHandler.post(object : Runnable {
                    override fun run() {
                        try {
                            // Parsing sits inside the try so malformed JSON lands in the catch and
                            // still ends the refresh.
                            val data = GsonUtil.GsonToBean(result, ShopData::class.java)
                            // A null result or any status other than 200 leaves the current list
                            // and rows untouched.
                            if (data != null && data.status == 200) {
                                shopList = data.content.toMutableList()
                                buildItems()
                                mRefreshLayout.finishRefresh()
                            } else {
                                mRefreshLayout.finishRefresh()
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                            mRefreshLayout.finishRefresh()
                        }
                    }
                })
            }
        }.start()
    }

    private fun buildItems() {
        items.clear()
        for (item in shopList) {
            val shop = ShopItem()
            // Only items whose coupon_info_money is exactly "0" are dropped; any other string is
            // shown. Example: beans with "0", "5" and "10" give two rows.
            if (item.coupon_info_money != "0"){
                shop.data = item
                items.add(shop)
            }
        }
        mAdapter.setItems(items)
        mAdapter.notifyDataSetChanged()
    }

}
