/*
 * Binds SignetCountData.ElementsBean items to log rows showing the data summary and the date part
 * of the seal end time.
 */
package com.example.jgxixin.onlyrunone.adapter;

import android.content.Context;

import com.dzzd.base.lib.adapter.CommonAdapter;
import com.dzzd.base.lib.adapter.base.ViewHolder;
import com.example.jgxixin.R;
import com.example.jgxixin.onlyrunone.onlybean.SignetCountData;

import java.util.List;

public class SignetLogAdapter extends CommonAdapter<SignetCountData.ElementsBean> {

    public   SignetLogAdapter(Context context, List<SignetCountData.ElementsBean> datas) {
        super(context, R.layout.item_signet_log, datas);
    }

    @Override
    public void convert(ViewHolder holder, SignetCountData.ElementsBean data, int position) {
        holder.setText(R.id.tv_name,data.getDataSummary());
        // substring(0,10) keeps the leading yyyy-MM-dd of the end time; a null string or one
        // shorter than ten characters throws, since nothing here catches it.
        holder.setText(R.id.tv_date,data.getSealEndTime().substring(0,10));
    }

}
