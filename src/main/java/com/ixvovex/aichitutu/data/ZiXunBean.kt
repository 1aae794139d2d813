/*
 * Serializable record of eight strings: time, title, src, category, pic, content, url and weburl.
 */
package com.ixvovex.aichitutu.data

import java.io.Serializable

data class ZiXunBean (
    var time: String,
    var title: String,
    var src: String,
    var category: String,
    var pic: String,
    var content:String,
    var url:String,
    var weburl:String
) : Serializable
