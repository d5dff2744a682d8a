/*
 * Shows the shareholders and the legal representative passed in as a JSON array in the "listjson"
 * extra, one row per person with name, role and position text, and card number. init parses the
 * extra with Gson into IndustryListBean objects and hands them to HolderAdapter. Each row looks up
 * its role and position ids in the shared MyApplication.role and MyApplication.position lists
 * through nameOf. The right header button opens ICFilesActivity without passing anything from this
 * screen.
 */
package com.example.jgxixin.onlyrunone.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dzzd.base.lib.adapter.CommonAdapter;
import com.dzzd.base.lib.adapter.base.ViewHolder;
import com.example.jgxixin.R;
import com.example.jgxixin.onlyrunone.onlybean.IndustryListBean;
import com.example.jgxixin.onlyrunone.onlybean.RoleBean;
import com.example.jgxixin.view.activity.base.BaseActivity;
import com.example.jgxixin.view.activity.base.MyApplication;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * 工商登记：确认股东与法人信息（extra "listjson"），“下一步”进入工商登记文件签署
 */
public class ICRegistActivity extends BaseActivity {
    @BindView(R.id.ic_headleft)
    ImageView icHeadleft;
    @BindView(R.id.tv_headmiddle)
    TextView tvHeadmiddle;
    @BindView(R.id.text_right)
    TextView textRight;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_ic_regist;
    }

    @Override
    public View getReplaceView() {
        return null;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        icHeadleft.setImageResource(R.mipmap.ic_back_white);
        tvHeadmiddle.setText("工商登记");
        textRight.setText("下一步");
        // The anonymous TypeToken subclass keeps the generic List<IndustryListBean> type, so Gson
        // builds IndustryListBean elements rather than generic maps.
        List<IndustryListBean> list = new Gson().fromJson(getIntent().getStringExtra("listjson"),
                new TypeToken<List<IndustryListBean>>() {
                }.getType());
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new HolderAdapter(mActivity, list));
    }

    @OnClick({R.id.layout_return, R.id.text_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_return:
                finish();
                break;
            case R.id.text_right:
                startActivity(new Intent(mActivity, ICFilesActivity.class));
                break;
        }
    }

    /**
     * 按id取角色或职务的名称
     */
    private static String nameOf(ArrayList<RoleBean> beans, int id) {
        // This is a linear scan, so with duplicate ids the earliest entry wins. An id that is not
        // in the list yields an empty string, and the row then shows only the other name next to
        // the separating space.
        for (RoleBean bean : beans) {
            if (bean.id == id) {
                return bean.msg;
            }
        }
        return "";
    }

    /**
     * Binds one item_ic_regist row to each IndustryListBean parsed in init.
     */
    static class HolderAdapter extends CommonAdapter<IndustryListBean> {

        HolderAdapter(Context context, List<IndustryListBean> datas) {
            super(context, R.layout.item_ic_regist, datas);
        }

        @Override
        protected void convert(ViewHolder holder, IndustryListBean data, int position) {
            holder.setText(R.id.tv_regist_name, data.holderName);
            // Role and position names are joined with one space. For example, a role named A and a
            // position id with no match give "A ".
            holder.setText(R.id.tv_regist_role, nameOf(MyApplication.role, data.role) + " " + nameOf(MyApplication.position, data.position));
            holder.setText(R.id.tv_regist_card, data.cardNo);
        }
    }
}
