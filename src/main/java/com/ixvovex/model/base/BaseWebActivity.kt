package com.ixvovex.model.base

import android.webkit.WebView
import android.webkit.WebViewClient
import com.wuhenzhizao.titlebar.widget.CommonTitleBar
import com.ixvovex.model.R

/**
 * 网页页面: loads the "url" extra, e.g. a product's coupon link.
 */
open class BaseWebActivity : BaseActivity() {

    /**
     * This layout must contain mWebView and titleBar; initView and setListener look them up.
     */
    override fun getLayoutId(): Int {
        return R.layout.privacy_activity
    }

    override fun initData() {

    }

    override fun initView() {
        // Without a "url" extra, nothing is loaded.
        val url = intent.getStringExtra("url") ?: return

        val mWebView = findViewById<WebView>(R.id.mWebView)
        // Pages such as the coupon page run scripts and redirect; the redirects stay in this view
        // instead of opening a browser.
        mWebView.settings.javaScriptEnabled = true
        mWebView.settings.domStorageEnabled = true
        // Without a client, link taps would leave this screen for another app.
        mWebView.webViewClient = WebViewClient()

        //打开链接
        mWebView.loadUrl(url)

        mWebView.settings.setSupportZoom(true) //设置出现缩放工具
        mWebView.settings.setBuiltInZoomControls(true) //设置可以支持缩放
    }

    override fun setListener() {
        // Closes the screen outright; it does not go back through the page history.
        findViewById<CommonTitleBar>(R.id.titleBar).leftImageButton.setOnClickListener {
            finish()
        }
    }

}
