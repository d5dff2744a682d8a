/*
 * Binds each ICFileBean to an item_ic_file row, showing its file name and an upload status label
 * when the bean's flag is "1".
 */
package com.example.jgxixin.onlyrunone.adapter;

import android.content.Context;
import android.view.View;

import com.dzzd.base.lib.adapter.CommonAdapter;
import com.dzzd.base.lib.adapter.base.ViewHolder;
import com.example.jgxixin.R;
import com.example.jgxixin.onlyrunone.onlybean.ICFileBean;

import java.util.List;

public class ICFileAdapter extends CommonAdapter<ICFileBean> {


    public ICFileAdapter(Context context, List<ICFileBean> datas) {
        super(context, R.layout.item_ic_file, datas);
    }

    @Override
    public void convert(ViewHolder holder, ICFileBean data, int position) {
        holder.setText(R.id.tv_name, data.getFileName());
        // Any flag other than "1" hides the label, which also clears it on a reused row; a null
        // flag throws here because equals is called on it.
        if (data.getAlreadFlag().equals("1")) {
            holder.setVisibility(R.id.tv_upload_status_house, View.VISIBLE);
        } else {
            holder.setVisibility(R.id.tv_upload_status_house, View.GONE);
        }
    }
}
