// Small stand-in for CommonUtil (com.jingewenku.abrahamcaijin.commonutil) written for this project.
package com.jingewenku.abrahamcaijin.commonutil

object AppValidationMgr {
    private val PHONE = Regex("1[3-9]\\d{9}")

    /** A mainland China mobile number: 11 digits starting with 13 to 19. */
    fun isPhone(phone: String): Boolean = PHONE.matches(phone)
}
