/*
 * Sets up a signing request for a document and posts it to the server. The screen shows the
 * signed-in user, a horizontal strip of page thumbnails, the signer contacts and an editable file
 * name. Page data comes either from a SignTemplates object in the launching Intent's extras, or
 * from getcg() when an applyId extra is present; getcg() reloads an existing document with its
 * signers. Both paths fill the same shared fields: list of page paths for the image viewer,
 * pagesJson, picPathsJson, pdfPath and cloudId. Contacts are added through AddContactsActivity and
 * come back in onActivityResult. Sending runs check(), then joint(), then saveFiles() or nosiger()
 * depending on Signtype.
 */
package com.example.jgxixin.view.activity.signpact;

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

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.dzzd.base.lib.adapter.CommonAdapter;
import com.dzzd.base.lib.adapter.base.ViewHolder;
import com.dzzd.base.lib.utils.Verification;
import com.example.jgxixin.R;
import com.example.jgxixin.bean.sign.PicRequstBean;
import com.example.jgxixin.bean.sign.SignCG;
import com.example.jgxixin.bean.sign.SignTemplates;
import com.example.jgxixin.bean.user.LoginUserInfoBean;
import com.example.jgxixin.http.BaseTask;
import com.example.jgxixin.http.RServices;
import com.example.jgxixin.http.requestbase.RequestBean;
import com.example.jgxixin.utils.GetSignUtil;
import com.example.jgxixin.utils.LoadImgAddHeadUtils;
import com.example.jgxixin.utils.SPUtils;
import com.example.jgxixin.utils.SettingHelper;
import com.example.jgxixin.view.activity.base.BaseActivity;
import com.example.jgxixin.view.activity.base.MyApplication;
import com.example.jgxixin.widgets.CircleImageView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import me.itangqi.greendao.SignContacts;

/**
 * 添加签发人
 */
public class PactSignActivity extends BaseActivity {

