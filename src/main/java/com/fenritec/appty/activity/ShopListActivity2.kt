/*
 * Shows a paged, sortable two-column grid of shop items for the category number passed as the
 * "type" extra. Refresh and load-more both go through getRec, which builds the query from the
 * shared fields sort, type and page, fetches it on a background thread and posts the parsing back
 * to the main thread via mHandler. Refresh resets page to 1 so the response replaces the list;
 * load-more increments page first so the response is appended, and a failed request takes page
 * back. The three sort headers only change sort and their highlight, then call autoRefresh so the
 * new order is fetched from page 1.
 */
package com.fenritec.appty.activity

import android.os.Handler
import android.view.View

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.jingewenku.abrahamcaijin.commonutil.DensityUtils
import com.luck.picture.lib.decoration.GridSpacingItemDecoration
import com.fenritec.appty.R
import com.fenritec.appty.data.ShopBean
import com.fenritec.appty.util.GsonUtil
import com.fenritec.appty.util.HttpUtil
import com.fenritec.appty.viewbinder.ShopItemViewBinder2
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.ixvovex.aichitutu.data.ShopData
import com.ixvovex.aichitutu.data.ShopItem
import com.ixvovex.model.base.BaseActivity

import kotlinx.android.synthetic.main.shop_list_layout2.*

import me.drakeet.multitype.Items
import me.drakeet.multitype.MultiTypeAdapter

class ShopListActivity2 : BaseActivity() {

    private var shopList: MutableList<ShopBean> = mutableListOf()
    private var mAdapter = MultiTypeAdapter()
    var items = Items()
    private var mHandler: Handler = Handler()

    private var title = ""
    /**
     * Sent as the cid query value; defaults to 1 when the extra is absent.
     */
    private var type = 1
    /**
     * 1-based page index, advanced before a load-more request and restored if that request fails.
     */
    private var page = 1
    /**
     * Query value for sort; the header listeners set it to new, price_asc, price_desc,
     * total_sale_num_asc or total_sale_num_desc.
     */
    private var sort = "new"

    override fun getLayoutId(): Int {
        return R.layout.shop_list_layout2

    }

    override fun initView() {
        type = intent.getIntExtra("type",1)
        title = intent.getStringExtra("title")
        titleBar.centerTextView.text = title
        mRecyclerView.adapter = mAdapter
        mRecyclerView.layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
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
    }

    override fun initData() {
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
                // Reset before fetching so getRec takes its replace branch instead of appending.
                page = 1
                getRec()
            }
        })

        mRefreshLayout.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Incremented before the request goes out; getRec decrements it again if the
                // request fails.
                page ++
                getRec()
            }
        })

        tvNew.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                sort = "new"
                tvNew.setTextColor(ContextCompat.getColor(this@ShopListActivity2,R.color.base_color))
                tvPrice.setTextColor(ContextCompat.getColor(this@ShopListActivity2,R.color.text_color_3))
                tvNum.setTextColor(ContextCompat.getColor(this@ShopListActivity2,R.color.text_color_3))
                ivPriceArrow.visibility = View.GONE
                ivNumArrow.visibility = View.GONE
                // Triggers onRefresh, which resets page to 1 and reloads with the new sort.
                mRefreshLayout.autoRefresh()
            }
        })

        clPrice.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                // Toggles direction: from any other sort it starts at price_asc with the arrow at
                // 0 degrees, and a second tap gives price_desc with the arrow turned 180 degrees.
                // Example: new, then price_asc, then price_desc, then price_asc.
                if (sort == "price_asc"){
                    sort = "price_desc"
                    ivPriceArrow.rotation = 180F
                }else{
                    sort = "price_asc"
                    ivPriceArrow.rotation = 0F
                }
                tvNew.setTextColor(ContextCompat.getColor(this@ShopListActivity2,R.color.text_color_3))
                tvPrice.setTextColor(ContextCompat.getColor(this@ShopListActivity2,R.color.base_color))
                tvNum.setTextColor(ContextCompat.getColor(this@ShopListActivity2,R.color.text_color_3))
                ivPriceArrow.visibility = View.VISIBLE
                ivNumArrow.visibility = View.GONE
                mRefreshLayout.autoRefresh()
            }
        })

        clNum.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                // Same toggle for sales count, so switching over from a price sort always begins
                // at total_sale_num_asc.
                if (sort == "total_sale_num_asc"){
                    sort = "total_sale_num_desc"
                    ivNumArrow.rotation = 180F
                }else{
                    sort = "total_sale_num_asc"
                    ivNumArrow.rotation = 0F
                }
                tvNew.setTextColor(ContextCompat.getColor(this@ShopListActivity2,R.color.text_color_3))
                tvPrice.setTextColor(ContextCompat.getColor(this@ShopListActivity2,R.color.text_color_3))
                tvNum.setTextColor(ContextCompat.getColor(this@ShopListActivity2,R.color.base_color))
                ivNumArrow.visibility = View.VISIBLE
                ivPriceArrow.visibility = View.GONE
                mRefreshLayout.autoRefresh()
            }
        })
    }

    override fun initLiveDataBus() {


    }

    /*
     * 后台线程按排序、分类和页码请求商品列表，结果交给主线程处理
     */
    private fun getRec() {
        object : Thread() {
            override fun run() {
                // Asks for 20 items per page using sort, type and page as they stand when this
                // thread runs.
                val result: String = HttpUtil.sendGet("https://api.zhetaoke.com:10001/api/api_all.ashx?appkey=YOUR_APP_KEY&page_size=20&sort=$sort&cid="+type+"&q=&page=$page", "utf-8")
                println(result)
                // The Handler belongs to the main thread, so this block can touch views.
                mHandler.post(object : Runnable {
                    override fun run() {
                        try {
                            val data = GsonUtil.GsonToBean(result, ShopData::class.java)
                            if (data != null && data.status == 200) {
                                // Page 1 replaces shopList and rebuilds every row; later pages
                                // append only the new rows.
                                if (page == 1) {
                                    shopList = data.content.toMutableList()
                                    buildItems()
                                    mRefreshLayout.finishRefresh()
                                }else{
                                    // shopList keeps every loaded bean, and the new beans become
                                    // rows appended to items so the existing rows stay in place.
                                    shopList.addAll(data.content.toMutableList())
                                    for (item in data.content.toMutableList()) {
                                        val shop = ShopItem()
                                        shop.data = item
                                        items.add(shop)
                                    }
                                    mAdapter.setItems(items)
                                    // Redraws the whole list rather than just the appended range.
                                    mAdapter.notifyDataSetChanged()
                                    mRefreshLayout.finishLoadMore()
                                }
                            } else {
                                // Both finish calls are made because this path cannot tell whether
                                // a refresh or a load-more started the request.
                                mRefreshLayout.finishRefresh()
                                mRefreshLayout.finishLoadMore()
                                // Undoes the load-more increment so the next load-more asks for
                                // the same page again. Example: page 3 fails, page becomes 2, and
                                // the next swipe requests 3 again; page 1 is never lowered.
                                if (page > 1) page--
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                            mRefreshLayout.finishRefresh()
                            mRefreshLayout.finishLoadMore()
                            // Same rollback when parsing or building the rows throws.
                            if (page > 1) page--
                        }
                    }
                })
            }
        }.start()
    }

    private fun buildItems() {
        // Clears and refills the same items instance from shopList, unfiltered, for the first page
        // of a refresh.
        items.clear()
        for (item in shopList) {
            val shop = ShopItem()
            shop.data = item
            items.add(shop)
        }
        mAdapter.setItems(items)
        mAdapter.notifyDataSetChanged()
    }

}
