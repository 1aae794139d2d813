/*
 * Pairs an integer status with a list of SpecialBean entries, serializable as one object.
 */
package com.ixvovex.aichitutu.data

import java.io.Serializable

data class SpecialData(
        var status: Int,
        var content: List<SpecialBean>
) : Serializable
