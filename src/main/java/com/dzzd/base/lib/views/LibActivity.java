/*
 * Sets up an activity in a fixed order: layout, then ButterKnife binding, then init. Subclasses
 * can cover part of the screen with a loading, empty or network-error page through one StateViews.
 * The list-page hooks at the end are empty defaults, with page number 1, for list bases to
 * override.
 */
package com.dzzd.base.lib.views;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;

import java.util.List;

import butterknife.ButterKnife;

/**
 * Activity 基类：设置布局、绑定 ButterKnife 后调用 init；
 * 在 getReplaceView() 的位置显示 加载中 / 无数据 / 网络异常 状态页。
 *
 * @param <T> 列表页的数据类型
 */
public abstract class LibActivity<T> extends AppCompatActivity {
    protected Activity mActivity;
    protected LayoutInflater mInflater;
    /**
     * One instance per activity, so only one view is replaced at a time. Showing a state page on a
     * different view restores the previous one first.
     */
    private final StateViews stateViews = new StateViews();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        mInflater = LayoutInflater.from(this);
        // 布局 id 为 0 时不设置布局
        if (getLayoutId() != 0) {
            setContentView(getLayoutId());
        }
        // Runs after setContentView so bound fields find the inflated views. init runs last so it
        // can use them.
        ButterKnife.bind(this);
        init(savedInstanceState);
    }

    /**
     * @return 布局 id，0 表示没有布局
     */
    public abstract int getLayoutId();

    /**
     * 布局设置、控件绑定之后调用
     */
    public abstract void init(Bundle savedInstanceState);

    /**
     * @return 状态页要替换的 View，为 null 时不显示状态页
     */
    public abstract View getReplaceView();

    public abstract void dismissDialog();

    public abstract void showDialogProgress(String str);

    public abstract void showDialogProgress(String str, DialogInterface.OnCancelListener onCancelListener);

    /**
     * 显示加载中
     */
    public void showLoading() {
        // getReplaceView is asked on every call, so a subclass may switch targets, and StateViews
        // puts the old view back first.
        stateViews.showLoading(getReplaceView());
    }

    /**
     * 去掉状态页，恢复原来的 View
     */
    public void restore() {
        stateViews.restore();
    }

    public void showEmpty() {
        // A null or empty text passed to showEmpty also ends up showing this default text.
        showEmpty(StateViews.EMPTY_TEXT);
    }

    public void showEmpty(String toast) {
        stateViews.showText(getReplaceView(), toast, null);
    }

    /**
     * 显示无数据，点击时回调 listener
     */
    public void showEmptyClick(String toast, View.OnClickListener listener) {
        stateViews.showText(getReplaceView(), toast, listener);
    }

    /**
     * 显示网络异常，点击时回调 listener
     */
    public void showNetWork(View.OnClickListener listener) {
        stateViews.showText(getReplaceView(), StateViews.NETWORK_TEXT, listener);
    }

    /**
     * 列表页显示一页数据，由列表基类实现
     */
    public void showListDatas(List<T> list) {
    }

    /**
     * 列表页没有更多数据，由列表基类实现
     */
    public void noMore(boolean isShowNoMoreView) {
    }

    /**
     * 一次加载结束
     */
    public void showLoadDataEnd() {
    }

    /**
     * @return 要请求的页码
     */
    public int getPageNum() {
        // Page 1 unless a list base overrides it, so a request built from this always asks for the
        // first page.
        return 1;
    }
}
