/*
 * Shows the user's cloud files in a pull-to-refresh list fetched ten per page, and turns a tapped
 * file into a signing template that opens PactSignActivity. The overridden hooks give
 * BaseActivityList the refresh layout, the adapter, the backing list and loadApiDatas, which calls
 * requestApplyList with the page from getPageNum(). requestApplyList updates the screen state from
 * its callbacks: restore, then an empty view or showListDatas on success, or a network view on
 * failure. Each empty or network view has a retry that sends the request again. The add button
 * asks the server to create a new document from fixed HTML and only closes the dialog afterwards.
 */
package com.example.jgxixin.view.activity.yunfile;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dzzd.base.lib.adapter.my.IBaseAdapter;
import com.dzzd.base.lib.refresh.PtrDefaultFrameLayout;
import com.example.jgxixin.R;
import com.example.jgxixin.bean.sign.SignDetailBean;
import com.example.jgxixin.bean.sign.SignTemplates;
import com.example.jgxixin.http.BaseTask;
import com.example.jgxixin.http.PageBaseEntity;
import com.example.jgxixin.http.RServices;
import com.example.jgxixin.http.requestbase.RequestBean;
import com.example.jgxixin.utils.GetSignUtil;
import com.example.jgxixin.utils.SPUtils;
import com.example.jgxixin.view.activity.base.BaseActivityList;
import com.example.jgxixin.view.activity.signpact.PactSignActivity;
import com.example.jgxixin.view.adapter.YunFileListAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class YunFileListActivity extends BaseActivityList {
    @BindView(R.id.tv_headmiddle)
    TextView tvHeadmiddle;
    @BindView(R.id.ic_headleft)
    ImageView icHeadleft;
    @BindView(R.id.layout_return)
    LinearLayout layoutReturn;
    @BindView(R.id.text_right)
    TextView text_right;
    @BindView(R.id.ptrDefaultFrameLayout)
    PtrDefaultFrameLayout ptrDefaultFrameLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Created once in _init; the same reference is passed to the adapter and returned from
     * getListDatas.
     */
    List<SignDetailBean.CloudFilesBean> data;
    YunFileListAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_yunfile;
    }

    @Override
    public void _init(@Nullable Bundle savedInstanceState) {
        icHeadleft.setImageResource(R.mipmap.ic_back_white);
        tvHeadmiddle.setText("云文档签署");
        text_right.setText("编辑");
        data = new ArrayList<>();
        adapter = new YunFileListAdapter(mActivity, data);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter.adapter());
        // The loading state shown here is cleared by restore() or replaced by the network view in
        // requestApplyList's callbacks.
        showLoading();
        requestApplyList();
        adapter.setAdapterClick(new YunFileListAdapter.OnAdapterClick() {
            @Override
            public void onItemClick(SignDetailBean.CloudFilesBean cloudFilesBean, int position) {
               // Uses the entry at position in data rather than the bean argument; the numeric id
               // becomes a string by concatenation, so an id of 42 is sent as "42".
               makeTemplates(data.get(position).getFilePath(),data.get(position).getId()+"");
            }
        });
    }

    /***
     * 云文件盖章生成模板
     */
    public void makeTemplates(String filepath ,String cloudid) {
        showDialogProgress(loadingStr);
        RequestBean requestBean = new RequestBean("1.0.0", true);
        requestBean.map.put("method", "com.shuige.signature.signToPageFilePdfNew");
        requestBean.map.put("filePath",filepath);
        requestBean.map.put("cloudId",cloudid);
        requestBean.map.put("token", SPUtils.getToken());
        new BaseTask<>(this,
                RServices.get(this)
                        .makeTemplates(
                                GetSignUtil.getRequestMap(requestBean.map)
                        ))
                .handleResponse(new BaseTask.ResponseListener<SignTemplates>() {
                    @Override
                    public void onSuccess(SignTemplates response) {
                        dismissDialog();
                        // A null response closes the dialog with no navigation and no message.
                        if (response != null) {
                            Intent intent = new Intent(mActivity, PactSignActivity.class);
                            Bundle bundle=new Bundle();
                            // The template travels as a Serializable under the key "pactbean",
                            // which PactSignActivity must read with the same key.
                            bundle.putSerializable("pactbean",response);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }

                    }

                    @Override
                    public void onFail() {
                        dismissDialog();
                    }
                });

    }


    @OnClick({R.id.layout_return, R.id.img_add})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_return:
                finish();
                break;
            case R.id.img_add:
                addYunfile();
                break;
        }
    }


    private void addYunfile() {
        showDialogProgress(saveStr);
        RequestBean requestBean = new RequestBean("1.0.0", true);
        requestBean.map.put("method", "com.shuige.signature.htmlToPdf");
        requestBean.map.put("text", "<h1>【Android】史上最强</h1>");
        // Appending the current epoch milliseconds gives each new document a different name,
        // unless two requests fall in the same millisecond.
        requestBean.map.put("name", "文档"+Calendar.getInstance().getTimeInMillis());
        requestBean.map.put("token", SPUtils.getToken());

        new BaseTask<>(this,
                RServices.get(this)
                        .addYunfile(
                                GetSignUtil.getRequestMap(requestBean.map)
                        ))
                .handleResponse(new BaseTask.ResponseListener<SignDetailBean.CloudFilesBean>() {
                    @Override
                    public void onSuccess(SignDetailBean.CloudFilesBean dataBean) {
                        // The returned file is ignored and the list is not reloaded, so a new
                        // document appears only after the next refresh.
                        dismissDialog();
                    }

                    @Override
                    public void onFail() {
                        dismissDialog();
                    }
                });
    }

    @Override
    public PtrDefaultFrameLayout getPtrDefaultFrameLayout() {
        return ptrDefaultFrameLayout;
    }

    @Override
    public IBaseAdapter getLoadMoreAdapter() {
        return adapter;
    }

    @Override
    public void loadApiDatas() {
        // Entry point for the base list class; it sends the same request as the first load, using
        // whatever getPageNum() returns at that moment.
        requestApplyList();
    }

    @Override
    public List getListDatas() {
        return data;
    }

    @Override
    public View getCheckCanDoRefreshView() {
        return recyclerView;
    }

    @Override
    public View getReplaceView() {
        return ptrDefaultFrameLayout;
    }


    public void requestApplyList() {

        RequestBean requestBean = new RequestBean("1.0.0", true);
        // The page number comes from the base class, while the page size is fixed at 10 and
        // fileType and orderType are fixed values.
        requestBean.map.put("pagenum", getPageNum() + "");
        requestBean.map.put("pagesize", "10");

        requestBean.map.put("method", "com.shuige.signature.getCloudFilesVoBytokenAppNew");
        requestBean.map.put("fileType","3" );
        requestBean.map.put("orderType", "UPDATE_TIME");
        requestBean.map.put("token", SPUtils.getToken());
        new BaseTask<>(this,
                RServices.get(this)
                        .getYunfileList(
                                GetSignUtil.getRequestMap(requestBean.map)
                        ))

                .handleResponse(new BaseTask.ResponseListener<PageBaseEntity<SignDetailBean.CloudFilesBean>>() {

                    @Override
                    public void onSuccess(PageBaseEntity<SignDetailBean.CloudFilesBean> dataBean) {

                        // restore() runs before the result is checked, so a null dataBean leaves
                        // the screen restored with no list update and no empty view.
                        restore();

                        if (dataBean != null) {
                            // An empty page shows the empty view, and tapping it shows the loading
                            // state and sends the same request again.
                            if (dataBean.getList().size() == 0) {
                                showEmptyClick("没有数据", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        showLoading();
                                        requestApplyList();
                                    }
                                });
                            } else {
                                showListDatas(dataBean.getList());
                            }


                        }
                    }

                    @Override
                    public void onFail() {
                        // On failure the network view's retry goes through the same
                        // loading-then-request path, not through loadApiDatas.
                        showNetWork(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showLoading();
                                requestApplyList();
                            }
                        });
                    }
                });
    }
}
