/*
 * Builds a document for signing from a set of page images and a list of signers, uploads each
 * local image and then saves the document on the server. Images live in the shared static list
 * Bimp.tempSelectBitmap, which the adapter displays. They come from the camera or gallery through
 * TakePhoto, or from the pages of an existing document when an "applyId" extra is present. Signers
 * live in signdata, filled from AddContactsActivity results or from the loaded document. A send
 * runs check, initparameter, joint and forupload; each successful upload appends a path and calls
 * forupload again, and saveFiles runs once no local image is left.
 */
package com.example.jgxixin.view.activity.signpact;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dzzd.base.lib.adapter.CommonAdapter;
import com.dzzd.base.lib.adapter.MultiItemTypeAdapter;
import com.dzzd.base.lib.adapter.base.ViewHolder;
import com.dzzd.base.lib.gsonconverter.GsonConverterFactory;
import com.dzzd.base.lib.utils.ListUtil;
import com.dzzd.base.lib.utils.Verification;
import com.example.jgxixin.R;
import com.example.jgxixin.bean.ImageBean;
import com.example.jgxixin.bean.sign.PicRequstBean;
import com.example.jgxixin.bean.sign.SignCG;
import com.example.jgxixin.bean.user.LoginUserInfoBean;
import com.example.jgxixin.http.ApiNormal;
import com.example.jgxixin.http.BaseEntity;
import com.example.jgxixin.http.BaseTask;
import com.example.jgxixin.http.Config;
import com.example.jgxixin.http.RServices;
import com.example.jgxixin.http.requestbase.RequestBean;
import com.example.jgxixin.utils.Bimp;
import com.example.jgxixin.utils.FileUtils;
import com.example.jgxixin.utils.GetSignUtil;
import com.example.jgxixin.utils.LoadImgAddHeadUtils;
import com.example.jgxixin.utils.SPUtils;
import com.example.jgxixin.utils.SettingHelper;
import com.example.jgxixin.utils.ToastUtil;
import com.example.jgxixin.view.activity.base.BaseActivity;
import com.example.jgxixin.view.activity.base.MyApplication;
import com.example.jgxixin.view.adapter.SignImageAddAdapter;
import com.example.jgxixin.widgets.CircleImageView;
import com.example.jgxixin.widgets.dialog.BottomChoosePhotoDialogUtils;
import com.example.jgxixin.widgets.dialog.ThemeDialogUtils;
import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoImpl;
import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.InvokeParam;
import com.jph.takephoto.model.TContextWrap;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.model.TakePhotoOptions;
import com.jph.takephoto.permission.InvokeListener;
import com.jph.takephoto.permission.PermissionManager;
import com.jph.takephoto.permission.TakePhotoInvocationHandler;
import com.umeng.analytics.MobclickAgent;
import com.utils.TakePhotoCallBack;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import me.itangqi.greendao.SignContacts;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Implements the TakePhoto result and permission callbacks, so the library reports picked photos
 * here and can hold a call until a runtime permission is granted.
 */
