/*
 * Lets the user sign a document directly. It reads the template passed in the intent, turns its
 * page list into JSON strings and shows a horizontal strip of thumbnails that open a full-size
 * pager. It also keeps a list of signers that the user adds through OnlyAddContactsActivity or
 * deletes. On "下一步" it checks that a file name is filled in, builds the signer JSON and sends one
 * save request with the PDF path. A successful reply opens NewSignDetailStampActivity. The signer
 * list lives in signdata, and signersJson is rebuilt from it before each send.
 */
package com.example.jgxixin.onlyrunone.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dzzd.base.lib.adapter.CommonAdapter;
import com.dzzd.base.lib.adapter.base.ViewHolder;
import com.example.jgxixin.R;
import com.example.jgxixin.bean.sign.PicRequstBean;
import com.example.jgxixin.bean.sign.SignTemplates;
import com.example.jgxixin.http.BaseTask;
import com.example.jgxixin.http.RServices;
import com.example.jgxixin.http.requestbase.RequestBean;
import com.example.jgxixin.utils.GetSignUtil;
import com.example.jgxixin.utils.LoadImgAddHeadUtils;
import com.example.jgxixin.utils.SPUtils;
import com.example.jgxixin.view.activity.base.BaseActivity;
import com.example.jgxixin.view.activity.base.MyApplication;
import com.example.jgxixin.view.activity.signpact.ImagePagerActivity;
import com.example.jgxixin.widgets.CircleImageView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import me.itangqi.greendao.SignContacts;

/**
 * 直接签署
 *
 */
