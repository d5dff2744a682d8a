/*
 * Collects contract field values as a list of rows and turns them into a signable document through
 * two server calls in sequence. init picks a template by state, reuses the row list stored in
 * MyApplication or seeds a new one, and binds it to a RecyclerView whose EditTexts write each edit
 * straight back into the HomeInfo objects. "下一步" sends the rows as JSON to makeTemplatesNew. The
 * returned file path goes to signToPageFilePdfNew, and the resulting SignTemplates opens
 * PactSignActivity with the same state. One progress dialog spans both calls; it closes on the
 * final success or on either failure.
 */
package com.example.jgxixin.view.activity.signpact;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.jgxixin.R;
import com.example.jgxixin.bean.sign.HomeInfo;
import com.example.jgxixin.bean.sign.SignTemplates;
import com.example.jgxixin.http.BaseTask;
import com.example.jgxixin.http.RServices;
import com.example.jgxixin.http.requestbase.RequestBean;
import com.example.jgxixin.utils.GetSignUtil;
import com.example.jgxixin.utils.SPUtils;
import com.example.jgxixin.view.activity.base.BaseActivity;
import com.example.jgxixin.view.activity.base.MyApplication;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 填写合同条目。state 0 租房合同，1 劳动合同；填写内容保存在 MyApplication.saveFWinfo / saveLDinfo，
 * 发起签署成功后由 PactSignActivity 清空。“下一步”生成合同文件并进入签发页面
 */
public class SignFillInActivity extends BaseActivity {
    @BindView(R.id.ic_headleft)
    ImageView icHeadleft;
    @BindView(R.id.tv_headmiddle)
    TextView tvHeadmiddle;
    @BindView(R.id.text_right)
    TextView textRight;
    @BindView(R.id.rv_fill_in)
    RecyclerView rvFillIn;

    /**
     * 0 selects the rental rows and flag "2"; any other value selects the labour rows and flag
     * "1".
     */
    private int state;
    /**
     * The same list object held in MyApplication, so edits survive leaving and reopening this
     * screen.
     */
    private List<HomeInfo> infodata;

    @Override
    public int getLayoutId() {
        return R.layout.activity_sign_fill_in;
    }

    @Override
    public View getReplaceView() {
        return null;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        state = getIntent().getIntExtra("state", 0);
        icHeadleft.setImageResource(R.mipmap.ic_back_white);
        tvHeadmiddle.setText(state == 0 ? "租房合同" : "劳动合同");
        textRight.setText("下一步");

        List<List<HomeInfo>> saved = state == 0 ? MyApplication.saveFWinfo : MyApplication.saveLDinfo;
        // Seeds rows only when nothing is saved, so reopening the screen keeps earlier input; only
        // the list at index 0 is ever used.
        if (saved.isEmpty()) {
            saved.add(state == 0 ? rentalRows() : labourRows());
        }
        infodata = saved.get(0);

        rvFillIn.setLayoutManager(new LinearLayoutManager(this));
        rvFillIn.setAdapter(new FillInAdapter());
    }

    /**
     * Ids 0 to 6 follow row order and are what the server receives as "id". The third argument is
     * the input kind, and "number" limits the EditText to digits.
     */
    private List<HomeInfo> rentalRows() {
        List<HomeInfo> rows = new ArrayList<>();
        rows.add(new HomeInfo(0, "出租方（甲方）", "text"));
        rows.add(new HomeInfo(1, "承租方（乙方）", "text"));
        rows.add(new HomeInfo(2, "房屋地址", "text"));
        rows.add(new HomeInfo(3, "租赁期限", "text"));
        rows.add(new HomeInfo(4, "月租金（元）", "number"));
        rows.add(new HomeInfo(5, "押金（元）", "number"));
        rows.add(new HomeInfo(6, "付款方式", "text"));
        return rows;
    }

    /**
     * Uses the same ids 0 to 6 as the rental rows, so only the flag sent with the request tells
     * the server which template they fill.
     */
    private List<HomeInfo> labourRows() {
        List<HomeInfo> rows = new ArrayList<>();
        rows.add(new HomeInfo(0, "用人单位（甲方）", "text"));
        rows.add(new HomeInfo(1, "劳动者（乙方）", "text"));
        rows.add(new HomeInfo(2, "身份证号码", "text"));
        rows.add(new HomeInfo(3, "工作岗位", "text"));
        rows.add(new HomeInfo(4, "工作地点", "text"));
        rows.add(new HomeInfo(5, "合同期限", "text"));
        rows.add(new HomeInfo(6, "月工资（元）", "number"));
        return rows;
    }

