/*
 * The settings screen routes taps to sub-screens and confirms two actions in dialogs. Logging out
 * wipes the session values kept in SPUtils, then either opens the login screen or exits every
 * activity. Clearing the cache resets the size label and sends a signed cleanAllData request.
 * getTUserPrivacy refreshes the stored sign-password value from the server. clearData builds its
 * own Retrofit client and only runs when Config.isOnline; on any HTTP response it chains into
 * cleanAllData.
 */
package com.example.jgxixin.view.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dzzd.base.lib.gsonconverter.GsonConverterFactory;
import com.dzzd.base.lib.utils.ActivityManager;
import com.example.jgxixin.R;
import com.example.jgxixin.constant.ConstantIntent;
import com.example.jgxixin.http.ApiNormal;
import com.example.jgxixin.http.BaseEntity;
import com.example.jgxixin.http.BaseTask;
import com.example.jgxixin.http.Config;
import com.example.jgxixin.http.RServices;
import com.example.jgxixin.http.requestbase.RequestBean;
import com.example.jgxixin.utils.GetSignUtil;
import com.example.jgxixin.utils.SPUtils;
import com.example.jgxixin.utils.ToastUtil;
import com.example.jgxixin.view.activity.base.BaseActivity;
import com.example.jgxixin.widgets.dialog.ThemeDialogUtils;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class SettingActivity extends BaseActivity {


    /**
     * Overridden so the base class can obtain the layout to inflate for this screen.
     */
    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_clear)
    TextView tv_clear;

    @Override
    public void init(Bundle savedInstanceState) {
        setSupportActionBarWithBack(toolbar);
        toolbar.setTitle("设置");

    }

    @Override
    public View getReplaceView() {
        return null;
    }



    /**
     * ButterKnife binds this one handler to all six view ids, and the switch dispatches on the
     * tapped view's id.
     */
    @OnClick({R.id.btn_login, R.id.layout_msg, R.id.layout_sign_psd, R.id.layout_login_psd, R.id.layout_clear,R.id.layout_about})
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.btn_login:
                // The negative button logs out but keeps the stored login name. The positive
                // button also clears the login name, sets the clear-user flag to true and closes
                // the whole app.
                ThemeDialogUtils.showDialog(mActivity, "提示", "是否退出", "退出当前帐号", "退出并关闭", new ThemeDialogUtils.ButtonClickListener() {
                    @Override
                    public void negativeButton() {//退出当前帐号
                        // Both branches reset the same token count, password, user id, token and
                        // sign-password values, so a later launch starts without a session.
                        SPUtils.setLoginTokenTimes(-1);
                        SPUtils.setIsClearPwdLoginOut(true);
                        SPUtils.setIsClearUserLoginOut(false);
                        SPUtils.setLoginUserPwd("");
                        SPUtils.setUserId("");
                        SPUtils.setToken("");
                        SPUtils.setHasSignPsd("");
                        // The extra marks this launch as coming from logout. This activity is not
                        // finished here, so it stays on the back stack.
                        startActivity(new Intent(mActivity, LoginActivity.class).putExtra("fromloginout","fromloginout"));

                    }

                    @Override
                    public void positiveButton() {//关闭app
                        SPUtils.setLoginTokenTimes(-1);
                        SPUtils.setIsClearPwdLoginOut(true);
                        SPUtils.setIsClearUserLoginOut(true);
                        SPUtils.setLoginUserName("");
                        SPUtils.setLoginUserPwd("");
                        SPUtils.setUserId("");
                        SPUtils.setToken("");
                        SPUtils.setHasSignPsd("");
                        // The exit comes after every SPUtils write, so the wiped values are
                        // already stored before the activities are closed.
                        ActivityManager.getManager().exit();
                    }
                });
                break;
            case R.id.layout_msg:
                startActivity(new Intent(mActivity, SetMesActivity.class));
                break;
            case R.id.layout_sign_psd:
                // The call is asynchronous, so SetPsdActivity starts before the refreshed
                // sign-password value is stored.
                getTUserPrivacy();
                Intent intent = new Intent(mActivity, SetPsdActivity.class);//修改签名密码
                // The value 0 here and 1 for the login password select which of the two password
                // flows SetPsdActivity runs.
                intent.putExtra(ConstantIntent.FROM_USER_CENTRE_KEY, 0);
                startActivity(intent);
                break;
            case R.id.layout_about:
                startActivity(new Intent(mActivity, AboutActivity.class));
                break;
            case R.id.layout_login_psd:
                Intent intent2 = new Intent(mActivity, SetPsdActivity.class);//修改登录密码
                intent2.putExtra(ConstantIntent.FROM_USER_CENTRE_KEY, 1);
                startActivity(intent2);

                break;
            case R.id.layout_clear:

                ThemeDialogUtils.showDialog(mActivity, "提示", "是否清除缓存", "取消", "确定", new ThemeDialogUtils.ButtonClickListener() {
                    @Override
                    public void negativeButton() {//取消 不清除
                    }

                    @Override
                    public void positiveButton() {//确定 清除
                        // The label reads "0" as soon as the user confirms, before the server
                        // replies and whatever the result.
                        tv_clear.setText("0");
                        cleanAllData();

                    }
                });

                break;

            default:
                break;
        }
    }


    /**
     * Builds a signed request from the method name and the current token. On success it stores the
     * returned string through setHasSignPsd, and both outcomes dismiss the dialog.
     */
    public void getTUserPrivacy() {
        RequestBean requestBeanR = new RequestBean("1.0.0", true);

        requestBeanR.map.put("method", "com.shuige.signature.user.getTUserPrivacy");
        requestBeanR.map.put("token", SPUtils.getToken());

        new BaseTask<String>(mActivity, RServices.get(mActivity).getTUserPrivacy(GetSignUtil.getRequestMap(requestBeanR.map))).handleResponse(new BaseTask.ResponseListener<String>() {
            @Override
            public void onSuccess(String dataBean) {

                dismissDialog();
                SPUtils.setHasSignPsd(dataBean);


            }

            @Override
            public void onFail() {
                dismissDialog();
            }
        });
    }


    /**
     * Sends only the method name, with no token. Success and failure alike just dismiss the
     * dialog, and the returned string is not used.
     */
    public void cleanAllData() {
        RequestBean requestBeanR = new RequestBean("1.0.0", true);

        requestBeanR.map.put("method", "com.shuige.once.cleanAllData");


        new BaseTask<String>(mActivity, RServices.get(mActivity).cleanAllData(GetSignUtil.getRequestMap(requestBeanR.map))).handleResponse(new BaseTask.ResponseListener<String>() {
            @Override
            public void onSuccess(String dataBean) {

                dismissDialog();

            }

            @Override
            public void onFail() {
                dismissDialog();
            }
        });
    }

    public void clearData() {
        // When Config.isOnline is false the method does nothing at all.
        if (Config.isOnline) {
            showDialogProgress("");

            HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
            logging.setLevel(HttpLoggingInterceptor.Level.BODY);


            // A new client is built on every call, with full body logging, retry on connection
            // failure and 50-second connect, read and write timeouts.
            OkHttpClient client = new OkHttpClient.Builder()
                    .retryOnConnectionFailure(true)
                    .addInterceptor(logging)
                    .connectTimeout(50, TimeUnit.SECONDS)
                    .readTimeout(50, TimeUnit.SECONDS)
                    .writeTimeout(50, TimeUnit.SECONDS)
                    .build();

            // Responses are parsed with the Gson converter against a fixed base address that is
            // separate from RServices.
            Retrofit mRetrofit = new Retrofit.Builder()
                    .baseUrl("http://init.example:8000/initData/")
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(client)
                    .build();
            ApiNormal requestSerives = mRetrofit.create(ApiNormal.class);

            new RequestBean("1.0.0", true);


            Call<BaseEntity> call = requestSerives.clearDataZP();
            call.enqueue(new Callback<BaseEntity>() {

                @Override
                public void onResponse(Call<BaseEntity> call, Response<BaseEntity> response) {

                    // Retrofit calls onResponse for any HTTP status, so cleanAllData runs even on
                    // error codes. Only a transport failure reaches onFailure.
                    cleanAllData();

                }

                @Override
                public void onFailure(Call<BaseEntity> call, Throwable t) {

                    ToastUtil.getInstance().makeLongToast(mActivity, "网络不佳");

                }
            });
        }


    }

}
