/*
 * Serializable pair of an integer status and a BannerBean list.
 */
package com.ixvovex.aichitutu.data

import java.io.Serializable

data class BannerData(var status: Int,
                      var content: List<BannerBean>):Serializable
