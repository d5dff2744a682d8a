/*
 * A paged list of the user's signature records, driven by BaseActivityList. The base class calls
 * loadApiDatas for refresh and load-more and supplies the page number through getPageNum. It also
 * reaches the shared data list and adapter through getListDatas and getLoadMoreAdapter.
 * requestApplyList signs and sends one page request, then hands the result to showListDatas, the
 * empty view or the network-error view. Each of those views offers a retry that repeats the same
 * request.
 */
package com.example.jgxixin.view.activity.user;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.BindView;

import com.dzzd.base.lib.adapter.my.IBaseAdapter;
import com.dzzd.base.lib.refresh.PtrDefaultFrameLayout;
import com.example.jgxixin.R;
import com.example.jgxixin.bean.sign.SignData;
import com.example.jgxixin.http.BaseTask;
import com.example.jgxixin.http.RServices;
import com.example.jgxixin.http.requestbase.RequestBean;
import com.example.jgxixin.utils.GetSignUtil;
import com.example.jgxixin.utils.SPUtils;
import com.example.jgxixin.view.activity.base.BaseActivityList;
import com.example.jgxixin.view.adapter.SignLogAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * 我的签署记录
 */

public class SignLogActivity extends BaseActivityList {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
@BindView(R.id.recyclerView)
RecyclerView recyclerView;
	@BindView(R.id.ptrDefaultFrameLayout)
	PtrDefaultFrameLayout ptrDefaultFrameLayout;

    @Override
    public int getLayoutId() {
        return R.layout.activity_sign_log;
    }

    @Override
    public View getReplaceView() {
        return ptrDefaultFrameLayout;
    }


    /**
     * This one list instance is given to the adapter and returned by getListDatas, so it must
     * never be replaced.
     */
    private ArrayList<SignData.ListBean> data = new ArrayList<>();
    private SignLogAdapter adapter;

    @Override
    public void _init(@Nullable Bundle savedInstanceState) {
        setSupportActionBarWithBack(toolbar);
        toolbar.setTitle("我的签署记录");

        adapter = new SignLogAdapter(this, data, this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter.adapter());
        // The loading state is shown first, then the first page is requested directly, without
        // waiting for a pull.
        showLoading();
        requestApplyList();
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
        // Each refresh or load-more from the base class reuses the same request, and getPageNum
        // decides which page is fetched.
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

    public void requestApplyList() {
        RequestBean requestBeanR = new RequestBean("1.0.0", true);
        requestBeanR.setMethod("com.shuige.signature.getSignDocumentsVoNew");
        // The sign covers the same page string, method and token that go into the map below, so
        // any change to those map values must also change this call.
        String sign = GetSignUtil.getDrafts(getPageNum() + "", requestBeanR.getMethod(), requestBeanR.getOpenid(),
                requestBeanR.getTimestamp(), SPUtils.getToken(), requestBeanR.getV());

        requestBeanR.map.put("pagenum", getPageNum() + "");
        requestBeanR.map.put("method", requestBeanR.getMethod());
        requestBeanR.map.put("token", SPUtils.getToken());
        requestBeanR.map.put("sign", sign);

        BaseTask<SignData> baseTask = new BaseTask<SignData>(SignLogActivity.this, RServices.get(this).getSignData(requestBeanR.map));
        baseTask.handleResponse(new BaseTask.ResponseListener<SignData>() {
            @Override
            public void onSuccess(SignData dataBean) {
                // restore() runs before the result is inspected, so the previous loading or error
                // view is cleared in every success case.
                restore();

                if (dataBean != null) {
                    // When the requested page comes back with zero items, the empty view is shown
                    // with a tap-to-reload. A null body leaves the screen as restore() set it.
                    if (dataBean.list.size() == 0) {
                        showEmptyClick("没有数据", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showLoading();
                                requestApplyList();
                            }
                        });
                    } else {
                        showListDatas(dataBean.list);
                    }

                }
            }

            @Override
            public void onFail() {
                // On failure the network-error view is shown, and tapping it shows loading again
                // and repeats the same page request.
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
