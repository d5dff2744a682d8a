/*
 * Builds one row per signer in a signing-progress list, showing an avatar, the name, how long ago
 * the entry was added and an icon for the signer's state. The adapter shows its own copy of the
 * list, which setDeviceList replaces and clearDeviceList empties; both ask the view to redraw.
 * getView reuses recycled rows through a tagged ViewHolder and draws a connector line below every
 * row but the last.
 */
package com.example.jgxixin.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.jgxixin.R;
import com.example.jgxixin.bean.sign.SignDetailBean;
import com.example.jgxixin.utils.LoadImgAddHeadUtils;
import com.example.jgxixin.utils.TimeUtil;
import com.example.jgxixin.widgets.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SignDetailAdapter extends BaseAdapter {
    /**
     * Null until setDeviceList gets non-null data; getCount reports 0 in that case.
     */
    private List<SignDetailBean.PostStateResListBean> list;
    Context context;
    String isFirst;
    ImageLoader imageLoader;
    public SignDetailAdapter(Context mContext) {
        this.context = mContext;
    }
    public void setDeviceList(
            ArrayList<SignDetailBean.PostStateResListBean> data) {
        if (data != null) {
            // Keeps a shallow clone, so later changes to the caller's list do not change what is
            // shown. Null input keeps the current list and triggers no redraw.
            list = (ArrayList<SignDetailBean.PostStateResListBean>) data.clone();
            this.notifyDataSetChanged();
        }
    }

    /**
     * 清空集合
     */
    public void clearDeviceList() {
        if (list != null) {
            list.clear();
        }
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // A new row is inflated and its views are looked up once. The holder is then tagged onto
        // the row, so recycled rows skip findViewById.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.sign_task_item_, null);
            holder.name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.line = (RelativeLayout) convertView.findViewById(R.id.rv_line);
            holder.img=(CircleImageView) convertView.findViewById(R.id.img_touxiang);
            holder.time=(TextView) convertView.findViewById(R.id.tv_time);
            holder.state=(ImageView)convertView.findViewById(R.id.iv_state);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // With two or more rows, every row but the last shows the connector. For 3 rows, positions
        // 0 and 1 show it and position 2 has it GONE. A single row keeps the line INVISIBLE, so it
        // takes up space but is not drawn.
        if(list.size()>=2){
            if(position==list.size()-1){
                holder.line.setVisibility(View.GONE);
            }else {
                holder.line.setVisibility(View.VISIBLE);
            }
        }else {
            holder.line.setVisibility(View.INVISIBLE);
        }
        final SignDetailBean.PostStateResListBean bean = list.get(position);
        // A null picture falls back to the default avatar instead of leaving the image a recycled
        // row showed before.
        if(bean.getUserPic()!=null){
            LoadImgAddHeadUtils.showImage(context,bean.getUserPic(),holder.img);

        }else {
            holder.img.setImageResource(R.mipmap.ic_mrtx);
        }
        if(bean.getUserName()!=null){
            holder.name.setText(bean.getUserName());
        }else {
            holder.name.setText("");
        }
        if(bean.getAddTime()!=null){
            // The current time is formatted as yyyy-MM-dd HH:mm and passed with the add time to
            // TimeUtil.getTimeDifference. A null add time sets no text, so a recycled row keeps
            // its earlier time.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            String time=simpleDateFormat.format(new Date());
            holder.time.setText(TimeUtil.getTimeDifference(bean.getAddTime(), time));
        }
        // State codes 1 to 4 each pick one icon. Any other value sets none, so a recycled row
        // keeps its previous icon.
        if("1".equals(bean.getUserState())){
            holder.state.setImageResource(R.mipmap.ic_fqqs);
        }else if("2".equals(bean.getUserState())){
            holder.state.setImageResource(R.mipmap.ic_yqs);
        }else if("3".equals(bean.getUserState())){
            holder.state.setImageResource(R.mipmap.ic_dqs);
        }else if("4".equals(bean.getUserState())){
            holder.state.setImageResource(R.mipmap.ic_qsrw);
        }
        return convertView;
    }

    class ViewHolder {
        TextView name,time;
        CircleImageView img;
        ImageView state;
        RelativeLayout line;
    }
}
