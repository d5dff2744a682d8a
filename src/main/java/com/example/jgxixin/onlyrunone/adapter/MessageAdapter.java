/*
 * Binds MessageData.ListBean items to message rows in a load-more list, formatting the begin time
 * relative to today and hiding the content line when there is none.
 */
package com.example.jgxixin.onlyrunone.adapter;

import android.content.Context;
import android.view.View;

import com.dzzd.base.lib.adapter.base.ViewHolder;
import com.dzzd.base.lib.adapter.my.LoadMoreAdapter;
import com.example.jgxixin.R;
import com.example.jgxixin.onlyrunone.onlybean.MessageData;
import com.example.jgxixin.utils.DateUtils;

import java.util.List;

public class MessageAdapter extends LoadMoreAdapter<MessageData.ListBean> {

    public   MessageAdapter(Context context, List<MessageData.ListBean> datas) {
        super(context, R.layout.item_fragment_msg, datas);
    }

    @Override
    public void convert(ViewHolder holder, MessageData.ListBean data, int position) {
        try {
            //处理后台传来的 yyyy-MM-dd HH:mm:ss格式的时间
            if (DateUtils.IsToday(data.getBeginTime())){
                holder.setText(R.id.tv_msg_time, data.getBeginTime().substring(11,16));
            }else if (DateUtils.IsYesterday(data.getBeginTime())){
                holder.setText(R.id.tv_msg_time, "昨天"+data.getBeginTime().substring(11,16));
            }else {
                holder.setText(R.id.tv_msg_time, data.getBeginTime().substring(5,16));
            }
            holder.setText(R.id.tv_msg_title,data.getMsgTitle());
            if (data.getContent()==null){
                holder.setVisibility(R.id.tv_msg_info, View.GONE);
            }else {
                holder.setVisibility(R.id.tv_msg_info, View.VISIBLE);
                holder.setText(R.id.tv_msg_info,data.getContent());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
