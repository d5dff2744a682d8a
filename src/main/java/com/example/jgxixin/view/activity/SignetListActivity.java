/*
 * Lets the user choose a signet from a list and set it for their account. init sets the header,
 * sends getNewSignet and attaches NewSignetAdapter to the datas list. A successful list response
 * appends rows through showDatas. Tapping a row sends setSignet with the stored user id and that
 * row's signetId, and a successful response closes the screen. Both requests put their parameters
 * into a RequestBean map and pass it through GetSignUtil.getRequestMap before the call.
 */
package com.example.jgxixin.view.activity;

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
import com.example.jgxixin.onlyrunone.onlybean.SetSignetBean;
import com.example.jgxixin.utils.GetSignUtil;
import com.example.jgxixin.utils.SPUtils;
import com.example.jgxixin.utils.ToastUtil;
import com.example.jgxixin.view.activity.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class SignetListActivity extends BaseActivity {
    @BindView(R.id.ic_headleft)
    ImageView icHeadleft;
    @BindView(R.id.tv_headmiddle)
    TextView tvHeadmiddle;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private NewSignetAdapter adapter;
    /**
     * The list the adapter shows; showDatas appends to it and notifies the adapter.
     */
    private List<NewSignetBean> datas;

    @Override
    public int getLayoutId() {
        return R.layout.activity_signet_list;
    }

    @Override
    public View getReplaceView() {
        return recyclerView;
    }

    @Override
    public void init(Bundle savedInstanceState) {

        icHeadleft.setImageResource(R.mipmap.ic_back_white);
        tvHeadmiddle.setText("选择印章");

        datas = new ArrayList<>();
        showLoading();
        getNewSignet();
        adapter = new NewSignetAdapter(this, datas);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener<NewSignetBean>() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // position indexes datas, the same list the adapter shows, so the tapped row's
                // signetId is sent with the user id stored in SPUtils.
                setSignet(SPUtils.getUserId(), datas.get(position).getSignetId());
            }
        });
    }

    @OnClick(R.id.layout_return)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_return:
                finish();
                break;
        }
    }

    /*********************************************************************************************************
     * 网络请求
     ****************************************************************************************************/

    //获取印章列表
    public void getNewSignet() {
        RequestBean requestBean = new RequestBean("1.0.0", true);
        // The method name goes into the map itself, together with the stored token, before
        // getRequestMap processes it.
        requestBean.map.put("method", "com.shuige.signature.user.findAllSignetByUserId");
        requestBean.map.put("token", SPUtils.getToken());
        new BaseTask<List<NewSignetBean>>(mActivity, RServices.get(mActivity).getNewSignet(GetSignUtil.getRequestMap(requestBean.map)))
                .handleResponse(new BaseTask.ResponseListener<List<NewSignetBean>>() {
                    @Override
                    public void onSuccess(List<NewSignetBean> dataList) {
                        // A non-empty list clears the loading state and appends rows; an empty
                        // list shows the empty view, whose retry repeats this request.
                        if (dataList.size() > 0) {
                            restore();
                            showDatas(dataList);
                        } else {
                            showEmptyClick("没有数据", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    showLoading();
                                    getNewSignet();
                                }
                            });
                        }
                    }

                    @Override
                    public void onFail() {
                        // On failure the network view's retry shows loading and requests the list
                        // again.
                        showNetWork(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showLoading();
                                getNewSignet();
                            }
                        });

                    }
                });
    }

    //设置签章
    public void setSignet(String userid, String signetId) {
        showDialogProgress("正在设置。。。");
        RequestBean requestBean = new RequestBean("1.0.0", true);
        // This map holds the method, userId and signetId only.
        requestBean.map.put("method", "com.shuige.signature.user.setSignetByUserId");
        requestBean.map.put("userId", userid);
        requestBean.map.put("signetId", signetId);
        new BaseTask<SetSignetBean>(mActivity, RServices.get(mActivity).setNewSignet(GetSignUtil.getRequestMap(requestBean.map)))
                .handleResponse(new BaseTask.ResponseListener<SetSignetBean>() {
                    @Override
                    public void onSuccess(SetSignetBean bean) {
                        // The progress dialog opened at the start is dismissed on both outcomes;
                        // only success closes the screen, so after a failure the user can pick
                        // again.
                        dismissDialog();
                        ToastUtil.getInstance().makeShortToast(mActivity, "设置成功");
                        finish();
                    }

                    @Override
                    public void onFail() {
                        dismissDialog();
                        ToastUtil.getInstance().makeShortToast(mActivity, "设置失败");
                    }
                });
    }

    /**
     * 显示加载的数据
     * @param _datas
     */
    public void showDatas(List<NewSignetBean> _datas){
        // Appends rather than replaces, so each successful load adds its rows after those already
        // in datas.
        datas.addAll(_datas);
        adapter.notifyDataSetChanged();
    }
}
