/*
 * Shows one product passed in the intent extra "data" as a ShopBean: it fills the text, price,
 * shop and logo views and stacks one full-width ImageView per description image. At the same time,
 * two chained background requests turn data.tao_id into a coupon click URL. getCouponUrl fetches a
 * JSON body holding a link, and getShareUrl fetches that link and parses the coupon URL out of it.
 * Each worker thread hands its result to the main thread through mHandler, where coupon_click_url
 * is finally stored. Until then, the buy and coupon buttons call getCoupon, which does nothing
 * while that URL is still empty.
 */
package com.fenritec.appty.activity

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.core.content.ContextCompat

import com.crush.greendao.UserDataDao
import com.jingewenku.abrahamcaijin.commonutil.AppLogMessageMgr
import com.jingewenku.abrahamcaijin.commonutil.DensityUtils
import com.fenritec.appty.R
import com.fenritec.appty.data.ShopBean
import com.fenritec.appty.data.TbkBean
import com.fenritec.appty.util.GsonUtil
import com.fenritec.appty.util.HttpUtil
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog
import com.ixvovex.aichitutu.data.TaoUrl
import com.ixvovex.model.base.BaseActivity
import com.ixvovex.model.base.BaseWebActivity
import com.ixvovex.model.data.UserData
import com.ixvovex.model.manager.ThirdLibManager
import com.ixvovex.model.param.SPKeys
import com.ixvovex.model.util.SPUtils
import com.ixvovex.model.util.ScreenUtil
import com.ixvovex.model.util.image.GlideImageLoader

import kotlinx.android.synthetic.main.shop_detail_layout.*

//商品详情
class ShopDetailActivity : BaseActivity() {
    // Filled by updateView from the greenDAO row whose Id equals userId; stays null when no row
    // matches.
    private var mUserData: UserData? = null
    private lateinit var loadingDialog: QMUITipDialog
    // Assigned in initView; updateView queries through it, so it must not run before initView.
    private lateinit var mDao: UserDataDao
    private var userId = 0L

    private lateinit var data: ShopBean

    override fun getLayoutId(): Int {
        return R.layout.shop_detail_layout
    }

    override fun initView() {
        mDao = ThirdLibManager.getGreenDaoSession().userDataDao
        loadingDialog = QMUITipDialog.Builder(this)
            .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
            .setTipWord("正在请求")
            .create()
        // Sets the product image's height to the screen width, making it a square as wide as the
        // screen.
        ScreenUtil.setViewHeight(
            ivShop,
            ScreenUtil.getScreenWidth(this)
        )
        tvBuy.setOnClickListener {
            getCoupon()
        }
        clLQ.setOnClickListener {
            getCoupon()
        }
        // Example: on a 1080 px wide screen at density 3, 30 dp is 90 px, so the coupon strip is
        // 990 / 4.38 ≈ 226 px tall, tvLQ is 330 px wide and clYHQ is 660 px; the width is
        // truncated to an Int before it is doubled.
        val height = (ScreenUtil.getScreenWidth(this) - DensityUtils.dip2px(this, 30f)) / 4.38f
        ScreenUtil.setViewHeight(clLQ, height.toInt())
        val width = (ScreenUtil.getScreenWidth(this) - DensityUtils.dip2px(this, 30f)) / 3f
        ScreenUtil.setViewWidth(tvLQ, width.toInt())
        ScreenUtil.setViewWidth(clYHQ, width.toInt() * 2)
    }

    private fun getCoupon() {
        // Clicks made before both requests have finished, or after either failed, are silently
        // ignored because the URL is still empty.
        if (TextUtils.isEmpty(coupon_click_url)) {
            return
        }
        if (isPkgInstalled("com.taobao.taobao")) {
            val url = coupon_click_url.replace("https://", "")
            gotoShop(this, "taobao://$url")
        } else {
            val intent = Intent(this, BaseWebActivity::class.java)
            intent.putExtra("url", coupon_click_url)
            startActivity(intent)
        }
    }

    //检查指定包名的应用是否已安装
    fun isPkgInstalled(pkgName: String): Boolean {
        // getPackageInfo with flag 0 asks for no extra details; a missing package surfaces as
        // NameNotFoundException rather than as null.
        var pi: PackageInfo? = null
        try {
            pi = packageManager.getPackageInfo(pkgName, 0)
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            return false
        }

        return pi != null
    }

