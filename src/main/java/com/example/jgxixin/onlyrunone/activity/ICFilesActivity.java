/*
 * Lists the documents of one type that still need signing. onResume calls getFiles every time the
 * screen shows, so coming back from signing reloads each row's signed flag. Tapping an unsigned
 * row calls toSign, which asks the server to split the file into pages and opens
 * OnlyPactSignActivity with the result and the checkId. getDocType, getTitleText and keepInstance
 * are protected, so a subclass can reuse the whole flow for another document type.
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

import com.dzzd.base.lib.adapter.MultiItemTypeAdapter;
import com.dzzd.base.lib.utils.T;
import com.example.jgxixin.R;
import com.example.jgxixin.bean.sign.SignTemplates;
import com.example.jgxixin.http.BaseTask;
import com.example.jgxixin.http.RServices;
import com.example.jgxixin.http.requestbase.RequestBean;
import com.example.jgxixin.onlyrunone.adapter.ICFileAdapter;
import com.example.jgxixin.onlyrunone.onlybean.ICFileBean;
import com.example.jgxixin.utils.GetSignUtil;
import com.example.jgxixin.utils.SPUtils;
import com.example.jgxixin.view.activity.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 工商登记文件：列出本流程待签署的文件，点未签的文件生成页面后进入签发。每次回到页面都重新加载
 */
public class ICFilesActivity extends BaseActivity {
    /**
     * 签署完成后由签章页面关闭
     */
    public static ICFilesActivity instance = null;

    @BindView(R.id.ic_headleft)
    ImageView icHeadleft;
    @BindView(R.id.tv_headmiddle)
    TextView tvHeadmiddle;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * The list object handed to the adapter; it is cleared and refilled, never replaced, so the
     * adapter and the click handler index the same data.
     */
    private List<ICFileBean> datas;
    private ICFileAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_ic_files;
    }

    @Override
    public View getReplaceView() {
        return recyclerView;
    }

    /**
     * 文件类别：ic 工商登记，company 企业（社保、税务）
     */
    protected String getDocType() {
        return "ic";
    }

    protected String getTitleText() {
        return "工商登记文件";
    }

    /**
     * Overriding this lets a subclass fill a different static reference instead of
     * ICFilesActivity.instance.
     */
    protected void keepInstance() {
        instance = this;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        keepInstance();
        icHeadleft.setImageResource(R.mipmap.ic_back_white);
        tvHeadmiddle.setText(getTitleText());

        datas = new ArrayList<>();
        adapter = new ICFileAdapter(this, datas);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener<ICFileBean>() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                ICFileBean bean = datas.get(position);
                // alreadFlag "1" marks a signed file; any other value, including null, counts as
                // unsigned and starts signing.
                if ("1".equals(bean.getAlreadFlag())) {
                    T.show(mActivity, "该文件已签署");
                } else {
                    toSign(bean.getCheckId());
                }
            }
        });
        // Only the loading state is shown here; the request itself is sent from onResume.
        showLoading();
    }

    @Override
    protected void onResume() {
        super.onResume();
        getFiles();
    }

    @OnClick(R.id.layout_return)
    public void onClick(View v) {
        finish();
    }

    private void getFiles() {
        // fillCommon true supplies v, timestamp, openid and secret; method, type and token are
        // added here, and the map goes through GetSignUtil.getRequestMap before sending.
        RequestBean request = new RequestBean("1.0.0", true);
        request.map.put("method", "com.shuige.once.getSignDoc");
        request.map.put("type", getDocType());
        request.map.put("token", SPUtils.getToken());
        new BaseTask<List<ICFileBean>>(mActivity, RServices.get(mActivity).getSignDoc(GetSignUtil.getRequestMap(request.map)))
                .handleResponse(new BaseTask.ResponseListener<List<ICFileBean>>() {
                    @Override
                    public void onSuccess(List<ICFileBean> dataList) {
                        // A null or empty list shows the empty view with a retry that shows
                        // loading again and refetches; the old rows are not cleared in that case.
                        if (dataList != null && dataList.size() > 0) {
                            restore();
                            datas.clear();
                            datas.addAll(dataList);
                            adapter.notifyDataSetChanged();
                        } else {
                            showEmptyClick("没有数据", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    showLoading();
                                    getFiles();
                                }
                            });
                        }
                    }

                    @Override
                    public void onFail() {
                        // BaseTask has already shown a toast; this adds the network error view,
                        // whose retry repeats the same load.
                        showNetWork(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showLoading();
                                getFiles();
                            }
                        });
                    }
                });
    }

    /**
     * 生成该文件的页面，进入签发页面
     */
    private void toSign(final String checkId) {
        // The progress dialog is dismissed on both success and failure, so a failed page split
        // leaves the user on this list with BaseTask's toast.
        showDialogProgress(loadingStr);
        RequestBean request = new RequestBean("1.0.0", true);
        request.map.put("method", "com.shuige.once.pdfToPages");
        request.map.put("flag", checkId);
        request.map.put("token", SPUtils.getToken());
        new BaseTask<SignTemplates>(mActivity, RServices.get(mActivity).makeTemplates(GetSignUtil.getRequestMap(request.map)))
                .handleResponse(new BaseTask.ResponseListener<SignTemplates>() {
                    @Override
                    public void onSuccess(SignTemplates dataBean) {
                        dismissDialog();
                        Intent intent = new Intent(mActivity, OnlyPactSignActivity.class);
                        Bundle bundle = new Bundle();
                        // The SignTemplates goes in as "pactbean", so it and its nested classes
                        // must stay Serializable; data can be null when the server omits it, and
                        // the bundle then stores null.
                        bundle.putSerializable("pactbean", dataBean);
                        bundle.putString("checkId", checkId);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }

                    @Override
                    public void onFail() {
                        dismissDialog();
                    }
                });
    }
}
