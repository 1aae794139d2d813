/*
 * Binds each SpecialBean into a special_item card whose image height is derived from the screen
 * width. Tapping the card opens ShopListActivity with the item's title and a url built from its
 * get_url.
 */
package com.fenritec.appty.adapter

import android.content.Context
import android.content.Intent
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.jingewenku.abrahamcaijin.commonutil.DensityUtils
import com.fenritec.appty.R
import com.fenritec.appty.activity.ShopListActivity
import com.ixvovex.aichitutu.data.SpecialBean
import com.ixvovex.model.base.BaseRecyclerAdapter
import com.ixvovex.model.base.BaseRecyclerHolder
import com.ixvovex.model.util.ScreenUtil
import com.ixvovex.model.util.image.GlideImageLoader
import com.ixvovex.model.view.RoundCornerImageView

class SpecialAdapter(private val context: Context) : BaseRecyclerAdapter<SpecialBean>(context) {
    /**
     * Half of the screen width left after subtracting 30dp, computed once per adapter; e.g. a
     * 1080px screen at density 3 gives (1080 - 90) / 2 = 495px.
     */
    private val height = (ScreenUtil.getScreenWidth(context) - DensityUtils.dip2px(context, 30F)) / 2
    override fun onBindView(holder: BaseRecyclerHolder, position: Int) {
        val bean = mDatas[position]
        val clItem = holder.getView(R.id.clItem) as ConstraintLayout
        val mImageView = holder.getView(R.id.mImageView) as RoundCornerImageView
        val tvTitle = holder.getView(R.id.tvTitle) as TextView
        val tvDesc = holder.getView(R.id.tvDesc) as TextView
        // Applied on every bind so recycled holders keep the same image height.
        ScreenUtil.setViewLay(mImageView, height)
        GlideImageLoader.create(mImageView).loadImageForColorPlaceholder(bean.sucai_pic)
        tvTitle.text = bean.title
        tvDesc.text = bean.jianjie
        clItem.setOnClickListener {
            context.startActivity(Intent(context,ShopListActivity::class.java).apply {
                putExtra("title", bean.title)
                // The "{替换appkey}" token in get_url is replaced with a fixed key before the url is
                // passed on; if the token is absent the url is unchanged.
                putExtra("url", bean.get_url
                        .replace("{替换appkey}", "YOUR_APP_KEY"))
            })
        }
    }

    override fun getItemLayoutId(): Int = R.layout.special_item
}
