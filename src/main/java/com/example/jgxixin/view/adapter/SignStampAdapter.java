/*
 * Supplies one ImageView per document page to a list, using each page's signed image path over its
 * original. setDeviceList maps page beans to paths and hands them to setPaths, which replaces the
 * list and refreshes. getView then loads each path through LoadImgAddHeadUtils. itemheight starts
 * as an estimate from screen width, and the loader callback overwrites it.
 */
package com.example.jgxixin.view.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.example.jgxixin.bean.sign.PicRequstBean;
import com.example.jgxixin.utils.LoadImgAddHeadUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 待盖章文件的页面图片列表，每页与列表同宽；已签过的页显示签后的图片
 */
public class SignStampAdapter extends BaseAdapter {
    private final Context context;
    // 每页要显示的图片路径：签过的页用签后的图片
    private List<String> paths = new ArrayList<>();
    /**
     * 显示出来的一页的高度(px)。图片加载前按A4纸的宽高比估算
     */
    public int itemheight;

    public SignStampAdapter(Context context) {
        this.context = context;
        // Width divided by 0.706 is about A4 height for that width, so a 1080 px wide screen gives
        // 1080 / 0.706 ≈ 1529 px.
        itemheight = (int) (context.getResources().getDisplayMetrics().widthPixels / 0.706f);
    }

    public void setDeviceList(ArrayList<PicRequstBean.DataBean.SignDocumentPagesBean> data) {
        List<String> shown = new ArrayList<>();
        for (PicRequstBean.DataBean.SignDocumentPagesBean page : data) {
            // A page uses signDocPath whenever one is present and falls back to docPath otherwise.
            shown.add(page.signDocPath != null ? page.signDocPath : page.docPath);
        }
        setPaths(shown);
    }

    protected void setPaths(List<String> shown) {
        // The list passed in becomes the adapter's list itself, not a copy.
        paths = shown;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return paths.size();
    }

    @Override
    public Object getItem(int position) {
        return paths.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView = (ImageView) convertView;
        // Recycled views keep their layout params and scale type, so these are set only for new
        // views, which take the itemheight of that moment.
        if (imageView == null) {
            imageView = new ImageView(context);
            imageView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemheight));
            // FIT_XY stretches the image to fill the view, ignoring its aspect ratio.
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        }
        LoadImgAddHeadUtils.showImage(context, paths.get(position), imageView, new LoadImgAddHeadUtils.OnLoadImagResult() {
            @Override
            public void onResource(Bitmap resource, int height) {
                // Only views created after this callback use the new height; views already made
                // keep theirs.
                itemheight = height;
            }

            @Override
            public void onException() {
            }
        });
        return imageView;
    }
}
