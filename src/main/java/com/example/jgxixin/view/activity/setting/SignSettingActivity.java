/*
 * Shows the user's signatures in two tabs and lets them add a new signature from a photo. signType
 * is shared state: a tab selection sets it to "1" or "3", requestApplyList sends it, and the
 * answer is drawn only if signType still matches the value captured when the request was sent.
 * That value also chooses between a plain list and a two-column grid. Adding a signature runs
 * through showpic, the photo picker, a UCrop square crop and onActivityResult, then Base64 and URL
 * encoding, then UPSign and saveSign.
 */
package com.example.jgxixin.view.activity.setting;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.dzzd.base.lib.utils.ListUtil;
import com.example.jgxixin.R;
import com.example.jgxixin.bean.sign.SingSettingBean;
import com.example.jgxixin.http.BaseTask;
import com.example.jgxixin.http.RServices;
import com.example.jgxixin.http.requestbase.BaseResponse;
import com.example.jgxixin.http.requestbase.RequestBean;
import com.example.jgxixin.utils.Base64Util;
import com.example.jgxixin.utils.GetSignUtil;
import com.example.jgxixin.utils.SPUtils;
import com.example.jgxixin.view.activity.base.BaseActivity;
import com.example.jgxixin.view.adapter.SignSettingAdapter;
import com.example.jgxixin.view.adapter.SignSettingUnderAdapter;
import com.example.jgxixin.widgets.dialog.BottomChoosePhotoDialogUtils;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;
import com.utils.TakePhotoCallBack;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

