/*
 * Base RecyclerView adapter over a list that the caller owns and keeps by reference.
 * onBindViewHolder passes each element and its position to the subclass's convert. Row clicks
 * reach the registered OnItemClickListener only if the subclass calls setListener on each holder
 * it creates. The caller changes the list and then notifies the adapter.
 */
package com.dzzd.base.lib.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dzzd.base.lib.adapter.base.ViewHolder;

import java.util.List;

/**
 * RecyclerView 列表适配器基类：数据、条目绑定与条目点击
 */
public abstract class MultiItemTypeAdapter<T> extends RecyclerView.Adapter<ViewHolder> {
    protected Context mContext;
    protected List<T> datas;
    protected OnItemClickListener<T> mOnItemClickListener;

    public MultiItemTypeAdapter(Context context, List<T> datas) {
        this.mContext = context;
        this.datas = datas;
    }

    /**
     * 绑定一条数据
     */
    protected abstract void convert(ViewHolder holder, T t, int position);

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        convert(holder, datas.get(position), position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so a page can set the adapter before its data arrives.
        return datas == null ? 0 : datas.size();
    }

    /**
     * 条目点击转给 OnItemClickListener
     */
    protected void setListener(final ViewHolder viewHolder) {
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time rather than captured at bind, so it stays
                // right after inserts and removals. NO_POSITION, seen while a change is still
                // pending layout, suppresses the callback.
                int position = viewHolder.getAdapterPosition();
                if (mOnItemClickListener != null && position != RecyclerView.NO_POSITION) {
                    mOnItemClickListener.onItemClick(v, viewHolder, position);
                }
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener<T> onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener<T> {
        void onItemClick(View view, RecyclerView.ViewHolder holder, int position);
    }
}
