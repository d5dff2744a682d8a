/*
 * Shows one paged list of signature documents, chosen by the intent extra read in _init, which
 * sets the static state, flagstate and flag and the instance rwtype. _init connects the shared
 * data list to SignUniversalAdapter and sends the first request. requestApplyList builds a signed
 * parameter map whose fields depend on state, then passes the result to the list base class, or
 * shows an empty or network view that retries. The edit button flips the static flag and redraws
 * the adapter, and leaving edit mode or switching the radio group reloads from page 1 through
 * refresh.
 */
package com.example.jgxixin.view.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dzzd.base.lib.adapter.my.IBaseAdapter;
import com.dzzd.base.lib.refresh.PtrDefaultFrameLayout;
import com.example.jgxixin.R;
import com.example.jgxixin.bean.sign.SignData;
import com.example.jgxixin.constant.ConstantIntent;
import com.example.jgxixin.http.BaseTask;
import com.example.jgxixin.http.RServices;
import com.example.jgxixin.http.requestbase.RequestBean;
import com.example.jgxixin.utils.GetSignUtil;
import com.example.jgxixin.utils.SPUtils;
import com.example.jgxixin.view.activity.base.BaseActivityList;
import com.example.jgxixin.view.adapter.SignUniversalAdapter;

import java.util.ArrayList;
import java.util.List;

public class SignFileListActivity extends BaseActivityList {

    /**
     * Raw intent extra, empty until _init reads it; only the five known values keep the screen
     * open.
     */
    String fileFromMark = "";
    /**
     * Static, so it is class-wide and holds whatever the most recent _init wrote; requestApplyList
     * branches on it, and only "1", "2", "4" and "9" select a request method.
     */
    public static String state = null;
    /**
     * Written once per source in _init, "1" to "5", and not read anywhere in this class.
     */
    public static String flagstate = null;
    /**
     * True means normal mode and false means edit mode; the adapter receives this activity and is
     * redrawn each time onClick flips the value.
     */
    public static boolean flag = true;
    /**
     * _init also sets "1", "2" or "3" depending on the source; only the radio group switches
     * between "6" and "7".
     */
    private String rwtype = null;//6我申请的 7待我审批
    private SignUniversalAdapter adapter;
    /**
     * The single list backing the adapter, also returned by getListDatas, so each loaded page
     * lands in this same instance.
     */
    private ArrayList<SignData.ListBean> data = new ArrayList<>();

    /**
     * Read once in _init and used both as a request parameter and as an input to every signature.
     */
    private String token = null;