    //打开指定商城的指定商品, url是商品的url
    fun gotoShop(activity: Activity, url: String) {
        // Exceptions are swallowed, for example when no installed activity handles the URI, so the
        // click then has no visible effect.
        try {
            val intent = Intent()
            intent.action = Intent.ACTION_VIEW
            intent.data = Uri.parse(url)
            activity.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    override fun initData() {
        // This must run before getCouponUrl, because the worker thread reads data.tao_id. The
        // cast throws if the "data" extra is missing or is not a ShopBean.
        data = intent.getSerializableExtra("data") as ShopBean
        getCouponUrl()
        tvDJQ.text = "${data.coupon_info_money}元优惠券"
        tvYXQ.text = "截止时间：${data.coupon_end_time}"
        GlideImageLoader.create(ivShop).loadImage(data.pict_url)
        titleBar.centerTextView.text = data.title
        btnNow.text = "券后价${data.quanhou_jiage}"
        // Only the exact string "0" picks the first logo and price label; any other value,
        // including null, gets the second. data.size is shown as the original price.
        if ("0" == data.user_type) {
            tvOr.text = "淘宝价${data.size}"
            tvTitle.text = data.title
            val drawable = ContextCompat.getDrawable(this, R.mipmap.logo_tb)
            // setCompoundDrawables draws nothing unless the drawable has bounds, so they are set
            // to its intrinsic minimum size first.
            drawable?.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)

            tvTitle.setCompoundDrawables(drawable, null, null, null)
        } else {
            tvOr.text = "天猫价${data.size}"
            tvTitle.text = data.title
            val drawable = ContextCompat.getDrawable(this, R.mipmap.tmallico)
            drawable?.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)

            tvTitle.setCompoundDrawables(drawable, null, null, null)
        }
        tvDesc.text = data.jianjie
        tvVolume.text = "月售${data.volume}"
        GlideImageLoader.create(ivShopIcon).loadCircleImage(data.shopIcon)
        tvShopName.text = data.shop_title
        val pcDescContent = data.pcDescContent
        // With no pcDescContent, small_images is split on "|". For example, "a.jpg|b.jpg" yields
        // two image views appended to llDesc in order.
        if (TextUtils.isEmpty(pcDescContent)) {
            data.small_images.split("|").forEach { img ->
                val imageView = ImageView(this)
                val layoutParams =
                    RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
                imageView.layoutParams = layoutParams
                GlideImageLoader.create(imageView).loadImage(img)
                llDesc.addView(imageView)
            }
        }else{
            pcDescContent.split("|").forEach { img ->
                val imageView = ImageView(this)
                val layoutParams =
                    RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
                imageView.layoutParams = layoutParams
                GlideImageLoader.create(imageView).loadImage("https:$img")
                llDesc.addView(imageView)
            }
        }

    }

    /**
     * 根据图片的路径计算图片的初始缩放比例
     */
    fun getInitImageScale(imagePath: String?): Float {
        var scale = 1f
        // 原始图片bitmap
        val bitmap: Bitmap = BitmapFactory.decodeFile(imagePath)
        // 获取屏幕的长宽
        val screenWidth: Int = windowManager.defaultDisplay.width
        val screenHeight: Int = windowManager.defaultDisplay.height
        // 图片大于屏幕，宽高都大于屏幕
        val bw: Int = bitmap.width
        val bh: Int = bitmap.height
        // Every branch that fires scales the width to the screen width. For example, a 540×800
        // bitmap on a 1080×1920 screen is smaller in both dimensions and gets 2.0. A width equal
        // to the screen with a shorter height matches no branch and keeps 1f.
        if (bw > screenWidth && bh > screenHeight) {
            //缩放到图片的宽等于屏幕的宽
            scale = screenWidth * 1.0f / bw
        }
        // 图片小于屏幕，宽高都小于屏幕
        else if (bw < screenWidth && bh < screenHeight) {
            scale = screenWidth * 1.0f / bw
        } else {
            if (bw <= screenWidth && bh > screenHeight) {
                scale = screenWidth * 1.0f / bw
            } else if (bw > screenWidth && bh <= screenHeight) {
                scale = screenWidth * 1.0f / bw
            }
            // 如果图片的宽和高与屏幕的宽高相匹配，直接按照图片的比例进行缩放
            else if (bw == screenWidth && bh == screenHeight) {
                scale = 1.0f
            }
        }
        return scale
    }
    private fun updateView() {
        // Reads the stored user id from shared preferences and looks up that user's row in the
        // local database.
        userId = SPUtils.getLong(this, SPKeys.getUserInfoKey(this))
        val builder = mDao.queryBuilder()
        builder.where(UserDataDao.Properties.Id.eq(userId))
        mUserData = builder.unique()
    }

    override fun initLiveDataBus() {
    }

    override fun setListener() {
        titleBar.leftImageButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }

        })
    }

    // Created while the activity is constructed on the main thread, so the runnables posted to it
    // by the worker threads run on the main thread.
    private var mHandler = Handler()

    // Written only on the main thread by getShareUrl's posted runnable and read by getCoupon; an
    // empty value means the coupon link is not available yet.
    private var coupon_click_url = ""

    private fun getCouponUrl() {
        object : Thread() {
            override fun run() {
                // The item id is concatenated unencoded into the query string; the raw response is
                // parsed on the main thread after the post.
                val result = HttpUtil.sendGet2(
                    "https://api.zhetaoke.com:10001/api/open_gaoyongzhuanlian.ashx?appkey=YOUR_APP_KEY&sid=YOUR_SID&pid=YOUR_PID&num_iid=" + data.tao_id + "&signurl=1",
                    "utf-8"
                )
                mHandler.post(object : Runnable {
                    override fun run() {
                        try {
                            val bean: TaoUrl? = GsonUtil.GsonToBean(result, TaoUrl::class.java)
                            // If parsing throws, the second request is never started; if the bean
                            // or its url is null, getShareUrl still runs and receives null.
                            getShareUrl(bean?.url)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        AppLogMessageMgr.d("xyw",result)

                    }
                })
            }
        }.start()
    }

    fun getShareUrl(url: String?) {
        object : Thread() {
            override fun run() {
                val result = HttpUtil.sendGet(
                    url,
                    "utf-8"
                )
                mHandler.post(object : Runnable {
                    override fun run() {
                        try {
                            val tbkBean: TbkBean? = GsonUtil.GsonToBean(result, TbkBean::class.java)
                            // A missing level anywhere in the nested response path throws the
                            // NullPointerException, which is caught below and leaves
                            // coupon_click_url unchanged.
                            coupon_click_url = tbkBean?.tbk_privilege_get_response?.result?.data?.coupon_click_url?:throw NullPointerException()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        AppLogMessageMgr.d("xyw",result)

                    }
                })
            }
        }.start()
    }
}
