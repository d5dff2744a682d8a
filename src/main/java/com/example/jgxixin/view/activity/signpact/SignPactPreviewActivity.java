/*
 * Shows a preview of a rental or labour contract before the user fills it in. init reads the
 * integer state extra, sets the title, and maps state to the request value poststate. It then
 * attaches an adapter to the shared data list, and getPreviewPages sends a request built from
 * request.map and refills that list with the returned strings. The Next button passes the same
 * state on to SignFillInActivity, so the contract kind chosen upstream carries through both
 * screens.
 */
package com.example.jgxixin.view.activity.signpact;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.jgxixin.R;
import com.example.jgxixin.http.BaseTask;
import com.example.jgxixin.http.RServices;
import com.example.jgxixin.http.requestbase.RequestBean;
import com.example.jgxixin.utils.GetSignUtil;
import com.example.jgxixin.utils.SPUtils;
import com.example.jgxixin.view.activity.base.BaseActivity;
import com.example.jgxixin.view.activity.base.MyApplication;
import com.example.jgxixin.view.adapter.SignPatPreviewAdapter;
import com.example.jgxixin.widgets.CircleImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class SignPactPreviewActivity extends BaseActivity {

    @BindView(R.id.ic_headpic)
    CircleImageView icHeadpic;
    @BindView(R.id.ic_headleft)
    ImageView icHeadleft;
    @BindView(R.id.tv_close)
    TextView tvClose;
    @BindView(R.id.layout_return)
    LinearLayout layoutReturn;
    @BindView(R.id.tv_headmiddle)
    TextView tvHeadmiddle;
    @BindView(R.id.ic_down)
    ImageView icDown;
    @BindView(R.id.rv_title)
    RelativeLayout rvTitle;
    @BindView(R.id.ic_headright)
    ImageView icHeadright;
    @BindView(R.id.text_right)
    TextView textRight;
    @BindView(R.id.layout_right)
    LinearLayout layoutRight;
    @BindView(R.id.iv_led)
    ImageView ivLed;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.rv_top_view)
    RelativeLayout rvTopView;
    @BindView(R.id.iv_sign)
    ImageView ivSign;
    @BindView(R.id.rv_led)
    RelativeLayout rvLed;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;


    SignPatPreviewAdapter signPatPreviewAdapter;

    /**
     * Backing list shared by reference with the adapter; it is changed in place and never
     * reassigned after init, so the adapter keeps seeing updates.
     */
    private List<String>data;
    //标记Activity状态为0：租房合同  为1：劳动合同
    private int state;

    /**
     * Value sent as the request's state parameter: "2" for state 0 and "1" for state 1. It stays
     * null if no extras arrived or state is any other number.
     */
    private String poststate;

    Bundle bundle;
    @Override
    public int getLayoutId() {
        return R.layout.activity_sign_pactpreview;
    }

    @Override
    public View getReplaceView() {
        return null;
    }

    @Override
    public void init(Bundle savedInstanceState) {

        // The list must exist before the adapter is built on it. getPreviewPages() clears and
        // refills it.
        data=new ArrayList<>();
        MyApplication.getInstance().addActivity(this);
        icHeadleft.setImageResource(R.mipmap.ic_back_white);
        textRight.setText("下一步");
        rvLed.setVisibility(View.GONE);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        showLoading();
        signPatPreviewAdapter=new SignPatPreviewAdapter(this,data);
        recyclerView.setAdapter(signPatPreviewAdapter);
        bundle=getIntent().getExtras();
        // Without extras, state keeps its default 0, and both the title text and poststate are
        // left unset.
        if (bundle!=null){
            state=bundle.getInt("state");
            if (state==0){
                tvHeadmiddle.setText("租房合同预览");
                poststate="2";
            }else if (state==1){
                poststate="1";
                tvHeadmiddle.setText("劳动合同预览");
            }
        }
        // Must run after poststate is assigned, because the request reads it.
        getPreviewPages();
    }
    /**
     * 根据Activity传入状态请求租房合同或者劳动合同数据
     */
    public void getPreviewPages() {
        showDialogProgress(loadingStr);
        RequestBean request = new RequestBean("1.0.0",true);
        request.map.put("method", "com.shuige.signature.templatesPagesNew");
        request.map.put("state",poststate);
        request.map.put("token", SPUtils.getToken());
        // BaseTask wraps the getPre call and hands the parsed result to the listener below, so its
        // type parameter must match what onSuccess receives.
        new BaseTask<ArrayList<String>>(this, RServices.get(this)
                .getPre(GetSignUtil.getRequestMap(request.map)))
                .handleResponse(new BaseTask.ResponseListener<ArrayList<String>>() {
                    @Override
                    public void onSuccess(ArrayList<String> response) {
                        // Clears before refilling, so a repeated call replaces the rows rather
                        // than appending to them.
                        data.clear();
                        // The dialog is closed 500 ms later on the Timer's own thread, and the
                        // task cancels the timer so that thread ends after this single run.
                        Timer timer = new Timer();
                        timer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                dismissDialog();
                                timer.cancel();
                            }
                        }, 500);
                        // The adapter is notified only when at least one page arrives.
                        if (response!=null && response.size()>0){
                            data.addAll(response);
                            signPatPreviewAdapter.notifyDataSetChanged();
                        }

                    }

                    @Override
                    public void onFail() {
                        // Skips dismissing once the activity is finishing, when its window may
                        // already be going away.
                        if (!isFinishing()) {
                            dismissDialog();
                        }
                    }
                });
    }

    @OnClick({R.id.layout_return, R.id.text_right, R.id.iv_sign})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_return:
                finish();
                break;
            case R.id.text_right:
                // Forwards the same state so the fill-in screen opens the matching contract; for
                // any other state value nothing is started.
                if (state==0){
                    Intent tran=new Intent(this,SignFillInActivity.class);
                    tran.putExtra("state",0);
                    startActivity(tran);
                }else if (state==1){
                    Intent tran=new Intent(this,SignFillInActivity.class);
                    tran.putExtra("state",1);
                    startActivity(tran);
                }
                break;
            default:
                break;

        }
    }
}
