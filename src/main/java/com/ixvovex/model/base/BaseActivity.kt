/*
 * Base activity that fixes one setup sequence for every screen: apply the XUI theme, switch to
 * dark status bar icons, inflate the layout given by getLayoutId, colour the status bar, then call
 * the subclass hooks initIntent, initOperate, initView, initData, initLiveDataBus and setListener
 * in that order. Subclasses must supply the layout id, initView and initData, and can override the
 * other hooks. A single loading dialog is created on first use, reused after that, and dismissed
 * in onDestroy. Pressing back on the root activity of the task moves the task to the background
 * instead of finishing it.
 */
package com.ixvovex.model.base

import android.content.Context
import android.content.pm.ApplicationInfo
import android.hardware.Sensor
import android.hardware.SensorManager
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.wuhenzhizao.titlebar.utils.KeyboardConflictCompat
import com.xuexiang.xui.XUI
import com.ixvovex.model.R
import com.ixvovex.model.view.ProgressLoading

abstract class BaseActivity : AppCompatActivity() {
    companion object {
        private var TAG = BaseActivity::class.java.simpleName
    }

    private var mProgressLoading: ProgressLoading? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // TAG lives in the companion object, so all subclasses share it, and each onCreate
        // overwrites it with the name of the activity created last.
        TAG = javaClass.simpleName
        // The theme is set before super.onCreate and before inflation, so the views created below
        // already use it.
        XUI.initTheme(this)

        super.onCreate(savedInstanceState)
        // 状态栏使用深色图标
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            this@BaseActivity.window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }

        //绑定布局
        val layout = getLayoutId()
        // A value of -1 means no layout is inflated here; in that case mInflater is never
        // assigned, and reading it would throw because it is lateinit.
        if (layout != -1) {
            mInflater = LayoutInflater.from(this)
            setContentView(mInflater.inflate(layout, null))
        }
        val immersionBar = ImmersionBar.with(this)
            .apply {
                statusBarColor(R.color.base_color)
                // Builds marked debuggable also hide the navigation bar.
                if (isApkInDebug()) {
                    this.hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR)
                }
            }
        immersionBar.init()

        // The hooks run after setContentView, so findViewById calls in initView can find the
        // inflated views.
        initIntent()
        initOperate()
        initView()
        initData()
        initLiveDataBus()
        setListener()
    }

    abstract fun getLayoutId(): Int

    /**
     * 初始化页面跳转过来携带的数据
     */
    open fun initIntent() {

    }

    /**
     * 初始化操作页面或者跳转页面
     */
    open fun initOperate() {

    }

    /**
     * 初始化视图
     */
    abstract fun initView()
    abstract fun initData()
    open fun initLiveDataBus() {
    }

    /**
     * 设置事件监听
     */
    open fun setListener() {

    }

    open fun setComplete() {

    }
    
    fun isApkInDebug(): Boolean {
        return try {
            val info = applicationInfo
            // Returns true when the FLAG_DEBUGGABLE bit is set in the application flags, and false
            // if reading them throws.
            info.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0
        } catch (e: Exception) {
            false
        }
    }

    fun hasLightSensor(): Boolean {
        val sensorManager = getSystemService(Context.SENSOR_SERVICE) as SensorManager
        return sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT) != null
    }

    override fun onDestroy() {
        // The dialog is dismissed before super.onDestroy so it does not stay attached to a window
        // that is being destroyed.
        mProgressLoading?.dismiss()
        mProgressLoading = null
        super.onDestroy()
    }

    override fun onBackPressed() {
        // 如果是任务栈的根 Activity，将任务移到后台而不是结束它
        if (this.isTaskRoot) {
            // Passing false makes the move depend on this being the task root, which the check
            // above has already confirmed.
            moveTaskToBack(false)
        } else {
            super.onBackPressed()
        }
    }

    protected fun showDialogLoading() {
        if (mProgressLoading == null) {
            mProgressLoading = ProgressLoading(this)
        }
        // The dialog is still created when the activity is finishing or destroyed, but it is only
        // shown while the activity is alive.
        if (!isFinishing && !isDestroyed) {
            mProgressLoading?.showLoading()
        }
    }

    protected fun hideDialogLoading() {
        mProgressLoading?.hideLoading()
    }

    private lateinit var mInflater: LayoutInflater

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        KeyboardConflictCompat.assistWindow(window)
    }
}