    @BindView(R.id.ly_cancel)
    LinearLayout ly_cancel;
    @BindView(R.id.radio_group)
    RadioGroup radio_group;
    @BindView(R.id.cb_mecancel)
    RadioButton cb_mecancel;
    @BindView(R.id.cb_othercancel)
    RadioButton cb_othercancel;
    @BindView(R.id.ly_change)
    RelativeLayout ly_change;
    @BindView(R.id.tv_change)
    TextView tv_change;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.ptrDefaultFrameLayout)
    PtrDefaultFrameLayout ptrDefaultFrameLayout;



    @Override
    public int getLayoutId() {
        return R.layout.activity_signfile_list;
    }

    @Override
    public PtrDefaultFrameLayout getPtrDefaultFrameLayout() {
        return ptrDefaultFrameLayout;
    }

    @Override
    public IBaseAdapter getLoadMoreAdapter() {
        return adapter;
    }

    /**
     * Reuses requestApplyList, which reads the current page number through getPageNum, so loading
     * another page goes through the same request path.
     */
    @Override
    public void loadApiDatas() {
        requestApplyList();
    }

    @Override
    public List getListDatas() {
        return data;
    }

    @Override
    public View getCheckCanDoRefreshView() {
        return recyclerView;
    }

    @Override
    public View getReplaceView() {
        return ptrDefaultFrameLayout;
    }

    @Override
    public void _init(@Nullable Bundle savedInstanceState) {
        // Only the five FROM_SIGNFILE_LIST_* values below are recognised. Any other value,
        // including a missing extra, finishes the screen before anything is loaded.
        fileFromMark = getIntent().getStringExtra(ConstantIntent.FROM_SIGNFILE_LIST_KEY);
        token = SPUtils.getToken();



        // The default is checked before initRadioGroup attaches the listener, so it does not
        // trigger a refresh; it matches the rwtype "6" that the cancelled branch sets.
        RadioButton rb = (RadioButton) radio_group.getChildAt(0);
        rb.setChecked(true);
        initRadioGroup();
        // Each branch puts flag back to true so the screen opens outside edit mode even if an
        // earlier instance left the static value false. For example, WAITME gives state "1" and
        // rwtype "2".
        if (ConstantIntent.FROM_SIGNFILE_LIST_WAITME.equals(fileFromMark)) { // 待我签名
            flag = true;
            tv_change.setText(getString(R.string.sign_compile));
            state = "1";
            rwtype = "2";
            flagstate = "1";
        } else if (ConstantIntent.FROM_SIGNFILE_LIST_WAITOTHER.equals(fileFromMark)) { // 待他人签名
            flag = true;
            tv_change.setText(getString(R.string.sign_compile));
            state = "1";
            rwtype = "3";
            flagstate = "2";
        } else if (ConstantIntent.FROM_SIGNFILE_LIST_SUCCESS.equals(fileFromMark)) { // 已签完
            flag = true;
            tv_change.setText(getString(R.string.sign_compile));
            // Only the completed and draft sources show ly_change, and only the cancelled source
            // shows the radio group.
            ly_change.setVisibility(View.VISIBLE);
            state = "2";
            rwtype = "1";
            flagstate = "3";
        } else if (ConstantIntent.FROM_SIGNFILE_LIST_CANCEL.equals(fileFromMark)) { // 已撤销
            flag = true;
            tv_change.setText(getString(R.string.sign_compile));
            state = "4";
            rwtype = "6";
            flagstate = "4";
            radio_group.setVisibility(View.VISIBLE);
        } else if (ConstantIntent.FROM_SIGNFILE_LIST_DRAFT.equals(fileFromMark)) { // 草稿
            flag = true;
            tv_change.setText(getString(R.string.sign_compile));
            state = "9";
            rwtype = "3";
            flagstate = "5";
            ly_change.setVisibility(View.VISIBLE);
        } else {
            // finish() does not end this method; the adapter is still built below, and the
            // isFinishing check then skips the request.
            finish();
        }

        adapter = new SignUniversalAdapter(this, data,this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter.adapter());
        if (isFinishing()) {
            return;
        }
        showLoading();
        requestApplyList();

    }



    @OnClick({R.id.ly_top, R.id.ly_right, R.id.tv_change})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ly_top:
                finish();
                break;
            case R.id.tv_change:
                // Entering edit mode only redraws the rows; leaving it also reloads from page 1
                // through refresh.
                if (flag) {
                    tv_change.setText(getString(R.string.sign_complete));
                    flag = false;
                    adapter.notifyDataSetChanged();
                } else {
                    tv_change.setText(getString(R.string.sign_compile));
                    flag = true;
                    adapter.notifyDataSetChanged();
                    refresh();
                }
                break;
            case R.id.ly_right:
                finish();
                break;
        }
    }

    private void initRadioGroup() {
        radio_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Child 0 gives "6" and child 1 gives "7"; any other id keeps the current rwtype
                // but still refreshes.
                if (group.getChildAt(0).getId() == checkedId) {
                    rwtype = "6";
                } else if (group.getChildAt(1).getId() == checkedId) {
                    rwtype = "7";
                }
                refresh();
            }

        });
    }

    /**
     * 刷新
     */
    private void refresh() {
        // isRefresh and pageNum belong to the base class; resetting pageNum makes getPageNum
        // return 1 for this request.
        isRefresh = true;
        pageNum = 1;
        requestApplyList();
    }

    /**
     * 网络请求
     * state    1待我签名/待他人签名 2已签完 4撤销 9草稿
     * rwtype   1已签  2待我签名 3待他人签名 6我申请的 7待我审批
     */
    public void requestApplyList() {
        //创建一个请求bean
        RequestBean requestBean = new RequestBean("1.0.0", true);
        // Stays null when state matches none of the branches, and that null is then put into the
        // map.
        String sign = null;
        // Example: state "1" with rwtype "3" calls getSignDocumentsVoNew and sends both fields,
        // and both also go into the signature.
        if (state.equals("1") || state.equals("2")) {
            requestBean.setMethod("com.shuige.signature.getSignDocumentsVoNew");
            requestBean.map.put("state", state);
            requestBean.map.put("rwtype", rwtype);
            sign = GetSignUtil.getMySignData(getPageNum(), state, rwtype, requestBean.getMethod(), requestBean.getOpenid(), requestBean.getTimestamp(), token, requestBean.getV());
        } else if (state.equals("4")) {//撤销
            requestBean.setMethod("com.shuige.signature.getSignDocumentsVoNew");
            requestBean.map.put("rwtype", rwtype);
            sign = GetSignUtil.getCancelSignData(getPageNum(), rwtype, requestBean.getMethod(), requestBean.getOpenid(), requestBean.getTimestamp(), token, requestBean.getV());
        } else if (state.equals("9")) {//草稿
            requestBean.setMethod("com.shuige.signature.cgNew");
            sign = GetSignUtil.getDrafts(getPageNum() + "", requestBean.getMethod(), requestBean.getOpenid(), requestBean.getTimestamp(), token, requestBean.getV());
        }
        // These shared parameters are added after the branch and must carry the same page, method
        // and token values that went into the sign computed above.
        requestBean.map.put("pagenum", getPageNum() + "");
        requestBean.map.put("method", requestBean.getMethod());
        requestBean.map.put("token", token);
        requestBean.map.put("sign", sign);
        new BaseTask<SignData>(this, RServices.get(this).getSignData(requestBean.map))
                .handleResponse(new BaseTask.ResponseListener<SignData>() {
                    @Override
                    public void onSuccess(SignData dataBean) {
                        // restore() runs before any outcome, so the empty view below replaces
                        // whatever loading view was showing.
                        restore();
                        if (dataBean != null) {
                            // An empty page shows the empty view, whose retry repeats the request
                            // with the current page number.
                            if (dataBean.list.size() == 0) {
                                showEmptyClick("没有数据", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        showLoading();
                                        requestApplyList();
                                    }
                                });
                            } else {
                                showListDatas(dataBean.list);
                            }
                        }
                    }

                    @Override
                    public void onFail() {
                        // On failure the network view's retry shows loading again and repeats the
                        // same request.
                        showNetWork(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showLoading();
                                requestApplyList();
                            }
                        });
                    }
                });
    }
}
