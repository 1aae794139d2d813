package com.ixvovex.model.util

import android.content.Intent
import com.ixvovex.model.manager.ThirdLibManager
import com.ixvovex.model.user.activity.LoginActivity

/**
 * Screen navigation. ARouter has no route table in this build, so screens open with an Intent.
 */
object ARouterUtil {

    /**
     * Opens the login screen from the application context; does nothing before
     * ThirdLibManager.init has run.
     */
    @JvmStatic
    fun toLoginActivity() {
        val context = ThirdLibManager.applicationContext ?: return
        val intent = Intent(context, LoginActivity::class.java)
        // The application context is not an Activity, so starting an activity from it needs
        // FLAG_ACTIVITY_NEW_TASK or the platform throws.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
