/*
 * Collects shareholder and legal-person entries, held as IndustryListBean objects, in a
 * RecyclerView. Add and delete work as on the investor screen: the camera path requests permission
 * and opens the OCR screen, manual input appends a blank row, and delete drops the last row. Next
 * serializes the current list with Gson and passes it to ICRegistActivity as the "listjson" string
 * extra. createSignet sends a signed request through BaseTask and, on success, opens the same
 * screen with the same extra.
 */
package com.example.jgxixin.onlyrunone.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dzzd.base.lib.utils.T;
import com.example.jgxixin.R;
import com.example.jgxixin.http.BaseTask;
import com.example.jgxixin.http.RServices;
import com.example.jgxixin.http.requestbase.RequestBean;
import com.example.jgxixin.onlyrunone.adapter.InputItemAdapter;
import com.example.jgxixin.onlyrunone.onlybean.IndustryListBean;
import com.example.jgxixin.onlyrunone.utils.BottomChooseOnlyDialog;
import com.example.jgxixin.utils.GetSignUtil;
import com.example.jgxixin.utils.SPUtils;
import com.example.jgxixin.utils.ToastUtil;
import com.example.jgxixin.view.activity.base.BaseActivity;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class LegalPersonActivity extends BaseActivity {


    @BindView(R.id.tv_headmiddle)
    TextView tvHeadmiddle;
    @BindView(R.id.text_right)
    TextView text_right;
    @BindView(R.id.ic_headleft)
    ImageView icHeadleft;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * A default builder with no options; the resulting gson is reused for every serialization in
     * this class.
     */
    private GsonBuilder builder;
    private Gson gson;

    /**
     * An instance field, not static, shared by reference with the adapter.
     */
    List<IndustryListBean> list=null;
    private InputItemAdapter adapter;

    /**
     * Static reference to the latest instance; it is set in init and is never cleared in this
     * class.
     */
    public static LegalPersonActivity instance=null;

    @Override
    public int getLayoutId() {
        return R.layout.activity_legal_person;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        instance=this;
        icHeadleft.setImageResource(R.mipmap.ic_back_white);
        tvHeadmiddle.setText("股东与法人身份");
        text_right.setText("下一步");

        permissions=new RxPermissions(this);

        builder=new GsonBuilder();
        gson = builder.create();
        list=new ArrayList<>();
        // One blank row so the form opens with a single entry to fill in.
        list.add(new IndustryListBean());

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter=new InputItemAdapter(mActivity,list);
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
                // The JSON is built when Next is tapped, so it reflects the current rows, blank
                // ones included. The receiver must parse the "listjson" string back into the list.
                Intent intent=new Intent(mActivity,ICRegistActivity.class);
                // Writes the same JSON to the debug log under the tag "====".
                Log.d("====",gson.toJson(list));
                intent.putExtra("listjson",gson.toJson(list));
                startActivity(intent);
                break;
            case R.id.iv_add:
                BottomChooseOnlyDialog
                        .newInstance()
                        .show(getSupportFragmentManager(), new BottomChooseOnlyDialog.OnChoosePhoneResult() {
                            @Override
                            public void onHandlerOpenCamera() {
                                permissions.request(android.Manifest.permission.CAMERA)
                                        .subscribe(new Consumer<Boolean>() {
                                            @Override
                                            public void accept(Boolean aBoolean) throws Exception {
                                                // Only a granted CAMERA permission opens the OCR
                                                // screen; refusal shows a toast and adds no row.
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
                                list.add(new IndustryListBean());
                                adapter.notifyDataSetChanged();
                            }
                        });
                break;
            case R.id.iv_del:
                // The check stops remove(-1) on an empty list. Removal always takes the last row:
                // with 3 rows, index 2 is removed.
                if(list.size()>0){
                    list.remove(list.size()-1);
                    adapter.notifyDataSetChanged();
                }
                break;
        }
    }

    public void createSignet() {
        // The progress dialog is dismissed in both callbacks, so it closes on success and on
        // failure.
        showDialogProgress("正在生成刻章");
        RequestBean request = new RequestBean("1.0.0", true);
        //指定方法
        request.map.put("method", "com.shuige.once.createSignet");
        // Every value in this request is a constant literal or the stored token; nothing from list
        // is sent.
        request.map.put("entName", "示例企业");
        request.map.put("userName", "法人");
        request.map.put("idCard", "000000000000000000");
        request.map.put("mobile", "00000000000");
        request.map.put("token", SPUtils.getToken());

        new BaseTask<>(mActivity, RServices.get(mActivity).checkEntName(GetSignUtil.getRequestMap(request.map)))
                .handleResponse(new BaseTask.ResponseListener() {
                    @Override
                    public void onSuccess(Object o) {
                        dismissDialog();

                        Intent intent=new Intent(mActivity,ICRegistActivity.class);
                        // Success opens the same screen with the same "listjson" extra that Next
                        // sends directly.
                        intent.putExtra("listjson",gson.toJson(list));
                        startActivity(intent);
                    }

                    @Override
                    public void onFail() {
                        dismissDialog();
                        // On failure the screen stays as it is, so the call can be made again.
                        T.show(mActivity, "正在生成刻章失败");
                    }
                });
    }

    /**
     * Assigned in init; it is null until then.
     */
    RxPermissions permissions=null;
}
