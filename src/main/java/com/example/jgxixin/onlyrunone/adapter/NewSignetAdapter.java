/*
 * Binds NewSignetBean items to rows showing the signet name and serial number, with a select
 * button only for beans whose used flag is 1.
 */
package com.example.jgxixin.onlyrunone.adapter;

import android.content.Context;
import android.view.View;

import com.dzzd.base.lib.adapter.CommonAdapter;
import com.dzzd.base.lib.adapter.base.ViewHolder;
import com.example.jgxixin.R;
import com.example.jgxixin.onlyrunone.onlybean.NewSignetBean;

import java.util.List;

public class NewSignetAdapter extends CommonAdapter<NewSignetBean> {

    public NewSignetAdapter(Context context, List<NewSignetBean> datas) {
        super(context, R.layout.item_only_new_signet, datas);
    }

    @Override
    protected void convert(ViewHolder holder, NewSignetBean data, int position) {
        holder.setText(R.id.tv_name,data.getSignetName());
        holder.setText(R.id.tv_sn,"序列号："+data.getSerialNo());
        // Any other value, including 0, hides the button; the else branch also resets the
        // visibility on a reused row.
        if (data.getIsUsed()==1){
            holder.setVisibility(R.id.btn_select, View.VISIBLE);
        }else {
            holder.setVisibility(R.id.btn_select, View.GONE);
        }
    }
}
