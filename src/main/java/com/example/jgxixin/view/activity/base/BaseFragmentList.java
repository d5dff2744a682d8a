/*
 * Fragment version of the pull-to-refresh list with paging. A single loader, loadApiDatas, serves
 * both the pull gesture and the adapter's load-more request, and isRefresh tells the callbacks
 * which of the two is running. From that flag getPageNum picks the page to ask for, and the show
 * methods either replace the data, append to it, or only change the footer.
 */
package com.example.jgxixin.view.activity.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.dzzd.base.lib.adapter.my.IBaseAdapter;
import com.dzzd.base.lib.adapter.wrapper.LoadMoreWrapper;
import com.dzzd.base.lib.refresh.PtrDefaultFrameLayout;
import com.dzzd.base.lib.utils.ListUtil;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

public abstract class BaseFragmentList<T> extends BaseFragment<T> {
    // 列表当前页
    protected int pageNum = 1;
    // 是否刷新
    protected boolean isRefresh = true;

    // 初始化
    @Override
    public void init(View view, @Nullable Bundle savedInstanceState) {
        // _init runs before the handlers are attached, so it must create the adapter and the
        // refresh layout that the next lines read.
        _init(view, savedInstanceState);
        getPtrDefaultFrameLayout().setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Marks a fresh load, so getPageNum returns 1 and showListDatas replaces the list.
                isRefresh = true;
                getLoadMoreAdapter().setIsRefresh(true);
                loadApiDatas();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A non-null view from getCheckCanDoRefreshView takes the place of the content
                // view in the can-pull test.
                return super.checkCanDoRefresh(frame, getCheckCanDoRefreshView() != null ? getCheckCanDoRefreshView() : content, header);
            }
        });

        getLoadMoreAdapter().setOnLoadMoreListener(new LoadMoreWrapper.OnLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                isRefresh = false;
                loadApiDatas();
            }
        });
    }

    // 必须在_init 之中
    public abstract void _init(View view, @Nullable Bundle savedInstanceState);

    public abstract void loadApiDatas();

    public abstract List<T> getListDatas();

    public abstract IBaseAdapter getLoadMoreAdapter();

    public abstract PtrDefaultFrameLayout getPtrDefaultFrameLayout();

    /**
     * 用于PtrDefaultFrameLayout checkCanDoRefresh
     *
     * @return
     */
    public abstract View getCheckCanDoRefreshView();


    /**
     * 显示数据方法
     *
     * @param list
     */
    @Override
    public void showListDatas(List<T> list) {
        getPtrDefaultFrameLayout().refreshComplete();
        // 清除列表所有数据  重新加载
        if (isRefresh) {
            // pageNum holds the next page to fetch: after page 1 loads it is 2, and after page 2
            // loads through load more it becomes 3.
            pageNum = 2;
            getListDatas().clear();
            getListDatas().addAll(list);
            getLoadMoreAdapter().noMore(false);
        } else {
            pageNum++;
            getListDatas().addAll(list);
        }
        // Here the adapter is notified before its refresh flag is cleared.
        getLoadMoreAdapter().notifyDataSetChanged();
        getLoadMoreAdapter().setIsRefresh(false);
    }

    /**
     * 到底了 无更多 或者 数据不到一页
     */
    @Override
    public void noMore(boolean isShowNoMoreView) {
        // Switches the footer to the no-more state regardless of the argument.
        getLoadMoreAdapter().noMore(true);
        getLoadMoreAdapter().notifyDataSetChanged();
    }

    @Override
    public void showEmpty() {
        getLoadMoreAdapter().setIsRefresh(false);
        if (!isRefresh) {// 加载更多 触发 回弹 到

            noMore(false);

        } else {
            // With isRefresh false the empty response came from load more, so existing items stay
            // and paging ends; otherwise paging restarts at 1 and the full empty view replaces the
            // list.
            pageNum = 1;
            super.showEmpty();
        }
    }

    @Override
    public void showEmpty(String toast) {
        getLoadMoreAdapter().setIsRefresh(false);
        if (!isRefresh) {// 加载更多 触发 回弹 到
            noMore(false);
        } else {
            pageNum = 1;
            super.showEmpty(toast);
        }
    }

    @Override
    public void showEmptyClick(String toast, View.OnClickListener listener) {
        getLoadMoreAdapter().setIsRefresh(false);
        if (!isRefresh) {// 加载更多 触发 回弹 到
            noMore(false);
        } else {
            pageNum = 1;
            super.showEmptyClick(toast, listener);
        }
    }

    @Override
    public void showNetWork(View.OnClickListener listener) {
        getLoadMoreAdapter().setIsRefresh(false);
        // Only an empty list gets the full-page network error; otherwise the spinner stops and the
        // footer reports the error, keeping the loaded items.
        if (ListUtil.isEmpty(getListDatas())) {// 第一页 展示网络错误
            super.showNetWork(listener);
        } else {// 刷新 或者加载更多的网络错误
            getPtrDefaultFrameLayout().refreshComplete();
            // 网络错误时 表现成滑动回到底部 后又向上 自动回弹
            getLoadMoreAdapter().netWorkErrorFooter();
        }
    }

    @Override
    public void showLoadDataEnd() {
        getLoadMoreAdapter().setIsRefresh(false);
    }

    /**
     * 获取到的当前页
     *
     * @return 返回应获取的 后端页面
     */
    @Override
    public int getPageNum() {
        // Requested page: 1 during a refresh, pageNum during load more.
        return isRefresh ? 1 : pageNum;
    }

}
