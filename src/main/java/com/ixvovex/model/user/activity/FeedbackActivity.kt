/*
 * Collects a problem description and contact details and answers with timed tips. After both
 * fields pass a non-blank check, a loading tip shows for 1500 ms, then a success tip for 800 ms,
 * after which both fields are cleared. All delays run on one Handler, which onDestroy clears.
 */
package com.ixvovex.model.user.activity

import android.os.Handler
import android.text.TextUtils

import com.jingewenku.abrahamcaijin.commonutil.AppToastMgr
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog
import com.ixvovex.model.R
import com.ixvovex.model.base.BaseActivity
import kotlinx.android.synthetic.main.activity_feedback.*

class FeedbackActivity : BaseActivity() {

    private var loadingDialog: QMUITipDialog? = null
    // Handler() binds to the looper of the thread that creates it, here the main thread, so the
    // posted tips run on the UI thread. It is kept as a field so that onDestroy can cancel them.
    private val handler = Handler()

    override fun getLayoutId() = R.layout.activity_feedback

    override fun initData() {
    }

    override fun initOperate() {
    }

    // Built once and reused; each submit shows and dismisses the same dialog.
    override fun initView() {
        loadingDialog = QMUITipDialog.Builder(this)
            .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
            .setTipWord("提交中~")
            .create()
    }

    override fun setListener() {
        titleBar.leftImageButton.setOnClickListener {
            finish()
        }
        btnSubmit.setOnClickListener {
            val desc = edtDesc.text.toString()
            // Because of trim, input made only of spaces counts as empty and is rejected.
            if (TextUtils.isEmpty(desc.trim())) {
                AppToastMgr.shortToast(this, "请填写问题描述~")
                return@setOnClickListener
            }
            val contact = edtContact.text.toString()
            if (TextUtils.isEmpty(contact.trim())) {
                AppToastMgr.shortToast(this, "请填写您的联系方式~")
                return@setOnClickListener
            }
            loadingDialog?.show()
            handler.postDelayed({
                loadingDialog?.dismiss()
                val tipDialog = QMUITipDialog.Builder(this)
                    .setIconType(QMUITipDialog.Builder.ICON_TYPE_SUCCESS)
                    .setTipWord("我们已经收到您的宝贵建议")
                    .create()
                tipDialog.show()
                // This runs 800 ms after the success tip appears, so the form clears about 2300 ms
                // after the tap.
                handler.postDelayed({
                    edtDesc.setText("")
                    edtContact.setText("")
                    tipDialog.dismiss()
                }, 800)
            }, 1500)
        }
    }

    override fun onDestroy() {
        // Tips still pending are dropped, so none shows on the window of a closed screen.
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }
}
