/*
 * Base activity that applies slide transitions on entry and on finish, registers itself with
 * ActivityManager for its lifetime, and records its class name in the crash report user data. It
 * can also subscribe to the default EventBus. Subclasses opt into EventBus by calling setEventBus
 * before onStart runs. They may override the two animation hooks and the empty loading and
 * empty-state callbacks.
 */
package com.galvarix.dream.frame.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.StringRes;
import android.support.v7.app.AppCompatActivity;

import com.tencent.bugly.crashreport.CrashReport;
import com.galvarix.dream.SweetAlertDialog.SweetAlertDialog;
import com.galvarix.dream.Utils.UtilLog;
import com.galvarix.dream.frame.R;
import com.galvarix.dream.frame.manager.ActivityManager;
import com.galvarix.dream.frame.utils.UtilNet;

import org.greenrobot.eventbus.EventBus;

/**
 * Activity基类,处理多个通用的方法.
 * 子类可覆写setEnterAnim()方法和setExitAnim()方法,提供自己的入栈和出栈动画
 */
public class BaseActivity extends AppCompatActivity {
    protected String TAG = getClass().getSimpleName();
    /**
     * This flag is read in onStart and in onDestroy. It must be true before onStart for
     * registration to happen, and onDestroy unregisters only while it is still true.
     */
    private boolean isRegEvent = false;//是否注册EventBus

    /**
     * 是否注册EventBus,默认不注册.
     */
    public void setEventBus(boolean event) {
        isRegEvent = event;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, so an overriding setEnterAnim must not depend on state set
        // up later in onCreate.
        setEnterAnim();
        super.onCreate(savedInstanceState);
        initNet();
        initLog();
        initBug();
        // Paired with removeActivity in onDestroy, so the manager holds this activity only from
        // creation until destruction.
        ActivityManager.getInstance().addActivity(this);
    }

    private void initNet() {
        UtilNet.isCurrentNetConnected(this);
    }

    private void initLog() {
        // initBug reads TAG, so this method must run before it.
        TAG = getClass().getSimpleName();
        UtilLog.e(TAG, "包名---" + getClass().getPackage().getName());
        UtilLog.e(TAG, "类名---" + getClass().getSimpleName());
    }

    private void initBug() {
        CrashReport.putUserData(this, "Activity", TAG);
    }

    /**
     * Builds a new progress dialog on every call, and neither the back key nor an outside tap can
     * dismiss it. The caller must keep the reference in order to dismiss it.
     */
    protected SweetAlertDialog getSadDialog() {
        SweetAlertDialog sadDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        sadDialog.setCanceledOnTouchOutside(false);
        sadDialog.setCancelable(false);
        return sadDialog;
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (isRegEvent) {
            // The isRegistered check avoids the exception EventBus throws on double registration
            // when onStart runs again after onStop.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (isRegEvent) {
            // Unregistration happens only on destroy, so events keep arriving while the activity
            // is stopped.
            EventBus.getDefault().unregister(this);
        }
        ActivityManager.getInstance().removeActivity(this);
    }

    @Override
    public void finish() {
        super.finish();
        // overridePendingTransition takes effect when called right after finish, which is why it
        // comes second here.
        setExitAnim();
    }

    /***
     * 子类可以覆写此方法,提供自己的入栈动画
     */
    protected void setEnterAnim() {
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /***
     * 子类可以覆写此方法,提供自己的出栈动画
     */
    protected void setExitAnim() {
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    public Context getContext() {
        return this;
    }

    public String getStr(@StringRes int resId) {
        return getString(resId);
    }

    public String getStr(@StringRes int resId, Object... formatArgs) {
        return getString(resId, formatArgs);
    }

    /**
     * Empty defaults with the same signatures as BaseView's callbacks. Subclasses override the
     * ones they need.
     */
    public void onShowLoading() {
    }

    public void onHideLoading() {
    }

    public void onRetryAgain() {
    }

    public void onNetErrorView() {
    }

    public void onDataEmptyView() {
    }

    public void onNoMoreView() {
    }
}
