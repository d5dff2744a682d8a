/*
 * Shows the final results of a company registration, fetched once from the server when the page
 * opens. getTheEndInfo sends the saved token and hands a non-null response to initData, which
 * fills the text fields and stores the picture URLs. Tapping a result row opens OnceImgDialog with
 * one of those URLs, but only when that row's text is non-empty. A failed request, or a response
 * with missing fields, leaves the page as the layout defines it.
 */
package com.example.jgxixin.onlyrunone.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.jgxixin.R;
import com.example.jgxixin.http.BaseTask;
import com.example.jgxixin.http.RServices;
import com.example.jgxixin.http.requestbase.RequestBean;
import com.example.jgxixin.onlyrunone.onlybean.EndInfoData;
import com.example.jgxixin.onlyrunone.utils.OnceImgDialog;
import com.example.jgxixin.utils.GetSignUtil;
import com.example.jgxixin.utils.SPUtils;
import com.example.jgxixin.view.activity.base.BaseActivity;

public class CompleteActivity extends BaseActivity {

    @BindView(R.id.ic_headleft)
    ImageView icHeadleft;
    @BindView(R.id.tv_headmiddle)
    TextView tvHeadmiddle;
    @BindView(R.id.layout_return)
    LinearLayout layoutReturn;
    @BindView(R.id.layout_qymc)
    LinearLayout layoutQymc;
    @BindView(R.id.et_company_name)
    TextView et_company_name;
    @BindView(R.id.layout_qyxh)
    LinearLayout layoutQyxh;
    @BindView(R.id.et_company_xh)
    TextView et_company_xh;
    @BindView(R.id.layout_shxydm)
    LinearLayout layoutShxydm;
    @BindView(R.id.layout_SN)
    LinearLayout layoutSN;
    @BindView(R.id.layout_banknumber)
    LinearLayout layoutBanknumber;
    @BindView(R.id.tv_banknumber)
    TextView tv_banknumber;
    @BindView(R.id.layout_sbzh)
    LinearLayout layout_sbzh;
    @BindView(R.id.layout_gjjzh)
    LinearLayout layout_gjjzh;
    @BindView(R.id.layout_yz)
    LinearLayout layoutYz;
    @BindView(R.id.tv_shxydm)
    TextView tv_shxydm;
    @BindView(R.id.tv_sn)
    TextView tv_sn;
    @BindView(R.id.tv_zmmc)
    TextView tv_zmmc;
    @BindView(R.id.tv_gjjzh)
    TextView tv_gjjzh;
    @BindView(R.id.tv_sbzh)
    TextView tv_sbzh;


    //营业执照照片地址
    private String yyzzPicUrl;
    //税务单位照片地址
    private String sNPicUrl;
    //ukey证照片地址
    private String ukeyPicUrl;
    //银行账户照片地址
    private String bankPicUrl;
    //印章照片地址
    private String sealPicUrl;


    @Override
    public int getLayoutId() {
        return R.layout.activity_complete_registration;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        icHeadleft.setImageResource(R.mipmap.ic_back_white);
        tvHeadmiddle.setText("完成注册");
        // The request is made on every init, so the page shows whatever the server returns each
        // time it is opened.
        getTheEndInfo();
    }

    @Override
    public View getReplaceView() {
        return null;
    }

    @OnClick({R.id.layout_return,R.id.layout_shxydm, R.id.layout_SN, R.id.layout_banknumber,R.id.layout_sbzh,R.id.layout_gjjzh,R.id.layout_yz})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_return:
                finish();
                break;
            case R.id.layout_shxydm:
                // Each check looks at the displayed value, not at the URL, so a row that has text
                // but no returned picture passes a null URL to the dialog.
                if(!TextUtils.isEmpty(tv_shxydm.getText().toString())){
                    OnceImgDialog.ShowImgDialog(mActivity,yyzzPicUrl);
                }
                break;
            case R.id.layout_SN:
                if(!TextUtils.isEmpty(tv_sn.getText().toString())){
                    OnceImgDialog.ShowImgDialog(mActivity,sNPicUrl);
                }
                break;
            case R.id.layout_banknumber:
                if(!TextUtils.isEmpty(tv_banknumber.getText().toString())){
                    OnceImgDialog.ShowImgDialog(mActivity,bankPicUrl);
                }
                break;
            case R.id.layout_sbzh:
                if(!TextUtils.isEmpty(tv_sbzh.getText().toString())){
                    OnceImgDialog.ShowImgDialog(mActivity,ukeyPicUrl);
                }
                break;
            case R.id.layout_gjjzh:
                if(!TextUtils.isEmpty(tv_gjjzh.getText().toString())){
                    OnceImgDialog.ShowImgDialog(mActivity,ukeyPicUrl);
                }
                break;
            case R.id.layout_yz:
                if(!TextUtils.isEmpty(tv_zmmc.getText().toString())){
                    OnceImgDialog.ShowImgDialog(mActivity,sealPicUrl);
                }
                break;

        }
    }
    /*
   * 用服务器返回的信息填充页面
   */
    private void initData(EndInfoData data){
        // Each field is set only when its value is non-null, so a missing value leaves the
        // layout's own text, and an unset URL keeps the row inert only if its text is also empty.
        if(data.getEntName() != null){
            et_company_name.setText(data.getEntName());
        }
        if(data.getCardNo() != null){
            et_company_xh.setText(data.getCardNo());
        }
        if(data.getSocialCode() != null){
            tv_shxydm.setText(data.getSocialCode());
        }
        if(data.getTaxNum() != null){
            tv_sn.setText(data.getTaxNum());
        }
        if(data.getBankNum() != null){
            tv_banknumber.setText(data.getBankNum());
        }
        if(data.getSocialSecurityNum() != null){
            tv_sbzh.setText(data.getSocialSecurityNum());
        }
        if(data.getProvidentFundNum() != null){
            tv_gjjzh.setText(data.getProvidentFundNum());
        }
        if(data.getSealName() != null){
            tv_zmmc.setText(data.getSealName());
        }
        if(data.getYyzzPicUrl() != null){
            yyzzPicUrl = data.getYyzzPicUrl();
        }
        if(data.getsNPicUrl() != null){
            sNPicUrl = data.getsNPicUrl();
        }
        if(data.getUkeyPicUrl() != null){
            ukeyPicUrl = data.getUkeyPicUrl();
        }
        if(data.getBankPicUrl() != null){
            bankPicUrl = data.getBankPicUrl();
        }
        if(data.getSealPicUrl() != null){
            sealPicUrl = data.getSealPicUrl();
        }
    }


    public void getTheEndInfo() {
        RequestBean request = new RequestBean("1.0.0", true);
        request.map.put("method", "com.shuige.once.getTheEndInfo");
        request.map.put("token", SPUtils.getToken());
        new BaseTask<EndInfoData>(mActivity, RServices.get(mActivity).getTheEndInfo(GetSignUtil.getRequestMap(request.map)))
                .handleResponse(new BaseTask.ResponseListener<EndInfoData>() {
                    @Override
                    public void onSuccess(EndInfoData data) {
                        // A null body is ignored, and onFail does nothing, so a failure shows no
                        // message and leaves every field at its layout default.
                        if(data != null){
                            initData(data);
                        }
                    }

                    @Override
                    public void onFail() {

                    }
                });
    }
}
