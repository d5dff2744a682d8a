/*
 * Shows each page-preview image url in an item_signpact_preview_img row, loading it through
 * LoadImgAddHeadUtils with a callback for the result.
 */
package com.example.jgxixin.view.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.dzzd.base.lib.adapter.CommonAdapter;
import com.dzzd.base.lib.adapter.base.ViewHolder;
import com.example.jgxixin.R;
import com.example.jgxixin.utils.LoadImgAddHeadUtils;

import java.util.List;

public class SignPatPreviewAdapter extends CommonAdapter<String> {
    /**
     * Holds the height reported by the latest successful load; every row writes to this one field.
     */
    public int itemheight;

    public SignPatPreviewAdapter(Context context, List<String> datas) {
        super(context, R.layout.item_signpact_preview_img, datas);
    }

    @Override
    protected void convert(final ViewHolder holder, String url, int position) {
        loadimg(holder,url);
    }

    private void loadimg(final ViewHolder holder, final String url) {
        ImageView iv_img=(ImageView)holder.getView(R.id.iv_img);

        // On failure the callback calls loadimg again with the same holder and url, so the load is
        // retried for as long as it keeps failing. On success the reported height is stored in
        // itemheight.
        LoadImgAddHeadUtils.showImage(context, url, iv_img, new LoadImgAddHeadUtils.OnLoadImagResult() {
            @Override
            public void onException() {
                loadimg(holder,url);
            }
            @Override
            public void onResource(Bitmap resource,int height) {
                itemheight=height;
            }
        });
    }
}
