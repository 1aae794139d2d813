/*
 * Holds one entry's fields as nine mutable strings, keeping snake_case names such as type_id and
 * publish_time, and is serializable as one object.
 */
package com.ixvovex.aichitutu.data

import java.io.Serializable

data class SpecialBean(
        var code: String,
        var type_id: String,
        var type_name: String,
        var title: String,
        var keywords: String,
        var jianjie: String,
        var sucai_pic: String,
        var get_url: String,
        var publish_time: String
) : Serializable