//设置签名
public class SignSettingActivity extends BaseActivity implements TabLayout.OnTabSelectedListener {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tab_layou)
    TabLayout tabLayou;
    @BindView(R.id.sign_setting_recyclerView)
    RecyclerView recyclerView;
    private SignSettingAdapter adapter;
    /**
     * Each successful load replaces this reference with the response list, and refresh clears it
     * before reloading.
     */
    private List<SingSettingBean> data=new ArrayList<>();
    /**
     * Read once in init for the list requests; UPSign and saveSign read SPUtils.getToken() again
     * on each call.
     */
    private String token = null;

    @BindView(R.id.rv_add)
    RelativeLayout rvAdd;


    @Override
    public void init(Bundle savedInstanceState) {
        token = SPUtils.getToken();
        setSupportActionBarWithBack(toolbar);
        toolbar.setTitle("签名设置");
        tabLayou.addTab( tabLayou.newTab().setText("有效签名"));
        tabLayou.addTab( tabLayou.newTab().setText("审核中"));
        tabLayou.addOnTabSelectedListener(this);
        // The loading view shown here is replaced by restore() when a current answer arrives.
        showLoading();
        requestApplyList();

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_sign_setting;
    }

    @Override
    public View getReplaceView() {
        return recyclerView;
    }

    public void requestApplyList() {
        // The tab type is captured at send time so each callback can tell whether the user has
        // since switched tabs.
        final String type = signType;
        RequestBean request = new RequestBean("1.0.0", true);
        request.setMethod("com.shuige.signature.usersign.getSignFileVo");
        request.map.put("method", request.getMethod());
        request.map.put("token", token);
        request.map.put("signType",signType);
        // The list request carries its own sign, built from signType, token, method, openid,
        // timestamp and version, unlike the uploads, which go through GetSignUtil.getRequestMap.
        String result = GetSignUtil.getMySignList(signType,token, request.getMethod(),
                request.getOpenid(), request.getTimestamp(),
                request.getV());
        request.map.put("sign",result);
        new BaseTask<List<SingSettingBean>> (this,
                RServices.get(this).getSignList(request.map))
                .handleResponse(new BaseTask.ResponseListener<List<SingSettingBean>>() {


                    @Override
                    public void onSuccess(List<SingSettingBean> dataBean) {

                        // An answer for a tab the user has since left is not shown.
                        if (!type.equals(signType)) return;
                        restore();
                        // A null list only restores the view; the adapter keeps whatever it showed
                        // before.
                        if (dataBean!=null)
                        {
                            if(dataBean.size()==0)
                            {
                                // An empty list shows an empty state, and tapping it shows loading
                                // and requests the same tab again.
                                showEmptyClick("没有数据", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        showLoading();
                                        requestApplyList();
                                    }
                                });

                            }else {
                                    // Each non-empty answer builds a new adapter and layout
                                    // manager: "1" gets a vertical list with SignSettingAdapter,
                                    // "3" a two-column grid with SignSettingUnderAdapter.
                                    data =dataBean;
                                        if("1".equals(signType)) {
                                            adapter = new SignSettingAdapter(SignSettingActivity.this.mActivity,  data);
                                            recyclerView.setLayoutManager(new LinearLayoutManager(SignSettingActivity.this.mActivity));
                                            recyclerView.setAdapter(adapter);
                                        }else if("3".equals(signType)){
                                            underAdapter = new SignSettingUnderAdapter(SignSettingActivity.this.mActivity,  data);
                                            recyclerView.setLayoutManager(new GridLayoutManager(SignSettingActivity.this.mActivity,2));
                                            recyclerView.setAdapter(underAdapter);
                                        }

                                }


                        }


                    }


                    @Override
                    public void onFail() {
                        // A failure for a tab the user has left is ignored; otherwise a network
                        // error view is shown whose tap retries.
                        if (!type.equals(signType)) return;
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



    public void showpic() {
        // The static state is set to 1 before the chooser dialog is shown.
        BottomChoosePhotoDialogUtils.state = 1;
        BottomChoosePhotoDialogUtils.newInstance().show(getSupportFragmentManager(), 1,
                new TakePhotoCallBack.OnChoosePhoneResult() {
                    @Override
                    public void onHandlerSuccess(TResult result) {
                        // A null result or an empty image list does nothing.
                        if (result != null && !ListUtil.isEmpty(result.getImages())) {

                            //裁剪选中的图片
                            for (TImage image : result.getImages()) {
                                // Each chosen image gets its own crop target under temp, named by
                                // the current time in milliseconds, and missing folders are
                                // created first.
                                File file = new File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg");
                                if (!file.getParentFile().exists()) file.getParentFile().mkdirs();
                                // The crop is square (16:16), capped at 300 by 300 pixels, and its
                                // result comes back through onActivityResult with
                                // UCrop.REQUEST_CROP. With several images, one crop is started per
                                // image.
                                UCrop.of(Uri.fromFile(new File(image.getOriginalPath())), Uri.fromFile(file))
                                        .withAspectRatio(16, 16)
                                        .withMaxResultSize(300, 300)
                                        .start(mActivity);
                            }

                        }
                    }

                    @Override
                    public void onHandlerFailure(String errorMsg) {
                        showToast(errorMsg);
                    }

                    @Override
                    public void onHandlerCancel() {

                    }
                });
    }
    private String test="1";
    /**
     * Starts as "1", matching the first tab, which is added first and selected at start.
     */
    private String signType="1";
    private  SignSettingUnderAdapter underAdapter;
    /**
     * This is a two-step upload. The Base64 image is sent first, and a non-empty response string
     * is then passed to saveSign as the file path. The dialog opened here is closed by saveSign on
     * success, by an empty response string, or by a failure in either step.
     */
    private void UPSign(String path) {
        showDialogProgress("签名上传中...");
        RequestBean request = new RequestBean("1.0.0", true);

        request.map.put("method", "com.shuige.signature.uersign.upSignTp");
        // strImage carries the URL-encoded Base64 image passed in from onActivityResult.
        request.map.put("strImage", path);

        request.map.put("token", SPUtils.getToken());


        new BaseTask<String>(this, RServices.get(this).saveSign(GetSignUtil.getRequestMap(request.map))).handleResponse(new BaseTask.ResponseListener<String>() {
            @Override
            public void onSuccess(String response) {
                if (!TextUtils.isEmpty(response)) {
                    saveSign(response);
                } else {
                    dismissDialog();
                }
            }

            @Override
            public void onFail() {
                if (!isFinishing())
                    dismissDialog();
            }
        });
    }

    /**
     * Sends the file path returned by UPSign as filePath, with userType "0", through the universal
     * endpoint. On success it closes the dialog opened by UPSign and shows a toast, but does not
     * reload the list.
     */
    private void saveSign(String path) {

        RequestBean request = new RequestBean("1.0.0", true);
        request.map.put("method", "com.shuige.signature.usersign.upUserSignPic");
        request.map.put("filePath", path);

        request.map.put("token", SPUtils.getToken());
        request.map.put("userType", "0");

        new BaseTask<BaseResponse>(this, RServices.get(this).universal(GetSignUtil.getRequestMap(request.map))).handleResponse(new BaseTask.ResponseListener<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                dismissDialog();
                showToast("上传成功,可在审核中列表查看");
            }

            @Override
            public void onFail() {
                // As in UPSign, the dialog is dismissed only while the activity is not finishing.
                if (!isFinishing())
                    dismissDialog();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful crop is uploaded; other request codes and a cancelled crop are
        // ignored.
        if (resultCode == RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
            final Uri resultUri = UCrop.getOutput(data);
            try {
                // The cropped Uri is decoded to a Bitmap and Base64-encoded. The one-argument
                // URLEncoder.encode then escapes the text using the platform default charset.
                String imagepath = Base64Util.bitmapToBase64(Base64Util.decodeUriAsBitmap(resultUri, mActivity));
                String path = URLEncoder.encode(imagepath);
                UPSign(path);
            } catch (Exception e) {
                // Any decoding or encoding error is only printed, before UPSign opens its dialog,
                // so no dialog is left open.
                e.printStackTrace();
            }
        } else if (resultCode == UCrop.RESULT_ERROR) {
            UCrop.getError(data);
        }
    }


    @OnClick(R.id.rv_add)
    public void onViewClicked() {
        showpic();
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Tab position 0 selects type "1" and shows the add button; any other position selects "3"
        // and hides it.
        if (tab.getPosition() == 0) {
            signType="1";
            rvAdd.setVisibility(View.VISIBLE);
        } else {
            signType="3";
            rvAdd.setVisibility(View.GONE);
        }
        refresh();
    }
    /**
     * Clears the held list and requests the newly selected type without showing the loading view.
     * Answers still arriving for the previous tab are dropped by the type check in
     * requestApplyList.
     */
    private void refresh(){
        data.clear();
        requestApplyList();
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }
}
