package com.example.jgxixin.app;

import android.app.Application;

import com.example.jgxixin.AppRunner;
import com.example.jgxixin.Users;
import com.example.jgxixin.bean.user.LoginUserInfoBean;
import com.example.jgxixin.http.BaseTask;
import com.example.jgxixin.http.RServices;
import com.example.jgxixin.http.requestbase.RequestBean;
import com.example.jgxixin.utils.GetSignUtil;
import com.example.jgxixin.utils.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A gateway call through BaseTask: a success's data reaches onSuccess, a failure onFail with the server's msg. */
@RunWith(AppRunner.class)
public class GatewayCallTest {

    @Test
    public void successGivesDataAndFailureShowsServerMessage() {
        String mobile = Users.register();
        final List<Object> results = new ArrayList<>();
        userByToken(SPUtils.getToken(), results);
        assertTrue(Wait.until(() -> results.size() == 1, 20000));
        assertEquals(mobile, ((LoginUserInfoBean) results.get(0)).getMobile());

        ShadowToast.reset();
        userByToken("no-such-token", results);
        assertTrue(Wait.until(() -> results.size() == 2, 20000));
        assertEquals("onFail", results.get(1));
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
    }

    private static void userByToken(String token, final List<Object> results) {
        Application app = RuntimeEnvironment.getApplication();
        RequestBean request = new RequestBean("1.0.0", true);
        request.map.put("method", "com.shuige.signature.user.getUserByToken");
        request.map.put("token", token);
        new BaseTask<>(app, RServices.get(app).getLoginUserInfo(GetSignUtil.getRequestMap(request.map)))
                .handleResponse(new BaseTask.ResponseListener<LoginUserInfoBean>() {
                    @Override
                    public void onSuccess(LoginUserInfoBean data) {
                        results.add(data);
                    }

                    @Override
                    public void onFail() {
                        results.add("onFail");
                    }
                });
    }
}
