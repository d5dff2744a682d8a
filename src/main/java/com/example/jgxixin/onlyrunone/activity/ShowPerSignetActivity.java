/*
 * Lists the current user's seals and opens SignetVerifyActivity for the tapped one, passing its
 * signetId as the "id" extra. init wires an adapter to the datas list, shows the loading state and
 * calls getSignets, which sends a signed request carrying the stored token. A non-empty response
 * restores the list and refills datas in place. An empty response or a failure shows an empty or
 * network state; clicking it shows loading again and repeats the request.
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
import com.example.jgxixin.R;
import com.example.jgxixin.http.BaseTask;
import com.example.jgxixin.http.RServices;
import com.example.jgxixin.http.requestbase.RequestBean;
import com.example.jgxixin.onlyrunone.adapter.NewSignetAdapter;
import com.example.jgxixin.onlyrunone.onlybean.NewSignetBean;
import com.example.jgxixin.utils.GetSignUtil;
import com.example.jgxixin.utils.SPUtils;
import com.example.jgxixin.view.activity.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人名章：列出用户的印章，点一枚进入其验证页面
 */
public class ShowPerSignetActivity extends BaseActivity {
    @BindView(R.id.ic_headleft)
    ImageView icHeadleft;
    @BindView(R.id.tv_headmiddle)
    TextView tvHeadmiddle;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private NewSignetAdapter adapter;
    private List<NewSignetBean> datas;

    @Override
    public int getLayoutId() {
        return R.layout.activity_show_per_signet;
    }

    @Override
    public View getReplaceView() {
        // Returns the list as the replace view, and this screen uses BaseActivity's showLoading,
        // restore, showEmptyClick and showNetWork states.
        return recyclerView;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        icHeadleft.setImageResource(R.mipmap.ic_back_white);
        tvHeadmiddle.setText("个人名章");

        // The adapter is given this list and refreshed with notifyDataSetChanged after datas
        // changes in place; the field is never reassigned.
        datas = new ArrayList<>();
        adapter = new NewSignetAdapter(this, datas);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener<NewSignetBean>() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Intent intent = new Intent(mActivity, SignetVerifyActivity.class);
                // position indexes datas directly, which lines up with the adapter rows because
                // both were built from the same list.
                intent.putExtra("id", datas.get(position).getSignetId());
                startActivity(intent);
            }
        });
        // Loading is shown before the first request, and every retry repeats the same pair of
        // calls.
        showLoading();
        getSignets();
    }

    @OnClick(R.id.layout_return)
    public void onClick(View v) {
        finish();
    }

    private void getSignets() {
        RequestBean requestBean = new RequestBean("1.0.0", true);
        requestBean.map.put("method", "com.shuige.signature.user.findAllSignetByUserId");
        requestBean.map.put("token", SPUtils.getToken());
        new BaseTask<List<NewSignetBean>>(mActivity, RServices.get(mActivity).getNewSignet(GetSignUtil.getRequestMap(requestBean.map)))
                .handleResponse(new BaseTask.ResponseListener<List<NewSignetBean>>() {
                    @Override
                    public void onSuccess(List<NewSignetBean> dataList) {
                        // A null list is handled like an empty one.
                        if (dataList != null && dataList.size() > 0) {
                            restore();
                            // Clearing and then adding keeps the same list object, so a reload
                            // replaces the rows instead of appending to them.
                            datas.clear();
                            datas.addAll(dataList);
                            adapter.notifyDataSetChanged();
                        } else {
                            showEmptyClick("没有数据", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    showLoading();
                                    getSignets();
                                }
                            });
                        }
                    }

                    @Override
                    public void onFail() {
                        showNetWork(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showLoading();
                                getSignets();
                            }
                        });
                    }
                });
    }
}
