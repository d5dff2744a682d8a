/*
 * Pairs a CommonAdapter for the rows with a LoadMoreWrapper that appends the footer. Subclasses
 * implement convert, and the inner adapter forwards to it. The RecyclerView must be given
 * adapter(), not the inner adapter. All IBaseAdapter calls go to the wrapper, and item clicks go
 * to the inner adapter.
 */
package com.dzzd.base.lib.adapter.my;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.dzzd.base.lib.adapter.CommonAdapter;
import com.dzzd.base.lib.adapter.MultiItemTypeAdapter;
import com.dzzd.base.lib.adapter.base.ViewHolder;
import com.dzzd.base.lib.adapter.wrapper.LoadMoreWrapper;

import java.util.List;

/**
 * 带加载更多的分页列表适配器，子类实现 convert；
 * RecyclerView 用 adapter() 返回的适配器
 */
public abstract class LoadMoreAdapter<T> implements IBaseAdapter {
    private final CommonAdapter<T> mCommonAdapter;
    private final LoadMoreWrapper mLoadMoreWrapper;

    public LoadMoreAdapter(Context context, int layoutId, List<T> datas) {
        // The anonymous subclass only forwards binding to this class's convert, so subclasses
        // never touch the inner adapter.
        mCommonAdapter = new CommonAdapter<T>(context, layoutId, datas) {
            @Override
            protected void convert(ViewHolder holder, T t, int position) {
                LoadMoreAdapter.this.convert(holder, t, position);
            }
        };
        mLoadMoreWrapper = new LoadMoreWrapper(mCommonAdapter);
    }

    /**
     * 绑定一条数据
     */
    protected abstract void convert(ViewHolder holder, T t, int position);

    /**
     * @return 设置给 RecyclerView 的适配器（列表加底部加载更多条目）
     */
    public RecyclerView.Adapter adapter() {
        return mLoadMoreWrapper;
    }

    public void setOnItemClickListener(MultiItemTypeAdapter.OnItemClickListener<T> onItemClickListener) {
        mCommonAdapter.setOnItemClickListener(onItemClickListener);
    }

    @Override
    public void setIsRefresh(boolean isRefresh) {
        mLoadMoreWrapper.setRefreshing(isRefresh);
    }

    @Override
    public void setOnLoadMoreListener(LoadMoreWrapper.OnLoadMoreListener onLoadMoreListener) {
        mLoadMoreWrapper.setOnLoadMoreListener(onLoadMoreListener);
    }

    @Override
    public void noMore(boolean noMore) {
        mLoadMoreWrapper.setNoMore(noMore);
    }

    @Override
    public void notifyDataSetChanged() {
        // Notifying the wrapper, not the inner adapter, is what clears its pending-request flag
        // and recounts the footer row. Change the list given to the constructor before calling
        // this.
        mLoadMoreWrapper.notifyDataSetChanged();
    }

    @Override
    public void netWorkErrorFooter() {
        mLoadMoreWrapper.showNetWorkError();
    }
}
