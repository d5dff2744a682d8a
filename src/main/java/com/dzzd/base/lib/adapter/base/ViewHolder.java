/*
 * Generic RecyclerView holder that finds child views by id once and caches them, so repeated binds
 * of a recycled row skip findViewById. Every setter goes through getView and returns this, which
 * lets convert chain several calls. setImageFile hands a local file to Glide using the context
 * given at creation.
 */
package com.dzzd.base.lib.adapter.base;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.io.File;

/**
 * RecyclerView 通用 ViewHolder，按 id 缓存子 View
 */
public class ViewHolder extends RecyclerView.ViewHolder {
    /**
     * Maps a view id to the view found for it. An id missing from the row stores null, so its
     * lookup runs again on every call.
     */
    private final SparseArray<View> mViews = new SparseArray<>();
    private final Context mContext;

    public ViewHolder(Context context, View itemView) {
        super(itemView);
        mContext = context;
    }

    public static ViewHolder createViewHolder(Context context, ViewGroup parent, int layoutId) {
        View itemView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        return new ViewHolder(context, itemView);
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return (V) view;
    }

    public ViewHolder setText(int viewId, String text) {
        TextView textView = getView(viewId);
        textView.setText(text);
        return this;
    }

    public ViewHolder setVisibility(int viewId, int visibility) {
        getView(viewId).setVisibility(visibility);
        return this;
    }

    public ViewHolder setImageResource(int viewId, int resId) {
        ImageView imageView = getView(viewId);
        imageView.setImageResource(resId);
        return this;
    }

    public ViewHolder setImageDrawable(int viewId, Drawable drawable) {
        ImageView imageView = getView(viewId);
        imageView.setImageDrawable(drawable);
        return this;
    }

    /**
     * 显示本地图片文件，加载中或失败时显示 placeholderRes
     */
    public ViewHolder setImageFile(int viewId, String path, int placeholderRes) {
        ImageView imageView = getView(viewId);
        // A null path reaches Glide as a null model, because new File(null) would throw. Any other
        // path is wrapped in a File so that it loads from disk and is not taken as a URL.
        Glide.with(mContext).load(path == null ? null : new File(path))
                .placeholder(placeholderRes)
                .error(placeholderRes)
                .into(imageView);
        return this;
    }

    public ViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
        return this;
    }
}
