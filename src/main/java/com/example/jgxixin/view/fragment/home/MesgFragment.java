/*
 * Shows a list of message entries fetched from the server, and opens the process screen that
 * matches the URL key of a tapped message. _init sets up a bottom-stacked list, binds the adapter
 * over the shared datas list and makes the first request; refresh and loadApiDatas also lead to
 * requestApplyList. The list base class is handed the refresh layout, adapter, data list and views
 * through the getters here, and shares the pageNum and isRefresh fields. Each request signs the
 * page number, a page size of 100, the method and request metadata. Non-empty results go to
 * showListDatas, while empty or failed results swap in views that offer a retry.
 */
package com.example.jgxixin.view.fragment.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.dzzd.base.lib.adapter.MultiItemTypeAdapter;
import com.dzzd.base.lib.adapter.my.IBaseAdapter;
import com.dzzd.base.lib.refresh.PtrDefaultFrameLayout;
import com.example.jgxixin.R;
import com.example.jgxixin.http.BaseTask;
import com.example.jgxixin.http.RServices;
import com.example.jgxixin.http.requestbase.RequestBean;
import com.example.jgxixin.onlyrunone.activity.ImageCompanyApplyActivity;
import com.example.jgxixin.onlyrunone.activity.CompleteActivity;
import com.example.jgxixin.onlyrunone.activity.LegalPersonActivity;
import com.example.jgxixin.onlyrunone.activity.OpenBankActivity;
import com.example.jgxixin.onlyrunone.activity.SignetMakeActivity;
import com.example.jgxixin.onlyrunone.activity.SocietyBaoActivity;
import com.example.jgxixin.onlyrunone.activity.TaxAuthorityActivity;
import com.example.jgxixin.onlyrunone.adapter.MessageAdapter;
import com.example.jgxixin.onlyrunone.onlybean.MessageData;
import com.example.jgxixin.utils.GetSignUtil;
import com.example.jgxixin.utils.SPUtils;
import com.example.jgxixin.view.activity.base.BaseFragmentList;

import java.util.ArrayList;
import java.util.List;

public class MesgFragment extends BaseFragmentList {

    @BindView(R.id.ptrDefaultFrameLayout)
    PtrDefaultFrameLayout ptrDefaultFrameLayout;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * This list is shared by the adapter, getListDatas and the click handler, so click positions
     * index directly into it.
     */
    private List<MessageData.ListBean> datas = new ArrayList<>();
    private MessageAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mesg;
    }

    @Override
    public void _init(View view, @Nullable Bundle savedInstanceState) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        // Stacking from the end keeps the rows anchored to the bottom of the list when they do not
        // fill the screen.
        linearLayoutManager.setStackFromEnd(true);
        recyclerView.setLayoutManager(linearLayoutManager);

        adapter = new MessageAdapter(getActivity(), datas);
        // The RecyclerView gets the form returned by adapter(), while getLoadMoreAdapter hands the
        // MessageAdapter object itself to the base class.
        recyclerView.setAdapter(adapter.adapter());

        requestApplyList();

        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener<MessageData.ListBean>() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // A null msgUrl, or a key that matches none of the seven values, does nothing.
                // Matching uses equals, so case and spelling must be exact; for example "bankList"
                // opens OpenBankActivity.
                if (datas.get(position).getMsgUrl() != null){

                    if (datas.get(position).getMsgUrl().equals("regList")) {
                        startActivity(new Intent(getActivity(), ImageCompanyApplyActivity.class));
                    } else if (datas.get(position).getMsgUrl().equals("bankList")) {
                        startActivity(new Intent(getActivity(), OpenBankActivity.class));
                    } else if (datas.get(position).getMsgUrl().equals("busList")) {
                        startActivity(new Intent(getActivity(), LegalPersonActivity.class));
                    } else if (datas.get(position).getMsgUrl().equals("sheList")) {
                        startActivity(new Intent(getActivity(), SocietyBaoActivity.class));
                    } else if (datas.get(position).getMsgUrl().equals("police")) {
                        startActivity(new Intent(getActivity(), SignetMakeActivity.class));
                    } else if (datas.get(position).getMsgUrl().equals("taxList")) {
                        startActivity(new Intent(getActivity(), TaxAuthorityActivity.class));
                    } else if (datas.get(position).getMsgUrl().equals("end")) {
                        startActivity(new Intent(getActivity(), CompleteActivity.class));
                    }
                }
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
        requestApplyList();
    }

    @Override
    public List getListDatas() {
        return datas;
    }

    @Override
    public View getCheckCanDoRefreshView() {
        return recyclerView;
    }

    @Override
    public View getReplaceView() {
        return ptrDefaultFrameLayout;
    }

    /**
     * Sets the shared paging state to page 1 and raises the refresh flag before requesting, so
     * both the signature and the pagenum entry use page 1.
     */
    public void refresh() {
        this.pageNum = 1;
        this.isRefresh = true;
        requestApplyList();
    }

    public void requestApplyList() {
        showLoading();

        // The openid, timestamp and version of this RequestBean are read back below as inputs to
        // the signature.
        RequestBean request = new RequestBean("1.0.0", true);
        request.setMethod("com.shuige.once.message.oneStepGetAllList");

        // The signature takes the literal page size "100" while the pagesize entry uses the number
        // 100. A change to the page size has to be made in both places, or the signed value and
        // the sent value will differ.
        String sign = GetSignUtil.getMessageData(getPageNum(), "100", request.getMethod(),
                request.getOpenid(), request.getTimestamp(), request.getV());

        // These map entries repeat the signed page, size and method values; the token is added
        // without being part of the signature.
        request.map.put("pagenum", "" + getPageNum());
        request.map.put("pagesize", "" + 100);
        request.map.put("method", request.getMethod());
        request.map.put("sign", sign);
        request.map.put("token", SPUtils.getToken());

        new BaseTask<MessageData>(getActivity(), RServices.get(getActivity()).getMessageData(request.map)).
                handleResponse(new BaseTask.ResponseListener<MessageData>() {
                    @Override
                    public void onSuccess(MessageData mData) {
                        restore();
                        // An empty list is not passed to showListDatas; instead a no-data view
                        // appears, and its retry requests the same page again.
                        if (mData.getList().size() == 0) {
                            showEmptyClick("没有数据", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    showLoading();
                                    requestApplyList();
                                }
                            });
                        } else {
                            // Non-empty results are handed to the list base class through
                            // showListDatas.
                            showListDatas(mData.getList());
                        }
                    }

                    @Override
                    public void onFail() {
                        // On failure a network-error view is shown. Its retry repeats the request
                        // for the current page. The loading view shown for the request goes first,
                        // so a failed further page leaves the loaded messages in view.
                        restore();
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
