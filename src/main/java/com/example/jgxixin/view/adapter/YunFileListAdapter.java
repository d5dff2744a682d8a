/*
 * Binds each cloud file entry into an item row that shows its file name and an update time, and
 * forwards taps on the name to the listener given through setAdapterClick. Rows use the fixed
 * item_yunfile_list layout through the load-more base adapter, which renders the list passed to
 * the constructor.
 */
package com.example.jgxixin.view.adapter;

import android.content.Context;
import android.view.View;

import com.dzzd.base.lib.adapter.base.ViewHolder;
import com.dzzd.base.lib.adapter.my.LoadMoreAdapter;
import com.dzzd.base.lib.utils.DUtils;
import com.example.jgxixin.R;
import com.example.jgxixin.bean.sign.SignDetailBean;
import com.example.jgxixin.utils.TimeUtil;

import java.util.List;

public class YunFileListAdapter extends LoadMoreAdapter<SignDetailBean.CloudFilesBean> {

    private Context context;

    OnAdapterClick click;

    /**
     * The listener must be set before any name is tapped, because the click handler bound in
     * convert calls it without checking for null.
     */
    public void  setAdapterClick(OnAdapterClick click){
        this.click = click;
    }
    public YunFileListAdapter(Context context, List<SignDetailBean.CloudFilesBean> datas) {
        super(context, R.layout.item_yunfile_list, datas);
        this.context = context;
    }

    @Override
    public void convert(ViewHolder holder, final SignDetailBean.CloudFilesBean cloudFilesBean, final int position) {
        holder.setText(R.id.tv_name, cloudFilesBean.getFileName());
        // The update time string is converted to a timestamp first, and that timestamp goes to
        // TimeUtil.getTimeDifference with an empty second argument.
        holder.setText(R.id.tv_time, TimeUtil.getTimeDifference(DUtils.getTimeStamp(cloudFilesBean.getUpdateTime()), ""));
        holder.setOnClickListener(R.id.tv_name, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is the one captured when this row was bound.
                click.onItemClick(cloudFilesBean,position);
            }
        });
    }

    public interface OnAdapterClick {
        void onItemClick(SignDetailBean.CloudFilesBean cloudFilesBean,int position);
    }
}
