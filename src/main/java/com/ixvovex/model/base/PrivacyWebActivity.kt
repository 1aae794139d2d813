/*
 * Shows either the privacy policy or the user agreement in a WebView. The page is chosen by the
 * "url" intent extra, and the title is set to match. The left button of the title bar closes the
 * screen.
 */
package com.ixvovex.model.base

import android.webkit.WebView
import com.wuhenzhizao.titlebar.widget.CommonTitleBar
import com.ixvovex.model.R

/**
 * 用户隐私页面
 */
class PrivacyWebActivity : BaseActivity() {

    override fun getLayoutId(): Int {
        return R.layout.privacy_activity
    }

    override fun initData() {

    }

    override fun initView() {
        // Without a url extra, nothing is loaded and the title keeps its default text.
        var url = intent.getStringExtra("url")

        if (url != null) {
            // A url ending in privacy_policy.html is replaced with a fixed page; any other url is
            // loaded unchanged under the user agreement title.
            if (url.endsWith("privacy_policy.html")) {
                findViewById<CommonTitleBar>(R.id.titleBar).centerTextView.text = "隐私政策"
                url = "https://pages.example/privacy/policy.html"
            } else {
                findViewById<CommonTitleBar>(R.id.titleBar).centerTextView.text = "用户协议"
            }

            val webView = findViewById<WebView>(R.id.mWebView)

            //打开链接
            webView.loadUrl(url)

            // Zoom is switched on after the load starts, and it applies through the shared
            // settings object.
            webView.settings.setSupportZoom(true) //设置出现缩放工具

            // 缩放操作
            webView.settings.setBuiltInZoomControls(true) //设置可以支持缩放
        }
    }

    override fun setListener() {
        findViewById<CommonTitleBar>(R.id.titleBar).leftImageButton.setOnClickListener {
            finish()
        }
    }

}
