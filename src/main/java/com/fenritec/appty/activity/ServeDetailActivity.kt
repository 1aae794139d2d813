/*
 * Shows the details of one service passed in as a serialized ServeData extra: text fields, a cover
 * image, and either a series of zoomable description images or a plain description text. The
 * stored phone number is dialled by callPhone, which asks for the CALL_PHONE permission first and
 * is called again from onPermissionsGranted once it is granted. Permission results reach the
 * EasyPermissions callbacks through onRequestPermissionsResult. The title bar's right button opens
 * a report sheet whose items all end in the same one-second success tip.
 */
package com.fenritec.appty.activity

import android.Manifest
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.PointF
import android.net.Uri
import android.os.Handler
import android.view.View

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.davemorrissey.labs.subscaleview.ImageSource
import com.davemorrissey.labs.subscaleview.ImageViewState
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import com.jingewenku.abrahamcaijin.commonutil.DensityUtils
import com.fenritec.appty.R
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog
import com.ixvovex.aichitutu.data.ServeData
import com.ixvovex.model.base.BaseActivity
import com.ixvovex.model.util.ScreenUtil
import com.ixvovex.model.util.image.GlideImageLoader

import java.io.File

import kotlinx.android.synthetic.main.serve_detail_layout.*

import pub.devrel.easypermissions.AppSettingsDialog
import pub.devrel.easypermissions.EasyPermissions

class ServeDetailActivity : BaseActivity(), EasyPermissions.PermissionCallbacks {

    private val PERMISSION_CALL_PHONE_MSG = "请授予权限，否则影响部分使用功能"
    private val PERMISSION_CALL_PHONE_CODE = 10001

    /**
     * Set in initData and read by callPhone; stays empty until initData has run.
     */
    private var phoneNum = ""

    override fun initView() {
        titleBar.leftImageButton.setOnClickListener { finish() }

        titleBar.rightImageButton.setOnClickListener {
            showSimpleBottomSheetList(true,true,false,"举报",5,false,false)
        }
    }

