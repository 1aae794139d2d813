/*
 * Shows the current user's avatar and name, the cache size and a set of settings rows on a profile
 * screen. Setup creates the UserDataDao and a shared loading dialog, initData fills the views, and
 * three LiveDataBus events either reload the user or finish the cache-clear flow. The loading
 * dialog is shared state: the clear-cache and update rows show it, and it is dismissed by the
 * "key_clear_cache_success" observer or by the update row's own timer. Every view lookup uses
 * view!!, so these methods must run only while the fragment's view exists.
 */
package com.fenritec.appty.fragment

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.widget.ImageView
import android.widget.TextView

import androidx.lifecycle.Observer

import com.crush.greendao.UserDataDao
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog
import com.xuexiang.xui.widget.textview.supertextview.SuperTextView
import com.ixvovex.model.R
import com.ixvovex.model.base.BaseFragment
import com.ixvovex.model.data.UserData
import com.ixvovex.model.manager.ThirdLibManager
import com.ixvovex.model.param.SPKeys
import com.ixvovex.model.user.activity.AboutUsActivity
import com.ixvovex.model.user.activity.FeedbackActivity
import com.ixvovex.model.util.FileUtil
import com.ixvovex.model.util.LiveDataBus
import com.ixvovex.model.util.SPUtils
import com.ixvovex.model.util.image.GlideImageLoader

class MineFragment : BaseFragment() {

    override fun getLayoutId(): Int = R.layout.fragment_mine

    /**
     * Stays null until initView runs; the safe calls in updateUser then yield a null user, which
     * falls into the default-avatar branch.
     */
    private var mDao: UserDataDao? = null
    private var mUserData: UserData? = null

    /**
     * One dialog reused by both the clear-cache and update rows.
     */
    private var loadingDialog: QMUITipDialog? = null

    override fun initView() {
        mDao = ThirdLibManager.getGreenDaoSession().userDataDao
        loadingDialog = QMUITipDialog.Builder(context)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord("正在加载")
                .create()
    }

    override fun initData() {
        updateUser()
        setCacheSize()
    }

    /**
     * Writes the size string from FileUtil.getCacheSize into the right side of the tvClear row;
     * called at startup and after each clear.
     */
    private fun setCacheSize() {
        view!!.findViewById<SuperTextView>(R.id.tvClear)
                .setRightString(FileUtil.getCacheSize(requireContext()))
    }

    override fun initLiveDataBus() {
        // Login and profile edits both just reload the user from the database; the Boolean payload
        // is ignored.
        LiveDataBus.get().with<Boolean>("login_success", Boolean::class.java).observe(this,
                Observer
                {
                    updateUser()
                })

        LiveDataBus.get().with<Boolean>("edit_userinfo", Boolean::class.java).observe(this,
                Observer
                {
                    updateUser()
                })

        // Completes the clear flow started by tvClear: it hides the loading dialog, refreshes the
        // size, and shows a success tip that is removed after 800 ms.
        LiveDataBus.get().with<Boolean>("key_clear_cache_success", Boolean::class.java).
        observe(this, Observer {
            loadingDialog?.dismiss()
            setCacheSize()
            val tipDialog = QMUITipDialog.Builder(activity)
                    .setIconType(QMUITipDialog.Builder.ICON_TYPE_SUCCESS)
                    .setTipWord("清理成功")
                    .create()
            tipDialog.show()
            Handler().postDelayed({
                tipDialog.dismiss()
            }, 800)
        })
    }

    private fun updateUser() {
        // The stored user id selects the row; unique() returns null when no row matches.
        val userInfoId = SPUtils.getLong(requireContext(), SPKeys.getUserInfoKey(requireContext()))
        mUserData = mDao?.queryBuilder()?.where(UserDataDao.Properties.Id.eq(userInfoId))?.unique()
        if (mUserData == null) {
            view!!.findViewById<ImageView>(R.id.ivAvatar)
                    .setImageResource(R.mipmap.tx11)

            // Without a database user, the name comes from the "et_user" entry of the "test"
            // preferences, or an empty string if that entry is absent.
            val sharedPreferences = requireContext().getSharedPreferences("test", Context.MODE_PRIVATE)
            view!!.findViewById<TextView>(R.id.tvName).text = sharedPreferences.getString("et_user", "")
        } else {
            GlideImageLoader.create(view!!.findViewById<ImageView>(R.id.ivAvatar))
                    .loadCirclePortrait(mUserData?.portrait)
            view!!.findViewById<TextView>(R.id.tvName).text = mUserData?.userName
        }

    }

    override fun setListener() {

        view!!.findViewById<SuperTextView>(R.id.clearAccount)
                .setOnClickListener {

                    // Both account rows clear the whole "test" preferences file synchronously with
                    // commit() and then finish the host activity; the cancel button just closes
                    // the dialog.
                    AlertDialog.Builder(requireContext()).setMessage("确定要注销账号吗").setTitle("注销账号")
                            .setPositiveButton("确定") { _, _ ->
                                val sharedPreferences = requireContext().getSharedPreferences("test", Context.MODE_PRIVATE)
                                sharedPreferences.edit().clear().commit()
                                (requireContext() as Activity).finish()
                            }
                            .setNeutralButton("取消", null)
                            .create().show()
                }

        // Behaves the same as clearAccount, only with different dialog text.
        view!!.findViewById<SuperTextView>(R.id.clearAccount1)
                .setOnClickListener {
                    AlertDialog.Builder(requireContext()).setMessage("确定要退出登陆吗").setTitle("退出登陆")
                            .setPositiveButton("确定") { _, _ ->
                                val sharedPreferences = requireContext().getSharedPreferences("test", Context.MODE_PRIVATE)
                                sharedPreferences.edit().clear().commit()
                                (requireContext() as Activity).finish()
                            }
                            .setNeutralButton("取消", null)
                            .create().show()
                }

        getString(R.string.service_phone)

        //鼓励
        view!!.findViewById<SuperTextView>(R.id.tvEncourage)
                .setOnClickListener {

                }

        //意见反馈
        view!!.findViewById<SuperTextView>(R.id.tvFeedback)
                .setOnClickListener {
                    startActivity(Intent(activity, FeedbackActivity::class.java))
                }
        //清理缓存
        view!!.findViewById<SuperTextView>(R.id.tvClear)
                .setOnClickListener {
                    loadingDialog?.show()
                    // The loading dialog stays up until the "key_clear_cache_success" event
                    // arrives.
                    FileUtil.clearImageAllCache(requireContext())
                }
        //关于我们
        view!!.findViewById<SuperTextView>(R.id.tvAbout)
                .setOnClickListener {
                    startActivity(Intent(activity, AboutUsActivity::class.java))
                }
        //版本升级
        view!!.findViewById<SuperTextView>(R.id.tvUpdate)
                .setOnClickListener {
                    // Shows loading for 1500 ms, then a success tip for 800 ms; both delays run on
                    // a Handler bound to the calling thread's looper.
                    loadingDialog?.show()
                    Handler().postDelayed({
                        loadingDialog?.dismiss()
                        val tipDialog = QMUITipDialog.Builder(activity)
                                .setIconType(QMUITipDialog.Builder.ICON_TYPE_SUCCESS)
                                .setTipWord("已是最新版本")
                                .create()
                        tipDialog.show()
                        Handler().postDelayed({
                            tipDialog.dismiss()
                        }, 800)
                    }, 1500L)
                }
    }
}
