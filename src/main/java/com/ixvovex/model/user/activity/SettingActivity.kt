/*
 * Settings screen that shows the image cache size, clears that cache, and opens the feedback, user
 * agreement and privacy pages. Clearing happens in two steps: the click shows a loading dialog and
 * starts FileUtil.clearImageAllCache, and the result comes back on the LiveDataBus key
 * "key_clear_cache_success". That key's observer closes the dialog, refreshes the size and shows a
 * short success tip. The clear and update rows share the loading dialog, which stays null until
 * initView builds it.
 */
package com.ixvovex.model.user.activity

import android.content.Intent
import android.os.Handler
import android.view.View

import androidx.lifecycle.Observer

import com.qmuiteam.qmui.widget.dialog.QMUITipDialog
import com.ixvovex.model.R
import com.ixvovex.model.base.BaseActivity
import com.ixvovex.model.base.PrivacyWebActivity
import com.ixvovex.model.util.FileUtil
import com.ixvovex.model.util.LiveDataBus
import kotlinx.android.synthetic.main.activity_setting.*

/**
 * describe:设置
 */
class SettingActivity : BaseActivity() {

    /**
     * 加载弹窗
     */
    private var loadingDialog: QMUITipDialog? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_setting
    }

    override fun initView() {
        //初始化加载弹窗
        loadingDialog = QMUITipDialog.Builder(this)
            .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
            .setTipWord("正在加载~").create()
    }

    override fun initData() {
        setCacheSize()
    }

    override fun initOperate() {
    }

    override fun initLiveDataBus() {
        // The observer ignores the posted value, so any event on this key is treated as a success.
        LiveDataBus.get().with("key_clear_cache_success", Boolean::class.java)
            .observe(this, Observer {
                loadingDialog?.dismiss()
                setCacheSize()
                val dialog = QMUITipDialog.Builder(this)
                    .setIconType(QMUITipDialog.Builder.ICON_TYPE_SUCCESS)
                    .setTipWord("清理成功").create()
                dialog.show()
                // The success tip closes itself 800 ms after it appears.
                Handler().postDelayed(Runnable {
                    dialog.dismiss()
                }, 800)
            })
    }

    override fun setListener() {
        titleBar.leftImageButton.setOnClickListener {
            finish()
        }
        clFeedback.setOnClickListener {
            startActivity(Intent(this, FeedbackActivity::class.java))
        }
        clClear.setOnClickListener {
            loadingDialog?.show()
            // The loading dialog stays open until the cache-clear event arrives on the bus.
            FileUtil.clearImageAllCache(this)
        }
        clUpdate.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                loadingDialog?.show()
                // The loading dialog shows for 1500 ms, then an "already latest version" tip shows
                // for 800 ms.
                Handler().postDelayed(object : Runnable {
                    override fun run() {
                        loadingDialog?.dismiss()
                        val dialog = QMUITipDialog.Builder(this@SettingActivity)
                            .setIconType(QMUITipDialog.Builder.ICON_TYPE_SUCCESS)
                            .setTipWord("已是最新版本").create()
                        dialog.show()
                        Handler().postDelayed(Runnable {
                            dialog.dismiss()
                        }, 800)
                    }
                }, 1500)
            }
        })
        clXy.setOnClickListener {
            val intent = Intent(this, PrivacyWebActivity::class.java)
            // Both legal rows pass a bundled asset page to the same activity under the "url"
            // extra.
            intent.putExtra("url", "file:///android_asset/user_agreement.html")
            startActivity(intent)
        }
        clYs.setOnClickListener {
            val intent = Intent(this, PrivacyWebActivity::class.java)
            intent.putExtra("url", "file:///android_asset/privacy_policy.html")
            startActivity(intent)
        }
    }

    /**
     * 获取缓存大小
     */
    private fun setCacheSize() {
        // This runs at start-up and after each clear, so the label shows the size FileUtil reports
        // at that moment.
        tvCache.text = FileUtil.getCacheSize(this)
    }
}
