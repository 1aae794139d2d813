/*
 * Builds SP keys by adding a fixed suffix to the app's package name, giving each package its own
 * keys.
 */
package com.ixvovex.model.param

import android.content.Context

import com.jingewenku.abrahamcaijin.commonutil.AppApplicationMgr

/**
 *有关SP的Key
 */
object SPKeys {
    fun getUserInfoKey(context: Context) = AppApplicationMgr.getPackageName(context) + "_loginUserInfo"

    fun getPrivacyKey(context: Context) = AppApplicationMgr.getPackageName(context) + "_privacy_key"

}
