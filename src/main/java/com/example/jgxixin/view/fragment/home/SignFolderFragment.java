/*
 * Shows counts of signing files in five states (waiting for me, waiting for others, signed,
 * revoked and draft) and opens the file list screen for the state that is tapped. getFilesCount
 * runs in init and again in every onResume, so the counts are fetched anew each time the fragment
 * resumes. Each successful response sets all five badges and hides any badge whose count is zero
 * or less. A failed request only dismisses the dialog.
 */
package com.example.jgxixin.view.fragment.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.jgxixin.R;
import com.example.jgxixin.bean.sign.SignHomeCountBean;
import com.example.jgxixin.constant.ConstantIntent;
import com.example.jgxixin.http.BaseTask;
import com.example.jgxixin.http.RServices;
import com.example.jgxixin.http.requestbase.RequestBean;
import com.example.jgxixin.utils.GetSignUtil;
import com.example.jgxixin.utils.SPUtils;
import com.example.jgxixin.view.activity.SignFileListActivity;
import com.example.jgxixin.view.activity.base.BaseFragment;

public class SignFolderFragment extends BaseFragment {


    /**
     * One badge per state; all five are set together in getFilesCount.
     */
    @BindView(R.id.tv_waitme_count)
    TextView tv_waitme_count;

    @BindView(R.id.tv_waitother_count)
    TextView tv_waitother_count;

    @BindView(R.id.tv_success_count)
    TextView tv_success_count;

    @BindView(R.id.tv_cance_count)
    TextView tv_cance_count;

    @BindView(R.id.tv_draft_count)
    TextView tv_draft_count;


    @Override
    public int getLayoutId() {
        return R.layout.fragment_signfolder;
    }

    @Override
    public void init(View view, @Nullable Bundle savedInstanceState) {

        getFilesCount();
    }

    @Override
    public void onResume() {
        super.onResume();
        getFilesCount();
    }

    public void getFilesCount() {
        RequestBean request = new RequestBean("1.0.0", true);
        // Here the method and token go straight into the map, and the whole map is passed through
        // GetSignUtil.getRequestMap before the service call.
        request.map.put("method", "com.shuige.signature.filesCountNew");
        request.map.put("token", SPUtils.getToken());
        new BaseTask<SignHomeCountBean>(getActivity(), RServices.get(getActivity()).geSignHomeCount(GetSignUtil.getRequestMap(request.map))).
                handleResponse(new BaseTask.ResponseListener<SignHomeCountBean>() {
                    @Override
                    public void onSuccess(SignHomeCountBean mData) {
                        // All five counts follow the same rule: zero or a negative value hides the
                        // badge and a positive value shows it. The text is set in both branches,
                        // so a hidden badge still holds the latest value; for example a count of 3
                        // shows "3", and a count of 0 hides the badge with its text set to "0".
                        if (mData.getForMeCount() <= 0) {
                            tv_waitme_count.setVisibility(View.GONE);
                            tv_waitme_count.setText("" + mData.getForMeCount());
                        } else {
                            tv_waitme_count.setVisibility(View.VISIBLE);
                            tv_waitme_count.setText("" + mData.getForMeCount());
                        }
                        if (mData.getToOthersCount() <= 0) {
                            tv_waitother_count.setVisibility(View.GONE);
                            tv_waitother_count.setText("" + mData.getToOthersCount());
                        } else {
                            tv_waitother_count.setVisibility(View.VISIBLE);
                            tv_waitother_count.setText("" + mData.getToOthersCount());
                        }
                        if (mData.getAlreadyCount() <= 0) {
                            tv_success_count.setVisibility(View.GONE);
                            tv_success_count.setText("" + mData.getAlreadyCount());
                        } else {
                            tv_success_count.setVisibility(View.VISIBLE);
                            tv_success_count.setText("" + mData.getAlreadyCount());
                        }
                        if (mData.getRefuseCount() <= 0) {
                            tv_cance_count.setVisibility(View.GONE);
                            tv_cance_count.setText("" + mData.getRefuseCount());
                        } else {
                            tv_cance_count.setVisibility(View.VISIBLE);
                            tv_cance_count.setText("" + mData.getRefuseCount());
                        }
                        if (mData.getCgCount() <= 0) {
                            tv_draft_count.setVisibility(View.GONE);
                            tv_draft_count.setText("" + mData.getCgCount());
                        } else {
                            tv_draft_count.setVisibility(View.VISIBLE);
                            tv_draft_count.setText("" + mData.getCgCount());
                        }
                    }

                    @Override
                    public void onFail() {
                        // The badges keep the values from the last successful response, or their
                        // layout defaults if none has arrived yet.
                        dismissDialog();
                    }
                });
    }


    @Override
    public View getReplaceView() {
        return null;
    }


    /**
     * All five state rows share this handler. Each case puts a different value under the same
     * FROM_SIGNFILE_LIST_KEY extra, and the file list screen is started with that intent.
     */
    @OnClick({R.id.ly_sign_waitme, R.id.ly_sign_waitother, R.id.ly_sign_success, R.id.ly_sign_cance, R.id.ly_sign_draft})
    public void onClick(View v) {
        Intent intent = new Intent(getActivity(), SignFileListActivity.class);
        switch (v.getId()) {
            case R.id.ly_sign_waitme:
                //等我签
                intent.putExtra(ConstantIntent.FROM_SIGNFILE_LIST_KEY, ConstantIntent.FROM_SIGNFILE_LIST_WAITME);
                break;
            case R.id.ly_sign_waitother:
                //等他签
                intent.putExtra(ConstantIntent.FROM_SIGNFILE_LIST_KEY, ConstantIntent.FROM_SIGNFILE_LIST_WAITOTHER);
                break;
            case R.id.ly_sign_success:

                //签署成功
                intent.putExtra(ConstantIntent.FROM_SIGNFILE_LIST_KEY, ConstantIntent.FROM_SIGNFILE_LIST_SUCCESS);
                break;
            case R.id.ly_sign_cance:
                //签署撤销
                intent.putExtra(ConstantIntent.FROM_SIGNFILE_LIST_KEY, ConstantIntent.FROM_SIGNFILE_LIST_CANCEL);
                break;
            case R.id.ly_sign_draft:
                //草拟
                intent.putExtra(ConstantIntent.FROM_SIGNFILE_LIST_KEY, ConstantIntent.FROM_SIGNFILE_LIST_DRAFT);
                break;
        }
        // The activity is started after the switch in every case. The switch has no default case,
        // but through the annotation only the five bound ids reach this method.
        startActivity(intent);
    }

}
