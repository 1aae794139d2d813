/*
 * Runs a registration screen that collects a phone number, name and password, checks them, and
 * stores a new user record in the local database. The policy text line acts as a consent checkbox:
 * a plain tap toggles `agreed` and swaps its left icon, while taps on its two linked spans open
 * the agreement pages. Both buttons route through `onClick`, and each request runs in a runnable
 * delayed by 1.5 s behind a loading dialog. `getCode` fills in a random code and starts a 60 s
 * countdown on the chronometer, whose tag holds the deadline that the tick listener reads. A
 * successful `register` inserts the record, posts it on the event bus and closes the screen.
 */
package com.ixvovex.model.user.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.SystemClock
import android.text.Selection
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.view.WindowManager
import android.widget.Chronometer
import android.widget.EditText
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat

import com.crush.greendao.UserDataDao
import com.jingewenku.abrahamcaijin.commonutil.AppKeyBoardMgr
import com.jingewenku.abrahamcaijin.commonutil.AppToastMgr
import com.jingewenku.abrahamcaijin.commonutil.AppValidationMgr
import com.wuhenzhizao.titlebar.widget.CommonTitleBar
import com.xuexiang.xui.widget.button.roundbutton.RoundButton
import com.xuexiang.xui.widget.edittext.materialedittext.MaterialEditText
import com.xuexiang.xui.widget.toast.XToast
import com.ixvovex.model.R
import com.ixvovex.model.base.BaseActivity
import com.ixvovex.model.base.PrivacyWebActivity
import com.ixvovex.model.data.UserData
import com.ixvovex.model.manager.ThirdLibManager
import com.ixvovex.model.util.LiveDataBus
import com.ixvovex.model.util.image.GlideImageLoader

class RegisterActivity : BaseActivity(), View.OnClickListener {

    /**
     * Set in `initOperate`; both delayed runnables look up existing ids through it, and `register`
     * writes the new record through it.
     */
    private var mDao: UserDataDao? = null

    /**
     * Holds the last generated code and stays "-1" until `getCode` finds the phone number
     * unregistered.
     */
    private var code: String = "-1"

    /**
     * Consent flag, false at start and flipped by plain taps on the policy text; `register` stops
     * with an error while it is false.
     */
    var agreed = false

    /**
     * Left icon of the policy text while consent is given.
     */
    var drawable: Drawable? = null

