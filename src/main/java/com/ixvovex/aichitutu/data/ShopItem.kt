/*
 * A multitype Items list that also carries one ShopBean, which starts as a fresh default instance.
 */
package com.ixvovex.aichitutu.data

import com.fenritec.appty.data.ShopBean

import me.drakeet.multitype.Items

class ShopItem : Items() {
    var data: ShopBean = ShopBean()
}
