/*
 * Shows picked images in sign_pic_selete_item rows, each with a visible close button that removes
 * that image from the adapter's list.
 */
package com.example.jgxixin.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.dzzd.base.lib.adapter.CommonAdapter;
import com.dzzd.base.lib.adapter.base.ViewHolder;
import com.example.jgxixin.R;
import com.example.jgxixin.bean.ImageBean;
import com.example.jgxixin.utils.LoadImgAddHeadUtils;

import java.util.ArrayList;

public class SignImageAddAdapter extends CommonAdapter<ImageBean> {

    public SignImageAddAdapter(Context context, ArrayList<ImageBean> datas) {
        super(context, R.layout.sign_pic_selete_item, datas);

    }

    @Override
    protected void convert(final ViewHolder holder, ImageBean imageBean, final int position) {

        // A non-empty url is used before the local path. An empty or null url falls back to the
        // file at getPath(), with a small photo placeholder.
        if(!TextUtils.isEmpty(imageBean.url)) {
            ImageView imageView=(ImageView)holder.getView(R.id.imageView);
            LoadImgAddHeadUtils.showImage(context,imageBean.url,imageView);
        } else {
            holder.setImageFile(R.id.imageView,imageBean.getPath(), R.drawable.pic_photo_small);
        }

        holder.setVisibility(R.id.iv_close, View.VISIBLE);

        holder.setOnClickListener(R.id.iv_close, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               // Removes by the index captured at bind time. notifyDataSetChanged rebinds every
               // row, so the remaining rows get fresh positions for their next click.
               datas.remove(position);
               notifyDataSetChanged();
            }
        });
    }
}
