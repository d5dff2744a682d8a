/*
 * Shows one personal seal's owner details, seal details, usage count and operation log, all
 * starting from the "id" intent extra. Each response supplies the key for the next request: the
 * registration id from getId feeds requestDetail, and the person id from requestDetail feeds
 * requestSignet. signetRegistrationId is also kept in a field because requestSignetCount reads it
 * directly. A missing registration id shows a toast and closes the screen. The header's "next"
 * button is hidden when SPUtils.getIsCompany() returns "1", and otherwise opens
 * BaseInfoLogActivity.
 */
package com.example.jgxixin.onlyrunone.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.dzzd.base.lib.utils.ListUtil;
import com.example.jgxixin.R;
import com.example.jgxixin.http.BaseTask;
import com.example.jgxixin.http.RServices;
import com.example.jgxixin.onlyrunone.adapter.SignetLogAdapter;
import com.example.jgxixin.onlyrunone.onlybean.PersonData;
import com.example.jgxixin.onlyrunone.onlybean.SignetCountData;
import com.example.jgxixin.onlyrunone.onlybean.SignetDetailData;
import com.example.jgxixin.onlyrunone.onlybean.SignetTestData;
import com.example.jgxixin.utils.LoadImgAddHeadUtils;
import com.example.jgxixin.utils.SPUtils;
import com.example.jgxixin.view.activity.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 人员信息 印章信息识别
 * 个人印章操作记录
 */
public class SignetVerifyActivity extends BaseActivity{

    @BindView(R.id.ic_headleft)
    ImageView icHeadleft;
    @BindView(R.id.tv_headmiddle)
    TextView tvHeadmiddle;
    @BindView(R.id.text_right)
    TextView text_right;
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;

    @BindView(R.id.tv_name)
    TextView tv_name;//姓名
    @BindView(R.id.tv_sex)
    TextView tv_sex;//性别
    @BindView(R.id.tv_mingzu)
    TextView tv_mingzu;//民族
    @BindView(R.id.tv_birth)
    TextView tv_birth;//出生日期
    @BindView(R.id.tv_address)
    TextView tv_address;//住址
    @BindView(R.id.tv_id)
    TextView tv_id;//公民身份证

    @BindView(R.id.tv_signet_name)
    TextView tv_signet_name;//印章名称
    @BindView(R.id.tv_sn)
    TextView tv_sn;//sn码
    @BindView(R.id.tv_xinpian_num)
    TextView tv_xinpian_num;//芯片编号
    @BindView(R.id.tv_signet_type)
    TextView tv_signet_type;//印章类型
    @BindView(R.id.iv_signet)
    ImageView iv_signet;
    @BindView(R.id.tv_signet_status)
    TextView tv_signet_status;//印章状态
    @BindView(R.id.tv_count)
    TextView tv_count;//签章使用次数

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Seal id read from the "id" intent extra and sent with the user id in getId.
     */
    private String signetId=null;
    /**
     * Set in getId and read later by requestSignetCount, so it must be set before that call.
     */
    private String signetRegistrationId=null;
    /**
     * Taken from the person-detail response and passed on even if it is null.
     */
    private String personId=null;

    /**
     * Log entries shared with the adapter and filled only by requestSignetCount.
     */
    private List<SignetCountData.ElementsBean> data;

    private SignetLogAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_signet_verify;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        icHeadleft.setImageResource(R.mipmap.ic_back_white);
        tvHeadmiddle.setText("个人签名验证");
        text_right.setText("下一步");

        // equals is called on the returned value, so the company flag is compared as the string
        // "1".
        if(SPUtils.getIsCompany().equals("1")){
            text_right.setVisibility(View.GONE);
        }else {
            text_right.setVisibility(View.VISIBLE);
        }

        signetId=getIntent().getStringExtra("id");

        data=new ArrayList<>();

        // Starts a chain: getId, then requestDetail, then requestSignet, then requestSignetCount.
        // Each step begins only after the one before succeeds, and the loading view is replaced
        // in the last step, or when a step fails.
        showLoading();
        getId(signetId);