    override fun initData() {
        // The cast throws if the "data" extra is missing or is not a ServeData.
        val data = intent.getSerializableExtra("data") as ServeData
        titleBar.centerTextView.setText(data.title)
        tvTitle.setText(data.title)
        tvDesc.setText(data.desc)
        tvPrice.setText(data.price)
        phoneNum = data.phone
        tvName.setText(data.company)
        btnType.setText(data.companyType)
        tvPhone.setText("手机：" + data.phone)

        val screenWidth: Int = ScreenUtil.getScreenWidth(this)
        // The screen width minus 30dp in pixels, e.g. 1080px at density 3 gives 1080 - 90 = 990.
        val realWidth = screenWidth - DensityUtils.dip2px(this, 30f)
        ScreenUtil.setViewHeight(ivCover,realWidth)

        GlideImageLoader.create(ivCover).loadImage(data.cover)

        // A value starting with "http" is taken as one or more image URLs separated by the
        // full-width comma "，"; anything else is shown as text in tvDesc2.
        if (data.descCover.startsWith("http")){
            data.descCover.split("，").forEach {
                val ivDesc = SubsamplingScaleImageView(this)
                ivDesc.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_START)
                ivDesc.setMinScale(1f)
                // downloadOnly fetches each URL to a cached File, and the view is filled in only
                // when onResourceReady fires.
                Glide.with(this).load(it).downloadOnly(object : SimpleTarget<File>(){
                    override fun onResourceReady(resource: File, transition: Transition<in File>?) {
                        val initImageScale = getInitImageScale(resource.absolutePath)
                        // The view is given a state with the computed scale, centre (0,0) and
                        // orientation 0.
                        ivDesc.setImage(ImageSource.uri(Uri.fromFile(resource)),ImageViewState(initImageScale,PointF(0f,0f),0))
                    }

                })
                // Views are added right away in URL order, so the display order follows the string
                // even if downloads finish in another order.
                llDesc.addView(ivDesc)
            }
        }else{
            tvDesc2.visibility = View.VISIBLE
            tvDesc2.setText(data.descCover)
        }

    }



    fun getInitImageScale(imagePath: String):Float{
        // Only the bounds are decoded, to read the width and height; a file that cannot be
        // decoded gives -1 for both.
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        BitmapFactory.decodeFile(imagePath, options)
        //获取屏幕的宽高
        val screenWidth = windowManager.defaultDisplay.width
        val screenHeight = windowManager.defaultDisplay.height

        //获取图片的宽高
        val imgWidth = options.outWidth
        val imgHeight = options.outHeight

        // Every branch but the last gives screenWidth / imgWidth. E.g. a 1080x1920 screen and a
        // 720x2400 image hit the third branch, giving 1.5. The last branch, giving 1.0, is reached
        // only when one side exactly matches the screen and the other is not larger, e.g. a
        // 1080x1000 image.
        val initialScale: Float = if (imgWidth > screenWidth && imgHeight > screenHeight) {
            //如果图片的宽高都大于屏幕的宽高，让图片的宽充满整个屏幕
            screenWidth*1f / imgWidth
        } else if (imgWidth < screenWidth && imgHeight < screenHeight) {
            //如果图片的宽高都小于屏幕的宽高，让图片的宽充满整个屏幕
            screenWidth*1f / imgWidth
        } else if (imgWidth <= screenWidth && imgHeight > screenHeight) {
            //当图片的宽小于屏幕的宽，图片的高大屏幕的高时，让图片的宽充满整个屏幕（俗称：高填充）
            screenWidth*1f / imgWidth
        } else if (imgWidth > screenWidth && imgHeight <= screenHeight) {
            //当图片的宽大于屏幕的宽，图片的高小屏幕的高时，让图片的宽充满整个屏幕（俗称：高填充）
            screenWidth*1f / imgWidth
        } else {
            1.0f
        }
        return initialScale
    }

    fun callPhone() {
        // With the permission already held, the call starts at once. Otherwise the request's
        // result comes back through onRequestPermissionsResult to onPermissionsGranted, which
        // calls this method again.
        if (EasyPermissions.hasPermissions(this, Manifest.permission.CALL_PHONE)) {
            val intent = Intent(Intent.ACTION_CALL)
            intent.setData(Uri.parse("tel:" + phoneNum))
            startActivity(intent)
        } else {
            EasyPermissions.requestPermissions(
                this,
                PERMISSION_CALL_PHONE_MSG,
                PERMISSION_CALL_PHONE_CODE,
                Manifest.permission.CALL_PHONE
            )
        }
    }

    override fun setListener() {
        btnCall.setOnClickListener { callPhone() }
    }

    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {
        // Only a permanent denial leads to the system settings dialog; an ordinary denial does
        // nothing, so a later tap on btnCall asks again.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            AppSettingsDialog.Builder(this).build().show()
        }
    }

    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {
        callPhone()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwarding here is what makes EasyPermissions invoke onPermissionsGranted or
        // onPermissionsDenied.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    private fun showSimpleBottomSheetList(
        gravityCenter: Boolean,
        addCancelBtn: Boolean,
        withIcon: Boolean,
        title: CharSequence,
        itemCount: Int,
        allowDragDismiss: Boolean,
        withMark: Boolean
    ) {
        val builder = QMUIBottomSheet.BottomListSheetBuilder(this)
        builder
            .setGravityCenter(gravityCenter)
            .setTitle(title)
            .setAddCancelBtn(addCancelBtn)
            .setAllowDrag(allowDragDismiss)
            .setNeedRightMark(withMark)
            .setOnSheetItemClickListener { dialog, itemView, position, tag ->
                dialog.dismiss()
                val tipDialog = QMUITipDialog.Builder(this@ServeDetailActivity)
                    .setIconType(QMUITipDialog.Builder.ICON_TYPE_SUCCESS)
                    .setTipWord("举报成功")
                    .create()
                tipDialog.show()
                // Dismisses the tip after 1000 ms.
                Handler().postDelayed(Runnable { tipDialog.dismiss() }, 1000)
            }
        if (withMark) {
            // Runs only when withMark is true; the only caller passes false.
            builder.setCheckedIndex(40)
        }
        // 模拟List的 菜单效果
        for (i in 0..itemCount) {
            // The range 0..itemCount is inclusive, so itemCount 5 runs six times; i = 5 matches no
            // branch, leaving the five items.
            when (i) {
                0 -> builder.addItem("广告")
                1 -> builder.addItem("色情")
                2 -> builder.addItem("反动")
                3 -> builder.addItem("抄袭")
                4 -> builder.addItem("其他")
            }
        }
        builder.build().show()
    }

    override fun getLayoutId(): Int {
        // The synthetic view references used above, such as titleBar and llDesc, resolve against
        // this layout.
        return R.layout.serve_detail_layout
    }
}
