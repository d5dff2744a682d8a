/*
 * Loads the current registration-flow step list from the server and turns it into this page's
 * progress display. Each step's business status picks a background image and an "in status"
 * indicator, and also decides whether the header "开始" button shows. Each step's button status
 * decides whether that step's image can be clicked. requestDetail runs on every onResume and on
 * every pull-to-refresh. Its success callback hands the list to showDatas, which writes the status
 * fields that onClick later reads for the real-name step. Tapping a step image or the header
 * button opens the matching screen.
 */
package com.example.jgxixin.onlyrunone.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dzzd.base.lib.refresh.PtrDefaultFrameLayout;
import com.example.jgxixin.R;
import com.example.jgxixin.http.BaseTask;
import com.example.jgxixin.http.RServices;
import com.example.jgxixin.http.requestbase.RequestBean;
import com.example.jgxixin.onlyrunone.onlybean.ProcessData;
import com.example.jgxixin.utils.GetSignUtil;
import com.example.jgxixin.utils.SPUtils;
import com.example.jgxixin.view.activity.base.BaseActivity;
import com.example.jgxixin.view.activity.user.IdentityCardInfoActivity;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 注册流程页面，按服务端返回的各步骤状态展示进度
 */

public class OnlyRegisterProcessActivity extends BaseActivity {
    @BindView(R.id.iv_real)
    ImageView iv_real;
    @BindView(R.id.iv_company)
    ImageView iv_company;
    @BindView(R.id.iv_ic)
    ImageView iv_ic;
    @BindView(R.id.iv_signet)
    ImageView iv_signet;
    @BindView(R.id.iv_shuiwu)
    ImageView iv_shuiwu;
   @BindView(R.id.iv_society)
   ImageView iv_society;
    @BindView(R.id.iv_bank)
    ImageView iv_bank;
    @BindView(R.id.iv_finish)
    ImageView iv_finish;
    @BindView(R.id.iv_real_in_status)
    ImageView iv_real_in_status;
    @BindView(R.id.iv_company_in_status)
    ImageView iv_company_in_status;
    @BindView(R.id.iv_ic_in_status)
    ImageView iv_ic_in_status;
    @BindView(R.id.iv_signt_in_status)
    ImageView iv_signt_in_status;
    @BindView(R.id.iv_shuiwu_in_status)
    ImageView iv_shuiwu_in_status;
    @BindView(R.id.text_right)
    TextView text_right;
    @BindView(R.id.iv_society_in_status)
    ImageView iv_society_in_status;
    @BindView(R.id.iv_bank_in_status)
    ImageView iv_bank_in_status;
    @BindView(R.id.iv_dianzi_signet)
    ImageView iv_dianzi_signet;
    @BindView(R.id.iv_wuli_signet)
    ImageView iv_wuli_signet;
    @BindView(R.id.ic_headleft)
    ImageView icHeadleft;
    @BindView(R.id.tv_headmiddle)
    TextView tvHeadmiddle;
    @BindView(R.id.layout_return)
    LinearLayout layoutReturn;
    @BindView(R.id.ptrDefaultFrameLayout)
    PtrDefaultFrameLayout ptrDefaultFrameLayout;
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;
    private List<ProcessData> dataList=null;
    /**
     * Business-status strings copied from the most recent non-null response. They are null until
     * the first one arrives, and each later response overwrites them.
     */
    private String real_status;
    private String company_status;
    private String ic_status;
    private String signet_status;
    private String shuiwu_status;
    private String bank_status;
    private String society_status;
    private String finish_status;
    /**
     * Button-status strings from the same response. In showDatas, "0" enables the matching step
     * image and any other value disables it. button_real_status is the exception: it is not used
     * for enabling and is checked only when iv_real is clicked.
     */
    private String button_real_status;
    private String button_company_status;
    private String button_ic_status;
    private String button_signet_status;
    private String button_shuiwu_status;
    private String button_society_status;
    private String button_bank_status;
    private String button_finish_status;
    @Override
    public int getLayoutId() {
        return R.layout.activity_only_register_process;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // Only sets up the header and the refresh handler; init itself makes no network request.
        icHeadleft.setImageResource(R.mipmap.ic_back_white);
        tvHeadmiddle.setText("注册流程");
        text_right.setText("开始");
        dataList=new ArrayList<>();
        // A pull-to-refresh reruns the same request as onResume. Both response callbacks call
        // refreshComplete, so the refresh header retracts whether the request succeeds or fails.
        ptrDefaultFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                requestDetail();
            }
        });

    }
    @Override
    protected void onResume () {
        super.onResume();
        // Requesting on every resume means that coming back from any step screen reloads the
        // statuses, so changes made there show here. It also supplies the first data for the page.
        requestDetail();
    }
    // Index 4 of the flow list is not shown on this page
    private void showDatas(List<ProcessData> dataList) {
        // Reads fixed positions 0–3 and 5–8, so the list needs at least nine entries or get throws
        // IndexOutOfBoundsException. Every status read here must also be non-null, because the
        // checks below call equals on it.
        real_status = dataList.get(0).getBusinessStatus();
        company_status = dataList.get(1).getBusinessStatus();
        ic_status = dataList.get(2).getBusinessStatus();
        signet_status = dataList.get(3).getBusinessStatus();
        shuiwu_status = dataList.get(5).getBusinessStatus();
        bank_status = dataList.get(6).getBusinessStatus();
        society_status = dataList.get(7).getBusinessStatus();
        finish_status = dataList.get(8).getBusinessStatus();
        button_real_status = dataList.get(0).getButtonStatus();
        button_company_status = dataList.get(1).getButtonStatus();
        button_ic_status = dataList.get(2).getButtonStatus();
        button_signet_status = dataList.get(3).getButtonStatus();
        button_shuiwu_status = dataList.get(5).getButtonStatus();
        button_bank_status = dataList.get(6).getButtonStatus();
        button_society_status = dataList.get(7).getButtonStatus();
        button_finish_status = dataList.get(8).getButtonStatus();
        // Every step uses the same codes: "0" in one branch, "1", "2" and "4" together, and "3" on
        // its own. Any other value matches no branch and leaves that step's views as the previous
        // response set them. For this step, "0" and "3" hide text_right and "1", "2" or "4" show
        // it, though the last block of the method can hide it again.
        if(real_status.equals("0")) {
             text_right.setVisibility(View.GONE);
            iv_real.setBackground(mActivity.getResources().getDrawable(R.mipmap.only_bg_real));
            iv_real_in_status.setVisibility(View.GONE);
        }else if(real_status.equals("1")||real_status.equals("2")||real_status.equals("4")){
            iv_real.setBackground(mActivity.getResources().getDrawable(R.mipmap.only_bg_real_yi));
            iv_real_in_status.setVisibility(View.GONE);
            text_right.setVisibility(View.VISIBLE);
        }else  if(real_status.equals("3")){
            iv_real.setBackground(mActivity.getResources().getDrawable(R.mipmap.only_bg_real_in));
            iv_real_in_status.setVisibility(View.VISIBLE);
            text_right.setVisibility(View.GONE);
        }
        if(company_status.equals("0")) {
            // The stored company flag becomes "0" only for status "0", and "1" for statuses "1"
            // through "4". Any other code leaves the stored value unchanged.
            SPUtils.setIsCompany("0");
            iv_company.setBackground(mActivity.getResources().getDrawable(R.mipmap.only_bg_company_no));
            iv_company_in_status.setVisibility(View.GONE);
        } else if(company_status.equals("1")||company_status.equals("2")||company_status.equals("4")){
            SPUtils.setIsCompany("1");
            iv_company.setBackground(mActivity.getResources().getDrawable(R.mipmap.only_bg_company_yi));
            iv_company_in_status.setVisibility(View.GONE);
        } else  if(company_status.equals("3")){
            SPUtils.setIsCompany("1");
            iv_company.setBackground(mActivity.getResources().getDrawable(R.mipmap.only_bg_company_in));
            iv_company_in_status.setVisibility(View.VISIBLE);
        }
        if(ic_status.equals("0")) {
            iv_ic.setBackground(mActivity.getResources().getDrawable(R.mipmap.only_bg_ic_no));
            iv_ic_in_status.setVisibility(View.GONE);
        } else if(ic_status.equals("1")||ic_status.equals("2")||ic_status.equals("4")){
            iv_ic.setBackground(mActivity.getResources().getDrawable(R.mipmap.only_bg_ic_yi));
            iv_ic_in_status.setVisibility(View.GONE);
        } else  if(ic_status.equals("3")){
            iv_ic.setBackground(mActivity.getResources().getDrawable(R.mipmap.only_bg_ic_in));
            iv_ic_in_status.setVisibility(View.VISIBLE);
        }
        // Besides the main image, this step also sets the two small seal icons. Status "3" gives
        // them the same _no icons as "0", so only "1", "2" and "4" show the _yi versions.
        if(signet_status.equals("0")) {
            iv_signet.setBackground(mActivity.getResources().getDrawable(R.mipmap.only_bg_signet_no));
            iv_signt_in_status.setVisibility(View.GONE);
            iv_wuli_signet.setBackground(mActivity.getResources().getDrawable(R.mipmap.only_ic_wuli_no));
            iv_dianzi_signet.setBackground(mActivity.getResources().getDrawable(R.mipmap.only_ic_dianzi_no));
        } else if(signet_status.equals("1")||signet_status.equals("2")||signet_status.equals("4")){
            iv_signet.setBackground(mActivity.getResources().getDrawable(R.mipmap.only_bg_signet_yi));
            iv_signt_in_status.setVisibility(View.GONE);
            iv_wuli_signet.setBackground(mActivity.getResources().getDrawable(R.mipmap.only_ic_wuli_yi));
            iv_dianzi_signet.setBackground(mActivity.getResources().getDrawable(R.mipmap.only_ic_dianzi_yi));
        } else  if(signet_status.equals("3")){
            iv_signet.setBackground(mActivity.getResources().getDrawable(R.mipmap.only_bg_signet_in));
            iv_signt_in_status.setVisibility(View.VISIBLE);
            iv_wuli_signet.setBackground(mActivity.getResources().getDrawable(R.mipmap.only_ic_wuli_no));
            iv_dianzi_signet.setBackground(mActivity.getResources().getDrawable(R.mipmap.only_ic_dianzi_no));
        }
        if(shuiwu_status.equals("0")) {
            iv_shuiwu.setBackground(mActivity.getResources().getDrawable(R.mipmap.only_bg_shuiwu_no));
            iv_shuiwu_in_status.setVisibility(View.GONE);
        } else if(shuiwu_status.equals("1")||shuiwu_status.equals("2")||shuiwu_status.equals("4")){
            iv_shuiwu.setBackground(mActivity.getResources().getDrawable(R.mipmap.only_bg_shuiwu_yi));
            iv_shuiwu_in_status.setVisibility(View.GONE);
        } else  if(shuiwu_status.equals("3")){
            iv_shuiwu.setBackground(mActivity.getResources().getDrawable(R.mipmap.only_bg_shuiwu_in));
            iv_shuiwu_in_status.setVisibility(View.VISIBLE);
        }
        if(bank_status.equals("0")) {
            iv_bank.setBackground(mActivity.getResources().getDrawable(R.mipmap.only_bg_bank_no));
            iv_bank_in_status.setVisibility(View.GONE);
        } else if(bank_status.equals("1")||bank_status.equals("2")||bank_status.equals("4")){
            iv_bank.setBackground(mActivity.getResources().getDrawable(R.mipmap.only_bg_bank_yi));
            iv_bank_in_status.setVisibility(View.GONE);
        } else  if(bank_status.equals("3")){
            iv_bank.setBackground(mActivity.getResources().getDrawable(R.mipmap.only_bg_bank_in));
            iv_bank_in_status.setVisibility(View.VISIBLE);
        }
        if(society_status.equals("0")) {
            iv_society.setBackground(mActivity.getResources().getDrawable(R.mipmap.only_bg_society_no));
            iv_society_in_status.setVisibility(View.GONE);
        } else if(society_status.equals("1")||society_status.equals("2")||society_status.equals("4")){
            iv_society.setBackground(mActivity.getResources().getDrawable(R.mipmap.only_bg_society_yi));
            iv_society_in_status.setVisibility(View.GONE);
        } else  if(society_status.equals("3")){
            iv_society.setBackground(mActivity.getResources().getDrawable(R.mipmap.only_bg_society_in));
            iv_society_in_status.setVisibility(View.VISIBLE);
        }
        // The finish step has no "in status" indicator. "1", "2" and "4" show only_bg_process_in,
        // while "0" and "3" share only_bg_process_no.
        if(finish_status.equals("0")) {
            iv_finish.setBackground(mActivity.getResources().getDrawable(R.mipmap.only_bg_process_no));
        } else if(finish_status.equals("1")||finish_status.equals("2")||finish_status.equals("4")){
            iv_finish.setBackground(mActivity.getResources().getDrawable(R.mipmap.only_bg_process_in));
        } else  if(finish_status.equals("3")){
            iv_finish.setBackground(mActivity.getResources().getDrawable(R.mipmap.only_bg_process_no));
        }
        // A disabled view does not deliver clicks, so onClick fires for these seven images only
        // while their button status is "0". iv_real is never enabled or disabled here, so it stays
        // clickable whatever the response says.
        if(button_company_status.equals("0")) {
            iv_company.setEnabled(true);
        }else {
            iv_company.setEnabled(false);
        }
        if(button_ic_status.equals("0")) {
            iv_ic.setEnabled(true);
        }else {
            iv_ic.setEnabled(false);
        }
        if(button_signet_status.equals("0")) {
            iv_signet.setEnabled(true);
        }else {
            iv_signet.setEnabled(false);
        }
        if(button_shuiwu_status.equals("0")) {
            iv_shuiwu.setEnabled(true);
        }else {
            iv_shuiwu.setEnabled(false);
        }
        if(button_bank_status.equals("0")) {
            iv_bank.setEnabled(true);
        }else {
            iv_bank.setEnabled(false);
        }
        if(button_society_status.equals("0")) {
            iv_society.setEnabled(true);
        }else {
            iv_society.setEnabled(false);
        }
        if(button_finish_status.equals("0")) {
            iv_finish.setEnabled(true);
        }else {
            iv_finish.setEnabled(false);
        }
        // Runs last, so it overrides the text_right choice made in the real-name block. For
        // example, real "4" with company "1" first shows the button, then hides it here. Real "2"
        // with company "3" keeps it visible. Real "0" or "3" skips this block, and the button
        // stays hidden.
        if(real_status.equals("1")||real_status.equals("2")||real_status.equals("4")){
            if(company_status.equals("1")||company_status.equals("2")||company_status.equals("4")){
                text_right.setVisibility(View.GONE);
            }else{
                text_right.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 获取当前注册流程各步骤的状态
     */
    public void requestDetail(){
        RequestBean request=new RequestBean("1.0.0",true);
        // The "method" entry names the server operation, and the token comes from SPUtils. A
        // missing token is put into the map as whatever SPUtils returns.
        request.map.put("method","com.shuige.once.getNowFLow");
        request.map.put("token",SPUtils.getToken());
        // The raw map goes through GetSignUtil.getRequestMap before RServices builds the
        // getNowFLow call. BaseTask then delivers a typed List<ProcessData> to the listener below.
        new BaseTask<List<ProcessData>>(mActivity, RServices.get(mActivity).getNowFLow(GetSignUtil.getRequestMap(request.map)))
                .handleResponse(new BaseTask.ResponseListener<List<ProcessData>>() {
                    @Override
                    public void onSuccess(List<ProcessData> dataList) {
                        // refreshComplete runs before the null check, so a null list still stops
                        // the refresh animation. A null list keeps the previous images, statuses
                        // and enabled states.
                        ptrDefaultFrameLayout.refreshComplete();
                        if(dataList!=null) {
                            showDatas(dataList);
                        }
                    }
                    @Override
                    public void onFail() {
                        // A failure only ends the refresh. Fields and views keep whatever the last
                        // successful response set, or their layout defaults if none has arrived.
                        ptrDefaultFrameLayout.refreshComplete();
                    }
                });
    }
    @Override
    public View getReplaceView() {
        return  scrollView;
    }
    /**
     * One handler serves all ten bound ids. Each case starts its screen with a plain Intent and no
     * extras. Whether a click reaches here depends on the enabled states set in showDatas.
     */
    @OnClick({R.id.iv_real,R.id.layout_return,R.id.iv_company,R.id.iv_ic,R.id.iv_signet,R.id.iv_shuiwu,R.id.iv_society,R.id.iv_bank,
            R.id.iv_finish,R.id.text_right})
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.layout_return:
                finish();
                break;
            case R.id.iv_company:
                startActivity(new Intent(mActivity, ImageCompanyApplyActivity.class));
                   break;
            case R.id.iv_ic:
                startActivity(new Intent(mActivity, LegalPersonActivity.class));
                break;
            case R.id.iv_signet:
                startActivity(new Intent(mActivity, SignetMakeActivity.class));
                break;
            case R.id.iv_shuiwu:
                startActivity(new Intent(mActivity, TaxAuthorityActivity.class));
                break;
            case R.id.iv_society:
                startActivity(new Intent(mActivity, SocietyBaoActivity.class));
                break;
            case R.id.iv_bank:
                startActivity(new Intent(mActivity, OpenBankActivity.class));
                break;
            case R.id.iv_finish:
                startActivity(new Intent(mActivity, CompleteActivity.class));
                break;
            // text_right can only be tapped while showDatas has left it visible: the real-name
            // status is "1", "2" or "4" and the company status is not also one of those.
            case R.id.text_right:
                startActivity(new Intent(mActivity, BaseInfoLogActivity.class));
                break;
            // The only case that looks at stored state at click time; every other case always
            // opens the same screen.
            case R.id.iv_real:
                // button_real_status is only assigned in showDatas, so it stays null until the
                // first response with data has arrived; null opens the seal list.
                if("0".equals(button_real_status)) {
                    startActivity(new Intent(mActivity, IdentityCardInfoActivity.class));
                }else{
                    startActivity(new Intent(mActivity, ShowPerSignetActivity.class));
                }
                break;
        }
    }

}