    @BindView(R.id.layout_return)
    LinearLayout layoutReturn;
    @BindView(R.id.text_right)
    TextView text_right;
    @BindView(R.id.tv_headmiddle)
    TextView tvHeadmiddle;
    @BindView(R.id.ic_headleft)
    ImageView icHeadleft;
    @BindView(R.id.iv_head)
    CircleImageView iv_head;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_phone)
    TextView tv_phone;

    @BindView(R.id.ly_sort)
    LinearLayout ly_sort;
    @BindView(R.id.tv_file_name)
    EditText tv_file_name;

    @BindView(R.id.tv_add_person)
    TextView tv_add_person;
    @BindView(R.id.tv_addnew)
    TextView tv_addnew;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.ic_sign)
    ImageView ic_sign;

    @BindView(R.id.rv_list)
    RecyclerView rvList;
    private HomeGridAdapter adapter;
    /**
     * Binds signdata to rvList. The delete button in each row removes entries from signdata
     * directly.
     */
    HomeAdapter homeAdapter;

    @BindView(R.id.img_dan)
    ImageView img_dan;
    @BindView(R.id.img_shun)
    ImageView img_shun;

    private RequestListener<String, GlideDrawable> listener;
    private List<String> filePaths;

    /**
     * 1 means sequential signing (ly_shun) and 2 means individual signing (ly_dan). It starts at 2
     * in init and is sent as the sendType parameter.
     */
    private int sendType;
    private SignTemplates templates;
    /**
     * Pages from the launching template. Set only when the template carries a page list.
     */
    List<SignTemplates.SignDocumentPagesBean> tlist;
    private Bundle bundle;
    /**
     * Static handle that is pointed at signdata just before AddContactsActivity is started, and
     * reset to null in onDestroy.
     */
    public static List<SignContacts> sdata = null;
    /**
     * Signer contacts in display order. joint() serializes them in this same order.
     */
    private List<SignContacts> signdata;

    private int alterPosition = -1;

    public static final int ADD_PERSON_REQUEST_CODE = 1000;
    @BindView(R.id.tv_next)
    TextView tv_next;

    private List<String> baens;
    /**
     * JSON array sent as the signers parameter. check() clears it and joint() rebuilds it from
     * signdata.
     */
    private String signersJson="[";
    /**
     * Id of the cloud file, taken from the template or from getcg(). It stays 0 when neither
     * supplies cloudFiles.
     */
    private int cloudId;
    /**
     * Full-size page paths (docPath) passed to ImagePagerActivity by every thumbnail click. Both
     * loading paths append to it.
     */
    ArrayList<String>list;
    private int upindex=1;
    /**
     * Either "0" or "1", toggled by ic_sign and sent as sendState. "1" routes text_right to
     * nosiger(), and makes saveFiles() finish instead of opening the stamp screen.
     */
    private String Signtype ="0";
    @BindView(R.id.text_name)
    TextView textName;
    /**
     * Stays -1 without extras. bundle.getInt gives 0 when extras exist but lack the key. After a
     * successful save, 0 and 1 decide which MyApplication caches are cleared.
     */
    private int state=-1;
    /**
     * Sent as pdfPath by saveFiles(). It stays an empty string unless the template or getcg()
     * provides one.
     */
    private String pdfPath ="";

    @Override
    public void init(Bundle savedInstanceState) {
        // Registers this activity with MyApplication, whose exit() is called after a successful
        // save or send.
        MyApplication.getInstance().addActivity(this);
        list = new ArrayList<>();
        icHeadleft.setImageResource(R.mipmap.ic_back_white);
        tvHeadmiddle.setText("签发");
        text_right.setText("下一步");
        signdata = new ArrayList<>();
        baens = new ArrayList<>();
        // The dialog stays up until getUserInfo() answers. Its success and failure callbacks both
        // dismiss it.
        showDialogProgress(loadingStr);

        // Keeps the keyboard hidden on entry, even though tv_file_name is an EditText.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        filePaths = new ArrayList<>();
        filePaths.add("");

        // Starts in individual mode, with the same icon pair and sendType 2 that a ly_dan click
        // sets.
        img_dan.setImageResource(R.mipmap.ic_sign_select_pre);
        img_shun.setImageResource(R.mipmap.ic_sign_select);
        sendType = 2;
        homeAdapter = new HomeAdapter(mActivity, signdata);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        rvList.setAdapter(homeAdapter);
        rvList.setNestedScrollingEnabled(false);

        getUserInfo();

        // Without extras nothing below runs, so no pages, file name, cloud id or cgid are set.
        bundle = getIntent().getExtras();
        if (bundle != null) {
            state =bundle.getInt("state");
            templates = (SignTemplates) bundle.getSerializable("pactbean");
            if (templates != null) {

                if(templates.getPdfPath()!=null){
                    pdfPath= templates.getPdfPath();
                }
             if(templates.getCloudFiles()!=null){
                 tv_file_name.setText(templates.getCloudFiles().getFileName());
                 cloudId= templates.getCloudFiles().getId();
             }

            // setPicList() reads tlist, so it runs only after tlist is assigned.
            if (templates.getSignDocumentPages()!=null){
                tlist = templates.getSignDocumentPages();
                 if (tlist!=null){
                     setPicList();
                     // Builds two JSON array strings from the pages. pagesJson holds objects with
                     // docThumbPath and docPath for saveFiles, and picPathsJson holds objects with
                     // only path for nosiger. With an empty page list both stay as the single
                     // character "[".
                     pagesJson ="[";
                     picPathsJson ="[";
                     if(tlist.size()>0){
                         for (int i=0;i<tlist.size();i++){
                             list.add(tlist.get(i).getDocPath());
                             pagesJson = pagesJson+"{\"docThumbPath\":\""+tlist.get(i).getDocThumbPath()+"\",\"docPath\":\""+tlist.get(i).getDocPath()+"\"},";
                             picPathsJson =picPathsJson+"{\"path\":\""+tlist.get(i).getDocPath()+"\"},";
                         }
                         // Drops the comma after the last object and closes the array. For two
                         // pages, "[{a},{b}," becomes "[{a},{b}]".
                         StringBuffer buffer = new StringBuffer(pagesJson);
                         buffer.replace(pagesJson.length() - 1, pagesJson.length(), "");
                         pagesJson = buffer.toString() + "]";

                         StringBuffer buffer2 = new StringBuffer(picPathsJson);
                         buffer2.replace(picPathsJson.length() - 1, picPathsJson.length(), "");
                         picPathsJson = buffer2.toString() + "]";

                     }

                 }
            }

            }
            // applyId marks an existing document. tv_next, which saves with state 9, is hidden.
            // getcg() then reloads the pages and signers and rewrites the JSON built above.
            cgid = bundle.getString("applyId");
            if (cgid!=null){
                tv_next.setVisibility(View.GONE);
                getcg(cgid);
            }
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_sign_pact_pic;
    }

    /**
     * Shows the template pages as a horizontal thumbnail strip in recyclerView.
     */
    private void setPicList() {

        adapter = new HomeGridAdapter(mActivity, tlist);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);

    }

    /**
     * Same strip for the pages returned by getcg(). It replaces any adapter set by setPicList().
     */
    private void setPicList2() {

        HomeGridAdapter2 adapterT = new HomeGridAdapter2(mActivity, cgtlist);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapterT);

    }

    /**
     * 获取用户信息
     */
    public void getUserInfo() {
        // Fetches the signed-in user by token and fills the header views. Only request.map, passed
        // through GetSignUtil.getRequestMap, goes into the call.
        RequestBean request = new RequestBean("1.0.0", true);
        request.map.put("method", "com.shuige.signature.user.getUserByToken");
        request.map.put("token", SPUtils.getToken());

        BaseTask<LoginUserInfoBean> task = new BaseTask<>(mActivity,
                RServices.get(mActivity).getLoginUserInfo(GetSignUtil.getRequestMap(request.map)));
        task.handleResponse(new BaseTask.ResponseListener<LoginUserInfoBean>() {
            @Override
            public void onSuccess(LoginUserInfoBean loginBean) {
                dismissDialog();
                // Each field is checked for null on its own, so a partial profile still shows what
                // it has.
                if (loginBean.getUserName() != null)
                    tv_name.setText(loginBean.getUserName());
                if (loginBean.getMobile() != null) {
                    // The mobile number is also stored through SettingHelper as the sending user.
                    SettingHelper.setSendUser(PactSignActivity.this, loginBean.getMobile());
                    tv_phone.setText(loginBean.getMobile());
                }
                if (loginBean.getUserPic() != null) {
                    LoadImgAddHeadUtils.showImage(mActivity, loginBean.getUserPic(), iv_head);
                }
                // The whole bean is saved with SPUtils.saveObject after the views are filled.
                SPUtils.saveObject(mActivity, loginBean);
            }

            @Override
            public void onFail() {
                dismissDialog();
            }

        });
    }

    /**
     * Opens ImagePagerActivity on urls, passing the list under image_urls and the start index
     * under image_index.
     */
    protected void imageBrower(int position, ArrayList<String> urls) {
        Intent intent = new Intent(this, ImagePagerActivity.class);
        intent.putExtra("image_urls", urls);
        intent.putExtra("image_index", position);
        startActivity(intent);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not consulted. Any non-null data Intent has its signcontacts extra
        // appended to signdata.
        if (requestCode == ADD_PERSON_REQUEST_CODE) {
            if (data != null) {
                Bundle b = data.getExtras();
                SignContacts p = (SignContacts) b.getSerializable("signcontacts");
                signdata.add(p);
                homeAdapter.notifyDataSetChanged();
                // Swaps the first-add button for the add-more button once a signer exists. The
                // sort row appears only at two or more signers, when order can matter.
                if(signdata.size()>0){
                    tv_addnew.setVisibility(View.VISIBLE);
                    tv_add_person.setVisibility(View.GONE);
                }
                if (signdata.size() >=2)
                    ly_sort.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * Binds template pages: loads each thumbnail from docThumbPath and opens the viewer over list
     * at the tapped position.
     */
    class HomeGridAdapter extends CommonAdapter<SignTemplates.SignDocumentPagesBean> {

        public HomeGridAdapter(Context context, List<SignTemplates.SignDocumentPagesBean> datas) {
            super(context, R.layout.item_sign_pact_img, datas);
        }

        @Override
        protected void convert(ViewHolder holder, SignTemplates.SignDocumentPagesBean signDocumentPagesBean, int position) {

            ImageView phot = (ImageView) holder.getView(R.id.item_grida_image);
            LoadImgAddHeadUtils.showImage(context, signDocumentPagesBean.getDocThumbPath(), phot);
            phot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    imageBrower(position, list);
                }
            });


        }
    }
    /**
     * Pages returned by getcg(). It is null until that call succeeds with a page list.
     */
    List<SignCG.SignDocumentPagesBean>cgtlist;
    /**
     * Same binding as HomeGridAdapter, for SignCG pages, reading the public docThumbPath field.
     */
    class HomeGridAdapter2 extends CommonAdapter<SignCG.SignDocumentPagesBean> {

        public HomeGridAdapter2(Context context, List<SignCG.SignDocumentPagesBean> datas) {
            super(context, R.layout.item_sign_pact_img, datas);
        }

        @Override
        protected void convert(ViewHolder holder, SignCG.SignDocumentPagesBean signDocumentPagesBean, int position) {

            ImageView phot = (ImageView) holder.getView(R.id.item_grida_image);
            LoadImgAddHeadUtils.showImage(context, signDocumentPagesBean.docThumbPath, phot);
            phot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    imageBrower(position, list);
                }
            });


        }
    }

    /**
     * One row per signer with name, phone and a state icon. signType "0" shows ic_sqs, and any
     * other value shows ic_no_sign.
     */
    class HomeAdapter extends CommonAdapter<SignContacts> {

        public HomeAdapter(Context context, List<SignContacts> datas) {
            super(context, R.layout.sign_contacts_item, datas);
        }

        @Override
        protected void convert(ViewHolder holder, final SignContacts s, final int position) {
            holder.setText(R.id.tv_name, s.getUserName());
            holder.setText(R.id.tv_phone, s.getUserPhone());
            ImageView phot = (ImageView) holder.getView(R.id.iv_state);
            // getSignType() is dereferenced here, so every contact needs a non-null sign type.
            // Contacts built in getcg() get one from typestate+"".
            if (s.getSignType().equals("0")) {
                phot.setImageResource(R.mipmap.ic_sqs);
            } else {
                phot.setImageResource(R.mipmap.ic_no_sign);
            }
            holder.setOnClickListener(R.id.iv_dele, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // position is captured at bind time. notifyDataSetChanged() rebinds every row,
                    // so the captured positions follow signdata after each removal.
                    signdata.remove(position);
                    homeAdapter.notifyDataSetChanged();
                    // Rebuilds the signer JSON right away so signersJson matches the list after the
                    // removal.
                    joint();
                    if (signdata.size() == 0) {
                        tv_addnew.setVisibility(View.GONE);
                        tv_add_person.setVisibility(View.VISIBLE);
                    }
                    // Hides the sort row again when removals leave fewer than two signers.
                    if (signdata.size() >=2)
                        ly_sort.setVisibility(View.VISIBLE);
                    else
                        ly_sort.setVisibility(View.GONE);
                }
            });
        }
    }
    /**
     * Id from the applyId extra. When it is non-null, an existing document is being edited, and
     * nosiger() sends it as id.
     */
    private String cgid;
    /**
     * Loads an existing signing document by id. It restores the file name, cloud id, pdf path,
     * signing mode, pages and signers, showing a dialog that either callback can dismiss.
     */
    public void getcg(String id) {
        showDialogProgress(loadingStr);
        RequestBean request = new RequestBean("1.0.0", true);
        request.map.put("method", "com.shuige.signature.signToPageFileByChoseNew");
        request.map.put("signCocumentId",id);
        request.map.put("token", SPUtils.getToken());
        BaseTask<SignCG> task = new BaseTask<>(this,
                RServices.get(this).getCG(GetSignUtil.getRequestMap(request.map)));
        task.handleResponse(new BaseTask.ResponseListener<SignCG>() {
            @Override
            public void onSuccess(SignCG data) {
                dismissDialog();
                if (data != null) {

                    if(data.pdfPath!=null){
                        pdfPath= data.pdfPath;
                    }
                    if(data.cloudFiles!=null){
                        tv_file_name.setText(data.cloudFiles.fileName);
                        cloudId= data.cloudFiles.id;
                    }
                    if (data.signDocuments!=null){
                        // 1 selects sequential and 2 individual mode, matching ly_shun and ly_dan.
                        // Any other value leaves sendType as it was set in init.
                        if (1==data.signDocuments.sendType){
                            img_dan.setImageResource(R.mipmap.ic_sign_select);
                            img_shun.setImageResource(R.mipmap.ic_sign_select_pre);
                            sendType = 1;
                        }else if (2 ==data.signDocuments.sendType){
                            sendType = 2;
                            img_dan.setImageResource(R.mipmap.ic_sign_select_pre);
                            img_shun.setImageResource(R.mipmap.ic_sign_select);
                        }
                    }

                    // Same JSON building as in init, using the public fields of SignCG pages.
                    if (data.signDocumentPages!=null){
                        cgtlist = data.signDocumentPages;
                        setPicList2();
                        pagesJson ="[";
                        picPathsJson ="[";
                        if(cgtlist.size()>0){
                            for (int i=0;i<cgtlist.size();i++){
                                // Appends to list. Paths already added from a template stay ahead
                                // of these, so viewer indexes line up with the first list loaded.
                                list.add(cgtlist.get(i).docPath);
                                pagesJson = pagesJson+"{\"docThumbPath\":\""+ cgtlist.get(i).docThumbPath+"\",\"docPath\":\""+ cgtlist.get(i).docPath+"\"},";
                                picPathsJson =picPathsJson+"{\"path\":\""+cgtlist.get(i).docPath+"\"},";
                            }
                            StringBuffer buffer = new StringBuffer(pagesJson);
                            buffer.replace(pagesJson.length() - 1, pagesJson.length(), "");
                            pagesJson = buffer.toString() + "]";

                            StringBuffer buffer2 = new StringBuffer(picPathsJson);
                            buffer2.replace(picPathsJson.length() - 1, picPathsJson.length(), "");
                            picPathsJson = buffer2.toString() + "]";

                        }
                    }

                }
                // Everything below reads data fields, so a null response stops here after the
                // dialog is dismissed.
                if (data == null) {
                    return;
                }
                if(data.pdfPath!=null){
                    pdfPath= data.pdfPath;
                }
                if(data.cloudFiles!=null){
                    cloudId= data.cloudFiles.id;
                    if(data.cloudFiles.fileName!=null){
                        tv_file_name.setText(data.cloudFiles.fileName);
                    }
                }
                if(data.cloudFiles!=null){
                    if(data.cloudFiles.fileName!=null){
                        tv_file_name.setText(data.cloudFiles.fileName);
                        // A file name containing a dot makes tv_file_name unfocusable, so the user
                        // cannot edit it.
                        if(data.cloudFiles.fileName.contains(".")){
                            tv_file_name.setFocusable(false);
                        }
                    }
                }

                if (data.toUserExtVoList != null) {
                    // Each server signer becomes a SignContacts. typestate is turned into its
                    // string form, which joint() later sends as optType.
                    for (SignCG.ToUserExtVoListBean bean : data.toUserExtVoList){
                        SignContacts p = new SignContacts();
                        p.setUserId(bean.userId);
                        p.setUserName(bean.userName);
                        p.setUserPhone(bean.mobile);
                        p.setSignType(bean.typestate+"");
                        signdata.add(p);
                        // The adapter is refreshed once per added signer. The button swap below
                        // runs once after the loop.
                        homeAdapter.notifyDataSetChanged();
                    }
                    if(signdata.size()>0){
                        tv_addnew.setVisibility(View.VISIBLE);
                        tv_add_person.setVisibility(View.GONE);
                    }
                    if (signdata.size() >=2)
                        ly_sort.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFail() {
                // The dialog is dismissed only while the activity is not finishing.
                if (!PactSignActivity.this.isFinishing()){
                    dismissDialog();
                }
            }
        });

    }
    /**
     * Both stay null when no page list was loaded from a template or from getcg().
     */
    String pagesJson;
    String picPathsJson;
    /**
     * Posts the signers, pages, pdf path and settings. state is 9 from tv_next and 1 from
     * text_right.
     */
    private void saveFiles(final int state) {
        showDialogProgress(saveStr);
        RequestBean request = new RequestBean("1.0.0", true);
        // Only request.map is passed to GetSignUtil.getRequestMap, so the method entry put into
        // the map is the one sent.
        request.setMethod("com.shuige.sealsign.saveSigner");
        request.map.put("method", "com.shuige.signature.saveSignerNew");
        // signersJson, pagesJson and pdfPath must already be filled in. check() and joint() run
        // before every call.
        request.map.put("signers", signersJson);
        request.map.put("signDocumentPages", pagesJson);
        request.map.put("pdfPath", pdfPath);
        request.map.put("state",""+state);
        request.map.put("sendType",""+sendType);
        request.map.put("cloudId",""+cloudId);
        request.map.put("sendState",Signtype);
        request.map.put("name", tv_file_name.getText().toString().trim());
        request.map.put("token", SPUtils.getToken());

        BaseTask<PicRequstBean.DataBean> task = new BaseTask<>(this,
                RServices.get(this).getPicRequst(GetSignUtil.getRequestMap(request.map)));

        task.handleResponse(new BaseTask.ResponseListener<PicRequstBean.DataBean>() {
            @Override
            public void onSuccess(PicRequstBean.DataBean data) {
                dismissDialog();
                // PactSignActivity.this.state is the launch extra. The bare state below is this
                // method's parameter, captured because it is final.
                if (PactSignActivity.this.state==0){
                    MyApplication.saveFWinfo.clear();
                    MyApplication.formlist1.clear();
                    MyApplication.forml2.clear();
                }else if (PactSignActivity.this.state==1){
                    MyApplication.saveLDinfo.clear();
                }

                // 9 shows a saved toast and calls exit(). Otherwise Signtype "1" just finishes,
                // and "0" opens SignDetailStampActivity with the returned data when it is
                // non-null.
                if (state == 9) {
                    showToast("保存成功");
                    MyApplication.getInstance().exit();
                } else {
                    if (Signtype.equals("1")){
                        finish();
                    }else{
                        if (data != null) {
                            Intent intent = new Intent(PactSignActivity.this, SignDetailStampActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("picbean", data);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                    }
                }
            }

            @Override
            public void onFail() {
                if (!PactSignActivity.this.isFinishing()){
                    dismissDialog();
                }

            }
        });
    }

    /**
     * Used when Signtype is "1". It sends the picPathsJson page paths instead of pagesJson, and
     * passes the reopened document's id only when cgid is set.
     */
    private void nosiger(final int state) {
        showDialogProgress(loadingStr);
        // Unlike saveFiles(), this passes the raw map to getPicRequst without
        // GetSignUtil.getRequestMap, with request version 1.0.4 and an empty sign entry.
        RequestBean request = new RequestBean("1.0.4", true);
        request.setMethod("com.shuige.sealsign.saveSignerAppPic");
        request.map.put("method", request.getMethod());
        request.map.put("signers", signersJson);
        request.map.put("picPath", picPathsJson);
        if (cgid!=null){
            request.map.put("id", cgid);
        }
        request.map.put("state", ""+state);
        request.map.put("sendType", ""+sendType);
        request.map.put("sendState", Signtype);
        request.map.put("name", tv_file_name.getText().toString().trim());
        request.map.put("token", SPUtils.getToken());
        request.map.put("sign", "");
        BaseTask<PicRequstBean.DataBean> task = new BaseTask<>(this, RServices.get(this).getPicRequst(request.map));
        task.handleResponse(new BaseTask.ResponseListener<PicRequstBean.DataBean>() {
            @Override
            public void onSuccess(PicRequstBean.DataBean data) {
                dismissDialog();
                // Clears the same MyApplication caches as saveFiles(), chosen by the launch state.
                if (PactSignActivity.this.state==0){
                    MyApplication.saveFWinfo.clear();
                    MyApplication.formlist1.clear();
                    MyApplication.forml2.clear();
                }else if (PactSignActivity.this.state==1){
                    MyApplication.saveLDinfo.clear();
                }

                // Calls exit() on any success, whatever the state argument.
                MyApplication.getInstance().exit();
            }

            @Override
            public void onFail() {
                if (!PactSignActivity.this.isFinishing()){
                    dismissDialog();
                }

            }
        });
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static signer handle so it does not outlive this screen.
        sdata = null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Delegates unchanged, so key handling stays with the base class.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports the resume to the analytics agent.
        MobclickAgent.onResume(this);
    }

    @OnClick({R.id.text_right, R.id.tv_add_person,R.id.tv_addnew,R.id.tv_next,R.id.ly_dan,R.id.ly_shun,R.id.layout_return,R.id.ic_sign})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_return:
                finish();
                break;
            case R.id.ic_sign:
               // Flips between "0" and "1" and shows the matching icon. Any other value is left as
               // it is.
               if (Signtype.equals("0")){
                   Signtype="1";
                   ic_sign.setImageResource(R.mipmap.ic_btnclose);
               }else if (Signtype.equals("1")){
                   Signtype="0";
                   ic_sign.setImageResource(R.mipmap.ic_openmessage);
               }
                break;
            case R.id.text_right:
                // check() must pass before joint(), because check() resets signersJson to "" and
                // joint() rebuilds it from signdata.
                if (check()){
                    joint();
                    if (Signtype.equals("1")){
                        nosiger(1);
                    }else {
                        saveFiles(1);
                    }

                }

                break;
            case R.id.ly_dan:
                // Individual mode: sendType 2, with the ly_dan icon marked as selected.
                showToast("单独签");
                sendType = 2;
                img_dan.setImageResource(R.mipmap.ic_sign_select_pre);
                img_shun.setImageResource(R.mipmap.ic_sign_select);
                break;
            case R.id.ly_shun:
                showToast("顺序签");
                // Sequential mode: sendType 1, with the ly_shun icon marked as selected.
                sendType = 1;
                img_dan.setImageResource(R.mipmap.ic_sign_select);
                img_shun.setImageResource(R.mipmap.ic_sign_select_pre);
                break;
            case R.id.tv_add_person:
            case R.id.tv_addnew:
                // sdata is the same list object as signdata, not a copy.
                sdata = signdata;
                Intent intent = new Intent(PactSignActivity.this, AddContactsActivity.class);
                startActivityForResult(intent, ADD_PERSON_REQUEST_CODE);
                break;
            case R.id.tv_next:
                // Always goes through saveFiles() with 9, whatever Signtype is. saveFiles() treats
                // 9 as save-and-exit.
                if (check()){
                    joint();
                    saveFiles(9);
                }
                break;
        }
    }

    /**
     * Checks in order, with one message at a time: the name is not empty, at least one signer
     * exists, and Verification accepts the name format. signersJson is always cleared, so a list
     * built earlier is never sent unchecked.
     */
    public  boolean check(){
        // Starts false, so each failed branch only needs to show its toast.
        boolean valid =false;
        signersJson="";
        if (tv_file_name.getText().toString().trim().length() == 0) {
            showToast("请输入文件名称");
        } else if (signdata.size() == 0) {
            showToast("请添加收件人");
        }else if (Verification.isErroInput(tv_file_name.getText().toString())){
            showToast("请输入正确格式的文件名称");
        } else {
            valid=true;
        }

        return valid;
    }

    /**
     * 拼接
     */
    private void joint(){
        // Builds the signers JSON array with tel, userId and optType for each contact. For two
        // contacts the result is "[{..},{..}]". With no contacts signersJson stays "[". Every
        // sending path goes through check() first, and check() rejects an empty list.
        signersJson="[";
        if(signdata.size()>0){
            for (int i=0;i<signdata.size();i++){
                signersJson=signersJson+"{\"tel\":\""+signdata.get(i).getUserPhone()+"\",\"userId\":\""+signdata.get(i).getUserId()+"\",\"optType\":\""+signdata.get(i).getSignType()+"\"},";
            }
            StringBuffer buffer = new StringBuffer(signersJson);
            buffer.replace(signersJson.length() - 1, signersJson.length(), "");
            signersJson = buffer.toString() + "]";
        }
    }

    /**
     * Supplies no replacement view to BaseActivity.
     */
    @Override
    public View getReplaceView() {
        return null;
    }
}
