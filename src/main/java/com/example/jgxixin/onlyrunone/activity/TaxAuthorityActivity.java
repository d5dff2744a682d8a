/*
 * Shows the tax registration screen, collects uploaded files reported through EventBus and submits
 * them to the server. init registers the activity on the default EventBus and prepares the Gson
 * instance and the upfile list. Each RefreshActivityEvent appends one UpFileBean, and an event
 * with check id "262" marks the required file as present. Submit sends its request only once that
 * flag is set: it posts the list as JSON with the stored token, and a success opens HomeActivity.
 * onDestroy unregisters the activity so the bus stops delivering to it.
 */
package com.example.jgxixin.onlyrunone.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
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
 * 税务登记页面
 */

public class TaxAuthorityActivity extends BaseActivity {
    @BindView(R.id.ic_headleft)
    ImageView icHeadleft;
    @BindView(R.id.layout_return)
    LinearLayout layoutReturn;
    @BindView(R.id.tv_headmiddle)
    TextView tvHeadmiddle;
    @BindView(R.id.text_right)
    TextView textRight;
    @BindView(R.id.layout_swdj)
    LinearLayout layoutSwdj;
    @BindView(R.id.layout_djb)
    LinearLayout layoutDjb;
    @BindView(R.id.iv_state_shuiwu)
    ImageView iv_state_shuiwu;
    @BindView(R.id.iv_state_koushui)
    ImageView iv_state_koushui;
    public static final String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/SealSignBao/";
    private GsonBuilder builder;
    private Gson gson;
    /**
     * Every file reported by an event is kept here in arrival order and sent as one JSON array on
     * submit; a second event for the same check id adds another entry rather than replacing the
     * first.
     */
    List<UpFileBean> upfile = null;
    /**
     * Set only by an event whose check id is "262"; it gates both reopening the file picker and
     * the submit button, and nothing in this activity resets it.
     */
    private Boolean isShuiwu=false;
    @Override
    public int getLayoutId() {
        return R.layout.activity_tax_authority;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // The isRegistered check keeps a repeated init call from registering twice, which EventBus
        // rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        icHeadleft.setImageResource(R.mipmap.ic_back_white);
        tvHeadmiddle.setText("税务登记");
        textRight.setText("提交");
        builder = new GsonBuilder();
        gson = builder.create();
        upfile = new ArrayList<>();
    }
    @Subscribe
    public void onEventMainThread(RefreshActivityEvent event){
        if (event!=null){
            upfile.add(new UpFileBean(event.getCheckId(),event.getFilePath(),event.getPicPath()));
            // Only check id "262" sets the flag and shows the state icon; events with other ids
            // are still stored and sent but do not unlock submit.
            if ("262".equals(event.getCheckId())){
                isShuiwu=true;
                iv_state_shuiwu.setVisibility(View.VISIBLE);
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /***
     * 无替换视图
     * **/
    @Override
    public View getReplaceView() {
        return null;
    }

    @OnClick({R.id.layout_return, R.id.layout_swdj, R.id.text_right, R.id.layout_djb})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_return:
                finish();
                break;
            case R.id.layout_swdj:
                // Once the required file is reported, tapping the row only shows a message instead
                // of opening SelectCompanyFilesActivity again.
                if (isShuiwu) {
                    T.show(mActivity,"该文件已上传");
                }else {
                    startActivity(new Intent(mActivity, SelectCompanyFilesActivity.class));
                }
                break;
            case R.id.text_right:
                // Submitting is blocked with a prompt until the flag is set.
                if (isShuiwu){
                    requestSWDJ();
                }else {
                    T.show(mActivity,"您还有文件未上传，请全部上传");
                }

                break;

        }
    }

    public void requestSWDJ() {
        // The progress dialog opened here is dismissed in both onSuccess and onFail.
        showDialogProgress("正在提交");
        RequestBean request = new RequestBean("1.0.0", true);
        request.map.put("method", "com.shuige.once.Tax.saveTaxRegisterInfo");
        // The whole upfile list goes into a single string parameter as a JSON array of UpFileBean
        // objects; after one event it holds one entry.
        request.map.put("registryFileListJsonString", gson.toJson(upfile));
        request.map.put("token", SPUtils.getToken());
        // The request map passes through GetSignUtil.getRequestMap before the checkEntName service
        // call, and BaseTask delivers the outcome to the listener below.
        new BaseTask<>(mActivity,
                RServices.get(mActivity).
                        checkEntName(GetSignUtil.getRequestMap(request.map))).
                handleResponse(new BaseTask.ResponseListener() {
                    @Override
                    public void onSuccess(Object beanBase) {
                        dismissDialog();
                        // On success the home screen opens with an extra naming where it came
                        // from; this activity is not finished here.
                        Intent intent = new Intent(mActivity, HomeActivity.class);
                        intent.putExtra(ConstantIntent.FROM_ONLY_CENTRE_KEY, ConstantIntent.FROM_ONLY_SET_VIEWPAGER);
                        startActivity(intent);
                    }

                    @Override
                    public void onFail() {
                        dismissDialog();
                    }
                });

    }

}
