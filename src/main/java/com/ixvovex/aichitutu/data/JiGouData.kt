/*
 * Serializable record of five strings: id, img, name, type and touzi.
 */
package com.ixvovex.aichitutu.data

import java.io.Serializable

data class JiGouData(var id: String,
                     var img: String,
                     var name: String,
                     var type: String,
                     var touzi: String): Serializable
