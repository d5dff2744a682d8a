/*
 * Keeps the login session alive and owns one shared progress dialog for its screens. Each onResume
 * checks the age of the stored token; once more than seven whole hours have passed, it asks the
 * server for a new token. If that request fails, it logs in again with the saved username and
 * password, or opens LoginActivity when none are stored. A successful re-login stores the new
 * token and credentials, then fetches the user profile, and the dialog shown by Login stays up
 * until that profile call ends. It also registers the screen with ActivityManager and sets
 * toolbars with an empty title and an optional back button.
 */
package com.example.jgxixin.view.activity.base;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.dzzd.base.lib.utils.ActivityManager;
import com.dzzd.base.lib.views.LibActivity;
import com.example.jgxixin.R;
import com.example.jgxixin.bean.LoginBean;
import com.example.jgxixin.bean.user.LoginUserInfoBean;
import com.example.jgxixin.constant.ConstantIntent;
import com.example.jgxixin.http.BaseTask;
import com.example.jgxixin.http.RServices;
import com.example.jgxixin.http.requestbase.RequestBean;
import com.example.jgxixin.utils.GetSignUtil;
import com.example.jgxixin.utils.SPUtils;
import com.example.jgxixin.view.activity.user.LoginActivity;

public abstract class BaseActivity <T> extends LibActivity<T> {
    /**
     * Built on the first showDialogProgress call and reused after that; until then it is null,
     * which is why dismissDialog checks it first.
     */
    private ProgressDialog dialog;
    public static String loadingStr = "数据加载中...";
    public static String saveStr = "数据保存中...";

    /**
     * 距上次获取token超过7小时 且已有token 时 更新token
     */
    private void isUpdataToken() {
        // Example: a token saved 8 h ago gives 28,800,000 / 3,600,000 = 8, which is greater than
        // 7, so it refreshes; 7 h 59 min rounds down to 7 and does not. A stored time of 10000 ms
        // or less never triggers a refresh.
        long time1 = SPUtils.getLoginTokenTimes();
        long time2 = System.currentTimeMillis();
        if (time1 > 10000 && (time2 - time1) / (1000 * 60 * 60) > 7
                && !TextUtils.isEmpty(SPUtils.getToken())) {
            getUpdataToken();
        }
    }


    /**
     * 定时更新token
     */
    private void getUpdataToken() {
        // The token request goes out as a map signed by GetSignUtil.getRequestMap. On success both
        // the new token and the current time are written, which restarts the seven-hour window.
        RequestBean request = new RequestBean("1.0.0", true);
        request.map.put("method", "com.shuige.signature.user.updateToken");
        request.map.put("token", SPUtils.getToken());
        new BaseTask<>(
                mActivity,
                RServices.get(mActivity).getCodeLogin(GetSignUtil.getRequestMap(request.map))
        ).handleResponse(new BaseTask.ResponseListener<LoginBean>() {

            @Override
            public void onSuccess(LoginBean loginBean) {
                SPUtils.setLoginTokenTimes(System.currentTimeMillis());
                SPUtils.setToken(loginBean.getToken());
            }

            @Override
            public void onFail() {
                // 刷新失败 静默登录
                // 如果有账号密码 就使用账号密码 无 则 跳转登录页
                // 被拒的 token 先清掉，登录页打开时不再刷新，不会反复登录
                SPUtils.setToken("");
                if (!TextUtils.isEmpty(SPUtils.getLoginUserName()) && !TextUtils.isEmpty(SPUtils.getLoginUserPwd())) {
                    Login(SPUtils.getLoginUserName(), SPUtils.getLoginUserPwd());
                } else {
                    // A negative request code makes this behave like startActivity, so
                    // onActivityResult is not called for this launch.
                    startActivityForResult(new Intent(mActivity, LoginActivity.class).putExtra(ConstantIntent.TOKEN_OLD_KEY, ConstantIntent.TOKEN_OLD_CODE), -1);
                }
            }
        });
    }


    private void Login(final String loginNum, final String password) {
        // The dialog opened here is closed by getUserInfo's callbacks after a successful login, or
        // by onFail below, so it covers both requests.
        showDialogProgress("正在登录");
        String loginType = "0";
        RequestBean request = new RequestBean("1.0.0");
        request.setMethod("com.shuige.signature.user.login");
        // Unlike the token calls, login passes each field as its own argument, with a signature
        // computed from the account, method, openid, password, timestamp, login type and version.
        String SIGN = GetSignUtil.getLoginSign(loginNum, request.getMethod(),
                request.getOpenid(), password, request.getTimestamp(), loginType,
                request.getV());
        new BaseTask<>(
                mActivity,
                RServices.get(mActivity).login(request.getMethod(),
                        request.getV(), request.getTimestamp(),
                        request.getOpenid(), loginNum, password,
                        request.getSecret(), SIGN, loginType)
        ).handleResponse(new BaseTask.ResponseListener<LoginBean>() {


            @Override
            public void onSuccess(LoginBean loginBean) {
                SPUtils.setLoginTokenTimes(System.currentTimeMillis());
                SPUtils.setToken(loginBean.getToken());
                // Both logout flags are reset and the credentials are saved, so a later failed
                // token refresh can log in silently again through onFail.
                SPUtils.setIsClearUserLoginOut(false);
                SPUtils.setIsClearPwdLoginOut(false);
                SPUtils.setLoginUserName(loginNum);
                SPUtils.setLoginUserPwd(password);

                // The profile fetch reads the token stored just above, so it must run after
                // setToken.
                getUserInfo();
            }

            @Override
            public void onFail() {
                dismissDialog();
                startActivityForResult(new Intent(mActivity, LoginActivity.class).putExtra(ConstantIntent.TOKEN_OLD_KEY, ConstantIntent.TOKEN_OLD_CODE), -1);
            }
        });
    }

