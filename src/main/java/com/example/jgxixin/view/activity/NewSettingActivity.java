/*
 * Settings screen with two rows: one opens the signet list, the other clears all data after a
 * confirmation dialog. onResume refetches the user's signets every time and shows the name of the
 * first one marked in use, so coming back from SignetListActivity updates the label. The clear
 * request shows a toast on both success and failure.
 */
package com.example.jgxixin.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.jgxixin.R;
import com.example.jgxixin.http.BaseTask;
import com.example.jgxixin.http.RServices;
import com.example.jgxixin.http.requestbase.RequestBean;
import com.example.jgxixin.onlyrunone.onlybean.NewSignetBean;
import com.example.jgxixin.utils.GetSignUtil;
import com.example.jgxixin.utils.SPUtils;
import com.example.jgxixin.utils.ToastUtil;
import com.example.jgxixin.view.activity.base.BaseActivity;
import com.example.jgxixin.widgets.dialog.ThemeDialogUtils;

import java.util.List;

public class NewSettingActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @Override
    public int getLayoutId() {
        return R.layout.activity_new_setting;
    }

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
     * Holds the in-use signet's name from the latest fetch that found one.
     */
    private String name;

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on the first showing and after every return to this screen, so a change made in the
        // signet list shows up here.
        getNewSignet();
    }

    @OnClick({R.id.layout_set_signet,R.id.layout_clear})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_clear://清空数据
                // The clear request is sent only from the positive button; the negative button
                // just closes the dialog.
                ThemeDialogUtils.showDialog(mActivity, "提示", "是否清空", "取消", "确定", new ThemeDialogUtils.ButtonClickListener() {
                    @Override
                    public void positiveButton() {
                        cleanAllData();
                    }

                    @Override
                    public void negativeButton() {
                    }
                });
                break;
            case R.id.layout_set_signet:
                // The label is refreshed by the next onResume after the signet list closes.
                startActivity(new Intent(mActivity, SignetListActivity.class));
                break;
        }
    }

    /**
     * 获取默认印章接口
     **/
    public void getNewSignet() {
        // Uses the same request format as the other calls: version "1.0.0", the lookup method name
        // and the saved token, passed through GetSignUtil.getRequestMap.
        RequestBean request = new RequestBean("1.0.0", true);
        request.map.put("method", "com.shuige.signature.user.findAllSignetByUserId");
        request.map.put("token", SPUtils.getToken());
        new BaseTask<List<NewSignetBean>>(mActivity, RServices.get(mActivity).getNewSignet(GetSignUtil.getRequestMap(request.map)))
                .handleResponse(new BaseTask.ResponseListener<List<NewSignetBean>>() {
                    @Override
                    public void onSuccess(List<NewSignetBean> dataList) {
                        // The first bean with isUsed == 1 wins and the loop stops. For flags [0,
                        // 1, 1] the second signet is shown. When none matches, or the name is
                        // empty, tv_name keeps its previous text.
                        for (NewSignetBean bean : dataList) {
                            if (bean.getIsUsed() == 1) {
                                name = bean.getSignetName();
                                if (!TextUtils.isEmpty(name)) {
                                    tv_name.setText(name);
                                }
                                break;
                            }
                        }
                    }

                    @Override
                    public void onFail() {

                    }
                });
    }

    /**
     * 清空接口
     **/
    public void cleanAllData() {
        RequestBean request = new RequestBean("1.0.0", true);
        // The clear method name goes with the saved token. Both outcomes show a toast and dismiss
        // the loading dialog.
        request.map.put("method", "com.shuige.once.cleanAllDataByToken");
        request.map.put("token", SPUtils.getToken());
        new BaseTask<String>(mActivity, RServices.get(mActivity).cleanAllData(GetSignUtil.getRequestMap(request.map)))
                .handleResponse(new BaseTask.ResponseListener<String>() {
                    @Override
                    public void onSuccess(String s) {
                        ToastUtil.getInstance().makeShortToast(mActivity, "清空成功");
                        dismissDialog();
                    }

                    @Override
                    public void onFail() {
                        ToastUtil.getInstance().makeShortToast(mActivity, "清空失败");
                        dismissDialog();
                    }
                });
    }

}
