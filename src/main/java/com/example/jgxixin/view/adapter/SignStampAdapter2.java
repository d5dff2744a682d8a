package com.example.jgxixin.view.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.example.jgxixin.bean.sign.SignDetailBean;
import com.example.jgxixin.utils.LoadImgAddHeadUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 待盖章文件的页面图片列表，每页与列表同宽；已签过的页显示签后的图片
 */
public class SignStampAdapter2 extends BaseAdapter {
    private final Context context;
    private List<SignDetailBean.SignDocumentPagesListBean> list = new ArrayList<>();
    /**
     * 显示出来的一页的高度(px)。图片加载前按A4纸的宽高比估算
     */
    public int itemheight;

    public SignStampAdapter2(Context context) {
        this.context = context;
        itemheight = (int) (context.getResources().getDisplayMetrics().widthPixels / 0.706f);
    }

    public void setDeviceList(List<SignDetailBean.SignDocumentPagesListBean> data) {
        list = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView = (ImageView) convertView;
        if (imageView == null) {
            imageView = new ImageView(context);
            imageView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemheight));
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        }
        SignDetailBean.SignDocumentPagesListBean page = list.get(position);
        String path = page.getSignDocPath() != null ? page.getSignDocPath() : page.getDocPath();
        LoadImgAddHeadUtils.showImage(context, path, imageView, new LoadImgAddHeadUtils.OnLoadImagResult() {
            @Override
            public void onResource(Bitmap resource, int height) {
                itemheight = height;
            }

            @Override
            public void onException() {
            }
        });
        return imageView;
    }
}
