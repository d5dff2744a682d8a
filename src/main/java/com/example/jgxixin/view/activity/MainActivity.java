/*
 * Shows a list screen on top of BaseActivityList. It hands the base class its pull-to-refresh
 * layout, the TestAdapter, the backing list and the view that decides whether a refresh can start.
 * _init sets the toolbar with a back button and gives the RecyclerView a vertical linear layout.
 */
package com.example.jgxixin.view.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;

import butterknife.BindView;

import com.dzzd.base.lib.adapter.my.IBaseAdapter;
import com.dzzd.base.lib.refresh.PtrDefaultFrameLayout;
import com.example.jgxixin.R;
import com.example.jgxixin.bean.SealApplyListInfo;
import com.example.jgxixin.view.activity.base.BaseActivityList;
import com.example.jgxixin.view.adapter.TestAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MainActivity extends BaseActivityList {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.ptrDefaultFrameLayout)
    PtrDefaultFrameLayout ptrDefaultFrameLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * The same list object goes to TestAdapter and is returned by getListDatas, so the adapter and
     * the base class share it. Replacing it with a new list would split them.
     */
    private List<SealApplyListInfo.DataBean.ListBean> datas = new ArrayList<>();
    private TestAdapter adapter;

    @Override
    public void _init(@Nullable Bundle savedInstanceState) {
        setSupportActionBarWithBack(toolbar);
        toolbar.setTitle("列表");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The loading state is shown before the adapter is attached to the RecyclerView.
        showLoading();
        adapter = new TestAdapter(this, datas);
        recyclerView.setAdapter(adapter.adapter());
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
    }

    @Override
    public List getListDatas() {
        return datas;
    }

    @Override
    public View getCheckCanDoRefreshView() {
        // The RecyclerView is the view checked when deciding whether a pull to refresh may begin.
        return recyclerView;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public View getReplaceView() {
        return ptrDefaultFrameLayout;
    }

    /**
     * 创建时间戳
     */
    public String getDate() {
        // The pattern gives a 14-digit string of year, month, day, then 24-hour time, in the
        // device's default time zone.
        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        String date = sDateFormat.format(new Date());
        Log.e("timestamp:", date);
        return date;
    }
}
