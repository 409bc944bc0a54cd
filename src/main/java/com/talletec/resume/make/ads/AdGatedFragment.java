/*
 * Fragment counterpart of BaseAdActivity's ad-close handling. It registers for EventBus events in
 * onCreate and, when an ad-closed event arrives, runs onAdComplete if
 * BaseAdActivity.pendingActivityName equals this fragment's class name.
 */
package com.talletec.resume.make.ads;

import android.os.Bundle;

import com.talletec.resume.make.base.BaseFragment;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

/**
 * 广告基类
 *
 * 封装广告事件订阅逻辑
 *
 * <strong>方法 {@link AdGatedFragment#onAdComplete()}
 * 在广告展示完成后调用。</strong>
 *
 */
public abstract class AdGatedFragment extends BaseFragment {

    protected void onAdComplete() {}

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerEventBus();
    }

    /**
     * 接收广告关闭事件，若广告由本页面发起则继续后续处理
     *
     * @param event 事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void adClose(final AdClosedEvent event) {
        if (getClass().getName().equals(BaseAdActivity.pendingActivityName)) {
            // Cleared before the callback, so a repeated event, or another instance of the same
            // class, does not run it twice.
            BaseAdActivity.pendingActivityName = null;
            onAdComplete();
        }
    }
}
