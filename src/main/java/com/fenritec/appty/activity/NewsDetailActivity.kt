/*
 * Shows one news item passed in the launching Intent and offers a report sheet from the title bar.
 * initView reads the item from the "data" extra, and initData copies its picture, HTML content,
 * title, time and source into the views. The right title button opens a bottom sheet of five
 * report reasons; choosing any reason dismisses the sheet and shows a success tip for one second.
 */
package com.fenritec.appty.activity

import android.os.Bundle
import android.os.Handler
import android.text.Html
import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.fenritec.appty.R
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog
import com.ixvovex.aichitutu.data.ZiXunBean
import com.ixvovex.model.base.BaseActivity
import com.ixvovex.model.util.image.GlideImageLoader
import kotlinx.android.synthetic.main.activity_news_detail.*

class NewsDetailActivity :BaseActivity() {

    var mZiXunBean: ZiXunBean? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        ARouter.getInstance().inject(this)
        super.onCreate(savedInstanceState)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_news_detail
    }

    override fun initView() {
        // The launching Intent must carry a ZiXunBean under "data"; the non-null cast throws if
        // the extra is missing or of another type.
        mZiXunBean = intent.getSerializableExtra("data") as ZiXunBean
    }

    override fun setListener() {
        super.setListener()
        titleBar.leftImageButton.setOnClickListener {
            finish()
        }
        titleBar.rightImageButton.setOnClickListener {
            // The sheet is centred, with a cancel button and no icons, drag-to-dismiss or check
            // mark, and its five items become the five reasons in the loop below.
            showSimpleBottomSheetList(true, true, false, "举报", 5, false, false)
        }
    }

    override fun initData() {
        mZiXunBean?.apply {
            // An empty picture address hides the image view instead of loading anything into it.
            if (pic.isEmpty()) {
                mImageView.visibility = View.GONE
            }else{
                GlideImageLoader.create(mImageView)
                    .loadImageForColorPlaceholder(pic)
            }
            // content holds HTML, so it is parsed into styled text rather than shown raw.
            tvContent.text = Html.fromHtml(content)
            titleBar.centerTextView.text = title
            tvTime.text = time
            btnFrom.text = "来源："+src
        }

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
            .setGravityCenter(gravityCenter)
            .setTitle(title)
            .setAddCancelBtn(addCancelBtn)
            .setAllowDrag(allowDragDismiss)
            .setNeedRightMark(withMark)
            .setOnSheetItemClickListener { dialog, itemView, position, tag ->
                dialog.dismiss()
                // The clicked position is not read, so every reason produces the same success tip.
                val tipDialog =
                    QMUITipDialog.Builder(this@NewsDetailActivity).setIconType(QMUITipDialog.Builder.ICON_TYPE_SUCCESS)
                        .setTipWord("举报成功").create()
                tipDialog.show()
                // Handler() binds to the looper of the thread running the click, which is the main
                // thread, and dismisses the tip after 1000 ms.
                Handler().postDelayed({ tipDialog.dismiss() }, 1000)
            }
        if (withMark) {
            // This is reached only when withMark is true, and the single call above passes false.
            builder.setCheckedIndex(40)
        }
        var index = 0
        // A negative count shows the sheet without any items.
        if (itemCount < 0) {
            builder.build().show()
            return
        }
        // Each pass adds the reason for index, then stops once index equals itemCount. For
        // itemCount 5, passes 0 to 4 add five items, and pass 5 adds nothing and shows the sheet.
        // Values of index above 4 add no item.
        while (true) {
            when (index) {
                0 -> {
                    builder.addItem("广告")
                }
                1 -> {
                    builder.addItem("色情")
                }
                2 -> {
                    builder.addItem("反动")
                }
                3 -> {
                    builder.addItem("抄袭")
                }
                4 -> {
                    builder.addItem("其他")
                }
            }
            if (index == itemCount) {
                builder.build().show()
                return
            }
            index++
        }
    }

}
