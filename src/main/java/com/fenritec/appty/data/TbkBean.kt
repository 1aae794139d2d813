package com.fenritec.appty.data

/**
 * Answer of the coupon-link request; Gson fills it, so every level may be missing and is nullable.
 */
data class TbkBean(var tbk_privilege_get_response: Response? = null) {

    data class Response(var result: Result? = null)

    data class Result(var data: Data? = null)

    /**
     * null when any level of the answer is missing.
     */
    data class Data(var coupon_click_url: String? = null)
}
