/*
 * Builds a fixed fourteen-field company application form, lets the user fill it or load sample
 * values, then sends the answers to the server and opens the signing screen. initData creates the
 * HomeInfo list, and HomeAdapter shows one EditText per entry, writing typed text back into that
 * same list. Pressing the right header text runs save, which turns the list into a JSON array
 * string, then makeTemplates, whose success calls getPic, whose success starts
 * OnlyPactSignActivity. The three steps chain only through success callbacks, and a failure at any
 * step just dismisses the progress dialog.
 */
package com.example.jgxixin.onlyrunone.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.example.jgxixin.R;
import com.example.jgxixin.bean.sign.HomeInfo;
import com.example.jgxixin.bean.sign.SignTemplates;
import com.example.jgxixin.http.BaseTask;
import com.example.jgxixin.http.RServices;
import com.example.jgxixin.http.requestbase.RequestBean;
import com.example.jgxixin.utils.GetSignUtil;
import com.example.jgxixin.utils.SPUtils;
import com.example.jgxixin.view.activity.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class CompanyApplyActivity extends BaseActivity {

    @BindView(R.id.ic_headleft)
    ImageView icHeadleft;
    @BindView(R.id.tv_headmiddle)
    TextView tvHeadmiddle;
    @BindView(R.id.text_right)
    TextView textRight;
    @BindView(R.id.home_gridlist1)
    RecyclerView homeGridlist1;
    @BindView(R.id.layout_return)
    LinearLayout layoutReturn;

    /**
     * Shared by the adapter, which reads titles and writes typed content, by initYansi, which
     * overwrites content, and by save, which serializes it; its order fixes each field's id and
     * list index.
     */
    private List<HomeInfo> infodata;
    /**
     * Holds the most recently initialized instance of this activity, set in init.
     */
    public static CompanyApplyActivity instance = null;
    HomeAdapter adapter;
    private String staTime = "";
    private String endTime = "";
    private String morestaTime = "";
    private String moreendTime = "";
    private OptionsPickerView pvCustomOptions;

    private int state;



    private Intent tran;
    Bundle bundle ;
    private String templateValues;
    private int type;



    @Override
    public int getLayoutId() {
        return R.layout.sign_fill_in;
    }

    @Override
    public View getReplaceView() {
        return null;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // init runs after the views are bound, so the header views are usable here; infodata is
        // created and then replaced again inside initData.
        instance = this;

        icHeadleft.setImageResource(R.mipmap.ic_back_white);
        tvHeadmiddle.setText("填写条目");
        textRight.setText("下一步");
        infodata = new ArrayList<>();

        initdata();
    }

    /**
     * The list must be filled before the adapter is attached, because getItemCount reads
     * infodata.size() directly.
     */
    public void initdata() {
        initData();
        initlistview();
    }


    private void initlistview() {
        adapter = new HomeAdapter();
        homeGridlist1.setLayoutManager(new LinearLayoutManager(this));
        homeGridlist1.setAdapter(adapter);

        // Disabling nested scrolling lets the list scroll together with an enclosing scroll
        // container rather than on its own.
        homeGridlist1.setNestedScrollingEnabled(false);



    }

    @OnClick({R.id.iv_yanshi_anli, R.id.layout_return,R.id.text_right})
    public void onClick(View view) {
        switch (view.getId()) {


            // The return row only closes the page; anything already entered is not sent.
            case R.id.layout_return:
                setvalue();
                break;
            case R.id.iv_yanshi_anli:
                //演示按钮
                initYansi();
                break;
            case R.id.text_right:
                save();
                break;
        }
    }
    /*
    * 保存到服务器中
    */
    private void save() {
        // The dialog is shown again by makeTemplates and getPic, and it is only dismissed when
        // getPic finishes or a request fails.
        showDialogProgress(saveStr);
        templateValues = "[";
           for(HomeInfo info:infodata){
               // 转义引号和反斜杠，保证拼出的 JSON 有效
               String content = (info.getContent() == null ? "" : info.getContent()).replace("\\", "\\\\").replace("\"", "\\\"");
               // The id is written as a JSON string. The trailing comma is trimmed after the loop.
               // Two entries (0,"A") and (1,"B") give [{"id":"0","val":"A"},{"id":"1","val":"B"}].
               // A field never filled has null content, which is sent as an empty value.
               templateValues += "{\"id\":\""+info.getId()+"\",\"val\":\""+content+"\"},";
           }
            // The replace drops the last character, which is the comma after the final entry;
            // initData always supplies fourteen entries, so that comma exists.
            StringBuffer buffer = new StringBuffer(templateValues);
            buffer.replace(templateValues.length()-1,templateValues.length(),"");
            templateValues = buffer.toString() + "]";
        // The request is sent even when every field is empty, since no field is checked before
        // this call.
        makeTemplates();

    }
    /*
     * 生成模板
     */
    public void makeTemplates() {
        showDialogProgress(saveStr);
        // The template JSON built by save is sent as a single request parameter; the call is only
        // valid after save has set templateValues.
        RequestBean request = new RequestBean("1.0.0", true);
        request.map.put("method", "com.shuige.once.makeTemplatesNew");
        request.map.put("templateValues", templateValues);
        new BaseTask<String>(CompanyApplyActivity.this, RServices.get(CompanyApplyActivity.this).savewordToPdf(GetSignUtil.getRequestMap(request.map)))
                .handleResponse(new BaseTask.ResponseListener<String>() {
                    @Override
                    public void onSuccess(String dataBean) {

                        // The string returned by this request is passed to getPic, which builds
                        // its own request without reading it, so only success matters for moving
                        // on.
                        getPic(dataBean);
                    }

                    @Override
                    public void onFail() {
                        // The isFinishing check avoids touching the dialog after the activity has
                        // started to close.
                        if (!isFinishing()) {
                            dismissDialog();
                        }
                    }
                });
    }
    /*
    * 获取图片id
    */
    private void getPic(String templateUrl) {
        showDialogProgress(saveStr);
        RequestBean requestBean=new RequestBean("1.0.0",true);
        requestBean.map.put("method", "com.shuige.once.pdfToPages");
        requestBean.map.put("flag", "250");
        requestBean.map.put("token", SPUtils.getToken());
        // The same value is sent as flag and forwarded as checkId, so the signing screen receives
        // the value this request was made with.
        final String checkId="250";
        new BaseTask<SignTemplates>(mActivity, RServices.get(mActivity)
                .makeTemplates(GetSignUtil.getRequestMap(requestBean.map)))
                .handleResponse(new BaseTask.ResponseListener<SignTemplates>() {
                    @Override
                    public void onSuccess(SignTemplates dataBean) {
                        // On success the returned SignTemplates is stored under "pactbean" and
                        // checkId under "checkId"; OnlyPactSignActivity has to read those keys.
                        dismissDialog();
                        Intent intent = new Intent(mActivity, OnlyPactSignActivity.class);
                        Bundle bundle=new Bundle();
                        bundle.putSerializable("pactbean",dataBean);
                        bundle.putString("checkId",checkId);
                        intent.putExtras(bundle);

                        startActivity(intent);
                    }

                    @Override
                    public void onFail() {
                       dismissDialog();
                    }
                });

    }



    private void setvalue() {
        finish();
    }

    /**
     * 获取焦点
     *
     * @param activity 当前活动页面
     * @param editText 输入框
     */
    public static void showSoftInputFromWindow(Activity activity, EditText editText) {
        // Making the field focusable in touch mode before requestFocus lets the request succeed,
        // and the window is then asked to keep the soft keyboard shown.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        activity.getWindow()
                .setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    private void initData() {
        infodata = new ArrayList<>();

        // The first constructor argument becomes the id sent in save, the second the hint shown on
        // the field, and the third ("text" or "number") picks the keyboard in onBindViewHolder.
        HomeInfo info = new HomeInfo(0,"名称","text");
        infodata.add(info);
        HomeInfo info1 = new HomeInfo(1,"联系电话","number");
        infodata.add(info1);
        HomeInfo info2 = new HomeInfo(2,"住所","text");
        infodata.add(info2);
        HomeInfo info3 = new HomeInfo(3,"邮政编码","number");
        infodata.add(info3);
        HomeInfo info4 = new HomeInfo(4,"法定代表人姓名","text");
        infodata.add(info4);
        HomeInfo info5 = new HomeInfo(5,"职务","text");
        infodata.add(info5);
        HomeInfo info6 = new HomeInfo(6,"注册资本","text");
        infodata.add(info6);
        HomeInfo info7 = new HomeInfo(7,"公司类型","text");
        infodata.add(info7);
        HomeInfo info8 = new HomeInfo(8,"实收资本","number");
        infodata.add(info8);
        HomeInfo info9 = new HomeInfo(9,"设立方式","text");
        infodata.add(info9);
        HomeInfo info10 = new HomeInfo(10,"许可经营项目","text");
        infodata.add(info10);
        HomeInfo info11 = new HomeInfo(11,"一般经营项目","text");
        infodata.add(info11);
        HomeInfo info12 = new HomeInfo(12,"营业期限","text");
        infodata.add(info12);
        HomeInfo info13 = new HomeInfo(13,"申请副本数量","number");
        infodata.add(info13);
    }

    /**
     * Fills sample values by list index, so indexes 0 to 13 must stay in the same order as the
     * entries in initData.
     */
    private void initYansi() {

            infodata.get(0).setContent("示例实业有限公司");
            infodata.get(1).setContent("000-00000000");
            infodata.get(2).setContent("示例省示例市示例区示例路1号");
            infodata.get(3).setContent("310000");
            infodata.get(4).setContent("张三");
            infodata.get(5).setContent("董事长");
            infodata.get(6).setContent("5000");
            infodata.get(7).setContent("有限责任公司");
            infodata.get(8).setContent("5000");
            infodata.get(9).setContent("发起设立");
            infodata.get(10).setContent("密码证书开发与运用");
            infodata.get(11).setContent("计算机软硬件、网络技术、通讯产品、电子产品的技术开发、技术服务，计算机系统集成；批发、零售：通讯产品，电子产品（除电子出版物），计算机软硬件。");
            infodata.get(12).setContent("20年");
            infodata.get(13).setContent("2");


        // Without this refresh the EditTexts already on screen would keep their old text even
        // though infodata has changed.
        adapter.notifyDataSetChanged();
    }

    class HomeAdapter extends RecyclerView.Adapter<HomeAdapter.MyViewHolder> {

        @Override
        public HomeAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new HomeAdapter.MyViewHolder
                    (LayoutInflater.from(CompanyApplyActivity.this).
                            inflate(R.layout.sign_edittext_item, parent, false));
        }


        @Override
        public void onBindViewHolder(final HomeAdapter.MyViewHolder holder,final int position) {
            // With recycling off, a holder keeps the listener added here for the position it was
            // bound to, so typed text is not written into another entry's content.
            holder.setIsRecyclable(false);
            holder.tvname.setHint(infodata.get(position).getTitle());

            // "number" sets a numeric keyboard and any other state sets plain text; the right
            // arrow is hidden in both branches.
            if("number".equals(infodata.get(position).getState())){
                //数值类型
                holder.right.setVisibility(View.GONE);
                holder.tvname.setFocusable(true);
                holder.tvname.setFocusableInTouchMode(true);
                holder.tvname.setInputType(InputType.TYPE_CLASS_NUMBER);
            }
            else{
                holder.right.setVisibility(View.GONE);
                holder.tvname.setFocusable(true);
                holder.tvname.setFocusableInTouchMode(true);
                holder.tvname.setInputType(InputType.TYPE_CLASS_TEXT);
            }

            // The text is set before the TextWatcher is attached, so filling in stored content
            // does not trigger a write back to infodata.
            if (!TextUtils.isEmpty(infodata.get(position).getContent())) {
                holder.tvname.setText(infodata.get(position).getContent());
            }
            // The tag is compared in afterTextChanged, so an edit is stored only while this
            // EditText is still tagged with the position the listener captured.
            holder.tvname.setTag(position);
            holder.tvname.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {

                    if (holder.tvname.getTag().equals(position)) {
                        infodata.get(position).setContent(s.toString());
                    }
                }
            });

        }


        @Override
        public int getItemCount() {
            // Always fourteen after initData, because nothing else adds or removes entries.
            return infodata.size();
        }

        class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            EditText tvname;
            ImageView right;

            /**
             * A hidden item gets zero width and height as well as GONE, so it takes up no space in
             * the list; showing it restores full width and wrapped height.
             */
            public void setVisibility(boolean isVisable) {
                RecyclerView.LayoutParams param = (RecyclerView.LayoutParams) itemView.getLayoutParams();
                if (isVisable) {
                    param.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                    param.width = LinearLayout.LayoutParams.MATCH_PARENT;
                    itemView.setVisibility(View.VISIBLE);
                } else {
                    itemView.setVisibility(View.GONE);
                    param.height = 0;
                    param.width = 0;
                }
                itemView.setLayoutParams(param);
            }

            public MyViewHolder(View view) {
                super(view);
                tvname = (EditText) view.findViewById(R.id.tv_name);
                right = (ImageView) view.findViewById(R.id.iv_right);
                tvname.setOnClickListener(this);
            }


            @Override
            public void onClick(View view) {

            }

        }
    }
}
