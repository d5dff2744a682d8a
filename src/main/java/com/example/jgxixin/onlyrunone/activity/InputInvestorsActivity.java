/*
 * Collects a list of investor entries in a RecyclerView and submits them. The list is a public
 * static field that the adapter shares. The add button opens a bottom sheet that either asks for
 * camera permission and opens the ID-card OCR screen, or appends a blank entry. The delete button
 * removes the last entry. Submit builds one request from values stored through OnlySPUtils plus
 * the list as JSON, and sends it through BaseTask. On success it opens HomeActivity with a marker
 * extra.
 */
package com.example.jgxixin.onlyrunone.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dzzd.base.lib.utils.T;
import com.example.jgxixin.R;
import com.example.jgxixin.constant.ConstantIntent;
import com.example.jgxixin.http.BaseTask;
import com.example.jgxixin.http.RServices;
import com.example.jgxixin.http.requestbase.RequestBean;
import com.example.jgxixin.onlyrunone.adapter.InputInvestorsAdapter;
import com.example.jgxixin.onlyrunone.onlybean.EntInvestorData;
import com.example.jgxixin.onlyrunone.utils.BottomChooseOnlyDialog;
import com.example.jgxixin.onlyrunone.utils.OnlySPUtils;
import com.example.jgxixin.utils.GetSignUtil;
import com.example.jgxixin.utils.SPUtils;
import com.example.jgxixin.utils.ToastUtil;
import com.example.jgxixin.view.activity.HomeActivity;
import com.example.jgxixin.view.activity.base.BaseActivity;
import com.google.gson.Gson;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class InputInvestorsActivity extends BaseActivity {

    @BindView(R.id.tv_headmiddle)
    TextView tvHeadmiddle;
    @BindView(R.id.text_right)
    TextView text_right;
    @BindView(R.id.ic_headleft)
    ImageView icHeadleft;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private InputInvestorsAdapter adapter;
    /**
     * Public static, so it outlives this activity and other classes can reach it; init replaces it
     * with a fresh list each time the screen starts.
     */
    public static List<EntInvestorData> entInvestorDataList=null;

    @Override
    public int getLayoutId() {
        return R.layout.activity_input_investors;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        icHeadleft.setImageResource(R.mipmap.ic_back_white);
        tvHeadmiddle.setText("投资人信息");
        text_right.setText("提交");

        // Must be created in init, before any click; the field itself is declared at the end of
        // the class.
        permissions=new RxPermissions(this);
        entInvestorDataList=new ArrayList<>();
        // Starts with one blank entry so the form shows a single empty row.
        entInvestorDataList.add(new EntInvestorData());

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter gets this same list object, so adding or removing here changes what it shows
        // once notifyDataSetChanged is called.
        adapter=new InputInvestorsAdapter(mActivity,entInvestorDataList);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public View getReplaceView() {
        return null;
    }

    @OnClick({R.id.layout_return, R.id.text_right,R.id.iv_add,R.id.iv_del})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_return:
                finish();
                break;
            case R.id.text_right:
                saveRegister();
                break;
            case R.id.iv_add:
                BottomChooseOnlyDialog
                        .newInstance()
                        .show(getSupportFragmentManager(), new BottomChooseOnlyDialog.OnChoosePhoneResult() {
                            @Override
                            public void onHandlerOpenCamera() {
                                // The Boolean is true only when CAMERA is granted. Granting opens
                                // the OCR screen but adds nothing to the list here.
                                permissions.request(android.Manifest.permission.CAMERA)
                                        .subscribe(new Consumer<Boolean>() {
                                            @Override
                                            public void accept(Boolean aBoolean) throws Exception {
                                                if(aBoolean){
                                                    startActivity(new Intent(mActivity, IdCardOcrActivity.class));
                                                }else{
                                                    ToastUtil.getInstance().makeShortToast(mActivity,"请打开相机权限");
                                                }
                                            }
                                        });
                            }

                            @Override
                            public void onHandlerInput() {
                                entInvestorDataList.add(new EntInvestorData());
                                // A full refresh redraws every row, not just the appended one.
                                adapter.notifyDataSetChanged();
                            }
                        });
                break;
            case R.id.iv_del:
                // Without the size check, an empty list would call remove(-1) and throw. With size
                // 2 this removes index 1. It can also remove the first row and leave zero entries,
                // which are then submitted as an empty array.
                if(entInvestorDataList.size()>0){
                    entInvestorDataList.remove(entInvestorDataList.size()-1);
                    adapter.notifyDataSetChanged();
                }
                break;
        }
    }


    public void saveRegister() {
        // The progress dialog is dismissed in both callbacks below, so every outcome closes it.
        showDialogProgress("正在提交");
        RequestBean request = new RequestBean("1.0.0", true);
        //指定方法
        request.map.put("method", "com.shuige.once.saveRegister");
        request.map.put("manageAddr", OnlySPUtils.getCountryId());
        request.map.put("entName", OnlySPUtils.getEntName());
        request.map.put("marketType",OnlySPUtils.getMarketType());
        request.map.put("regFund", OnlySPUtils.getMoney());
        request.map.put("industryType",OnlySPUtils.getHangye());
        request.map.put("regOrgId", "1");
        request.map.put("businessScope",OnlySPUtils.getFanwei());
        request.map.put("address",  OnlySPUtils.getCountryId());
        request.map.put("addrDetail", OnlySPUtils.getAddressInfo());
        // Serializes the whole current list, blank entries included, as a JSON array string; an
        // empty list gives "[]".
        request.map.put("entInvestorListJsonString", new Gson().toJson(entInvestorDataList));
        request.map.put("token", SPUtils.getToken());

        // The raw map goes through GetSignUtil.getRequestMap before it is handed to the service
        // call.
        new BaseTask<>(mActivity, RServices.get(mActivity).checkEntName(GetSignUtil.getRequestMap(request.map)))
                .handleResponse(new BaseTask.ResponseListener() {
                    @Override
                    public void onSuccess(Object o) {
                        dismissDialog();

                        // On success HomeActivity opens with the marker extra; this activity is
                        // not finished here.
                        Intent intent=new Intent(mActivity,HomeActivity.class);
                        intent.putExtra(ConstantIntent.FROM_ONLY_CENTRE_KEY,
                                ConstantIntent.FROM_ONLY_SET_VIEWPAGER);
                        startActivity(intent);
                    }

                    @Override
                    public void onFail() {
                        dismissDialog();
                        // On failure the list is kept as it is, so the user can submit again.
                        T.show(mActivity, "提交失败");
                    }
                });
    }



    /**
     * Assigned in init; it is null until then.
     */
    RxPermissions permissions=null;
}