        // The adapter is built after the first request starts, but data already exists and stays
        // empty until the count step fills it.
        adapter=new SignetLogAdapter(mActivity,data);

        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.setAdapter(adapter);

    }
    //显示在nestedscrollview的位置
    @Override
    public View getReplaceView() {
        return scrollView;
    }



    @OnClick({R.id.layout_return,R.id.text_right})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.layout_return:
                finish();
                break;

            case R.id.text_right:
                startActivity(new Intent(mActivity, BaseInfoLogActivity.class));
                break;
        }
    }


    public void getId(String id){
        new BaseTask<>(mActivity,RServices.getTest(mActivity).signets(SPUtils.getUserId(),id))
                .handleResponse(new BaseTask.ResponseListener<SignetTestData>() {
            @Override
            public void onSuccess(SignetTestData data) {

                // A null registration id shows a toast saying the personal seal is being filed,
                // then closes the screen without calling restore.
                if(data.getSignetRegistrationId()!=null){

                    signetRegistrationId = data.getSignetRegistrationId();
                    requestDetail(signetRegistrationId);
                }else {
                    Toast.makeText(mActivity,"个人名章备案中...",Toast.LENGTH_LONG).show();
                    finish();
                }

            }

            @Override
            public void onFail() {
                restore();
            }
        });
    }


    public void requestDetail(String id){
        new BaseTask<>(mActivity,RServices.getH5(mActivity).personOrganizationInfoBy(id))
                .handleResponse(new BaseTask.ResponseListener<PersonData>() {
            @Override
            public void onSuccess(PersonData data) {

                // Each field is set only when the server value is non-null, and otherwise keeps
                // the layout's default text.
                if(data.getRealName()!=null){
                    tv_name.setText(data.getRealName());
                }
                if(data.getGenderDesc()!=null){
                    tv_sex.setText(data.getGenderDesc());
                }
                if(data.getNation()!=null){
                    tv_mingzu.setText(data.getNation());
                }
                if(data.getBirthday()!=null){
                    // Only the first 11 characters of the birthday are shown.
                    tv_birth.setText(data.getBirthday().substring(0,11));
                }
                if(data.getAddress()!=null){
                    tv_address.setText(data.getAddress());
                }
                if(data.getIdCardNo()!=null){
                    // Shows the first 14 characters plus "****", so an 18-character ID number
                    // hides its last 4.
                    tv_id.setText(data.getIdCardNo().substring(0,14)+"****");
                }

                personId=data.getPersonId();

                // Starts the seal request with the person id just received.
                requestSignet(personId);

            }

            @Override
            public void onFail() {
                restore();
            }
        });
    }

    public void requestSignet(String customerId){
        // The literal arguments are passed as given, and only the first element of the response is
        // displayed.
        new BaseTask<>(mActivity,RServices.getH5(mActivity).getSignetDetail(customerId,"1", "99", "3"))
                .handleResponse(new BaseTask.ResponseListener<SignetDetailData>() {
            @Override
            public void onSuccess(SignetDetailData data) {

                if(data.getElements().get(0).getSignetName()!=null){
                    // Any "印鉴" in the seal name is replaced by "个人名章" before display.
                    tv_signet_name.setText(data.getElements().get(0).getSignetName().replace("印鉴","个人名章"));
                }
                if(data.getElements().get(0).getChipNumber()!=null){
                    tv_sn.setText(data.getElements().get(0).getSerialNo());
                }
                if(data.getElements().get(0).getSerialNo()!=null){
                    tv_xinpian_num.setText(data.getElements().get(0).getChipNumber());
                }
                if(data.getElements().get(0).getSignetTypeDesc()!=null){
                    tv_signet_type.setText(data.getElements().get(0).getSignetTypeDesc());
                }
                if(data.getElements().get(0).getSignetStatusDesc()!=null){
                    tv_signet_status.setText(data.getElements().get(0).getSignetStatusDesc());
                }
                if(data.getElements().get(0).getSignetModelIcon()!=null){
                    // The seal image is loaded through LoadImgAddHeadUtils into iv_signet.
                    LoadImgAddHeadUtils.showImage(mActivity,data.getElements().get(0).getSignetModelIcon(),iv_signet);
                }

                requestSignetCount();


            }

            @Override
            public void onFail() {
                restore();
            }
        });
    }

    public void requestSignetCount(){
        // Uses the registration id stored by getId, not a parameter.
        new BaseTask<>(mActivity,RServices.getH5(mActivity).count(signetRegistrationId,"1"))
                .handleResponse(new BaseTask.ResponseListener<SignetCountData>() {
            @Override
            public void onSuccess(SignetCountData signetCountData) {

                // Ends the loading state begun in init, as the last step of the chain.
                restore();

                // The count is turned into a String first, because setText with an int would be
                // taken as a resource id.
                tv_count.setText(signetCountData.getTotalElements()+"");


                // Only a non-empty element list is added, so the log may stay empty while the
                // count still shows.
                if(ListUtil.isNotEmpty(signetCountData.getElements())){
                    data.addAll(signetCountData.getElements());
                    adapter.notifyDataSetChanged();
                }

            }

            @Override
            public void onFail() {
                restore();
            }
        });
    }


}