    /**
     * 获取本地已登录用户信息
     */
    private void getUserInfo() {
        RequestBean request = new RequestBean("1.0.0", true);
        request.map.put("method", "com.shuige.signature.user.getUserByToken");
        request.map.put("token", SPUtils.getToken());
        new BaseTask<>(
                mActivity,
                RServices.get(mActivity).getLoginUserInfo(GetSignUtil.getRequestMap(request.map))
        ).handleResponse(new BaseTask.ResponseListener<LoginUserInfoBean>() {
            @Override
            public void onSuccess(LoginUserInfoBean loginBean) {
                dismissDialog();
                // The profile is persisted through SPUtils.saveObject; a failure only closes the
                // dialog and writes nothing.
                SPUtils.saveObject(mActivity, loginBean);
            }

            @Override
            public void onFail() {
                dismissDialog();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registered before the super call; onDestroy undoes this by finishing the screen through
        // the same manager and removing it from MyApplication's list.
        ActivityManager.getManager().addActivity(this);
        super.onCreate(savedInstanceState);
    }

    public void showToast(String toast) {
        Toast.makeText(this, toast, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground, so a screen left open for a long time still gets
        // its token renewed.
        isUpdataToken();

    }


    @Override
    protected void onPause() {
        super.onPause();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 结束loading 停止loading 到外层
        dismissDialog();
        ActivityManager.getManager().finish(this);
        MyApplication.getInstance().removeActivity(this);
    }

    /**
     * 设置toolbar 并将标题设置空 需要自定义
     *
     * @param toolbar
     */
    @Override
    public void setSupportActionBar(Toolbar toolbar) {
        // The title is cleared so each screen can draw its own; the delegate is called directly
        // because this method replaces the usual entry point.
        toolbar.setTitle("");
        this.getDelegate().setSupportActionBar(toolbar);
    }

    /**
     * 设置toolbar 并将标题设置空 需要自定义
     *
     * @param toolbar
     */
    public void setSupportActionBarWithBack(Toolbar toolbar) {
        // All back-button overloads end in the four-argument version; the defaults are the white
        // back icon and a listener that calls finish().
        setSupportActionBarWithBack(toolbar, R.drawable.ic_back_white);
    }

    /**
     * 设置toolbar 并将标题设置空 需要自定义
     *
     * @param toolbar
     */
    public void setSupportActionBarWithBack(Toolbar toolbar, View.OnClickListener listener) {
        setSupportActionBarWithBack(toolbar, R.drawable.ic_back_white, listener);
    }

    public void setSupportActionBarWithBack(Toolbar toolbar, int res) {
        setSupportActionBarWithBack(toolbar, res, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 设置toolbar 并将标题设置空 需要自定义
     *
     * @param toolbar
     */
    public void setSupportActionBarWithBack(Toolbar toolbar, int res, View.OnClickListener listener) {
        toolbar.setTitle("");
        // Goes through the overridden setSupportActionBar, then sets the icon and click listener
        // once the toolbar is installed as the action bar.
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(res);
        toolbar.setNavigationOnClickListener(listener);
    }

    /**
     * 结束全部对话框
     */
    @Override
    public void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Does nothing here; the list subclasses override it to clear the adapter's refresh state.
     */
    @Override
    public void showLoadDataEnd() {

    }

    @Override
    public void showDialogProgress(String str) {
        showDialogProgress(str, null);
    }

    @Override
    public void showDialogProgress(String str, DialogInterface.OnCancelListener onCancelListener) {

        try {
            // The cancel listener is applied only when the dialog is first built, so a listener
            // passed on later calls is ignored. An empty message keeps the text shown last, and
            // any exception from building or showing the dialog is printed rather than thrown.
            if (dialog == null) {
                dialog = new ProgressDialog(this);
                dialog.setCanceledOnTouchOutside(false);
                dialog.setOnCancelListener(onCancelListener);
            }
            if (!TextUtils.isEmpty(str)) {
                dialog.setMessage(str);
            }
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
