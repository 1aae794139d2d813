/*
 * Binds a ShopItem into the second item layout much as ShopItemViewBinder does, but with mPreview
 * and tvName as view ids. It first sizes the picture from the screen width and only then has Glide
 * load pict_url into it. The price, coupon and volume texts and the tap that opens
 * ShopDetailActivity with data work the same way.
 */
package com.fenritec.appty.viewbinder

import android.content.Intent
import android.graphics.Paint
import android.widget.TextView
import com.fenritec.appty.R
import com.fenritec.appty.activity.ShopDetailActivity
import com.xuexiang.xui.utils.DensityUtils
import com.ixvovex.aichitutu.data.ShopItem
import com.ixvovex.model.util.ScreenUtil
import com.ixvovex.model.util.image.GlideImageLoader
import com.ixvovex.model.view.RoundCornerImageView

class ShopItemViewBinder2 : BaseLayoutBinder<ShopItem>(R.layout.shop_view_binder_item2) {
    override fun onBindViewHolder(holder: BaseViewHolder<ShopItem>, item: ShopItem) {
        // This is half of the screen width less 30dp. For example, a 1080 px screen at density 3
        // gives (1080 − 90) / 2 = 495 px.
        val width = (ScreenUtil.getScreenWidth(holder.context)- DensityUtils.dp2px(30f))/2f
        val data = item.data
        (holder.get(R.id.mPreview) as RoundCornerImageView).apply {
            // The computed width is passed as the preview's height, and toInt drops the fraction.
            ScreenUtil.setViewHeight(this,(width).toInt())
            GlideImageLoader.create(this).loadImage(data.pict_url)
        }
        (holder.get(R.id.tvName) as TextView).text = data.title
        (holder.get(R.id.tvNow) as TextView).text = "¥" + data.quanhou_jiage
        (holder.get(R.id.tvAfter) as TextView).apply {
            text = "¥" + data.size
            // Strike-through is added to the paint's flags, so antialiasing stays.
            paint.flags = paint.flags or Paint.STRIKE_THRU_TEXT_FLAG
        }
        (holder.get(R.id.tvYhq) as TextView).text = "券 ¥"+data.coupon_info_money
        (holder.get(R.id.tvVolume) as TextView).text = "月售" + data.volume

        holder.get(R.id.clItem).setOnClickListener {
            val intent = Intent(holder.context,ShopDetailActivity::class.java)
            // The detail screen gets the item under the "data" key, so both binders must keep that
            // key.
            intent.putExtra("data", data)
            holder.context.startActivity(intent)
        }
    }
}
