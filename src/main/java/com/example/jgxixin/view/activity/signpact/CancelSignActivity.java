/*
 * Shows a paged list of cancelled signing documents in two tabs. The first tab is documents
 * cancelled by others (rwtype 7) and the second is documents the user cancelled (rwtype 6).
 * Selecting a tab sets flag, then refresh() clears the rows and requests the first page.
 * BaseActivityList drives later pages through loadApiDatas and getPageNum, and fills the list
 * through showListDatas. A reply that arrives after the user has switched tabs is dropped.
 */
package com.example.jgxixin.view.activity.signpact;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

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
import com.example.jgxixin.view.adapter.SignUniversalAdapter;

import java.util.ArrayList;
import java.util.List;

public class CancelSignActivity extends BaseActivityList implements TabLayout.OnTabSelectedListener {
    @BindView(R.id.layout_title)
    RelativeLayout layoutTitle;
    @BindView(R.id.tab_layou)
    TabLayout tabLayou;
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.listView)
    RecyclerView listView;
    @BindView(R.id.ptrDefaultFrameLayout)
    PtrDefaultFrameLayout ptrDefaultFrameLayout;
    /**
     * Tab objects and the label and count views taken from each tab's custom layout.
     */
    TabLayout.Tab tab1, tab2;
    TextView textView, textView2;
    TextView tvcount, tvcount2;


    public String applyId = "";
    /**
     * True while the first tab is selected. Each request turns it into rwtype.
     */
    boolean flag = true;
    private SignUniversalAdapter adapter;
    private ArrayList<SignData.ListBean> data;
    /**
     * Rewritten at the start of every request and compared again when that request's answer
     * arrives.
     */
    private String rwtype = "7";//6 我取消的 7被取消的
    @Override
    public int getLayoutId() {
        return R.layout.sign_cancel;
    }

    @Override
    public View getReplaceView() {
        return listView;
    }

    @Override
    public void _init(@Nullable Bundle savedInstanceState) {
        // The tabs and their custom views are built before the tabs are added. The listener is
        // attached only after addTab, so selecting the first tab during setup causes no callback,
        // and refresh() is called explicitly instead.
        tab1 = tabLayou.newTab();
        tab2 = tabLayou.newTab();
        tab1.setCustomView(R.layout.myapply_tab_item);
        textView = (TextView) tab1.getCustomView().findViewById(R.id.tv_tab);
        tvcount = (TextView) tab1.getCustomView().findViewById(R.id.tv_tabcount);
        textView.setText("被取消");
        tab2.setCustomView(R.layout.myapply_tab_item);
        textView2 = (TextView) tab2.getCustomView().findViewById(R.id.tv_tab);
        tvcount2 = (TextView) tab2.getCustomView().findViewById(R.id.tv_tabcount);
        tvcount2.setBackgroundResource(R.drawable.bg_85);
        textView2.setText("我取消");
        data = new ArrayList<SignData.ListBean>();
        adapter = new SignUniversalAdapter(this, data, this);
        listView.setAdapter(adapter.adapter());
        tabLayou.setTabMode(TabLayout.MODE_FIXED);
        tabLayou.addTab(tab1);
        tabLayou.addTab(tab2);
        tabLayou.setOnTabSelectedListener(this);
        tabLayou.setVisibility(View.VISIBLE);
        tvTitle.setText("取消的签署");
        textView.setText("被取消");
        textView2.setText("我取消");
        refresh();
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
        return data;
    }

    @Override
    public View getCheckCanDoRefreshView() {
        return listView;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @OnClick(R.id.img_back)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }
    private void refresh() {
        // The rows are cleared before the request, so the previous tab's items vanish at once
        // instead of staying until the answer arrives.
        isRefresh = true;
        data.clear();
        requestApplyList();
    }
    public void requestApplyList() {


        showLoading();
        // The request is signed by hand: page number, rwtype, method, openid, timestamp, token and
        // version go into getCancelSignData, and the result is sent as "sign".
        RequestBean request = new RequestBean("1.0.4", true);
        request.setMethod("com.shuige.signature.getSignDocumentsVoNew");
        if (flag) {
            rwtype = "7";
        } else {
            rwtype = "6";
        }
        request.map.put("pagenum", getPageNum() + "");
        request.map.put("method", request.getMethod());
        request.map.put("rwtype", rwtype);
        request.map.put("token", SPUtils.getToken());
        String sign = GetSignUtil.getCancelSignData(getPageNum(), rwtype, request.getMethod(), request.getOpenid(), request.getTimestamp(), SPUtils.getToken(), request.getV());
        request.map.put("sign", sign);
        new
                BaseTask<SignData>(this, RServices.get(this).getSignData(request.map))
                .handleResponse(new BaseTask.ResponseListener<SignData>() {
                    @Override
                    public void onSuccess(SignData dataBean) {
                        // A late answer for the tab the user has left is dropped.
                        if (!rwtype.equals(request.map.get("rwtype"))) {
                            return;
                        }
                        restore();
                        if (dataBean != null) {
                            // An empty page shows a "no data" view whose tap repeats the request.
                            if(dataBean.list.size()==0){
                                showEmptyClick("没有数据", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        requestApplyList();
                                    }
                                });
                            }else {
                                showListDatas(dataBean.list);
                            }
                        }
                    }

                    @Override
                    public void onFail() {
                        // Failures skip the tab check and always show the network-error view with
                        // a retry.
                        showNetWork(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                requestApplyList();
                            }
                        });
                    }
                });
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Position 0 selects rwtype "7", and any other position selects "6".
        if (tab.getPosition() == 0) {
            flag = true;
        } else {
            flag = false;
        }
        refresh();
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    /**
     * Reselecting the current tab does not reload it.
     */
    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }
}
