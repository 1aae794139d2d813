/*
 * Wraps a single url string in a serializable object so it can be handled as one value.
 */
package com.ixvovex.aichitutu.data

import java.io.Serializable

data class TaoUrl(
        var url: String
) : Serializable
