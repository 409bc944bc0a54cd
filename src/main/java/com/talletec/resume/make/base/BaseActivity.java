/*
 * Base activity for the app that fixes the creation order: status bar mode, enter animation, the
 * beforeSetContent hook, layout inflation, ButterKnife binding and then initView. It also owns one
 * loading dialog and one short-lived tip dialog, sending result code 1025 to a permission hook and
 * other results to onOtherActivityResult. Subclasses opt in to EventBus with registerEventBus, and
 * onDestroy undoes that and cancels both dialogs.
 */
package com.talletec.resume.make.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;

import com.qmuiteam.qmui.arch.QMUIActivity;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.talletec.resume.make.R;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseActivity extends QMUIActivity {

    /**
     * Set to this in onCreate, so it is null until then.
     */
    protected BaseActivity activity;
    protected Context context;
    private QMUITipDialog loadingDialog;

    /**
     * Holds only the most recent tip; each new tip overwrites the reference.
     */
    private QMUITipDialog tipDialog;

    /**
     * 布局id
     *
     * @return 布局id
     */
    abstract protected int getLayoutId();

    /**
     * 初始化view
     */
    protected abstract void initView();

    /**
     * 设置其它界面返回内容
     */
    protected void onOtherActivityResult(int requestCode, int resultCode, Intent data) {

    }

    /**
     * Default true; a subclass returns false to make onCreate set the light status bar instead of the
     * translucent one.
     */
    public boolean isImmersive() {
        return true;
    }

    /**
     * 关闭
     */
    @Override
    public void finish() {
        super.finish();
        // Applies the back transition after finishing, pairing with the push transition set in
        // onCreate.
        overridePendingTransition(R.anim.back_enter, R.anim.back_exit);
    }

    /**
     * 关闭等待框
     */
    protected void dismissLoadingDialog() {
        if (loadingDialog != null)
            loadingDialog.dismiss();
    }

    /**
     * 接收返回内容
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1025 is taken by the permission return, so subclasses never see it through
        // onOtherActivityResult.
        super.onActivityResult(requestCode, resultCode, data);
        // 1025:从系统权限设置返回
        if (requestCode == 1025)
            onSystemPermissionReturn();
        else
            onOtherActivityResult(requestCode, resultCode, data);
    }

    /**
     * 注册事件
     */
    protected void registerEventBus() {
        // The isRegistered check lets this be called more than once without a
        // duplicate-registration error from EventBus.
        if (!EventBus.getDefault().isRegistered(BaseActivity.this))
            EventBus.getDefault().register(BaseActivity.this);
    }

    /**
     * 在设置主页面之前
     */
    protected void beforeSetContent() {

    }

    /**
     * 创建
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The status bar mode must be chosen before the layout is set, and ButterKnife can bind
        // only after setContentView has created the views, so initView runs last with every bound
        // view ready.
        super.onCreate(savedInstanceState);
        if (isImmersive()) QMUIStatusBarHelper.translucent(this);
        else QMUIStatusBarHelper.setStatusBarLightMode(this);
        context = this;
        activity = this;
        //设置动画
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        //在设置主页面之前
        beforeSetContent();
        //设置主页面
        setContentView(getLayoutId());
        //实现view注解
        ButterKnife.bind(activity);
        //初始化
        initView();
    }

    /**
     * 展示成功提示框
     *
     * @param msg     :提示信息
     */
    protected void showSuccessTip(View view, String msg) {

        QMUITipDialog.Builder tipBuilder = new QMUITipDialog.Builder(this);
        tipBuilder.setIconType(QMUITipDialog.Builder.ICON_TYPE_FAIL);
        tipBuilder.setTipWord(msg);
        tipDialog = tipBuilder.create();
        tipDialog.show();
        // After 1000 ms the delayed callback dismisses whatever tipDialog refers to at that
        // moment, which may be a newer tip if one was shown in between.
        view.postDelayed(this::dismissTipDialog, 1000);
    }

    private void dismissTipDialog() {
        if (tipDialog != null && tipDialog.isShowing())
            tipDialog.dismiss();
    }

    /**
     * 展示等待框
     *
     * @param msg :提示信息
     */
    protected void showLoadingDialog(String msg) {
        // Dismissing first keeps the loading dialog the field points to as the only one on screen.
        dismissLoadingDialog();
        QMUITipDialog.Builder loadingBuilder = new QMUITipDialog.Builder(this);
        loadingBuilder.setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING);
        loadingBuilder.setTipWord(msg);
        loadingDialog = loadingBuilder.create();
        loadingDialog.show();
    }


    /**
     * 显示失败框
     *
     * @param msg :提示信息
     */
    protected void showFailTip(View view, String msg) {

        QMUITipDialog.Builder tipBuilder = new QMUITipDialog.Builder(this);
        tipBuilder.setIconType(QMUITipDialog.Builder.ICON_TYPE_INFO);
        tipBuilder.setTipWord(msg);
        tipDialog = tipBuilder.create();
        tipDialog.show();
        view.postDelayed(this::dismissTipDialog, 1000);
    }

    /**
     * 销毁
     */
    @Override
    protected void onDestroy() {
        // Unregisters first so no event reaches the activity while it is being torn down, then
        // cancels and drops both dialogs so they do not outlive the window.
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

    /**
     * Default hook for code 1025; it only prints a line, so subclasses override it to act.
     */
    protected void onSystemPermissionReturn() {
        System.out.println("BaseActivity-turnSystemPermissionBack");
    }
}
