/*
 * Binds the banner row. Each bind gives the Banner a new image adapter over the item's list and
 * has BannerImageLoader draw each slide's picture. A tap on a slide starts BannerShopActivity with
 * the slide's get_url and name as the "url" and "title" extras.
 */
package com.fenritec.appty.viewbinder

import android.content.Intent
import com.fenritec.appty.R
import com.fenritec.appty.activity.BannerShopActivity
import com.fenritec.appty.util.BannerImageLoader
import com.ixvovex.aichitutu.data.BannerBean
import com.ixvovex.aichitutu.data.BannerItem
import com.youth.banner.Banner
import com.youth.banner.adapter.BannerImageAdapter
import com.youth.banner.holder.BannerImageHolder

/**
 * The banner row at the top of the home list; a tap on a slide opens its product list.
 */
class BannerViewBinder : BaseLayoutBinder<BannerItem>(R.layout.item_banner) {
    /**
     * One loader serves every bind of this binder.
     */
    private val imageLoader = BannerImageLoader()

    override fun onBindViewHolder(holder: BaseViewHolder<BannerItem>, item: BannerItem) {
        // holder.get returns a plain View, so the cast to the typed Banner cannot be checked.
        @Suppress("UNCHECKED_CAST")
        val banner = holder.get(R.id.mBanner) as Banner<BannerBean, BannerImageAdapter<BannerBean>>
        // A new adapter each bind replaces the old one, so a recycled row shows this item's
        // slides.
        banner.setAdapter(object : BannerImageAdapter<BannerBean>(item.list) {
            override fun onBindView(holder: BannerImageHolder, data: BannerBean, position: Int, size: Int) {
                imageLoader.displayImage(holder.itemView.context, data.pic, holder.imageView)
            }
        })
        // data is the tapped slide's BannerBean; the position argument is not used.
        banner.setOnBannerListener { data, _ ->
            val intent = Intent(holder.context, BannerShopActivity::class.java)
            intent.putExtra("url", data.get_url)
            intent.putExtra("title", data.name)
            holder.context.startActivity(intent)
        }
    }
}
