/*
 * Holds one service listing as nine mutable strings, and is Serializable so an instance can go
 * through Java object serialization.
 */
package com.ixvovex.aichitutu.data

import java.io.Serializable

data class ServeData(
        var type: String,
        var cover: String,
        var title: String,
        var company: String,
        var companyType: String,
        var phone: String,
        var price: String,
        var desc: String,
        var descCover: String
) : Serializable
