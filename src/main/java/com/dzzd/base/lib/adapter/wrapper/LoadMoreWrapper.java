/*
 * Wraps any RecyclerView adapter and adds one footer row after its items, whose text and behaviour
 * follow mState. Binding the footer in the loading state is what triggers paging: it posts one
 * onLoadMoreRequested. mRequested then blocks further requests until a notifyDataSetChanged on
 * this wrapper clears it through the observer. mRefreshing blocks requests during pull-to-refresh,
 * and tapping the error footer returns it to loading.
 */
package com.dzzd.base.lib.adapter.wrapper;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 给列表适配器加一个底部加载更多条目：加载中（显示时请求下一页）、没有更多、网络异常（点击重试）。
 * 列表为空时不显示底部条目。
 */
public class LoadMoreWrapper extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The value is picked far from ordinary view type numbers. An inner adapter that returned this
     * same value would get its rows built as footers.
     */
    private static final int ITEM_TYPE_LOAD_MORE = Integer.MAX_VALUE - 2;

    private static final int STATE_LOADING = 0;
    private static final int STATE_NO_MORE = 1;
    private static final int STATE_NETWORK_ERROR = 2;

    private final RecyclerView.Adapter mInnerAdapter;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private OnLoadMoreListener mOnLoadMoreListener;
    private int mState = STATE_LOADING;
    // 下拉刷新中不加载更多
    private boolean mRefreshing;
    // 已请求下一页，等待数据返回（notifyDataSetChanged 时清除）
    private boolean mRequested;

    public LoadMoreWrapper(RecyclerView.Adapter adapter) {
        mInnerAdapter = adapter;
        // Only onChanged is overridden, so only a full notifyDataSetChanged on this wrapper clears
        // mRequested. Range notifications, or notifications sent to the inner adapter, leave it
        // set, and the footer will not ask again.
        registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                mRequested = false;
            }
        });
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        mOnLoadMoreListener = onLoadMoreListener;
    }

    public void setRefreshing(boolean refreshing) {
        mRefreshing = refreshing;
    }

    /**
     * @param noMore true 显示 没有更多，false 恢复为加载更多
     */
    public void setNoMore(boolean noMore) {
        // Only the state changes here. The footer shows it on the next notifyDataSetChanged, which
        // also clears mRequested so that a return to loading can request again.
        mState = noMore ? STATE_NO_MORE : STATE_LOADING;
    }

    /**
     * 底部显示网络异常，点击重试
     */
    public void showNetWorkError() {
        mState = STATE_NETWORK_ERROR;
        notifyDataSetChanged();
    }

    private boolean isLoadMoreItem(int position) {
        // The footer sits at the index equal to the inner count and exists only when that count is
        // above zero. With 5 items, positions 0 to 4 go to the inner adapter and 5 is the footer.
        return mInnerAdapter.getItemCount() > 0 && position == mInnerAdapter.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (isLoadMoreItem(position)) {
            return ITEM_TYPE_LOAD_MORE;
        }
        return mInnerAdapter.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ITEM_TYPE_LOAD_MORE) {
            return new FooterHolder(parent.getContext());
        }
        return mInnerAdapter.onCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (!isLoadMoreItem(position)) {
            mInnerAdapter.onBindViewHolder(holder, position);
            return;
        }
        FooterHolder footer = (FooterHolder) holder;
        switch (mState) {
            case STATE_NO_MORE:
                footer.progressBar.setVisibility(View.GONE);
                footer.textView.setText("没有更多了");
                footer.itemView.setOnClickListener(null);
                // setOnClickListener leaves a view clickable even when given null, so clickable is
                // cleared after it. Otherwise a holder recycled from the error state would stay
                // clickable.
                footer.itemView.setClickable(false);
                break;
            case STATE_NETWORK_ERROR:
                footer.progressBar.setVisibility(View.GONE);
                footer.textView.setText("网络异常，点击重试");
                footer.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mState = STATE_LOADING;
                        // Going back to loading and redrawing rebinds the footer. That posts a
                        // fresh request, because this notify also cleared mRequested.
                        notifyDataSetChanged();
                    }
                });
                break;
            default:
                footer.progressBar.setVisibility(View.VISIBLE);
                footer.textView.setText("正在加载...");
                footer.itemView.setOnClickListener(null);
                footer.itemView.setClickable(false);
                if (!mRefreshing && !mRequested && mOnLoadMoreListener != null) {
                    // Set before posting, so further binds of the footer, which can happen several
                    // times in one layout pass, do not queue duplicate requests.
                    mRequested = true;
                    // 不在 RecyclerView 布局过程中发起请求
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // State, refresh and listener are checked again because they may
                            // change between bind and this run. When the request is dropped, the
                            // flag is cleared so a later bind can retry.
                            if (mState == STATE_LOADING && !mRefreshing && mOnLoadMoreListener != null) {
                                mOnLoadMoreListener.onLoadMoreRequested();
                            } else {
                                mRequested = false;
                            }
                        }
                    });
                }
                break;
        }
    }

    @Override
    public int getItemCount() {
        int count = mInnerAdapter.getItemCount();
        // 5 inner items give 6 rows and 0 give 0, which keeps an empty list free of a footer.
        return count > 0 ? count + 1 : 0;
    }

    public interface OnLoadMoreListener {
        void onLoadMoreRequested();
    }

    private static class FooterHolder extends RecyclerView.ViewHolder {
        final ProgressBar progressBar;
        final TextView textView;

        FooterHolder(Context context) {
            super(new LinearLayout(context));
            LinearLayout layout = (LinearLayout) itemView;
            int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
            layout.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            layout.setOrientation(LinearLayout.HORIZONTAL);
            layout.setGravity(Gravity.CENTER);
            layout.setPadding(padding, padding, padding, padding);
            progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
            layout.addView(progressBar);
            textView = new TextView(context);
            textView.setTextColor(Color.GRAY);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            textView.setPadding(padding, 0, 0, 0);
            layout.addView(textView);
        }
    }
}
