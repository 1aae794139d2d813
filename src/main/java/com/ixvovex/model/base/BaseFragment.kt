package com.ixvovex.model.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment

/**
 * Fragment counterpart of BaseActivity: inflates getLayoutId() and, once the view exists, runs the
 * hooks in BaseActivity's order.
 */
abstract class BaseFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // false: the fragment manager adds the returned view to container itself.
        return inflater.inflate(getLayoutId(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The hooks run here and not in onCreateView, so getView() (and the synthetic view
        // properties that read through it) already returns the inflated layout.
        initView()
        initData()
        // Listeners come last, so no callback fires before the views and data are set up.
        initLiveDataBus()
        setListener()
    }

    abstract fun getLayoutId(): Int

    /**
     * 初始化视图
     */
    abstract fun initView()

    open fun initData() {
    }

    open fun initLiveDataBus() {
    }

    /**
     * 设置事件监听
     */
    open fun setListener() {
    }
}
