/*
 * Gathers uploaded-file records for a social-security and housing-fund registration and submits
 * them as one JSON string. Records arrive as RefreshActivityEvent through EventBus while the
 * screen is registered, from init until onDestroy. Each record is appended to upfile, and one with
 * check id "260" sets isShebao and shows the status icon. Until then the upload row opens
 * SelectCompanyFilesActivity and submit is refused. After that, requestSBDJ posts the whole list
 * and goes to HomeActivity on success.
 */
package com.example.jgxixin.onlyrunone.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dzzd.base.lib.utils.T;
import com.example.jgxixin.R;
import com.example.jgxixin.constant.ConstantIntent;
import com.example.jgxixin.http.BaseTask;
import com.example.jgxixin.http.RServices;
import com.example.jgxixin.http.requestbase.BaseResponse;
import com.example.jgxixin.http.requestbase.RequestBean;
import com.example.jgxixin.onlyrunone.onlybean.RefreshActivityEvent;
import com.example.jgxixin.onlyrunone.onlybean.UpFileBean;
import com.example.jgxixin.utils.GetSignUtil;
import com.example.jgxixin.utils.SPUtils;
import com.example.jgxixin.view.activity.HomeActivity;
import com.example.jgxixin.view.activity.base.BaseActivity;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 社保公积金登记
 */
public class SocietyBaoActivity extends BaseActivity {

    @BindView(R.id.ic_headleft)
    ImageView icHeadleft;
    @BindView(R.id.tv_headmiddle)
    TextView tvHeadmiddle;
    @BindView(R.id.text_right)
    TextView textRight;
    @BindView(R.id.iv_state)
    ImageView ivState;
    @BindView(R.id.layout_sbdj)
    LinearLayout layout_sbdj;
    @BindView(R.id.layout_return)
    LinearLayout layoutReturn;
    /**
     * Set only by an event with check id "260" and never cleared. It gates both the upload row and
     * submit.
     */
    private Boolean isShebao = false;
    /**
     * Every received event adds one entry, including repeats and other check ids, and all of them
     * are sent on submit.
     */
    List<UpFileBean> upfile = null;
    private Gson gson;
    private GsonBuilder builder;

    @Override
    public int getLayoutId() {
        return R.layout.activity_society_bao;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // The isRegistered check avoids registering twice, which EventBus rejects with an
        // exception.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);

        icHeadleft.setImageResource(R.mipmap.ic_back_white);
        tvHeadmiddle.setText("社保公积金登记");
        textRight.setText("提交");

        builder = new GsonBuilder();
        gson = builder.create();

        upfile = new ArrayList<>();
    }

    /**
     * With no threadMode given, EventBus runs this on the thread that posts the event.
     */
    @Subscribe
    public void onEventMainThread(RefreshActivityEvent event) {
        if (event != null) {
            upfile.add(new UpFileBean(
                    event.getCheckId(),
                    event.getFilePath(),
                    event.getPicPath()
            ));
            // Calling equals on the literal keeps a null check id from throwing.
            if ("260".equals(event.getCheckId())) {
                isShebao = true;
                ivState.setVisibility(View.VISIBLE);
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in init so the finished activity gets no more events.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public View getReplaceView() {
        return null;
    }

    @OnClick({R.id.layout_return, R.id.text_right, R.id.layout_sbdj})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_return:
                finish();
                break;
            case R.id.layout_sbdj:
                if (isShebao) {
                    T.show(mActivity, "该文件已上传");
                } else {
                    startActivity(new Intent(mActivity, SelectCompanyFilesActivity.class));
                }
                break;
            case R.id.text_right:
                // Submission is allowed only once the "260" file has arrived.
                if(isShebao) {
                    requestSBDJ();
                }else {
                    T.show(mActivity, "您还有文件未上传，请全部上传");
                }
                break;
        }
    }

    public void requestSBDJ() {
        showDialogProgress("正在提交");

        RequestBean request = new RequestBean("1.0.0", true);
        request.map.put("method", "com.shuige.once.Mohrss.saveRegisterInfo");
        // Gson serializes the whole upfile list as a JSON array string, with keys taken from
        // UpFileBean's fields.
        request.map.put("registryFileListJsonString", gson.toJson(upfile));
        request.map.put("token", SPUtils.getToken());
        new BaseTask<>(mActivity, RServices.get(mActivity).checkEntName(GetSignUtil.getRequestMap(request.map)))
                .handleResponse(new BaseTask.ResponseListener<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                dismissDialog();

                Intent intent = new Intent(mActivity, HomeActivity.class);
                intent.putExtra(ConstantIntent.FROM_ONLY_CENTRE_KEY, ConstantIntent.FROM_ONLY_SET_VIEWPAGER);
                startActivity(intent);
            }

            @Override
            public void onFail() {
                // Failure only closes the dialog, leaving upfile and isShebao as they were so the
                // user can submit again.
                dismissDialog();

            }
        });
    }
}
