/*
 * Startup screen that requests four runtime permissions. If all are granted it waits one second
 * and opens one of three screens, chosen by two flags saved in SPUtils, then finishes itself. If
 * any permission is refused it shows a toast and closes. onDestroy cancels the timer so a pending
 * switch does not run after the screen is gone.
 */
package com.example.jgxixin.view.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.example.jgxixin.R;
import com.example.jgxixin.utils.SPUtils;
import com.example.jgxixin.utils.ToastUtil;
import com.example.jgxixin.view.activity.base.BaseActivity;
import com.example.jgxixin.view.activity.user.HomeLoginActivity;
import com.example.jgxixin.view.activity.user.LoginActivity;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.util.Timer;
import java.util.TimerTask;

/**
 * App启动页
 */

public class SplashActivity extends BaseActivity {
    @BindView(R.id.iv_bg)
    ImageView iv_bg;
    // 离开启动页时取消 不再打开下一页
    private Timer timer = new Timer();
    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        initPermission();
    }


    private void initPermission() {
        RxPermissions rxPermissions = new RxPermissions(this);
        // The Boolean passed to accept is true only when every listed permission has been granted.
        rxPermissions
                .request(Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (aBoolean)
                            intentStar();
                        else {
                            ToastUtil.getInstance().makeShortToast(mActivity, "程序没有被授权无法运行.");
                            finish();
                        }
                    }
                });
    }

    private void intentStar() {
        // The clear-user flag is checked first, so when both flags are set HomeLoginActivity wins;
        // with neither set the app goes to HomeActivity.
        if (SPUtils.getIsClearUserLoginOut()) {
            // Each branch waits 1000 ms before moving on. The TimerTask runs on the Timer's own
            // thread rather than the main thread; onDestroy cancels it.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    startActivity(new Intent(mActivity, HomeLoginActivity.class));
                    // Finishing after startActivity removes the splash screen from the back stack.
                    finish();
                }
            }, 1000);
        }
        else if (SPUtils.getIsClearPwdLoginOut()) {
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    startActivity(new Intent(mActivity, LoginActivity.class));
                    finish();
                }
            }, 1000);
        } else {
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    startActivity(new Intent(mActivity, HomeActivity.class));
                    finish();
                }
            }, 1000);
        }


    }

    @Override
    public View getReplaceView() {
        return null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A cancelled Timer cannot be scheduled again, which is not a problem here because each
        // instance creates its own Timer.
        timer.cancel();
    }
}
