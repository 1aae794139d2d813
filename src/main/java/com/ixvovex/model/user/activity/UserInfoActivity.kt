/*
 * Shows and edits the signed-in user's profile, read from a greenDAO UserData row whose id comes
 * from shared preferences. initOperate opens the DAO and builds the loading dialog. initData then
 * loads the row and fills the views, and onClick sends each row tap to an edit dialog or the image
 * picker. Every edit changes the one cached mUserData object and writes it back with
 * insertOrReplace, keeping screen, database and object in step. Quit and account deletion both
 * reset the stored id to 0 and post true on the "edit_userinfo" bus channel before closing.
 */
package com.ixvovex.model.user.activity

import android.os.Handler
import android.text.InputType
import android.text.TextUtils
import android.view.View
import android.widget.Toast

import com.crush.greendao.UserDataDao
import com.jingewenku.abrahamcaijin.commonutil.AppToastMgr
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog
import com.ixvovex.model.R
import com.ixvovex.model.base.BaseActivity
import com.ixvovex.model.data.UserData
import com.ixvovex.model.manager.ThirdLibManager
import com.ixvovex.model.param.SPKeys
import com.ixvovex.model.util.ARouterUtil
import com.ixvovex.model.util.GlideEngine
import com.ixvovex.model.util.LiveDataBus
import com.ixvovex.model.util.SPUtils
import com.ixvovex.model.util.image.GlideImageLoader

import kotlinx.android.synthetic.main.user_info_activity.*

/**
 * 描述: 用户信息
 */
class UserInfoActivity : BaseActivity(), View.OnClickListener {

    // Set in initOperate and needed by initData; if it were still null there, the lookup would
    // yield null and the user would be sent to login.
    private var mDao: UserDataDao? = null
    // The single loaded row; every editor changes this instance and saves it whole.
    private var mUserData: UserData? = null
    // Read from preferences in initData and reused by account deletion, so deletion targets the
    // row this screen shows.
    private var userId: Long = 0
    // Shared by quit and delete; shown before the delayed step and dismissed inside it.
    private var loadingDialog: QMUITipDialog? = null

    override fun getLayoutId(): Int {
        return R.layout.user_info_activity
    }

    override fun initView() {

    }

    override fun initOperate() {
        mDao = ThirdLibManager.getGreenDaoSession().userDataDao

        loadingDialog = QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord("正在请求")
                .create()
    }

    override fun initData() {
        // 获取用户信息
        userId = SPUtils.getLong(this, SPKeys.getUserInfoKey(this))
        // unique() returns null when no row matches, for example when the stored id is 0 after a
        // quit.
        mUserData = mDao?.queryBuilder()?.where(UserDataDao.Properties.Id.eq(userId))?.unique()
        // No matching row means no valid session: open login, close this screen, and write 0 so
        // the stale id is not reused.
        if (mUserData == null) {
            ARouterUtil.toLoginActivity()
            finish()
            SPUtils.put(this, SPKeys.getUserInfoKey(this), 0L)
        } else {
            tvUsername.text = mUserData?.userName
            if (!TextUtils.isEmpty(mUserData?.signature)) {
                tvSign.text = mUserData?.signature
            }

            // Code 1 maps to 男 and 2 to 女; any other value leaves the layout's default text in
            // tvGender.
            if (mUserData?.sex == 1) {
                tvGender.text = "男"
            }
            if (mUserData?.sex == 2) {
                tvGender.text = "女"
            }

            GlideImageLoader.create(ivAvatar).loadCirclePortrait(mUserData?.portrait)
        }
    }

