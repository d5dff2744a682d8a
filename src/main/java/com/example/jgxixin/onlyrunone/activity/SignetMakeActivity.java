/*
 * Shows the company's seals from the server in a two-column grid, lets the user tick seals, and
 * submits the ticked seals' ids as one comma-joined string. init creates the shared datas list and
 * the adapter, and getEntSignet fills datas on success or puts up an empty or network view whose
 * tap retries the request. Tapping a tile flips its isChecked flag between 1 and 0. selectList
 * changes only through onShowItemClick, and the adapter is given this activity as that listener.
 * On submit, saveChapter posts the ids and, on success, opens HomeActivity with the
 * FROM_ONLY_CENTRE_KEY extra.
 */
package com.example.jgxixin.onlyrunone.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dzzd.base.lib.adapter.MultiItemTypeAdapter;
import com.example.jgxixin.R;
import com.example.jgxixin.constant.ConstantIntent;
import com.example.jgxixin.http.BaseTask;
import com.example.jgxixin.http.RServices;
import com.example.jgxixin.http.requestbase.RequestBean;
import com.example.jgxixin.onlyrunone.adapter.SignetPicAdapter;
import com.example.jgxixin.onlyrunone.onlybean.SignetPicBean;
import com.example.jgxixin.utils.GetSignUtil;
import com.example.jgxixin.utils.SPUtils;
import com.example.jgxixin.view.activity.HomeActivity;
import com.example.jgxixin.view.activity.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 刻章
 */
public class SignetMakeActivity extends BaseActivity implements SignetPicAdapter.OnShowItemClickListener {

    @BindView(R.id.ic_headleft)
    ImageView icHeadleft;
    @BindView(R.id.tv_headmiddle)
    TextView tvHeadmiddle;
    @BindView(R.id.text_right)
    TextView text_right;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Backing list shared with the adapter. showDatas appends to it, and the adapter shows the new
     * rows after notifyDataSetChanged.
     */
    private List<SignetPicBean> datas;
    /**
     * Seals the user has ticked, kept in step by onShowItemClick. Its order is the order the ids
     * are joined on submit.
     */
    private List<SignetPicBean> selectList;
    private SignetPicAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_signet_make;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        icHeadleft.setImageResource(R.mipmap.ic_back_white);
        tvHeadmiddle.setText("刻章");
        text_right.setText("提交");


        datas = new ArrayList<>();
        selectList = new ArrayList<>();


        // The loading state set here is replaced by restore when seals arrive, or by the empty or
        // network view.
        showLoading();
        getEntSignet();


        adapter = new SignetPicAdapter(SignetMakeActivity.this, datas);

        // Two columns per row.
        recyclerView.setLayoutManager(new GridLayoutManager(SignetMakeActivity.this, 2));
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener<SignetPicBean>() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {//触发多选

                // The position indexes datas directly, so adapter rows must match datas one to
                // one.
                SignetPicBean data = datas.get(position);
                int isChecked = data.getIsChecked();

                // Only 1 counts as checked and becomes 0. Any other value becomes 1.
                if (isChecked == 1) {
                    data.setIsChecked(0);
                } else {
                    data.setIsChecked(1);
                }

                // Redraws every row. selectList is not touched here.
                adapter.notifyDataSetChanged();
            }
        });

        adapter.setOnShowItemClickListener(this);
    }

    //显示在recyclerview的位置
    @Override
    public View getReplaceView() {
        // Loading, empty and network views are shown in place of the grid.
        return recyclerView;
    }


    @OnClick({R.id.layout_return, R.id.text_right})
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.layout_return:
                finish();
                break;


            case R.id.text_right:

                // The ids are joined with a trailing comma that is trimmed below. Ids 5 and 7 give
                // "5,7," and then "5,7". With nothing selected the string stays empty, and
                // saveChapter is still called with it.
                String signetIds = "";
                for (SignetPicBean bean : selectList) {
                    signetIds += bean.getSignetId() + ",";
                }
                // 去掉末尾的逗号
                if (signetIds.length() > 0) {
                    signetIds = signetIds.substring(0, signetIds.length() - 1);
                }
                saveChapter(signetIds);
                break;
        }

    }


    public void showDatas(List<SignetPicBean> list) {
        // Appends rather than replaces, so earlier rows stay in the grid.
        datas.addAll(list);
        adapter.notifyDataSetChanged();
    }


    //获取企业印章
    public void getEntSignet() {
        RequestBean request = new RequestBean("1.0.0", true);
        request.map.put("method", "com.shuige.once.getEntSignet");
        request.map.put("token", SPUtils.getToken());

        new BaseTask<>(mActivity, RServices.get(mActivity).getEntSignet(GetSignUtil.getRequestMap(request.map)))
                .handleResponse(new BaseTask.ResponseListener<List<SignetPicBean>>() {
            @Override
            public void onSuccess(List<SignetPicBean> dataList) {

                // A non-empty list clears the loading state and is shown. An empty list gets an
                // empty view whose tap shows loading and calls getEntSignet again.
                if (dataList.size() > 0) {
                    restore();
                    showDatas(dataList);
                } else {
                    showEmptyClick("没有数据", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showLoading();
                            getEntSignet();
                        }
                    });
                }

            }

            @Override
            public void onFail() {

                // On failure the network view offers the same retry as the empty case.
                showNetWork(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showLoading();
                        getEntSignet();

                    }
                });

            }
        });
    }


    //保存印章
    public void saveChapter(String id) {
        // The progress dialog is dismissed on both success and failure.
        showDialogProgress("正在提交");

        RequestBean request = new RequestBean("1.0.0", true);
        request.map.put("method", "com.shuige.once.saveChapter");
        request.map.put("signetIds", id);
        request.map.put("token", SPUtils.getToken());

        new BaseTask<>(mActivity, RServices.get(mActivity).checkEntName(GetSignUtil.getRequestMap(request.map)))
                .handleResponse(new BaseTask.ResponseListener() {
            @Override
            public void onSuccess(Object o) {
                dismissDialog();

                // On success HomeActivity is started with the extra. This activity is not finished
                // here.
                Intent intent = new Intent(mActivity, HomeActivity.class);
                intent.putExtra(ConstantIntent.FROM_ONLY_CENTRE_KEY, ConstantIntent.FROM_ONLY_SET_VIEWPAGER);
                startActivity(intent);
            }

            @Override
            public void onFail() {

                dismissDialog();
            }
        });
    }


    @Override
    public void onShowItemClick(SignetPicBean bean) {

        // Keeps selectList in line with the bean's flag. The contains checks keep each bean in the
        // list at most once, as judged by equals, and skip removing a bean that is absent.
        if (bean.getIsChecked() == 1 && !selectList.contains(bean)) {
            selectList.add(bean);
        } else if (bean.getIsChecked() != 1 && selectList.contains(bean)) {
            selectList.remove(bean);
        }

    }
}
