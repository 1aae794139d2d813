/*
 * Searches products by keyword and shows them in a two-column staggered grid. search checks and
 * URL-encodes the typed text, then starts the refresh animation. The refresh and load-more
 * listeners set page and call getRec, which fetches on a new thread and posts parsing and view
 * updates back through mHandler. Page 1 rebuilds shopList and items, and later pages append to
 * both. A failed page is taken back off page, so the next load-more asks for it again.
 */
package com.fenritec.appty.activity

import android.content.Context
import android.os.Handler
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.fenritec.appty.R
import com.fenritec.appty.data.ShopBean
import com.fenritec.appty.util.GsonUtil
import com.fenritec.appty.util.HttpUtil
import com.fenritec.appty.viewbinder.ShopItemViewBinder2
import com.ixvovex.aichitutu.data.ShopData
import com.ixvovex.aichitutu.data.ShopItem
import com.ixvovex.model.base.BaseActivity
import com.jingewenku.abrahamcaijin.commonutil.AppToastMgr
import com.jingewenku.abrahamcaijin.commonutil.DensityUtils
import com.luck.picture.lib.decoration.GridSpacingItemDecoration
import kotlinx.android.synthetic.main.activity_search_shop.*
import me.drakeet.multitype.Items
import me.drakeet.multitype.MultiTypeAdapter
import java.net.URLEncoder

//全网搜索商品
class SearchShopActivity : BaseActivity() {
    /**
     * Every product of the current search, including ones addItems leaves out of the grid.
     */
    private var shopList: MutableList<ShopBean> = ArrayList()
    private var mAdapter = MultiTypeAdapter()
    /**
     * The adapter holds this same list object, so it is changed in place and the adapter notified,
     * never reassigned.
     */
    var items: Items = Items()
    /**
     * Created during construction on the main thread, so posted runnables run there and may touch
     * views.
     */
    private var mHandler = Handler()
    /**
     * 1-based number of the page last requested.
     */
    private var page = 1
    // URL-encoded words of the last accepted search; empty until the first search.
    private var keyword = ""

    override fun getLayoutId(): Int {
        return R.layout.activity_search_shop
    }

    override fun initView() {
        // The keyboard shows a search key, which the editor-action listener below answers.
        titleBar.centerSearchEditText.imeOptions = EditorInfo.IME_ACTION_SEARCH
        mRecyclerView.adapter = mAdapter
        mRecyclerView.layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        // Two spans to match the layout manager, 6dp converted to pixels, true for spacing at the
        // outer edges too.
        mRecyclerView.addItemDecoration(GridSpacingItemDecoration(2, DensityUtils.dip2px(this, 6F), true))
        // Only ShopItem has a binder, so items must contain nothing else.
        mAdapter.register(ShopItem::class.java, ShopItemViewBinder2())
        mAdapter.setItems(items)
    }

    override fun initData() {
    }

    override fun setListener() {
        titleBar.leftImageButton.setOnClickListener { finish() }
        tvSearch.setOnClickListener { search() }
        titleBar.centerSearchEditText.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search()
                true
            } else {
                false
            }
        }
        // Pulling before the first search has nothing to load; later pulls repeat the last search.
        mRefreshLayout.setOnRefreshListener {
            page = 1
            getRec()
        }
        mRefreshLayout.setOnLoadMoreListener {
            page += 1
            getRec()
        }
    }

    private fun search() {
        // Trimmed, so text of only spaces counts as empty.
        val words = titleBar.centerSearchEditText.text.toString().trim()
        if (words.isEmpty()) {
            AppToastMgr.shortToast(this, "请输入搜索内容")
            return
        }
        // Encoding keeps the query parameter valid: a space becomes "+", and non-ASCII text
        // becomes %XX escapes of its UTF-8 bytes.
        keyword = URLEncoder.encode(words, "utf-8")
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(titleBar.centerSearchEditText.windowToken, 0)
        // The refresh listener runs the request, so a search and a pull share one path.
        mRefreshLayout.autoRefresh()
    }

    private fun getRec() {
        // No search yet: both indicators are stopped so the layout does not keep spinning.
        if (keyword.isEmpty()) {
            mRefreshLayout.finishRefresh()
            mRefreshLayout.finishLoadMore()
            return
        }
        // Twenty results per page, newest first, for the stored keyword and current page.
        val url = "https://api.zhetaoke.com:10003/api/api_quanwang.ashx?appkey=YOUR_APP_KEY&page_size=20&sort=new&q=$keyword&page=$page"
        object : Thread() {
            override fun run() {
                // Blocking request on a worker thread; parsing and view updates go back to the
                // main thread through the Handler.
                val result: String = HttpUtil.sendGet(url, "utf-8")
                println(result)
                mHandler.post(object : Runnable {
                    override fun run() {
                        try {
                            val data: ShopData? = GsonUtil.GsonToBean(result, ShopData::class.java)
                            // data is null when the body is blank, which HttpUtil returns on any
                            // failure; any status other than 200 is also treated as failure.
                            if (data == null || data.status != 200) {
                                mRefreshLayout.finishRefresh()
                                mRefreshLayout.finishLoadMore()
                                // Undoes the load-more increment: if page 3 fails, page returns to
                                // 2 and the next pull asks for 3 again; page 1 is never lowered.
                                if (page > 1) page--
                                return
                            }
                            // Page 1 replaces the list; later pages append their items.
                            if (page == 1) {
                                // toMutableList makes a new list, so later addAll calls do not
                                // change data.content.
                                shopList = data.content.toMutableList()
                                buildItems()
                                mRefreshLayout.finishRefresh()
                            } else {
                                shopList.addAll(data.content)
                                // Only the new page's products are added; earlier grid items stay
                                // in place.
                                addItems(data.content)
                                mAdapter.notifyDataSetChanged()
                                mRefreshLayout.finishLoadMore()
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                            mRefreshLayout.finishRefresh()
                            mRefreshLayout.finishLoadMore()
                            // A parse error from Gson is rolled back the same way as a failed
                            // status.
                            if (page > 1) page--
                        }
                    }
                })
            }
        }.start()
    }

    private fun buildItems() {
        // Cleared first, so a new search does not keep the previous results.
        items.clear()
        addItems(shopList)
        mAdapter.notifyDataSetChanged()
    }

    /**
     * Appends one ShopItem per kept product, in order; because of the filter, a page of 20 can add
     * fewer than 20 grid items while shopList gets all 20.
     */
    private fun addItems(beans: List<ShopBean>) {
        for (bean in beans) {
            // Products whose coupon_info_money is exactly "0" are left out of the grid.
            if (bean.coupon_info_money != "0") {
                val shop = ShopItem()
                shop.data = bean
                items.add(shop)
            }
        }
    }
}