    override fun setListener() {
        // Back only closes the screen; each edit has already been saved when it was made.
        titleBar.leftImageButton.setOnClickListener {
            finish()
        }
        btnLoginOut.setOnClickListener(this)
        rlUserAvatar.setOnClickListener(this)
        rlUserName.setOnClickListener(this)
        rlSign.setOnClickListener(this)
        rlGender.setOnClickListener(this)
        btnQuit.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btnQuit -> {
                loadingDialog?.show()
                // The 1500 ms delay only keeps the loading dialog visible. The no-argument Handler
                // posts to the looper of the thread that creates it, which is the UI thread inside
                // onClick.
                Handler().postDelayed(object : Runnable {
                    override fun run() {
                        loadingDialog?.dismiss()
                        // Quit keeps the database row and only clears the stored id.
                        SPUtils.put(this@UserInfoActivity, SPKeys.getUserInfoKey(this@UserInfoActivity), 0L)
                        LiveDataBus.get().with("edit_userinfo", Boolean::class.java)
                                .postValue(true)
                        finish()
                    }
                }, 1500)
            }
            R.id.btnLoginOut -> {
                // The confirmation dialog guards the destructive step; only the second action
                // deletes anything.
                QMUIDialog.MessageDialogBuilder(this)
                        .setTitle("账号注销")
                        .setMessage("确认账号注销？")
                        .addAction("取消", QMUIDialogAction.ActionListener { dialog, _ ->
                            dialog.dismiss()
                        })
                        .addAction("注销", object : QMUIDialogAction.ActionListener {
                            override fun onClick(dialog: QMUIDialog, index: Int) {
                                dialog.dismiss()
                                loadingDialog?.show()
                                Handler().postDelayed(object : Runnable {
                                    override fun run() {
                                        loadingDialog?.dismiss()
                                        AppToastMgr.shortToast(this@UserInfoActivity, "账号注销成功")
                                        // Deletes the row matching userId through a delete query
                                        // without detaching entities already loaded in the
                                        // session, then clears the stored id as quit does.
                                        mDao?.queryBuilder()?.where(UserDataDao.Properties.Id.eq(userId))
                                                ?.buildDelete()?.executeDeleteWithoutDetachingEntities()
                                        SPUtils.put(this@UserInfoActivity, SPKeys.getUserInfoKey(this@UserInfoActivity), 0L)
                                        LiveDataBus.get().with("edit_userinfo", Boolean::class.java)
                                                .postValue(true)
                                        finish()
                                    }
                                }, 1500)

                            }
                        }).create().show()
            }
            R.id.rlSign -> {
                editSign()
            }
            R.id.rlUserName -> {
                editUserName()
            }
            R.id.rlUserAvatar -> {
                chooseAvatar()
            }
            R.id.rlGender -> {
                editSex()
            }
            else -> {
            }
        }
    }

    private fun editSex() {
        val items: Array<CharSequence> = arrayOf("男", "女")
        // Only sex 2 preselects the second item; 1, 0 or any other value preselects 男.
        val checkedIndex = if (mUserData?.sex == 2) 1 else 0
        QMUIDialog.CheckableDialogBuilder(this)
                .setCheckedIndex(checkedIndex)
                .addItems(items) { dialog, which ->
                    if (which == 0) {
                        // Item index 0 stores code 1 and index 1 stores code 2, matching the
                        // mapping in initData.
                        tvGender.text = "男"
                        mUserData?.sex = 1
                        mDao?.insertOrReplace(mUserData)
                    }
                    if (which == 1) {
                        tvGender.text = "女"
                        mUserData?.sex = 2
                        mDao?.insertOrReplace(mUserData)
                    }
                    // The dialog closes on any pick; a gender change is saved but nothing is
                    // posted on the bus.
                    dialog.dismiss()
                }
                .create().show()
    }

    private fun editSign() {
        val builder: QMUIDialog.EditTextDialogBuilder = QMUIDialog.EditTextDialogBuilder(this)
        builder.setTitle("签名")
                .setPlaceholder("在此输入您的签名")
                .setDefaultText(mUserData?.signature)
                .setInputType(InputType.TYPE_CLASS_TEXT)
                .addAction("取消") { dialog, _ -> dialog.dismiss() }
                .addAction("确定") { dialog, _ ->
                    val text: CharSequence = builder.editText.text
                    // Empty input is rejected with a toast and the stored signature stays
                    // unchanged; the dialog closes either way.
                    if (text.isNotEmpty()) {
                        mUserData?.signature = text.toString()
                        // Unlike a nickname change, a new signature is saved without a bus post.
                        mDao?.insertOrReplace(mUserData)
                        tvSign.text = mUserData?.signature

                    } else {
                        Toast.makeText(this, "请填入签名", Toast.LENGTH_SHORT).show()
                    }
                    dialog.dismiss()
                }.create().show()
    }

    private fun editUserName() {
        val builder: QMUIDialog.EditTextDialogBuilder = QMUIDialog.EditTextDialogBuilder(this)
        builder.setTitle("昵称")
                .setPlaceholder("在此输入您的昵称")
                .setDefaultText(mUserData?.userName)
                .setInputType(InputType.TYPE_CLASS_TEXT)
                .addAction("取消") { dialog, _ -> dialog.dismiss() }
                .addAction("确定") { dialog, _ ->
                    val text: CharSequence = builder.editText.text
                    // Same rule as the signature: empty input shows a toast and keeps the old
                    // nickname.
                    if (text.isNotEmpty()) {
                        mUserData?.userName = text.toString()
                        mDao?.insertOrReplace(mUserData)
                        // Posted only after the row is saved, so listeners that reload see the new
                        // name.
                        LiveDataBus.get().with("edit_userinfo", Boolean::class.java)
                                .postValue(true)
                        tvUsername.text = mUserData?.userName
                    } else {
                        Toast.makeText(this, "请填入昵称", Toast.LENGTH_SHORT).show()
                    }
                    dialog.dismiss()
                }.create().show()
    }

    override fun initLiveDataBus() {
    }

    private fun chooseAvatar() {
        // Opens a single-image gallery with a camera option and crops to a square with a circular
        // dimmed overlay, so the result fits the round avatar.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .selectionMode(PictureConfig.SINGLE)
                .previewImage(true)
                .isCamera(true)
                .enableCrop(true)
                .circleDimmedLayer(true)
                .rotateEnabled(true)
                .setCircleStrokeWidth(3)
                .hideBottomControls(true)
                .withAspectRatio(1, 1)
                .loadImageEngine(GlideEngine.createGlideEngine())
                .scaleEnabled(true)
                .forResult(object : OnResultCallbackListener<LocalMedia> {
                    override fun onResult(result: MutableList<LocalMedia>?) {
                        val localMedia = result!![0]
                        // cutPath is the cropped file's path; it is stored as the portrait, shown
                        // at once, and then announced on the bus.
                        mUserData?.portrait = localMedia.cutPath
                        mDao?.insertOrReplace(mUserData)
                        GlideImageLoader.create(ivAvatar).loadCirclePortrait(localMedia.cutPath)
                        LiveDataBus.get().with("edit_userinfo", Boolean::class.java)
                                .postValue(true)
                    }

                    // Cancelling leaves the avatar and the database untouched.
                    override fun onCancel() {
                    }
                })
    }

}
