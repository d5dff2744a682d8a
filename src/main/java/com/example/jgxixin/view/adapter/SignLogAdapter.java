/*
 * Fills sign_log_item rows of a load-more list with a signing record's add date, its file name and
 * the users text from getUsersData.
 */
package com.example.jgxixin.view.adapter;

import android.app.Activity;
import android.content.Context;

import com.dzzd.base.lib.adapter.base.ViewHolder;
import com.dzzd.base.lib.adapter.my.LoadMoreAdapter;
import com.example.jgxixin.R;
import com.example.jgxixin.bean.sign.SignData;

import java.util.List;

public class SignLogAdapter extends LoadMoreAdapter<SignData.ListBean> {
    Context context;
    public SignLogAdapter(Context context, List<SignData.ListBean> datas, Activity activity) {
        super(context, R.layout.sign_log_item, datas);
        this.context = context;
     }

    @Override
    public void convert(ViewHolder holder, SignData.ListBean bean, int position) {
        // The date string is shown exactly as the bean returns it, with no reformatting.
        holder.setText(R.id.tv_date, bean.getSdoAddTime());
        holder.setText(R.id.tv_contract, bean.fileName);
        holder.setText(R.id.tv_person, bean.getUsersData());
    }

}
