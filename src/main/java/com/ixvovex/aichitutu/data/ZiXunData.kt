/*
 * Serializable holder of a channel string, an integer num and a ZiXunBean list, empty by default.
 */
package com.ixvovex.aichitutu.data

import java.io.Serializable

data class ZiXunData (
    var channel: String,
    var num: Int,
    var list: MutableList<ZiXunBean> = ArrayList()
) : Serializable
