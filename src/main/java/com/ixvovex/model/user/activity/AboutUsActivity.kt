package com.ixvovex.model.user.activity

import android.content.Intent

import com.fenritec.appty.other.MainActivity_xieyi11
import com.jingewenku.abrahamcaijin.commonutil.AppApplicationMgr
import com.ixvovex.model.R
import com.ixvovex.model.base.BaseActivity
import kotlinx.android.synthetic.main.activity_about_us.*

class AboutUsActivity : BaseActivity() {
    override fun initData() {
    }

    override fun getLayoutId() = R.layout.activity_about_us

    override fun initView() {
        tvCopyright.text = "${AppApplicationMgr.getAppName(this)} 版权所有\nCopyright © 2021 All Rights Reserved"
        // The version name comes from the installed package info rather than a fixed string.
        tvVersion.text = String.format("版本号：%s", AppApplicationMgr.getVersionName(this))
    }

    override fun setListener() {
        // The title bar's back button closes this screen.
        titleBar.leftImageButton.setOnClickListener {
            finish()
        }
        tvUser.setOnClickListener {
            startActivity(Intent(this, MainActivity_xieyi11::class.java))
        }
        tvPrivacy.setOnClickListener {
            startActivity(Intent(this, MainActivity_xieyi::class.java))
        }
    }
}