public class OnlyPactSignActivity extends BaseActivity {
    @BindView(R.id.ic_headleft)
    ImageView icHeadleft;
    @BindView(R.id.layout_return)
    LinearLayout layoutReturn;
    @BindView(R.id.tv_headmiddle)
    TextView tvHeadmiddle;
    @BindView(R.id.text_right)
    TextView text_right;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.tv_file_name)
    EditText tv_file_name;
    @BindView(R.id.ic_sign)
    ImageView ic_sign;

    @BindView(R.id.iv_head)
    CircleImageView iv_head;
    @BindView(R.id.text_name)
    TextView textName;
    @BindView(R.id.layout_is_sign)
    LinearLayout layout_is_sign;
    @BindView(R.id.tv_next)
    TextView tv_next;
    @BindView(R.id.tv_add_person)
    TextView tv_add_person;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_phone)
    TextView tv_phone;
    @BindView(R.id.tv_addnew)
    TextView tv_addnew;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Full-size page paths (docPath), in page order, handed to the image pager when a thumbnail is
     * tapped.
     */
    ArrayList<String> list;
    String pagesJson;
    String picPathsJson;
    /**
     * Page beans taken from the template. They are shared with HomeGridAdapter, which renders them
     * as thumbnails.
     */
    List<SignTemplates.SignDocumentPagesBean> tlist;
    public static final int ADD_PERSON_REQUEST_CODE = 1000;
    /**
     * Static handle to the current signer list, set just before the contact picker is launched and
     * cleared in onDestroy.
     */
    public static List<SignContacts> sdata = null;
    private Bundle bundle;
    private SignTemplates templates;
    private String checkId;
    /**
     * Signer JSON sent as "signers". check() resets it to "" and joint() rebuilds it from
     * signdata, so it always reflects the latest list.
     */
    private String signersJson = "[";
    /**
     * Toggled between "0" and "1" by the ic_sign button, which also swaps that button's icon.
     */
    private String Signtype  = "0";
    private int sendType;
    private List<SignContacts> signdata;
    private List<String> baens;
    private int state = -1;
    private List<String> filePaths;
    private HomeGridAdapter adapter;
    /**
     * Static reference to the live activity, assigned in init.
     */
    public static  OnlyPactSignActivity instance = null;
    /**
     * Stays "" when the template carries no PDF path, so the request always has a non-null pdfPath
     * value.
     */
    private String pdfPath = "";

    /**
     * Runs once at setup. It wires both lists, reads the "pactbean" template and "checkId" from
     * the intent extras, and fills the header, recipient and file-name fields.
     */
    @Override
    public void init(Bundle savedInstanceState) {
        MyApplication.getInstance().addActivity(this);
        instance = this;
        list = new ArrayList<>();
        icHeadleft.setImageResource(R.mipmap.ic_back_white);
        tvHeadmiddle.setText("签发");
        text_right.setText("下一步");
        signdata = new ArrayList<>();
        baens = new ArrayList<>();
        tv_next.setVisibility(View.GONE);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        filePaths = new ArrayList<>();
        filePaths.add("");
        sendType = 1;
        homeAdapter = new HomeAdapter(mActivity, signdata);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        rvList.setAdapter(homeAdapter);
        rvList.setNestedScrollingEnabled(false);
        layout_is_sign.setVisibility(View.GONE);
        // Without extras, templates and checkId stay null and the page strip is never set up.
        bundle = getIntent().getExtras();
        if (bundle != null) {
            templates = (SignTemplates) bundle.getSerializable("pactbean");
            checkId = bundle.getString("checkId");
            if (templates != null) {
                if (templates.getPdfPath() != null) {
                    pdfPath = templates.getPdfPath();
                }
                if (templates.getSignDocumentPages() != null) {
                    tlist = templates.getSignDocumentPages();
                    if (tlist != null) {
                        setPicList();
                        pagesJson = "[";
                        picPathsJson = "[";
                        // The guard matters because the trim step below deletes the last
                        // character. With no pages that character would be the opening "[", so
                        // both strings are simply left as "[".
                        if (tlist.size() > 0) {
                            for (int i = 0; i < tlist.size(); i++) {
                                list.add(tlist.get(i).getDocPath());
                                pagesJson += "{\"docThumbPath\":" + "\"" + tlist.get(i).getDocThumbPath() + "\"" + "," + "\"docPath\":" + "\"" + tlist.get(i).getDocPath() + "\"" + "}" + ",";
                                picPathsJson += "{\"path\":" + "\"" + tlist.get(i).getDocPath() + "\"" + "}" + ",";
                            }
                            // Each loop pass appends an object plus a comma. For two pages with
                            // paths a and b, picPathsJson is [{"path":"a"},{"path":"b"}, and
                            // dropping the last character before adding "]" gives
                            // [{"path":"a"},{"path":"b"}].
                            StringBuffer buffer = new StringBuffer(pagesJson);
                            buffer.replace(pagesJson.length() - 1, pagesJson.length(), "");
                            pagesJson = buffer.toString() + "]";
                            StringBuffer buffer2 = new StringBuffer(picPathsJson);
                            buffer2.replace(picPathsJson.length() - 1, picPathsJson.length(), "");
                            picPathsJson = buffer2.toString() + "]";
                        }
                    }
                }
                if (templates.getPostUserRes() != null) {
                    tv_name.setText(templates.getPostUserRes().getEntName());
                    tv_phone.setText(templates.getPostUserRes().getMobile());
                }
                if (templates.getCloudFiles() != null) {
                    tv_file_name.setText(templates.getCloudFiles().getFileName());
                }
            }
        }
        // For these five checkId values the add-person button is hidden, so the user cannot add
        // signers from the empty state. Any other id shows it.
        if (checkId.equals("257") || checkId.equals("258") || checkId.equals("259") || checkId.equals("260") || checkId.equals("262")) {
            tv_add_person.setVisibility(View.GONE);
        } else {
            tv_add_person.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_sign_pact_pic;
    }

    @Override
    public View getReplaceView() {
        return null;
    }

    /**
     * Lays out the page thumbnails as a horizontal scrolling row backed by tlist.
     */
    private void setPicList() {
        adapter = new HomeGridAdapter(mActivity, tlist);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Opens ImagePagerActivity on the given page, passing the whole path list so the user can
     * swipe between pages.
     */
    protected void imageBrower(int position, ArrayList<String> urls) {
        Intent intent = new Intent(this, ImagePagerActivity.class);
        intent.putExtra("image_urls", urls);
        intent.putExtra("image_index", position);
        startActivity(intent);
    }

    /**
     * Binds each page bean to a thumbnail image. The shown image is docThumbPath, but a tap opens
     * the full docPath list.
     */
    class HomeGridAdapter extends CommonAdapter<SignTemplates.SignDocumentPagesBean> {
        public HomeGridAdapter(Context context, List<SignTemplates.SignDocumentPagesBean> datas) {
            super(context, R.layout.item_sign_pact_img, datas);
        }

        @Override
        protected void convert(ViewHolder holder, SignTemplates.SignDocumentPagesBean signDocumentPagesBean, final
        int position) {
            ImageView phot = (ImageView) holder.getView(R.id.item_grida_image);
            LoadImgAddHeadUtils.showImage(context, signDocumentPagesBean.getDocThumbPath(), phot);
            phot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The adapter position is used as the pager index. It lines up with list
                    // because both were filled from tlist in the same order.
                    imageBrower(position, list);
                }
            });
        }
    }

    /**
     * Receives a contact picked in OnlyAddContactsActivity. Only the request code and a non-null
     * intent are checked, then the "signcontacts" extra is appended to the signer list.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == ADD_PERSON_REQUEST_CODE && data != null) {
            SignContacts contacts = (SignContacts) data.getExtras().getSerializable("signcontacts");
            signdata.add(contacts);
            homeAdapter.notifyDataSetChanged();
            // Once at least one signer exists, "add new" replaces the initial add-person button.
            // The delete handler reverses this when the list empties.
            if (signdata.size() > 0) {
                tv_addnew.setVisibility(View.VISIBLE);
                tv_add_person.setVisibility(View.GONE);
            }
        }
    }

    // 直接签署
    private void onlySave() {
        // Sends the save request. A progress dialog stays up until success or failure.
        showDialogProgress(saveStr);
        // With no signers, joint() leaves signersJson as the unterminated "[", so the value is
        // cleared to an empty string here.
        if (signdata.size() == 0) {
            signersJson = "";
        }
        RequestBean request = new RequestBean("1.0.0", true);
        request.setMethod("com.shuige.signature.saveSignerOnce");
        request.map.put("method", "com.shuige.signature.saveSignerOnce");
        request.map.put("signers", signersJson);
        request.map.put("pdfPath", pdfPath);
        request.map.put("name", tv_file_name.getText().toString().trim());
        request.map.put("token", SPUtils.getToken());
        // The request map is passed through GetSignUtil.getRequestMap before RServices posts it.
        // BaseTask then reports back through the listener.
        new BaseTask<PicRequstBean.DataBean>(this, RServices.get(this).getPicRequst(GetSignUtil.getRequestMap(request.map))).handleResponse(new BaseTask
                .ResponseListener<PicRequstBean.DataBean>() {
            @Override
            public void onSuccess(PicRequstBean.DataBean response) {
                dismissDialog();
                // A null response only closes the dialog and the user stays on this screen.
                if (response != null) {
                    Intent intent = new Intent(mActivity, NewSignDetailStampActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("picbean", response);
                    bundle.putString("checkId", checkId);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }

            @Override
            public void onFail() {
                // The dialog is dismissed only while the activity is alive, which avoids touching
                // a window that is being torn down.
                if (!isFinishing()) {
                    dismissDialog();
                }
            }
        });
    }

    /**
     * Renders each signer with name, phone, a status icon and a delete button that edits signdata
     * in place.
     */
    class HomeAdapter extends CommonAdapter<SignContacts> {

        public HomeAdapter(Context context, List<SignContacts> datas) {
            super(context, R.layout.sign_contacts_item, datas);
        }

        @Override
        protected void convert(ViewHolder holder, SignContacts signContacts, final int position) {

            holder.setText(R.id.tv_name, signContacts.getUserName());
            holder.setText(R.id.tv_phone, signContacts.getUserPhone());
            ImageView stateimg = (ImageView) holder.getView(R.id.iv_state);
            // A signType of "0" shows the ic_sqs icon and any other value shows ic_no_sign. A null
            // signType throws here.
            if (signContacts.getSignType().equals("0")) {
                stateimg.setImageResource(R.mipmap.ic_sqs);
            } else {
                stateimg.setImageResource(R.mipmap.ic_no_sign);
            }
            //删除联系人
            holder.setOnClickListener(R.id.iv_dele, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removes the signer at the bound position, refreshes the list and calls
                    // joint() so signersJson matches the shortened list.
                    signdata.remove(position);
                    notifyDataSetChanged();
                    joint();
                    if (signdata.size() == 0) {
                        tv_addnew.setVisibility(View.GONE);
                        tv_add_person.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
    }
    /**
     * Created in init and also used by onActivityResult to refresh after a contact is added.
     */
    HomeAdapter homeAdapter;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the static signer reference so the list is not held after the screen closes.
        sdata = null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * One handler for the header and signer buttons. Both add buttons share the same launch path.
     */
    @OnClick({R.id.tv_next, R.id.tv_add_person, R.id.ic_sign, R.id.layout_return, R.id.text_right,
            R.id.tv_addnew})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_return:
                finish();
                break;
            case R.id.ic_sign:
                // Flips between the two states. A value other than "0" or "1" is left unchanged.
                if (Signtype.equals("0")) {
                    Signtype = "1";
                    ic_sign.setImageResource(R.mipmap.ic_btnclose);
                } else if (Signtype.equals("1")) {
                    Signtype = "0";
                    ic_sign.setImageResource(R.mipmap.ic_openmessage);
                }
                break;
            case R.id.tv_addnew:
                // The picker is given the current signers through sdata and returns its choice
                // through onActivityResult with ADD_PERSON_REQUEST_CODE.
                sdata = signdata;
                startActivityForResult(new Intent(this, OnlyAddContactsActivity.class), ADD_PERSON_REQUEST_CODE);
                break;
            case R.id.tv_add_person:
                sdata = signdata;
                startActivityForResult(new Intent(this, OnlyAddContactsActivity.class), ADD_PERSON_REQUEST_CODE);
                break;
            case R.id.text_right:
                // check() resets signersJson to an empty string, so joint() must run after it and
                // before onlySave() for the request to carry the signer list.
                if (check()) {
                    joint();
                    onlySave();
                }
                break;
        }
    }

    /**
     * 验证数据
     */

    public boolean check() {
        // Fails only when the trimmed file name is empty, showing a toast. It also clears
        // signersJson as a side effect, whatever the result.
        boolean checked = true;
        signersJson = "";
        if (tv_file_name.getText().toString().trim().length() == 0) {
            showToast("请输入文件名称");
            checked = false;
            return checked;
        }
        return checked;
    }

    /**
     * Builds the signer JSON from signdata. For one signer with phone p, id u and type 0, the text
     * is [{"tel":"p","userId":"u","optType":"0"}, and the trim below turns the final comma into
     * "]".
     */
    private void joint() {
        signersJson = "[";
        if (signdata.size() > 0) {
            for (int i = 0; i < signdata.size(); i++) {
                signersJson += "{\"tel\":" + "\"" + signdata.get(i).getUserPhone() + "\"" + "," + "\"userId\":" + "\"" +
                        signdata.get(i).getUserId() + "\"" + "," + "\"optType\":" + "\"" + signdata.get(i).getSignType() + "\"" + "}" + ",";
            }
            // This runs only when the list is non-empty. For an empty list signersJson stays "[",
            // which onlySave replaces with "".
            StringBuffer buffer = new StringBuffer(signersJson);
            buffer.replace(signersJson.length() - 1, signersJson.length(), "");
            signersJson = buffer.toString() + "]";
        }
    }

    /**
     * Reports the resume to Umeng analytics through MobclickAgent.
     */
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
