/*
 * Fills item_normal_seal rows of a load-more list with a seal application's signet name and its
 * apply reason. Both values are shown as returned, with no formatting and no null handling.
 */
package com.example.jgxixin.view.adapter;

import android.content.Context;

import com.dzzd.base.lib.adapter.base.ViewHolder;
import com.dzzd.base.lib.adapter.my.LoadMoreAdapter;
import com.example.jgxixin.R;
import com.example.jgxixin.bean.SealApplyListInfo;

import java.util.List;

public class TestAdapter extends LoadMoreAdapter<SealApplyListInfo.DataBean.ListBean> {
    public TestAdapter(Context context, List<SealApplyListInfo.DataBean.ListBean> datas) {
        super(context, R.layout.item_normal_seal, datas);
    }

    @Override
    public void convert(ViewHolder holder, SealApplyListInfo.DataBean.ListBean dataBean, int position) {
        holder.setText(R.id.tv_name, dataBean.getSignetName());
        holder.setText(R.id.tv_hetong, dataBean.getApplyReason());
    }
}