    @OnClick({R.id.layout_return, R.id.text_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_return:
                finish();
                break;
            case R.id.text_right:
                makeTemplates();
                break;
        }
    }

    /**
     * 按条目生成合同文件，返回文件路径
     */
    private void makeTemplates() {
        // Each row becomes an id/val map in row order, with null content sent as "". For example,
        // row 4 holding 3000 becomes {"id":"4","val":"3000"}.
        List<Map<String, String>> values = new ArrayList<>();
        for (HomeInfo info : infodata) {
            Map<String, String> value = new LinkedHashMap<>();
            value.put("id", info.getId() + "");
            value.put("val", info.getContent() == null ? "" : info.getContent());
            values.add(value);
        }
        // The dialog stays up across both requests; only toPages or a failure closes it.
        showDialogProgress(saveStr);
        RequestBean request = new RequestBean("1.0.0", true);
        request.map.put("method", "com.shuige.once.makeTemplatesNew");
        request.map.put("templateValues", new Gson().toJson(values));
        // 2 租房合同，1 劳动合同
        request.map.put("flag", state == 0 ? "2" : "1");
        request.map.put("token", SPUtils.getToken());
        // The success value is the path of the generated file, which the second request needs.
        new BaseTask<String>(mActivity, RServices.get(mActivity).savewordToPdf(GetSignUtil.getRequestMap(request.map)))
                .handleResponse(new BaseTask.ResponseListener<String>() {
                    @Override
                    public void onSuccess(String filePath) {
                        // The dialog is not closed here, because the second request continues
                        // under it.
                        toPages(filePath);
                    }

                    @Override
                    public void onFail() {
                        dismissDialog();
                    }
                });
    }

    /**
     * 合同文件转成页面图片，进入签发页面
     */
    private void toPages(String filePath) {
        RequestBean request = new RequestBean("1.0.0", true);
        request.map.put("method", "com.shuige.signature.signToPageFilePdfNew");
        request.map.put("filePath", filePath);
        request.map.put("token", SPUtils.getToken());
        new BaseTask<SignTemplates>(mActivity, RServices.get(mActivity).makeTemplates(GetSignUtil.getRequestMap(request.map)))
                .handleResponse(new BaseTask.ResponseListener<SignTemplates>() {
                    @Override
                    public void onSuccess(SignTemplates templates) {
                        dismissDialog();
                        // SignTemplates goes in as a Serializable extra, so the next activity
                        // receives its own copy.
                        Intent intent = new Intent(mActivity, PactSignActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("pactbean", templates);
                        bundle.putInt("state", state);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }

                    @Override
                    public void onFail() {
                        dismissDialog();
                    }
                });
    }

    class FillInAdapter extends RecyclerView.Adapter<FillInAdapter.Holder> {

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(mActivity).inflate(R.layout.item_sign_fill_in, parent, false));
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            HomeInfo info = infodata.get(position);
            // Clearing info first stops the watcher, fired by the setInputType and setText calls
            // below, from writing this row's text into the row the holder showed before.
            holder.info = null;
            holder.title.setText(info.getTitle());
            // Rows marked "number" accept only digits; all others take plain text.
            holder.value.setInputType("number".equals(info.getState())
                    ? InputType.TYPE_CLASS_NUMBER : InputType.TYPE_CLASS_TEXT);
            holder.value.setText(info.getContent());
            // Attached only after setText, so the watcher records the user's edits and not the
            // binding itself.
            holder.info = info;
        }

        @Override
        public int getItemCount() {
            return infodata.size();
        }

        class Holder extends RecyclerView.ViewHolder {
            TextView title;
            EditText value;
            /**
             * 当前行的条目，输入内容写回这里
             */
            HomeInfo info;

            Holder(View view) {
                super(view);
                title = (TextView) view.findViewById(R.id.tv_fill_title);
                value = (EditText) view.findViewById(R.id.et_fill_value);
                // One watcher serves the holder for its whole life and writes into whichever row
                // the holder currently shows.
                value.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // info is null only while a row is being bound.
                        if (info != null) {
                            info.setContent(s.toString());
                        }
                    }
                });
            }
        }
    }
}
