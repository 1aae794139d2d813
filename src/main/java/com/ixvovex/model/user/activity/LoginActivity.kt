/*
 * Handles login by phone number and password against users stored in USER_DATA. initOperate gets
 * the DAO from the shared greenDAO session, and login runs when the button is tapped. login checks
 * the phone field and password, looks the user up by id and compares the stored password. On a
 * match it saves the id through SPUtils, posts true on "login_success" and closes. A
 * "register_success" event fills the phone field with the new user's id.
 */
package com.ixvovex.model.user.activity

import android.content.Intent
import android.text.TextUtils
import android.widget.TextView

import androidx.lifecycle.Observer

import com.crush.greendao.UserDataDao
import com.jingewenku.abrahamcaijin.commonutil.AppKeyBoardMgr
import com.wuhenzhizao.titlebar.widget.CommonTitleBar
import com.xuexiang.xui.widget.button.roundbutton.RoundButton
import com.xuexiang.xui.widget.edittext.materialedittext.MaterialEditText
import com.xuexiang.xui.widget.toast.XToast
import com.ixvovex.model.R
import com.ixvovex.model.base.BaseActivity
import com.ixvovex.model.data.UserData
import com.ixvovex.model.manager.ThirdLibManager
import com.ixvovex.model.param.SPKeys
import com.ixvovex.model.util.LiveDataBus
import com.ixvovex.model.util.SPUtils

/**
 * 登录: checks phone and password against the registered users, stores the user's id and tells
 * the other screens.
 */
class LoginActivity : BaseActivity() {

    /**
     * Null until initOperate runs; while it is null, login finds no user.
     */
    private var mDao: UserDataDao? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_login
    }

    override fun initOperate() {
        mDao = ThirdLibManager.getGreenDaoSession().userDataDao
    }

    override fun initView() {
    }

    override fun initData() {
    }

    override fun initLiveDataBus() {
        // A user who has just registered finds the phone number filled in.
        LiveDataBus.get().with("register_success", UserData::class.java)
            .observe(this, Observer { data ->
                if (data?.id != null) {
                    // The id is the phone number, so its digits go straight into the phone field.
                    findViewById<MaterialEditText>(R.id.edtPhone).setText(data.id.toString())
                }
            })
    }

    override fun setListener() {
        findViewById<CommonTitleBar>(R.id.titleBar).leftImageButton.setOnClickListener {
            finish()
        }
        findViewById<RoundButton>(R.id.btnLogin).setOnClickListener {
            login()
        }
        findViewById<TextView>(R.id.tvRegister).setOnClickListener {
            startActivity(Intent(this, RegisterActivity::class.java))
        }
    }

    private fun login() {
        AppKeyBoardMgr.hideInputMethod(this@LoginActivity)
        val edtPhone = findViewById<MaterialEditText>(R.id.edtPhone)
        // validate applies the MaterialEditText's own configured rules and shows their error on
        // failure.
        if (!edtPhone.validate()) {
            XToast.error(this, "请输入正确的手机号！").show()
            return
        }
        val password = findViewById<MaterialEditText>(R.id.edtPassword).text.toString()
        if (TextUtils.isEmpty(password)) {
            XToast.error(this, "密码不可以为空！").show()
            return
        }
        // Text that is not digits, or too long for a Long, gives null and is treated as no such
        // user.
        val id = edtPhone.text.toString().toLongOrNull()
        val user = if (id == null) null
        else mDao?.queryBuilder()?.where(UserDataDao.Properties.Id.eq(id))?.unique()
        // The same message covers an unknown phone and a wrong password.
        if (user == null || user.password != password) {
            XToast.error(this, "手机号或密码错误！").show()
            return
        }
        // Stores the logged-in user's id under the key SPKeys gives for this context.
        SPUtils.put(this, SPKeys.getUserInfoKey(this), user.id)
        // postValue delivers true to observers on the main thread, even if called elsewhere.
        LiveDataBus.get().with("login_success", Boolean::class.java).postValue(true)
        XToast.success(this, "登录成功！").show()
        finish()
    }
}