    /**
     * Left icon of the policy text while consent is not given.
     */
    var unDrawable: Drawable? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_register
    }

    override fun initOperate() {
        drawable = ContextCompat.getDrawable(this, R.mipmap.select3)
        unDrawable = ContextCompat.getDrawable(this, R.mipmap.select2)
        // `setCompoundDrawables` uses the bounds already set on a drawable, so both icons get
        // bounds here before the tap handler shows them.
        drawable?.setBounds(0, 0, drawable!!.minimumWidth, drawable!!.minimumHeight)
        unDrawable?.setBounds(0, 0, drawable!!.minimumWidth, drawable!!.minimumHeight)

        mDao = ThirdLibManager.getGreenDaoSession().userDataDao
    }

    override fun initView() {
        GlideImageLoader.create(findViewById<AppCompatImageView>(R.id.ivLogo)).loadLocalCircleImage(R.mipmap.logo, 0)

        val btCode = findViewById<Chronometer>(R.id.btnGetCode)
        btCode.setText("获取验证码")

        // The first span covers characters 14 to 17 and opens the user agreement asset. The second
        // covers 19 to 22, which is the end of this 23-character string, and opens the privacy
        // policy asset.
        val content = SpannableString("登陆/注册代表您已阅读并同意用户协议和隐私政策")
        content.setSpan(object : ClickableSpan() {
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = Color.parseColor("#299EE3")
                ds.isUnderlineText = false
            }

            override fun onClick(widget: View) {
                val intent = Intent(this@RegisterActivity, PrivacyWebActivity::class.java)
                intent.putExtra("url", "file:///android_asset/user_agreement.html")
                startActivity(intent)
            }
        }, 14, 18, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        content.setSpan(object : ClickableSpan() {
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = Color.parseColor("#299EE3")
                ds.isUnderlineText = false
            }

            override fun onClick(widget: View) {
                val intent = Intent(this@RegisterActivity, PrivacyWebActivity::class.java)
                intent.putExtra("url", "file:///android_asset/privacy_policy.html")
                startActivity(intent)
            }
        }, 19, 23, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        findViewById<TextView>(R.id.tvPolicy).text = content
        // Without `LinkMovementMethod`, the `ClickableSpan`s would not respond to taps.
        findViewById<TextView>(R.id.tvPolicy).movementMethod = LinkMovementMethod.getInstance()

        findViewById<TextView>(R.id.tvPolicy).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // A tap on a link selects the link's text first; it only opens the page, and the
                // consent stays as it is.
                val policy = findViewById<TextView>(R.id.tvPolicy)
                if (policy.selectionStart != -1) {
                    // Clearing the selection here lets the next plain tap reach the consent
                    // toggle.
                    Selection.removeSelection(policy.text as Spannable)
                    return
                }
                // Each plain tap flips consent and sets the matching icon, so the icon always
                // mirrors `agreed`.
                if (agreed) {
                    agreed = false
                    findViewById<TextView>(R.id.tvPolicy).setCompoundDrawables(unDrawable, null, null, null)
                } else {
                    agreed = true
                    findViewById<TextView>(R.id.tvPolicy).setCompoundDrawables(drawable, null, null, null)
                }
            }
        })
    }

    override fun setListener() {
        findViewById<CommonTitleBar>(R.id.titleBar).leftImageButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }
        })
        findViewById<RoundButton>(R.id.btnRegister).setOnClickListener(this)
        findViewById<Chronometer>(R.id.btnGetCode).setOnClickListener(this)
        findViewById<Chronometer>(R.id.btnGetCode).setOnChronometerTickListener(object : Chronometer.OnChronometerTickListener {
            override fun onChronometerTick(chronometer: Chronometer) {
                // the tag holds the deadline in seconds of elapsed realtime
                val nextTick = (chronometer.tag as Long) - SystemClock.elapsedRealtime() / 1000
                // For example, a deadline of 1060 at 1045 s gives 15, which is shown as the
                // countdown. At 0 or below, the ticking stops and the button becomes clickable
                // again for a new request.
                if (nextTick > 0) {
                    chronometer.text = "(" + nextTick + ")重新获取"
                } else {
                    chronometer.text = "重新获取"
                    chronometer.stop()
                    chronometer.isEnabled = true
                }
            }
        })
    }

    override fun initData() {
    }

    private fun register() {
        AppKeyBoardMgr.hideInputMethod(this@RegisterActivity)
        // The checks run in order, and the first one that fails shows its message and returns.
        // This phone check uses the field's own validator, while the code button uses
        // `AppValidationMgr.isPhone`.
        if (!findViewById<MaterialEditText>(R.id.edtPhone).validate()) {
            XToast.error(this, "请输入正确的手机号！").show()
            return
        }
        if (TextUtils.isEmpty(findViewById<MaterialEditText>(R.id.edtName).text.toString())) {
            XToast.error(this, "用户名不可以为空！").show()
            return
        }
        if (TextUtils.isEmpty(findViewById<MaterialEditText>(R.id.edtPassword).text.toString())) {
            XToast.error(this, "密码不可以为空！").show()
            return
        }
        // A password of exactly 6 characters passes; one of 5 is rejected.
        if (findViewById<MaterialEditText>(R.id.edtPassword).text.toString().length < 6) {
            XToast.error(this, "请输入大于六位数的密码！").show()
            return
        }
        if (findViewById<MaterialEditText>(R.id.edtPassword).text.toString() != findViewById<MaterialEditText>(R.id.edtPassword2).text.toString()) {
            XToast.error(this, "2次密码输入不正确").show()
            return
        }
        if (!agreed) {
            XToast.error(this, "请同意并勾选“用户服务协议”！").show()
            return
        }
        showDialogLoading()
        // The lookup and write happen 1.5 s later, with the loading dialog hidden first.
        Handler().postDelayed(object : Runnable {
            override fun run() {
                hideDialogLoading()
                // The phone number, parsed as a Long, serves as the record's primary id.
                val id = findViewById<MaterialEditText>(R.id.edtPhone).text.toString().toLong()
                val user = mDao?.queryBuilder()?.where(UserDataDao.Properties.Id.eq(id))?.unique()
                // An id already in the table ends the attempt, so the `insertOrReplace` below only
                // ever inserts a new row here.
                if (user != null) {
                    XToast.error(this@RegisterActivity, "该手机号已注册！").show()
                    return
                }
                val password = findViewById<MaterialEditText>(R.id.edtPassword).text.toString()
                val name = findViewById<MaterialEditText>(R.id.edtName).text.toString()
                val data = UserData(id, password, name, "", 0, "")
                mDao?.insertOrReplace(data)
                // Observers of the "register_success" channel receive the new record before this
                // screen finishes.
                LiveDataBus.get().with("register_success", UserData::class.java).postValue(data)
                XToast.success(this@RegisterActivity, "注册成功！").show()
                finish()
            }
        }, 1500)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btnGetCode -> {
                // A code is requested only for a number that passes `isPhone`; otherwise only an
                // error toast appears.
                if (AppValidationMgr.isPhone(findViewById<MaterialEditText>(R.id.edtPhone).text.toString())) {
                    AppKeyBoardMgr.hideInputMethod(this@RegisterActivity)
                    getCode()
                } else {
                    XToast.error(this, "请输入正确的手机号！").show()
                }
            }
            R.id.btnRegister -> {
                register()
            }
        }
    }

    private fun getCode() {
        showDialogLoading()
        Handler().postDelayed(object : Runnable {
            override fun run() {
                hideDialogLoading()
                // Runs the same duplicate-id check as `register`, so no code is produced for a
                // registered number.
                val user = mDao?.queryBuilder()?.where(UserDataDao.Properties.Id.eq(findViewById<MaterialEditText>(R.id.edtPhone).text.toString().toLong()))?.unique()
                if (user != null) {
                    XToast.error(this@RegisterActivity, "该手机号已注册！").show()
                    return
                }
                // `Math.random()` in [0,1) scaled to [1,10) and multiplied by 100000 gives 100000
                // to 999999. For example, 0.5 gives 550000.
                code = ((Math.random() * 9 + 1) * 100000).toInt().toString()
                startCode()
                AppToastMgr.shortToast(this@RegisterActivity, "验证获取成功！")
                findViewById<EditText>(R.id.edtCode).setText(code)
            }

        }, 1500)
    }

    private fun startCode() {
        // The tag must be set before `start()`, because every tick casts it to a Long deadline.
        // For example, 1000 s of elapsed realtime gives a deadline of 1060.
        findViewById<Chronometer>(R.id.btnGetCode).tag = SystemClock.elapsedRealtime() / 1000 + 60
        findViewById<Chronometer>(R.id.btnGetCode).text = "(60)重新获取"
        findViewById<Chronometer>(R.id.btnGetCode).start()
        // The button stays disabled during the countdown, so repeat requests are blocked until the
        // tick listener re-enables it.
        findViewById<Chronometer>(R.id.btnGetCode).isEnabled = false
        // Asks the window to keep the soft keyboard visible after a code has been issued.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
    }
}
