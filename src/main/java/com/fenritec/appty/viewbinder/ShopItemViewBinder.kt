/*
 * Fills one row of the shop list from a ShopItem, reading every value from its nested data object.
 * Glide loads pict_url into ivShop, and the text views get the title, the quanhou_jiage and size
 * values with a ¥ prefix, the coupon amount with 券 ¥ and the volume with 月售. A tap on clItem opens
 * ShopDetailActivity. The base binder supplies the layout, and the holder looks up views by id.
 */
package com.fenritec.appty.viewbinder

import android.content.Intent
import android.graphics.Paint
import android.widget.TextView
import com.fenritec.appty.R
import com.fenritec.appty.activity.ShopDetailActivity
import com.ixvovex.aichitutu.data.ShopItem
import com.ixvovex.model.util.image.GlideImageLoader
import com.ixvovex.model.view.RoundCornerImageView

class ShopItemViewBinder : BaseLayoutBinder<ShopItem>(R.layout.shop_view_binder_item) {
    override fun onBindViewHolder(holder: BaseViewHolder<ShopItem>, item: ShopItem) {
        // The click handler passes this nested object on, not the ShopItem itself.
        val data = item.data

        (holder.get(R.id.ivShop) as RoundCornerImageView).apply {
            GlideImageLoader.create(this).loadImage(data.pict_url)
        }
        (holder.get(R.id.tvTitle) as TextView).text = data.title
        (holder.get(R.id.tvNow) as TextView).text = "¥" + data.quanhou_jiage
        (holder.get(R.id.tvAfter) as TextView).apply {
            text = "¥" + data.size
            // Strike-through is added to the paint's flags, so antialiasing stays.
            paint.flags = paint.flags or Paint.STRIKE_THRU_TEXT_FLAG
        }
        (holder.get(R.id.tvYhq) as TextView).text = "券 ¥"+data.coupon_info_money
        (holder.get(R.id.tvVolume) as TextView).text = "月售" + data.volume

        holder.get(R.id.clItem).setOnClickListener {
            // setOnClickListener replaces any earlier listener, so a recycled row opens the item
            // it currently shows.
            val intent =Intent(holder.context,ShopDetailActivity::class.java)
            // The receiving activity reads the Serializable item back under the "data" key.
            intent.putExtra("data", data)
            holder.context.startActivity(intent)
        }
    }
}
