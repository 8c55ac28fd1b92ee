package com.huawei.baselibrary.base;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.ButterKnife;

/**
 * Written here in place of the maker's base library (not served anywhere): the screens' base
 * activity. getContentViewId() runs before setContentView (subclasses set themes and window flags
 * in it), then ButterKnife binds, then init(), then openLocalAty(). Only the members the app calls.
 * A support FragmentActivity: no subclass calls an AppCompatActivity member.
 */
public abstract class BaseActivity extends FragmentActivity {
    private Dialog loadingDialog;
    private long lastClickTime;

    protected abstract int getContentViewId();

    protected abstract void init();

    /**
     * Called once the screen has opened; screens that report their opening override it.
     */
    protected void openLocalAty() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int layoutId = getContentViewId();
        setContentView(layoutId);
        ButterKnife.bind(this);
        init();
        openLocalAty();
    }

    @Override
    protected void onDestroy() {
        closeLoadingDialog();
        super.onDestroy();
    }

    public void showToastShort(String msg) {
        Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }

    public void showToastLong(String msg) {
        Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG).show();
    }

    public void showLoadingDialog() {
        if (isFinishing()) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new Dialog(this);
            loadingDialog.setContentView(new ProgressBar(this));
            loadingDialog.setCanceledOnTouchOutside(false);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void closeLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * True when the previous accepted click was less than 1000 ms ago.
     */
    public boolean isFastClick() {
        return isFastClick(1000);
    }

    /**
     * True when the previous accepted click was less than intervalMs ago; otherwise the click is
     * accepted (its time remembered) and false is returned.
     */
    public boolean isFastClick(long intervalMs) {
        long time = System.currentTimeMillis();
        if (time - lastClickTime < intervalMs) {
            return true;
        }
        lastClickTime = time;
        return false;
    }
}
