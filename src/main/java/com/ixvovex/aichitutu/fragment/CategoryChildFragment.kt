/*
 * Shows shop products for one search term in a two-column staggered grid with pull-to-refresh and
 * load-more. A refresh resets page to 1 and a load-more raises it, and both then call getRec.
 * getRec runs a blocking GET on a new thread and posts the response to mHandler, where the JSON is
 * parsed into ShopData. Page 1 replaces shopList and rebuilds items through buildItems, while
 * later pages append. shopList keeps every returned product, but items, which the adapter shows,
 * keeps only those whose coupon_info_money is not "0".
 */
package com.ixvovex.aichitutu.fragment

import android.os.Bundle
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
import com.scwang.smart.refresh.layout.constant.RefreshState

import kotlinx.android.synthetic.main.fragment_study.*

import me.drakeet.multitype.Items
import me.drakeet.multitype.MultiTypeAdapter

class CategoryChildFragment :BaseFragment(){
    /**
     * Search term sent as the q parameter; onCreate replaces it with the "type" argument.
     */
    private var type:String ="羽毛球拍"
    /**
     * One-based page number, read by getRec both when the URL is built and when the response is
     * handled.
     */
    var page:Int = 1
    /**
     * Every product loaded so far across pages, including those left out of items.
     */
    var shopList :MutableList<ShopBean> = mutableListOf()
    private var mAdapter = MultiTypeAdapter()
    var items: Items = Items()
    /**
     * Uses the looper of the thread that constructs the fragment; getRec posts results here so
     * that views are touched on that thread.
     */
    private var mHandler: Handler = Handler()
    companion object {
        fun getInstance(type:String="羽毛球拍"):CategoryChildFragment{
            val fragment =
                CategoryChildFragment()
            val bundle = Bundle()
            bundle.putString("type",type)
            fragment.arguments = bundle
            return fragment
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // arguments!! throws if the fragment has no Bundle, so instances should come from
        // getInstance.
        type=arguments!!.getString("type","羽毛球拍")
    }

    override fun getLayoutId(): Int {
        return com.lddd55.desx.R.layout.fragment_study
    }

    override fun initView() {
        mRecyclerView.adapter =mAdapter
        mRecyclerView.layoutManager= StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        mRecyclerView.addItemDecoration(GridSpacingItemDecoration(2,  DensityUtils.dip2px(activity,6f) /*dp*/, true))
        mAdapter.register(ShopItem::class.java,ShopItemViewBinder2())
        // Starts the first load: the refresh listener resets page to 1 and calls getRec.
        mRefreshLayout.autoRefresh()
    }

    override fun onResume() {
        super.onResume()
        // A page built off screen can leave the window before its first refresh starts, which drops
        // that refresh; one that has loaded nothing loads when it is shown. The delay is the one
        // initView's refresh gets before the page is attached, so a refresh still pending runs once.
        if (shopList.isEmpty() && mRefreshLayout.state == RefreshState.None) mRefreshLayout.autoRefresh(400)
    }

    override fun setListener() {
        mRefreshLayout.setOnRefreshListener {
            page=1
            getRec()
        }
        mRefreshLayout.setOnLoadMoreListener {
            // page is raised before the request and lowered again when it fails, so the next
            // load-more asks for that page once more.
            page++
            getRec()
        }
    }

    private fun getRec() {
        object : Thread() {
            override fun run() {
                // 发送get请求
                val result =
                    HttpUtil.sendGet("https://api.zhetaoke.com:10003/api/api_quanwang.ashx?appkey=YOUR_APP_KEY&page_size=20&sort=new&q=$type&page=$page","utf-8")
                println(result)
                // parse and update the list on the handler's thread
                mHandler.post(object : Runnable {
                    override fun run() {
                        try {
                            val data = GsonUtil.GsonToBean(result, ShopData::class.java)

                            // A null parse result or any status other than 200 stops both
                            // indicators and leaves the lists unchanged; on page 1, page stays 1.
                            if (data==null||data.status !=200){
                                mRefreshLayout.finishRefresh()
                                mRefreshLayout.finishLoadMore()
                                if (page > 1) page--
                                return
                            }
                            if (page==1) {
                                shopList = data.content.toMutableList()
                                buildItems()
                                mRefreshLayout.finishRefresh()
                            }else {
                                // Only the new page is filtered and appended, so rows already
                                // shown are not rebuilt; for example, 20 beans with 3 at "0" add
                                // 20 to shopList and 17 rows.
                                shopList.addAll(data.content.toMutableList())
                                for (shopBean in data.content.toMutableList()) {
                                    val shopItem = ShopItem()
                                    if (shopBean.coupon_info_money!="0"){
                                        shopItem.data = shopBean
                                        items.add(shopItem)
                                    }

                                }
                                mAdapter.items=items
                                mAdapter.notifyDataSetChanged()
                                mRefreshLayout.finishLoadMore()
                            }
                        }catch (e:Exception){
                            // Malformed JSON or any other failure here takes the same path as a
                            // bad status.
                            e.printStackTrace()
                            mRefreshLayout?.finishRefresh()
                            mRefreshLayout?.finishLoadMore()
                            if (page > 1) page--
                        }
                    }
                })
            }
        }.start()
    }
    /**
     * Rebuilds items from all of shopList, skipping beans whose coupon_info_money is exactly "0",
     * and then redraws the whole list.
     */
    fun buildItems(){
        items.clear()
        for (shopBean in shopList) {
            val shopItem = ShopItem()
            if (shopBean.coupon_info_money!="0"){
                shopItem.data = shopBean
                items.add(shopItem)
            }

        }
        mAdapter.items= items
        mAdapter.notifyDataSetChanged()
    }



}
