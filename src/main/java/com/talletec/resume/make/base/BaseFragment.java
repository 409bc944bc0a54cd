/*
 * Base fragment that inflates getLayoutId, binds ButterKnife to the inflated view and calls
 * initView, then runs lazyLoad once per instance after the view is created. Like the activity
 * base, it keeps one loading dialog and one tip dialog, and sends result code 1025 to a permission
 * hook. onDestroy unregisters any EventBus subscription and cancels the dialogs.
 */
package com.talletec.resume.make.base;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;

import com.qmuiteam.qmui.arch.QMUIFragment;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import org.greenrobot.eventbus.EventBus;

/***
 * 说明:父Fragment
 */
public abstract class BaseFragment extends QMUIFragment {

    protected Context context;

    private QMUITipDialog tipDialog;
    //活动
    protected FragmentActivity activity;

    private QMUITipDialog loadingDialog;

    /**
     * Starts true and turns false after the first lazyLoad, so views recreated later are not
     * reloaded.
     */
    private boolean firstLoad = true;

    /**
     * 初始化
     */
    protected void initView() {

    }

    /**
     * 布局
     *
     * @return 布局id
     */
    protected abstract int getLayoutId();

    /**
     * 初始化布局
     */
    @Override
    protected View onCreateView() {
        activity = getActivity();
        context = getContext();
        // Inflated with no parent, so the root's layout params from XML are not applied until QMUI
        // attaches the view.
        final View view = LayoutInflater.from(activity).inflate(getLayoutId(), null);
        ButterKnife.bind(BaseFragment.this, view);
        initView();
        return view;
    }

    /**
     * 只在第一次调用时执行懒加载
     */
    @Override
    protected void onViewCreated(View rootView) {
        super.onViewCreated(rootView);
        // firstLoad is cleared only after lazyLoad returns and is never reset, so later calls to
        // skip it for this instance.
        if (firstLoad) {
            lazyLoad();
            firstLoad = false;
        }
    }

    protected void lazyLoad() {

    }

    /**
     * 接收返回内容
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only code 1025 is handled here; every other result is simply passed to the superclass.
        super.onActivityResult(requestCode, resultCode, data);
        // 1025:从系统权限设置返回
        if (requestCode == 1025)
            onSystemPermissionReturn();
    }

    /**
     * 返回系统权限设置
     */
    protected void onSystemPermissionReturn() {
        System.out.println("BaseFragment-turnSystemPermissionBack");
    }

    /**
     * 注册事件
     */
    protected void registerEventBus() {
        if (!EventBus.getDefault().isRegistered(BaseFragment.this))
            EventBus.getDefault().register(BaseFragment.this);
    }

    /**
     * 关闭等待框
     */
    protected void dismissLoadingDialog() {
        if (loadingDialog != null)
            loadingDialog.dismiss();
    }

    /**
     * 展示等待框
     *
     * @param msg :提示信息
     */
    protected void showLoadingDialog(String msg) {
        dismissLoadingDialog();
        // Built from getActivity, so it needs the fragment to be attached.
        QMUITipDialog.Builder loadingBuilder = new QMUITipDialog.Builder(getActivity());
        loadingBuilder.setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING);
        loadingBuilder.setTipWord(msg);
        // Unlike the activity version, the loading dialog is built with create(false) rather than create().
        loadingDialog = loadingBuilder.create(false);
        loadingDialog.show();

    }

    private void dismissTipDialog() {
        if (tipDialog != null && tipDialog.isShowing())
            tipDialog.dismiss();
    }

    /**
     * 展示失败框
     *
     * @param msg :提示信息
     */
    protected void showTipDialog(View view, String msg) {

        QMUITipDialog.Builder tipBuilder = new QMUITipDialog.Builder(getActivity());
        tipBuilder.setIconType(QMUITipDialog.Builder.ICON_TYPE_INFO);
        tipBuilder.setTipWord(msg);
        tipDialog = tipBuilder.create();
        tipDialog.show();
        // After 1000 ms the callback dismisses the current tipDialog, if it is still showing.
        view.postDelayed(this::dismissTipDialog, 1000);
    }

    /**
     * 销毁
     */
    @Override
    public void onDestroy() {
        // Unregisters before the superclass teardown, then cancels and clears both dialogs.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
        if (tipDialog != null) {
            tipDialog.cancel();
            tipDialog = null;
        }
        if (loadingDialog != null) {
            loadingDialog.cancel();
            loadingDialog = null;
        }
    }

}
