/*
 * Inflates every row from the one layout id given to the constructor, whatever the view type.
 * Binding and click dispatch are left to MultiItemTypeAdapter, which calls the subclass's convert.
 */
package com.dzzd.base.lib.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.dzzd.base.lib.adapter.base.ViewHolder;

import java.util.List;

/**
 * 单一布局的 RecyclerView 适配器，子类实现 convert
 */
public abstract class CommonAdapter<T> extends MultiItemTypeAdapter<T> {
    protected Context context;
    protected LayoutInflater mInflater;
    protected int mLayoutId;

    public CommonAdapter(Context context, int layoutId, List<T> datas) {
        super(context, datas);
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
        this.mLayoutId = layoutId;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // setListener is attached once for each created holder rather than on each bind, so a
        // recycled row keeps its single click handler.
        ViewHolder holder = ViewHolder.createViewHolder(context, parent, mLayoutId);
        setListener(holder);
        return holder;
    }
}
