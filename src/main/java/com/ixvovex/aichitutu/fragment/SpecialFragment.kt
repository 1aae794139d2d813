/*
 * Shows a two-column staggered list of SpecialBean entries loaded page by page, with the same
 * refresh and load-more flow as the other list screen. getRec fetches on a background thread and
 * posts the result to mHandler. A page-1 response replaces the data through
 * SpecialAdapter.updateData, and later pages pass only the new entries to addAll. shopList keeps a
 * parallel copy of everything loaded.
 */
package com.ixvovex.aichitutu.fragment

import android.os.Handler

import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.google.gson.Gson
import com.jingewenku.abrahamcaijin.commonutil.AppLogMessageMgr
import com.jingewenku.abrahamcaijin.commonutil.DensityUtils
import com.luck.picture.lib.decoration.GridSpacingItemDecoration
import com.fenritec.appty.adapter.SpecialAdapter
import com.fenritec.appty.util.GsonUtil
import com.fenritec.appty.util.HttpUtil
import com.ixvovex.aichitutu.data.SpecialBean
import com.ixvovex.aichitutu.data.SpecialData
import com.ixvovex.model.base.BaseFragment

import kotlinx.android.synthetic.main.special_fragment.*

import me.drakeet.multitype.Items

class SpecialFragment : BaseFragment() {
    /**
     * Assigned in initView; the posted callbacks in getRec use it, so they depend on initView
     * having run first.
     */
    private lateinit var mAdapter: SpecialAdapter

    //默认分页加载第一页
    private var page = 1
    /**
     * Mirrors what the adapter has received: it is replaced on page 1 and appended on later pages.
     */
    var shopList: MutableList<SpecialBean> = mutableListOf()
    var items = Items()

    //声明一个handler
    private var mHandler: Handler = Handler()

    override fun getLayoutId(): Int {
        return com.lddd55.desx.R.layout.special_fragment
    }

    override fun initView() {
        // requireContext throws if the fragment is not attached.
        mAdapter = SpecialAdapter(requireContext())
        mRecyclerView.layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        mRecyclerView.addItemDecoration(
            GridSpacingItemDecoration(
                2, DensityUtils.dip2px(context, 6f), true
            )
        )//设置列间距。
        mRecyclerView.adapter = mAdapter
        mRefreshLayout.autoRefresh()
    }

    override fun setListener() {
        mRefreshLayout.setOnRefreshListener {
            // Resetting to 1 makes the response go through updateData instead of addAll.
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
                    "https://api.zhetaoke.com:10001/api/api_liwu_zhuanti.ashx?appkey=YOUR_APP_KEY&page_size=20&type_id=0&sort=random&page=" + page
                    , "utf-8"
                )
            println(result)
            //主线程更新UI
            mHandler.post(object : Runnable {
                override fun run() {
                    try {
                        val data = GsonUtil.GsonToBean(result, SpecialData::class.java)
                        // Re-serializes the parsed object to JSON and logs it under the tag "xyw".
                        AppLogMessageMgr.d("xyw",Gson().toJson(data))
                        if (data != null && data.status == 200) {
                            // Example: page 1 hands all 20 entries to updateData, and page 2
                            // passes only its own 20 to addAll, so each bean reaches the adapter
                            // once.
                            if (page == 1) {
                                shopList = data.content.toMutableList()
                                mAdapter.updateData(shopList)
                                mRefreshLayout.finishRefresh()
                            } else {
                                shopList.addAll(data.content.toMutableList())
                                mAdapter.addAll(data.content.toMutableList())
                                mRefreshLayout.finishLoadMore()
                            }
                        } else {
                            mRefreshLayout.finishRefresh()
                            mRefreshLayout.finishLoadMore()
                            // Rolls back a failed load-more so the same page is requested again,
                            // and page 1 is never decremented.
                            if (page > 1) page--
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        // Exceptions while parsing or updating also end both indicators and roll
                        // back the page.
                        mRefreshLayout?.finishRefresh()
                        mRefreshLayout?.finishLoadMore()
                        if (page > 1) page--
                    }
                }
            })
        }.start()
    }
}