public class PicSignActivity extends BaseActivity implements TakePhoto.TakeResultListener, InvokeListener {
    @BindView(R.id.ic_headleft)
    ImageView icHeadleft;
    @BindView(R.id.layout_return)
    LinearLayout layoutReturn;
    @BindView(R.id.tv_headmiddle)
    TextView tvHeadmiddle;
    @BindView(R.id.text_right)
    TextView text_right;
    @BindView(R.id.iv_head)
    CircleImageView iv_head;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_phone)
    TextView tv_phone;
    @BindView(R.id.tv_addnew)
    TextView tv_addnew;
    @BindView(R.id.tv_add_person)
    TextView tv_add_person;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_file_name)
    EditText tv_file_name;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.iv_add)
    ImageView ivAdd;
    @BindView(R.id.ic_sign)
    ImageView ic_sign;
    @BindView(R.id.tv_next)
    TextView tv_next;
    @BindView(R.id.ly_sort)
    LinearLayout ly_sort;
    @BindView(R.id.img_shun)
    ImageView img_shun;
    @BindView(R.id.img_dan)
    ImageView img_dan;

    @BindView(R.id.scrollView)
    ScrollView scrollView;

    /**
     * Points at the same list object as signdata while AddContactsActivity is open, because both
     * click handlers assign it just before starting that screen; onDestroy clears it so the static
     * field does not keep the list alive.
     */
    public static List<SignContacts> sdata = null;
    String picPathsJson;
    /**
     * Request code for picking a signer; onActivityResult expects the result Intent to carry a
     * SignContacts under the "signcontacts" extra.
     */
    public static final int ADD_PERSON_REQUEST_CODE = 1000;
    private String pdfPath = "";
    /**
     * Signers in display order; HomeAdapter shows this same list, and joint serializes it into
     * signersJson in that order.
     */
    private List<SignContacts> signdata;
    private int alterPosition = -1;
    private String filepath;
    /**
     * 1 when sending through text_right and 9 when saving through tv_next; it is sent as the
     * "state" parameter and also chooses what saveFiles does after success.
     */
    private int state;
    /**
     * 1 for the ly_shun choice and 2 for ly_dan, set by those clicks or by a loaded document; init
     * starts it at 2.
     */
    private int sendType;
    private final static int TAKE_PICTURE = 0;
    HomeAdapter homeAdapter;
    private int CAMERA_CODE = 5;
    private int cloudId;
    private Bundle bundle;
    /**
     * The "applyId" extra; non-null means an existing document is being edited, so init loads it
     * and saveFiles sends it as "id".
     */
    private String cgid;
    /*
     * 挑照片
     */
    Bitmap bitmap;
    /**
     * Held by invoke() when a permission check answers WAIT, and passed back to PermissionManager
     * in onRequestPermissionsResult so the waiting call can run.
     */
    private InvokeParam invokeParam;
    /**
     * Created lazily by getTakePhoto; openCamera and openDcimMuti read this field directly, so
     * they rely on onCreate having created it first.
     */
    private TakePhoto takePhoto;
    private List<String> filePaths;
    private SignImageAddAdapter adapter;
    /*
     * 上传照片
     * */
    ArrayList<String> photos;
    private List<String> baens;
    /**
     * Whether the one automatic retry of the current send has been used; initparameter clears it
     * and reupload sets it.
     */
    private boolean first = false;
    public ArrayList<ImageBean> imabit = null;
    MultipartBody body = null;
    /**
     * Grows as "[" followed by comma-terminated {"path":"..."} entries, first for loaded pages and
     * then for each uploaded image; saveFiles closes it into picPathsJson.
     */
    private String picPaths = "[";
    private String signersJson = "[";
    private int type = -1;
    private int type2 = -1;
    /**
     * Set true by forupload when it starts another upload; the upload callback checks it to decide
     * whether to save now.
     */
    private boolean isreturn = false;
    /**
     * Index into Bimp.tempSelectBitmap of the image being uploaded; a retry restarts from this
     * index.
     */
    private int upindex = 0;
    private boolean uploadStarted;
    /**
     * "0" or "1", flipped by ic_sign and sent as sendState; with "1" a successful send closes the
     * screen instead of opening SignDetailStampActivity.
     */
    private String Signtype = "0";
    String applyId;
    private String id = "";


    @Override
    public int getLayoutId() {

        return R.layout.sign_wj_layout;
    }

    /**
     * Pages of the loaded document; initparameter puts their urls into picPaths at the start of
     * every send.
     */
    List<SignCG.SignDocumentPagesBean> cgtlist;

    @Override
    public void init(Bundle savedInstanceState) {
        MyApplication.getInstance().addActivity(PicSignActivity.this);
        icHeadleft.setImageResource(R.mipmap.ic_back_white);
        tvHeadmiddle.setText("签发");
        text_right.setText("下一步");
        signdata = new ArrayList<>();
        photos = new ArrayList<>();
        // A fresh list on every init, so images from an earlier screen are not carried over; the
        // adapter below gets this same list, so adding to it and notifying the adapter is how new
        // images appear.
        Bimp.tempSelectBitmap = new ArrayList<ImageBean>();
        baens = new ArrayList<>();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        //图片
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new SignImageAddAdapter(mActivity, Bimp.tempSelectBitmap);
        recyclerView.setAdapter(adapter);
        recyclerView.setNestedScrollingEnabled(false);
        filePaths = new ArrayList<>();
        filePaths.add("");
        // These two images are the ly_dan selection, matching the sendType of 2 set below.
        img_dan.setImageResource(R.mipmap.ic_sign_select_pre);
        img_shun.setImageResource(R.mipmap.ic_sign_select);
        sendType = 2;
        homeAdapter = new HomeAdapter(mActivity, signdata);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        rvList.setAdapter(homeAdapter);
        rvList.setNestedScrollingEnabled(false);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener<ImageBean>() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                imageBrower(position);
            }
        });
        // Fills the sender header with the current user; this request runs whether or not a
        // document is loaded.
        getUserInfo();
        bundle = getIntent().getExtras();
        // With an applyId the screen edits an existing document: tv_next is hidden, the document
        // is loaded, and the early return skips opening the camera or gallery.
        if (bundle != null) {
            cgid = bundle.getString("applyId");
            if (cgid != null) {
                tv_next.setVisibility(View.GONE);
                showLoading();
                getcg(cgid);
                return;
            }
        }

        // "Camera" opens capture and "DcimMuti" opens the multi-picker right away; any other value
        // leaves the image list empty until iv_add is tapped.
        String fromCenter = getIntent().getStringExtra("signCenter");
        if ("Camera".equals(fromCenter)) {
            openCamera();                                   //打开相机
        } else if ("DcimMuti".equals(fromCenter)) {
            openDcimMuti();
        }


    }

    @Override
    public View getReplaceView() {
        return scrollView;
    }


    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            // The invocation handler wraps TakePhotoImpl so each picker call first goes through
            // invoke() for a permission check.
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate so takePhoto exists, and has its saved state back, before the
        // rest of activity creation uses it.
        getTakePhoto().onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Lets TakePhoto store its own state in the same bundle that onCreate hands back to it.
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        // Only a WAIT result is remembered; a granted or denied check leaves the held invokeParam
        // unchanged.
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The call stored by invoke() is made once the user grants what it waited for.
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this);
    }

    /**
     * Offers at most 6 images per pick and fewer near the 30-image cap; with 26 images
     * maxSelectNum is 30 - 26 = 4, with 24 it is 6, and at 30 or more only the limit toast
     * appears.
     */
    private void showPic() {
        int maxSelectNum = 6;
        if (Bimp.tempSelectBitmap.size() >= 24) {
            maxSelectNum = 30 - Bimp.tempSelectBitmap.size();
        }
        if (Bimp.tempSelectBitmap.size() >= 30) {
            showToast("限制上传30张");
        } else {
            // Resets the dialog's static state before each show.
            BottomChoosePhotoDialogUtils.state = 0;
            BottomChoosePhotoDialogUtils.newInstance().show(getSupportFragmentManager(), maxSelectNum, new TakePhotoCallBack.OnChoosePhoneResult() {
                @Override
                public void onHandlerSuccess(TResult result) {
                    if (result != null && !ListUtil.isEmpty(result.getImages())) {
                        ImageBean ima = null;
                        for (TImage ti : result.getImages()) {
                            ima = new ImageBean();
                            ima.setPath(ti.getOriginalPath());
                            // Adding at index size() appends, so picked images keep their picking
                            // order after the existing ones.
                            Bimp.tempSelectBitmap.add(Bimp.tempSelectBitmap.size(), ima);
                        }
                        adapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void onHandlerFailure(String msg) {

                }

                @Override
                public void onHandlerCancel() {
                    // Cancelling with no images closes the screen, since there is nothing to sign.
                    if (Bimp.tempSelectBitmap.size() == 0) {
                        finish();
                    }
                }
            });

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwarded to TakePhoto first so camera and gallery results reach takeSuccess, takeFail
        // or takeCancel.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
        // Only the signer picker is handled here, and only when it returned an Intent; a cancelled
        // pick with no data adds nothing.
        if (requestCode == ADD_PERSON_REQUEST_CODE && data != null) {
            Bundle bundle = data.getExtras();
            SignContacts contacts = (SignContacts) bundle.getSerializable("signcontacts");
            signdata.add(contacts);
            homeAdapter.notifyDataSetChanged();
            // Once any signer exists the add button switches to tv_addnew, and the sort choice
            // appears from two signers on.
            if (signdata.size() > 0) {
                tv_addnew.setVisibility(View.VISIBLE);
                tv_add_person.setVisibility(View.GONE);
            }
            if (signdata.size() >= 2) {
                ly_sort.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume clears the field body.
        body = null;
        MobclickAgent.onResume(PicSignActivity.this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing sdata drops the static reference to signdata together with this screen.
        FileUtils.deleteDir();
        sdata = null;
        // Only entries that hold a Bitmap are recycled and nulled; entries with just a path or url
        // are skipped, and the list itself stays in Bimp.
        for (ImageBean bean : Bimp.tempSelectBitmap) {
            if (bean.getBitmap() == null) {
                continue;
            }
            if (bean.getBitmap() != null) {
                bean.getBitmap().recycle();
                bean.setBitmap(null);
            }
        }
    }

    @OnClick({R.id.layout_return, R.id.text_right, R.id.iv_add, R.id.tv_add_person, R.id.ic_sign, R.id.tv_next, R.id.tv_addnew, R.id.ly_shun, R.id.ly_dan})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_add:
                showPic();
                break;
            case R.id.layout_return:
                finish();
                break;
            case R.id.text_right:
                // The two send buttons run the same flow and differ only in the state value passed
                // on to saveFiles.
                state = 1;
                // check() must pass before anything is uploaded, and an empty image list stops the
                // send with a toast.
                if (check()) {
                    if (Bimp.tempSelectBitmap.size() > 0) {
                        showDialogProgress("数据上传中...");
                        // initparameter must come first because it resets upindex, first and
                        // picPaths; joint then rebuilds signersJson, and only after both can
                        // forupload start sending.
                        initparameter();
                        joint();
                        forupload(upindex);
                        // uploadStarted is true when forupload started an asynchronous upload, and
                        // saving then waits for the upload callback. It is false when every image
                        // already has a server url, so the document is saved right away.
                        if (!uploadStarted) {
                            if (cgid == null) {
                                saveFiles(state);
                            } else {
                                saveFiles(state);
                            }
                        }
                    } else {
                        showToast("请上传所需签发文件");
                    }

                }
                break;
            case R.id.tv_addnew:
                // Shares the current signers before opening the picker, the same way the
                // tv_add_person case does.
                sdata = signdata;
                Intent it = new Intent(this, AddContactsActivity.class);
                startActivityForResult(it, ADD_PERSON_REQUEST_CODE);
                break;
            case R.id.tv_add_person:
                sdata = signdata;
                Intent intent = new Intent(this, AddContactsActivity.class);
                startActivityForResult(intent, ADD_PERSON_REQUEST_CODE);
                break;
            case R.id.ic_sign:
                // Toggles between "0" and "1" and swaps the icon to match; any other value is left
                // unchanged.
                if (Signtype.equals("0")) {
                    Signtype = "1";
                    ic_sign.setImageResource(R.mipmap.ic_btnclose);
                } else {
                    if (Signtype.equals("1")) {
                        Signtype = "0";
                        ic_sign.setImageResource(R.mipmap.ic_openmessage);
                    }
                }
                break;
            case R.id.tv_next:
                state = 9;
                if (check()) {
                    if (Bimp.tempSelectBitmap.size() > 0) {
                        showDialogProgress(saveStr);
                        initparameter();
                        joint();
                        forupload(upindex);
                        if (!uploadStarted) {
                            if (cgid == null) {
                                saveFiles(state);
                            } else {
                                saveFiles(state);
                            }
                        }
                    } else {
                        showToast("请上传所需签发文件");
                    }
                }
                break;
            case R.id.ly_shun:
                showToast("顺序签");
                // The two image resources swap between img_dan and img_shun so exactly one choice
                // shows as selected.
                sendType = 1;
                img_dan.setImageResource(R.mipmap.ic_sign_select);
                img_shun.setImageResource(R.mipmap.ic_sign_select_pre);
                break;

            case R.id.ly_dan:
                showToast("单独签");
                sendType = 2;
                img_dan.setImageResource(R.mipmap.ic_sign_select_pre);
                img_shun.setImageResource(R.mipmap.ic_sign_select);
                break;
            default:
                break;
        }
    }

    /**
     * 数据检测
     */
    public boolean check() {
        // Cleared here because joint always rebuilds it before it is used.
        signersJson = "";
        if (tv_file_name.getText().toString().trim().length() == 0) {
            showToast("请输入文件名称");
        } else if (signdata.size() == 0) {
            showToast("请添加收件人");
        } else if (Verification.isErroInput(tv_file_name.getText().toString())) {
            showToast("请输入正确格式的文件名称");
        } else {
            return true;
        }
        return false;
    }

    /**
     * 收件人拼接
     */
    private void joint() {
        // Builds the signer JSON by string concatenation, with the same trailing-comma trim as
        // saveFiles. With one contact: [{"tel":"...","userId":"7","optType":"0"}]. With no
        // contacts signersJson stays "[", and check() keeps that from being sent.
        signersJson = "[";
        if (signdata.size() > 0) {
            for (int i = 0; i < signdata.size(); i++) {
                signersJson = signersJson + "{" + "\"tel\":\"" + signdata.get(i).getUserPhone()
                        + "\"," + "\"userId\":\"" + signdata.get(i).getUserId()
                        + "\"," + "\"optType\":\"" + signdata.get(i).getSignType() + "\"" + "},";
            }
            // Drops the trailing comma left by the last contact before the closing bracket is
            // added.
            StringBuffer builder = new StringBuffer(signersJson);
            builder.replace(signersJson.length() - 1, signersJson.length(), "");
            signersJson = builder.toString() + "]";
        }
    }

    /**
     * @param files 多图支持
     */
    public static MultipartBody filesToMultipartBody(List<File> files) {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        for (File file : files) {
            RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            builder.addFormDataPart("file", file.getName(), requestBody);
        }
        builder.setType(MultipartBody.FORM);
        return builder.build();
    }

    /**
     * Returns a list with at most one File: the first entry at or after index that has a local
     * path; entries holding only a url are skipped, and the index is also written into type and
     * type2.
     */
    public List<File> imagefiles(int index) {
        File f = null;
        List<File> files = new ArrayList<>();
        ImageBean b = null;
        for (int i = index, len = Bimp.tempSelectBitmap.size(); i < len; i++) {
            b = Bimp.tempSelectBitmap.get(i);
            if (b.getPath() == null) {
                continue;
            }
            f = new File(b.getPath());
            files.add(f);
            type = index;
            type2 = index;
            break;
        }
        return files;
    }

    /**
     * Resets the per-send state, so every send starts from the first image and gets one fresh
     * automatic retry. picPaths is seeded with the pages of the loaded document, since those have a
     * url but no local path and are never uploaded.
     */
    private void initparameter() {
        first = false;
        type = -1;
        type2 = -1;
        picPaths = "[";
        upindex = 0;
        signersJson = "[";
        // With two loaded pages at urls a and b, picPaths becomes [{"path":"a"},{"path":"b"}, and
        // uploads append after that.
        if (cgtlist != null) {
            if (cgtlist.size() > 0) {
                for (int i = 0; i < cgtlist.size(); i++) {
                    picPaths = picPaths + "{" + "\"path\":\"" + cgtlist.get(i).docPath + "\"},";
                }
            }
        }

    }

    /**
     * Loads an existing document by id and fills the file name, send type, page images and
     * signers, then leaves the form editable for another send.
     */
    public void getcg(String id) {
        // The request is a map of method name, document id and token, turned into signed request
        // parameters by GetSignUtil.getRequestMap.
        RequestBean requestBean = new RequestBean("1.0.0", true);
        requestBean.map.put("method", "com.shuige.signature.signToPageFileByChoseNew");
        requestBean.map.put("signCocumentId", id);
        requestBean.map.put("token", SPUtils.getToken());
        new BaseTask<SignCG>(PicSignActivity.this, RServices.get(PicSignActivity.this).getCG(GetSignUtil.getRequestMap(requestBean.map))).handleResponse(new BaseTask.ResponseListener<SignCG>() {
            @Override
            public void onSuccess(final SignCG response) {
                restore();
                if (response == null) {
                    return;
                }
                if (response.pdfPath != null) {
                    pdfPath = response.pdfPath;
                }
                if (response.cloudFiles != null) {
                    cloudId = response.cloudFiles.id;
                    if (response.cloudFiles.fileName != null) {
                        tv_file_name.setText(response.cloudFiles.fileName);
                    }

                }
                if (response.signDocuments != null) {
                    // A sendType of 1 or 2 sets the same state as the ly_shun or ly_dan click; any
                    // other value keeps the default of 2 from init.
                    if (1 == response.signDocuments.sendType) {
                        img_dan.setImageResource(R.mipmap.ic_sign_select);
                        img_shun.setImageResource(R.mipmap.ic_sign_select_pre);
                        sendType = 1;
                    } else if (2 == response.signDocuments.sendType) {
                        sendType = 2;
                        img_dan.setImageResource(R.mipmap.ic_sign_select_pre);
                        img_shun.setImageResource(R.mipmap.ic_sign_select);
                    }
                }
                // Pages of the loaded document get only a url, never a path. forupload skips them,
                // and initparameter adds them to picPaths directly.
                if (response.signDocumentPages != null) {
                    cgtlist = response.signDocumentPages;
                    ImageBean imageBean = null;
                    if (cgtlist != null) {
                        if (cgtlist.size() > 0) {
                            for (int i = 0; i < cgtlist.size(); i++) {
                                imageBean = new ImageBean();
                                imageBean.url = cgtlist.get(i).docPath;
                                Bimp.tempSelectBitmap.add(imageBean);
                            }
                        }
                    }
                    adapter.notifyDataSetChanged();
                }
                if (response.toUserExtVoList != null) {
                    for (SignCG.ToUserExtVoListBean bean : response.toUserExtVoList) {
                        SignContacts contacts = new SignContacts();
                        contacts.setUserId(bean.userId);
                        contacts.setUserPhone(bean.mobile);
                        contacts.setUserName(bean.userName);
                        // typestate becomes the string signType, so 0 gives "0", which HomeAdapter
                        // shows with ic_sqs.
                        contacts.setSignType(bean.typestate + "");
                        signdata.add(contacts);
                        homeAdapter.notifyDataSetChanged();
                    }
                    // Same visibility rules as after picking a signer in onActivityResult.
                    if (signdata.size() > 0) {
                        tv_addnew.setVisibility(View.VISIBLE);
                        tv_add_person.setVisibility(View.GONE);
                    }
                    if (signdata.size() >= 2) {
                        ly_sort.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onFail() {
                if (!isFinishing()) {
                    // The retry view asks getcg for the same cgid again.
                    showNetWork(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getcg(cgid);
                        }
                    });

                }

            }
        });
    }

    /**
     * 保存发送
     */
    private void saveFiles(int state) {
        // picPaths is "[" followed by entries that each end with a comma. The last character is
        // dropped and "]" is appended, so [{"path":"a"},{"path":"b"}, becomes
        // [{"path":"a"},{"path":"b"}]. This relies on at least one entry being present.
        StringBuffer builder = new StringBuffer(picPaths);
        builder.replace(picPaths.length() - 1, picPaths.length(), "");
        picPathsJson = builder.toString() + "]";
        RequestBean requestBean = new RequestBean("1.0.0", true);
        // Every save sends the signer JSON, the page JSON, state, sendType, the trimmed file name,
        // the token and sendState.
        requestBean.map.put("method", "com.shuige.signature.saveSignerAppPicNew");
        requestBean.map.put("signers", signersJson);
        requestBean.map.put("picPath", picPathsJson);
        requestBean.map.put("state", state + "");
        requestBean.map.put("sendType", sendType + "");
        requestBean.map.put("name", tv_file_name.getText().toString().trim());
        requestBean.map.put("token", SPUtils.getToken());
        // The id goes only when a loaded document is being edited; a new document is saved without
        // it.
        if (cgid != null) {
            requestBean.map.put("id", cgid);
        }
        requestBean.map.put("sendState", Signtype);
        new BaseTask<PicRequstBean.DataBean>(PicSignActivity.this, RServices.get(PicSignActivity.this).getPicRequst(GetSignUtil.getRequestMap(requestBean.map))).handleResponse(new BaseTask.ResponseListener<PicRequstBean.DataBean>(){

            @Override
            public void onSuccess(final PicRequstBean.DataBean response) {
                dismissDialog();
                // State 9 shows a toast and closes; state 1 closes when Signtype is "1" and
                // otherwise opens SignDetailStampActivity with the response as "picbean", staying
                // here if the response is null.
                if (state == 9) {
                    showToast("保存成功");
                    finish();
                } else {
                    if (Signtype.equals("1")) {
                        finish();
                    } else {
                        if (response != null) {
                            Intent intent = new Intent(PicSignActivity.this, SignDetailStampActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("picbean", response);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                    }
                }
            }

            @Override
            public void onFail() {
                // A failed save only hides the progress; picPaths keeps its entries until the next
                // send's initparameter resets it.
                if (!isFinishing()) {
                    dismissDialog();
                }
            }
        });
    }

    /**
     * Fetches the user for the stored token, fills name, phone and avatar, keeps the mobile
     * through SettingHelper.setSendUser and stores the whole bean with SPUtils.saveObject.
     */
    public void getUserInfo() {
        RequestBean reguestBean = new RequestBean("1.0.0", true);
        reguestBean.map.put("method", "com.shuige.signature.user.getUserByToken");
        reguestBean.map.put("token", SPUtils.getToken());
        new BaseTask<LoginUserInfoBean>(mActivity, RServices.get(mActivity).getLoginUserInfo(GetSignUtil.getRequestMap(reguestBean.map))).handleResponse(new BaseTask.ResponseListener<LoginUserInfoBean>() {
            @Override
            public void onSuccess(final LoginUserInfoBean loginBean) {
                dismissDialog();

                // Each field is applied only when it is non-null, so a missing avatar or name
                // leaves the layout's default.
                if (loginBean.getUserName() != null) {
                    tv_name.setText(loginBean.getUserName());
                }
                if (loginBean.getMobile() != null) {
                    SettingHelper.setSendUser(PicSignActivity.this, loginBean.getMobile());
                    tv_phone.setText(loginBean.getMobile());
                }
                if (loginBean.getUserPic() != null) {
                    LoadImgAddHeadUtils.showImage(mActivity, loginBean.getUserPic(), iv_head);
                }
                SPUtils.saveObject(mActivity, loginBean);
            }

            @Override
            public void onFail() {
                dismissDialog();
            }
        });
    }

    /* 上传图片
     * @param body
     */
    private void uploadFile(MultipartBody body) {
        // Builds a fresh OkHttpClient and Retrofit for each upload against Config.UPLOAD, with
        // 50-second connect, read and write timeouts and full body logging.
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(HttpLoggingInterceptor.Level.BODY);
        OkHttpClient client = new OkHttpClient.Builder()
                .retryOnConnectionFailure(true)
                .addInterceptor(logging)
                .connectTimeout(50, TimeUnit.SECONDS)
                .readTimeout(50, TimeUnit.SECONDS)
                .writeTimeout(50, TimeUnit.SECONDS).build();


        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Config.UPLOAD)
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .build();

        ApiNormal requestSerives = retrofit.create(ApiNormal.class);
        Call<BaseEntity> call = requestSerives.uploadImageList(body);
        // Retrofit on Android runs enqueue callbacks on the main thread, so the handlers below
        // change views and the send state directly.
        call.enqueue(new retrofit2.Callback<BaseEntity>() {
            @Override
            public void onResponse(Call<BaseEntity> call, Response<BaseEntity> response) {
                // A missing body and a body without data both go to reupload, which allows one
                // automatic retry per send.
                if (response.body() == null) {
                    dismissDialog();
                    reupload();
                } else {
                    if (response.body().getData() == null) {
                        dismissDialog();
                        reupload();
                    } else {
                        // Uploads run one file at a time. Each success appends {"path":"..."}, to
                        // picPaths, advances upindex and asks forupload for the next local image.
                        // isreturn stays false only when forupload finds none, so saveFiles runs
                        // once, after the last upload.
                        baens.add(response.body().getData() + ",");
                        // With returned data u1, this appends {"path":"u1"}, so saveFiles later
                        // closes the list around it.
                        picPaths = picPaths + "{" + "\"path\":\"" + response.body().getData() + "\"" + "},";
                        isreturn = false;
                        upindex++;
                        forupload(upindex);
                        if (!isreturn) {
                            if (cgid == null) {
                                saveFiles(state);
                            } else {
                                saveFiles(state);
                            }
                        }
                    }
                }

            }

            @Override
            public void onFailure(Call<BaseEntity> call, Throwable t) {
                if (!isFinishing()) {
                    dismissDialog();
                    ToastUtil.getInstance().makeShortToast(mActivity, "erro");
                }
            }
        });
    }

    /**
     * Starts at most one upload. It finds the first image at or after index that has a local path,
     * stores its position in upindex, sets uploadStarted and isreturn, and sends that file alone.
     * Images that hold only a url (pages of a loaded document) are skipped, because initparameter
     * already put them into picPaths. If nothing is left to upload, both flags stay false and the
     * caller saves.
     */
    public void forupload(int index) {
        uploadStarted = false;
        for (int i = index, len = Bimp.tempSelectBitmap.size(); i < len; i++) {
            if (Bimp.tempSelectBitmap.size() > index) {
                if (Bimp.tempSelectBitmap.get(i).getPath() == null) {
                    continue;
                }
                // upindex records the image being sent, so a success continues after it and a
                // retry restarts from it.
                upindex = i;
                uploadStarted = true;
                isreturn = true;
                MultipartBody body = filesToMultipartBody(imagefiles(i));
                uploadFile(body);
                break;
            }
        }

    }

    /**
     * A response without data gets one automatic retry from the same upindex, and first records
     * that it was used. A second failure in the same send closes the progress and shows the
     * dialog. Confirming it resets the send state through initparameter; it does not retry.
     */
    private void reupload() {
        showDialogProgress("数据上传中...");
        if (!first) {
            first = true;
            isreturn = false;
            forupload(upindex);
            // A retry that started an upload returns here, and the upload callback takes over from
            // that point.
            if (isreturn) {
                return;
            }
        } else {
            if (!isFinishing()) {
                dismissDialog();
                ThemeDialogUtils.showDialog(mActivity, "上传失败", "当前网络比较差,请切换到网络较好的地点重新上传", new ThemeDialogUtils.ButtonClickListener() {
                    @Override
                    public void negativeButton() {

                    }

                    @Override
                    public void positiveButton() {
                        // Confirming only resets the send state; the user has to tap send again to
                        // upload.
                        initparameter();
                    }
                }, true);
            }

        }
    }

    /**
     * Results of openCamera and openDcimMuti land here, while showPic gets its results through the
     * dialog callback; in both cases the original path is stored, not the compressed one.
     */
    @Override
    public void takeSuccess(TResult result) {
        if (result != null && !ListUtil.isEmpty(result.getImages())) {
            ImageBean ima = null;
            for (TImage ti : result.getImages()) {
                ima = new ImageBean();
                ima.setPath(ti.getOriginalPath());
                Bimp.tempSelectBitmap.add(ima);
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void takeFail(TResult result, String msg) {

    }

    @Override
    public void takeCancel() {
        // Same rule as the dialog's cancel: with no images there is nothing to sign, so the screen
        // closes.
        if (Bimp.tempSelectBitmap.size() == 0) {
            finish();
        }
    }

    boolean isShowProgressBar = true;
    /**
     * maxSize and the larger of width and height become the compression limits for both pickers;
     * with 800 and 800 the pixel limit is 800.
     */
    int maxSize = 102400;
    int width = 800;
    int height = 800;

    public void openCamera() {
        // The file gets a name from the current time in milliseconds under a temp folder in
        // external storage, and its parent folder is created if absent.
        File file = new File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg");
        if (!file.getParentFile().exists()) file.getParentFile().mkdirs();
        Uri imageUri = Uri.fromFile(file);
        boolean isCompress = false;
        if (!isCompress) {
            takePhoto.onEnableCompress(null, false);
        }
        CompressConfig config = new CompressConfig.Builder().setMaxSize(maxSize).setMaxPixel(width >= height ? width : height).create();
        // This call runs after the one above and sets the compression config and progress display
        // for the capture.
        takePhoto.onEnableCompress(config, isShowProgressBar);
        takePhoto.setTakePhotoOptions(new TakePhotoOptions.Builder().setWithOwnGallery(true).create());
        takePhoto.onPickFromCapture(imageUri);
    }

    /**
     * Uses the same cap as showPic but without the 30-image toast; with 29 images maxSelectNum is
     * 30 - 29 = 1, and any value of 1 or less falls back to a single gallery pick.
     */
    public void openDcimMuti() {
        int maxSelectNum = 6;
        if (Bimp.tempSelectBitmap.size() >= 24) {
            maxSelectNum = 30 - Bimp.tempSelectBitmap.size();
        }
        CompressConfig config = new CompressConfig.Builder().setMaxSize(maxSize).setMaxPixel(width >= height ? width : height).create();
        takePhoto.onEnableCompress(config, isShowProgressBar);
        takePhoto.setTakePhotoOptions(new TakePhotoOptions.Builder().setWithOwnGallery(true).create());
        if (maxSelectNum > 1) {
            takePhoto.onPickMultiple(maxSelectNum);
        } else {
            takePhoto.onPickFromGallery();
        }
    }

    private ArrayList<String> imgGalleryList = new ArrayList<>();

    /**
     * Prefers an entry's url and falls back to its local path, so loaded pages and new photos
     * appear together; the list keeps adapter order, so position opens the tapped image.
     */
    protected void imageBrower(int position) {
        imgGalleryList.clear();
        for (ImageBean bean : Bimp.tempSelectBitmap) {
            if (!TextUtils.isEmpty(bean.url)) {
                imgGalleryList.add(bean.url);
            } else {
                imgGalleryList.add(bean.getPath());
            }
        }
        Intent intent = new Intent(this, ImagePagerActivity.class);
        intent.putExtra("image_urls", imgGalleryList);
        intent.putExtra("image_index", position);
        startActivity(intent);
    }

    /**
     * Shows each signer's name and phone in a sign_contacts_item row with a state icon, and lets
     * the row's delete button remove that signer.
     */
    class HomeAdapter extends CommonAdapter<SignContacts> {

        public HomeAdapter(Context context, List<SignContacts> datas) {
            super(context, R.layout.sign_contacts_item, datas);
        }

        @Override
        protected void convert(ViewHolder holder, final SignContacts signContacts, final int position) {
            holder.setText(R.id.tv_name, signContacts.getUserName());                                 //显示
            holder.setText(R.id.tv_phone, signContacts.getUserPhone());
            final ImageView stateimg = (ImageView) holder.getView(R.id.iv_state);
            // A signType of "0" shows ic_sqs and anything else shows ic_no_sign; signType must be
            // non-null here.
            if (signContacts.getSignType().equals("0")) {
                stateimg.setImageResource(R.mipmap.ic_sqs);
            } else {
                stateimg.setImageResource(R.mipmap.ic_no_sign);
            }
            holder.setOnClickListener(R.id.iv_dele, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is the one captured at bind time. notifyDataSetChanged rebinds
                    // every row, so the next delete sees current positions, and joint() rebuilds
                    // signersJson to match.
                    signdata.remove(position);
                    if (sdata != null) {
                        sdata.size();
                    }
                    notifyDataSetChanged();
                    joint();
                    // Removing the last signer brings back tv_add_person, and the sort choice
                    // hides as soon as fewer than two remain.
                    if (signdata.size() == 0) {
                        tv_addnew.setVisibility(View.GONE);
                        tv_add_person.setVisibility(View.VISIBLE);
                    }
                    if (signdata.size() >= 2) {
                        ly_sort.setVisibility(View.VISIBLE);
                    } else {
                        ly_sort.setVisibility(View.GONE);
                    }
                }
            });
        }
    }

}
