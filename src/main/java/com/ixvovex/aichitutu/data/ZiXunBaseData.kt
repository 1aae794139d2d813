/*
 * Bundles an integer status and a msg string with one ZiXunData result, serializable together.
 */
package com.ixvovex.aichitutu.data

import java.io.Serializable

data class ZiXunBaseData(
        var status: Int,
        var msg: String,
        var result: ZiXunData
) : Serializable
