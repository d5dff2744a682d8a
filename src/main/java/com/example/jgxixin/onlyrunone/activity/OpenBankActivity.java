/*
 * Collects a bank and a branch and submits them. The bank is picked from the shared
 * MyApplication.bank list into tvBank, and getBankId maps that text back to an id. Choosing a
 * branch requires a bank: getBranches fetches that bank's branches, stores them in the branches
 * field and offers their names in a second picker targeting tvBranch, which getBranchId maps back
 * the same way. Submitting checks both ids, then saveBankInfo sends them and opens HomeActivity
 * with a page extra on success.
 */
package com.example.jgxixin.onlyrunone.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dzzd.base.lib.utils.T;
import com.example.jgxixin.R;
import com.example.jgxixin.constant.ConstantIntent;
import com.example.jgxixin.http.BaseTask;
import com.example.jgxixin.http.RServices;
import com.example.jgxixin.http.requestbase.RequestBean;
import com.example.jgxixin.onlyrunone.onlybean.BankBranchBeAN;
import com.example.jgxixin.onlyrunone.onlybean.RoleBean;
import com.example.jgxixin.onlyrunone.utils.RoleDialogUtil;
import com.example.jgxixin.utils.GetSignUtil;
import com.example.jgxixin.utils.SPUtils;
import com.example.jgxixin.view.activity.HomeActivity;
import com.example.jgxixin.view.activity.base.BaseActivity;
import com.example.jgxixin.view.activity.base.MyApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * 银行开户：选择开户银行和网点后提交，成功后回到首页消息页
 */
public class OpenBankActivity extends BaseActivity {
    @BindView(R.id.ic_headleft)
    ImageView icHeadleft;
    @BindView(R.id.tv_headmiddle)
    TextView tvHeadmiddle;
    @BindView(R.id.text_right)
    TextView textRight;
    @BindView(R.id.tv_bank)
    TextView tvBank;
    @BindView(R.id.tv_branch)
    TextView tvBranch;

    /**
     * 当前所选银行的网点
     */
    private List<BankBranchBeAN> branches = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_open_bank;
    }

    @Override
    public View getReplaceView() {
        return null;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        icHeadleft.setImageResource(R.mipmap.ic_back_white);
        tvHeadmiddle.setText("银行开户");
        textRight.setText("提交");
    }

    @OnClick({R.id.layout_return, R.id.layout_choose_bank, R.id.layout_choose_branch, R.id.text_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_return:
                finish();
                break;
            case R.id.layout_choose_bank:
                // 换银行后网点要重新选
                tvBranch.setText("");
                // Clearing the list also makes getBranchId return an empty string, so a submit
                // cannot pick up a branch id that belongs to the previously chosen bank.
                branches.clear();
                // tvBank is the picker's target. No id is stored here; getBankId reads it back
                // from that text.
                RoleDialogUtil.showOnePickerView(mActivity, "选择银行", tvBank, MyApplication.bank);
                break;
            case R.id.layout_choose_branch:
                // getBankId stays empty until tvBank holds a name from MyApplication.bank, so the
                // branch request never goes out without a bank id.
                if (TextUtils.isEmpty(getBankId())) {
                    T.show(mActivity, "请先选择银行");
                } else {
                    getBranches();
                }
                break;
            case R.id.text_right:
                String branchId = getBranchId();
                // The bank is checked before the branch, so the message names the first missing
                // choice.
                if (TextUtils.isEmpty(getBankId())) {
                    T.show(mActivity, "请选择银行");
                } else if (TextUtils.isEmpty(branchId)) {
                    T.show(mActivity, "请选择网点");
                } else {
                    // getBankId is evaluated again here rather than cached; each call rescans
                    // MyApplication.bank.
                    saveBankInfo(getBankId(), branchId);
                }
                break;
        }
    }

    /**
     * 所选银行的id，未选时为空串
     */
    private String getBankId() {
        // Matches by display text: the first bean whose msg equals tvBank's text gives its int id,
        // turned into a string with + "". If two banks share a name, the earlier one wins.
        for (RoleBean bean : MyApplication.bank) {
            if (bean.msg.equals(tvBank.getText().toString())) {
                return bean.id + "";
            }
        }
        return "";
    }

    /**
     * 所选网点的id，未选时为空串
     */
    private String getBranchId() {
        // Compares tvBranch's text with the names from the last getBranches response. For example,
        // with branches [{id "7", branchName "X"}] and "X" shown, the result is "7".
        for (BankBranchBeAN branch : branches) {
            if (tvBranch.getText().toString().equals(branch.getBranchName())) {
                return branch.getId() + "";
            }
        }
        return "";
    }

    private void getBranches() {
        // The progress dialog is dismissed in both callbacks.
        showDialogProgress(loadingStr);
        RequestBean request = new RequestBean("1.0.0", true);
        request.map.put("method", "com.shuige.once.getBankBranch");
        request.map.put("bankId", getBankId());
        request.map.put("token", SPUtils.getToken());
        new BaseTask<List<BankBranchBeAN>>(mActivity, RServices.get(mActivity).getBankBranch(GetSignUtil.getRequestMap(request.map)))
                .handleResponse(new BaseTask.ResponseListener<List<BankBranchBeAN>>() {
                    @Override
                    public void onSuccess(List<BankBranchBeAN> dataList) {
                        dismissDialog();
                        // A null or empty list leaves the branches field as it was and shows no
                        // picker.
                        if (dataList == null || dataList.isEmpty()) {
                            T.show(mActivity, "该银行暂无网点");
                            return;
                        }
                        // The response list replaces the field, so getBranchId matches against
                        // exactly the names offered in this picker.
                        branches = dataList;
                        ArrayList<RoleBean> names = new ArrayList<>();
                        for (int i = 0; i < dataList.size(); i++) {
                            // Options use the list index as their id. That id is not read back
                            // here, because getBranchId matches by name.
                            names.add(new RoleBean(i, dataList.get(i).getBranchName()));
                        }
                        RoleDialogUtil.showOnePickerView(mActivity, "选择网点", tvBranch, names);
                    }

                    @Override
                    public void onFail() {
                        dismissDialog();
                    }
                });
    }

    private void saveBankInfo(String bankId, String branchId) {
        showDialogProgress("正在提交");
        RequestBean request = new RequestBean("1.0.0", true);
        request.map.put("method", "com.shuige.once.Bank.saveBankInfo");
        request.map.put("bankId", bankId);
        request.map.put("branchId", branchId);
        request.map.put("token", SPUtils.getToken());
        new BaseTask<>(mActivity, RServices.get(mActivity).checkEntName(GetSignUtil.getRequestMap(request.map)))
                .handleResponse(new BaseTask.ResponseListener() {
                    @Override
                    public void onSuccess(Object o) {
                        dismissDialog();
                        Intent intent = new Intent(mActivity, HomeActivity.class);
                        // FROM_ONLY_CENTRE_KEY carries FROM_ONLY_SET_VIEWPAGER so that
                        // HomeActivity can choose the page to show.
                        intent.putExtra(ConstantIntent.FROM_ONLY_CENTRE_KEY, ConstantIntent.FROM_ONLY_SET_VIEWPAGER);
                        startActivity(intent);
                    }

                    @Override
                    public void onFail() {
                        dismissDialog();
                    }
                });
    }
}
