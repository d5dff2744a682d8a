/*
 * Lets a list-page base drive paging without knowing the concrete adapter: it toggles refresh,
 * sets the next-page callback, switches the footer, and notifies data changes.
 */
package com.dzzd.base.lib.adapter.my;

import com.dzzd.base.lib.adapter.wrapper.LoadMoreWrapper;

/**
 * 分页列表适配器，供列表页基类控制加载更多
 */
public interface IBaseAdapter {
    /**
     * 是否正在下拉刷新（刷新中不加载更多）
     */
    void setIsRefresh(boolean isRefresh);

    void setOnLoadMoreListener(LoadMoreWrapper.OnLoadMoreListener onLoadMoreListener);

    /**
     * @param noMore true 底部显示 没有更多
     */
    void noMore(boolean noMore);

    void notifyDataSetChanged();

    /**
     * 底部显示网络异常，点击重试
     */
    void netWorkErrorFooter();
}
