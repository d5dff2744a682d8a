/*
 * Binds each ICFilesData item to an item_register_file row, showing only its name in tv_file_name;
 * no click handling or other state is set here.
 */
package com.example.jgxixin.onlyrunone.adapter;

import android.content.Context;

import com.dzzd.base.lib.adapter.CommonAdapter;
import com.dzzd.base.lib.adapter.base.ViewHolder;
import com.example.jgxixin.R;
import com.example.jgxixin.onlyrunone.onlybean.ICFilesData;

import java.util.List;

public class RegisterAdapter extends CommonAdapter<ICFilesData> {
    
    public RegisterAdapter(Context context, List<ICFilesData> datas) {
        super(context, R.layout.item_register_file, datas);
    }

    @Override
    public void convert(ViewHolder holder, ICFilesData data, int position) {
        holder.setText(R.id.tv_file_name,data.getName());
    }
}
