/*
 * Serializable holder of one banner's code, name, date_time, get_url and pic strings.
 */
package com.ixvovex.aichitutu.data

import java.io.Serializable

data class BannerBean(var code: String,
                      var name: String,
                      var date_time: String,
                      var get_url: String,
                      var pic: String): Serializable
