/*
 * Pairs an integer status with a list of ShopBean entries, serializable as one object.
 */
package com.ixvovex.aichitutu.data

import com.fenritec.appty.data.ShopBean

import java.io.Serializable

data class ShopData(
        var status: Int,
        var content: List<ShopBean>
) : Serializable
