/*
 * Shows a contract's pages in a vertical pager, lets the user place stamp images on them, and then
 * sends each stamp's page and position to a signing service. init reads the page bean from the
 * intent extras and builds one PictureTagLayout view per page. It sets up the two popups and then
 * calls getSign, which fills the stamp list shown in the add popup. Picking a stamp adds or
 * replaces a tag view on the current page, and tv_right calls sendSigner, which turns every tag
 * view into JSON. On success it posts a refresh event and, after one second, the handler closes
 * this and several related activities. The static signIndex, the static bili and pageIndex are the
 * state that the listeners, adapters and serializers share.
 */
package com.example.jgxixin.onlyrunone.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dzzd.base.lib.adapter.CommonAdapter;
import com.dzzd.base.lib.adapter.base.ViewHolder;
import com.dzzd.base.lib.utils.DensityUtil;
import com.example.jgxixin.R;
import com.example.jgxixin.bean.sign.PicRequstBean;
import com.example.jgxixin.bean.sign.SignBean;
import com.example.jgxixin.bean.user.LoginUserInfoBean;
import com.example.jgxixin.constant.ConstantIntent;
import com.example.jgxixin.http.BaseTask;
import com.example.jgxixin.http.RServices;
import com.example.jgxixin.http.requestbase.RequestBean;
import com.example.jgxixin.onlyrunone.onlybean.RefreshActivityEvent;
import com.example.jgxixin.onlyrunone.onlybean.SignData;
import com.example.jgxixin.utils.GetSignUtil;
import com.example.jgxixin.utils.LoadImgAddHeadUtils;
import com.example.jgxixin.utils.SPUtils;
import com.example.jgxixin.utils.ScreenUtil;
import com.example.jgxixin.view.activity.base.BaseActivity;
import com.example.jgxixin.view.activity.base.MyApplication;
import com.example.jgxixin.view.activity.user.ResetSignAndLoginPwdActivity;
import com.example.jgxixin.widgets.PictureTagLayout;
import com.example.jgxixin.widgets.PictureTagView;
import com.example.jgxixin.widgets.VerticalViewPager;
import com.example.jgxixin.widgets.dialog.InputSignPwdDialog;
import com.example.jgxixin.widgets.dialog.SignDialogHit;
import com.example.jgxixin.widgets.dialog.SignDialogUtils;
import com.example.jgxixin.widgets.dialog.ThemeDialogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

public class NewSignDetailStampActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.btn_ok)
    Button btn_ok;
    @BindView(R.id.btn_add)
    Button btn_add;
    @BindView(R.id.tv_right)
    TextView tv_right;
    @BindView(R.id.img_back)
    ImageView img_back;
    @BindView(R.id.view_page)
    VerticalViewPager view_page;
    /**
     * Decides which pair of server methods getSign and sendSigner call; both call equals on it, so
     * it must be non-null.
     */
    private String checkId; //对应的接口。
    RecyclerView rv_list;
    /**
     * Unlike data, viewList, map and mapList, this field is never read or written in this class.
     */
    private int pagerWidth;
    private List<SignBean> data;
    private PopupWindow popupWindow, delpopupWindow;
    Dialog hitDialog, sudialog;
    private PictureTagView pictureTagView;
    AfterPhotoAdapter adapter;
    private String id = "";//合同id
    private String Signid = "";//签章signId
    private String signetId = "";//签章id
    /**
     * Holds an open JSON array: init appends one object and a trailing comma per page, and
     * sendSigner closes it with "]". With no pages it stays "[" and is sent as "[]".
     */
    private String signDocumentPages = "[";
    PicRequstBean.DataBean bean;
    Bundle bundle;
    private int signDocumentsId;
    MyAdapter myAdapter;
    List<View> viewList;
    private InputSignPwdDialog inputSignPwdDialog;
    /**
     * Index of the page shown in the pager. Add, replace, delete and move always act on
     * viewList.get(pageIndex).
     */
    int pageIndex = 0;//当前页数
    /**
     * Number of the most recently added stamp, counting from 0, or -1 when none is placed. It is
     * static, so init resets it for each new instance.
     */
    public static int signIndex = -1;
    /**
     * Screen pixels per unit of the 793-wide page. It is recomputed in every init, so it reflects
     * the screen of the latest instance.
     */
    public static double bili;
    List<Map<String, PictureTagView>> mapList = new ArrayList<>();//签名，记住每个签名在哪个页面上
    Map<String, PictureTagView> map = new HashMap<>();//map<签章序号,签名图片>
    @Override
    public int getLayoutId() {
        return R.layout.activity_new_signdetail_stamp;
    }

    @Override
    public View getReplaceView() {
        return null;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // Reset here because the static value would otherwise carry over from an earlier instance
        // of this screen.
        signIndex = -1;
        MyApplication.getInstance().addActivity(this);
        int screenHeight = ScreenUtil.getScreenHeight(this); //当前设备屏幕高度
        int screenWidth = ScreenUtil.getScreenWidth(this); //当前设备屏幕宽度
        ViewGroup.LayoutParams params = view_page.getLayoutParams();
        //A4页面画布大小和实际大小比 148:210   0.705    图片比例
        double h = screenWidth / 0.706;
        //793是pdf中a4大小，和实际图片a4大小比例
        bili = screenWidth / 793f;
        // Example: on a 1080-pixel-wide screen, h = 1080 / 0.706 ≈ 1529 and bili = 1080 / 793 ≈
        // 1.362, so the pager is 1080 by 1529.
        params.height = (int) h;
        params.width = screenWidth;
        view_page.setLayoutParams(params);

        data = new ArrayList<>();
        viewList = new ArrayList<>();
        tv_title.setText("签署");
        tv_right.setText("签章");
        btn_ok.setVisibility(View.GONE);
        btn_add.setText("新建签章");
        btn_add.setVisibility(View.VISIBLE);
        hitDialog = SignDialogUtils.createLoadingDialog(NewSignDetailStampActivity.this);
        sudialog = SignDialogHit.createLoadingDialog(NewSignDetailStampActivity.this, R.mipmap.ic_sign_suss, "已完成签署");

        inputSignPwdDialog = new InputSignPwdDialog(mActivity);
        bundle = this.getIntent().getExtras();
        // With no extras, checkId and bean stay null, and the page loop and getSign below still
        // read them.
        if (bundle != null) {
            checkId = bundle.getString("checkId");
            bean = (PicRequstBean.DataBean) bundle.getSerializable("picbean");
            // The contract id is only set when the bean has at least one page and a document.
            if (bean.signDocumentPages != null && bean.signDocumentPages.size() > 0) {
                if (bean.signDocuments != null) id = bean.signDocuments.id + "";
                for (PicRequstBean.DataBean.SignDocumentPagesBean b : bean.signDocumentPages) {
                    // Field values are joined in as they are, with no JSON escaping. For one page
                    // the text becomes [{"docThumbPath":"…","docPath":"…","id":"…"}, with the
                    // comma removed later in sendSigner.
                    signDocumentPages += "{\"docThumbPath\":\"" + b.docThumbPath + "\",\"docPath\":\"" + b.docPath + "\",\"id\":\"" + b.id + "\"},";
                }
            }
            if (bean.signDocuments != null) signDocumentsId = bean.signDocuments.id;
        }
        // Both popups must exist before the page views are inflated, because their listeners show
        // them. initPopWindow also creates the adapter that getSign's success callback notifies.
        initPopWindow();
        initDelPopWindow();
        //生成view并放入viewList中
        for (int i = 0; bean.signDocumentPages != null && i < bean.signDocumentPages.size(); i++) {
            View view = mInflater.inflate(R.layout.layout_item, null);
            final PictureTagLayout layout = view.findViewById(R.id.pic_layout);
            // A page that already carries a signed image shows that image, so earlier stamps stay
            // visible. Otherwise the plain page image is shown.
            if (bean.signDocumentPages.get(i).signDocPath != null) {
                layout.addImageView(bean.signDocumentPages.get(i).signDocPath);
            } else layout.addImageView(bean.signDocumentPages.get(i).docPath);
            layout.setMoveLayoutResult(new PictureTagLayout.MoveLayoutResult() {
                @Override
                public void setOnViewClickListener(PictureTagView view) {
                    btn_ok.setVisibility(View.VISIBLE);
                    btn_add.setVisibility(View.GONE);
                    // Views whose top is below 200 get the popup at their own screen location; the
                    // rest get it raised by 60 dp.
                    if (view.getTopY() < 200) {
                        int[] location = new int[2];
                        view.getLocationOnScreen(location);
                        popupWindow.showAsDropDown(view);
                        popupWindow.showAtLocation(view, Gravity.CENTER_HORIZONTAL, location[0], location[1]);
                    } else {
                        int[] location = new int[2];
                        view.getLocationOnScreen(location);
                        popupWindow.showAtLocation(view, Gravity.CENTER_HORIZONTAL, location[0], location[1] - DensityUtil.dp2px(mActivity, 60));
                    }
                }

                @Override
                public void setOnViewPopClickListener(PictureTagView view) {

                    popupWindow.showAsDropDown(btn_add);
                }

                @Override
                public void setOnViewLongClickListener(PictureTagView view) {
                    // Only the most recently numbered stamp reacts. Because of this, deletion
                    // always removes the highest number and the numbers stay contiguous when
                    // signIndex is decremented.
                    if (view.getSignIndex() == signIndex) {
                        int h = view.getWidth();
                        // Kept so the delete button in delpopupWindow knows which view to remove.
                        pictureTagView = view;
                        if (view.getTopY() < 200) {
                            int[] location = new int[2];
                            view.getLocationOnScreen(location);
                            delpopupWindow.showAsDropDown(view);
                            delpopupWindow.showAtLocation(view, Gravity.CENTER_HORIZONTAL, location[0], location[1]);
                        } else {
                            int[] location = new int[2];
                            view.getLocationOnScreen(location);
                            delpopupWindow.showAtLocation(view, Gravity.CENTER_HORIZONTAL, location[0], location[1] - DensityUtil.dp2px(mActivity, 60));
                        }
                        adapter.notifyDataSetChanged();
                    }
                }
            });
            viewList.add(view);
        }
        initViewPager();

        // Runs after initPopWindow so that adapter already wraps data when the response arrives.
        getSign(checkId);
    }

    private void initViewPager() {
        myAdapter = new MyAdapter(this);
        // A limit equal to the page count keeps every page attached, so placed stamps are not
        // removed and re-added while paging.
        view_page.setOffscreenPageLimit(viewList.size());
        view_page.setAdapter(myAdapter);
        view_page.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Keeps pageIndex in step with swipes as well as with the up and down buttons.
                pageIndex = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @OnClick({R.id.img_back, R.id.ly_next, R.id.ly_up,R.id.tv_right, R.id.btn_add, R.id.btn_ok})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.ly_next:
                // Clamps at the last page: with 3 pages, index 2 stays 2. With no pages it gives
                // -1, which the btn_add case's pageIndex >= 0 check then rejects.
                pageIndex = (pageIndex < (viewList.size() - 1)) ? (pageIndex + 1) : (viewList.size() - 1);
                view_page.setCurrentItem(pageIndex);
                break;
            case R.id.ly_up:
                pageIndex = (pageIndex > 0) ? (pageIndex - 1) : 0;
                view_page.setCurrentItem(pageIndex);
                break;
            case R.id.tv_right:
                sendSigner(checkId);
                break;
            case R.id.btn_add:
                // Opening the popup notifies the adapter so the stamp list is rebound with the
                // latest data.
                if (pageIndex >= 0) {
                    popupWindow.showAsDropDown(btn_add);
                    adapter.notifyDataSetChanged();
                }
                break;
            case R.id.btn_ok:
                // Ends placement: the label shows whether any stamp exists, every page leaves its
                // move state, and the pager is refreshed.
                if (signIndex >= 0) {
                    btn_add.setText("继续添加");
                } else {
                    btn_add.setText("新建签章");
                }
                btn_add.setVisibility(View.VISIBLE);
                btn_ok.setVisibility(View.GONE);
                forSetAllMoveView();
                myAdapter.notifyDataSetChanged();

                break;
        }
    }


    /**
     * 关闭其他签名的移动状态
     */
    private void forSetAllMoveView() {
        // Walks every page, not only the current one, so at most the newly added stamp is left
        // movable.
        for (int i = 0; i < viewList.size(); i++) {
            PictureTagLayout layout = viewList.get(i).findViewById(R.id.pic_layout);
            layout.forSetMoveView();
        }
    }

    /**
     * Serves the views built in init instead of inflating new ones, so each page keeps its placed
     * stamps for the life of the activity.
     */
    public class MyAdapter extends PagerAdapter {
        public MyAdapter(Context context) {
        }

        @Override
        public int getCount() {
            return viewList.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // The view itself is the key returned by instantiateItem, so identity comparison is
            // enough.
            return arg0 == arg1;
        }

        @Override
        public void destroyItem(ViewGroup container, int position,
                                Object object) {
            container.removeView(viewList.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Adds the prebuilt page view at index 0 of the container and returns it as the page
            // key.
            container.addView(viewList.get(position), 0);
            return viewList.get(position);
        }
    }

    /**
     * 获取签名列表
     *
     * @param check_id
     */
    public void getSign(String check_id) {
        showLoading();
        RequestBean request = new RequestBean("1.0.0", true);
        // The listed ids use the enterprise-stamp method, and any other id uses the user's valid
        // sign files.
        if (check_id.equals("257") || check_id.equals("258") || check_id.equals("259") || check_id.equals("260") || check_id.equals("262")) {
            request.map.put("method", "com.shuige.once.getEntSignet");
        } else {
            request.map.put("method", "com.shuige.signature.usersign.getValidtySignFile");
        }
        request.map.put("token", SPUtils.getToken());
        new BaseTask<List<SignBean>>(this, RServices.get(NewSignDetailStampActivity.this).getSignPic(GetSignUtil.getRequestMap(request.map))).handleResponse(new BaseTask.ResponseListener<List<SignBean>>() {
            @Override
            public void onSuccess(List<SignBean> response) {
                dismissDialog();
                // An empty or null list only shows a toast, so data stays empty and the popup
                // shows nothing to pick.
                if (response == null || response.size() == 0) {
                    showToast("获取签名失败,请重试");

                } else {
                    // Appends rather than replaces, so repeated calls would add duplicates; init
                    // calls it once.
                    data.addAll(response);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFail() {
                // The isFinishing guard avoids restoring views on a screen that is already
                // closing.
                if (!isFinishing()) restore();
            }
        });
    }

    /**
     * 拼接所有页面上签章的位置信息
     *
     * @return
     */
    private String getPositionStr() {
        StringBuffer result = new StringBuffer();
        result.append("[");
        // Page order in viewList becomes the "idx" value. Every tag view on every page is emitted,
        // including ones placed before the latest.
        for (int i = 0; i < viewList.size(); i++) {
            PictureTagLayout layout = viewList.get(i).findViewById(R.id.pic_layout);
            List<PictureTagView> lView = layout.getAllPictureTagView();
            for (PictureTagView vview : lView) {
                int viewWidth = vview.getWidth();
                int leftX = vview.getLeftX();
                int topY = vview.getTopY();
                // Example: a 136-pixel-wide stamp on page 0 with leftX 50, topY 100 and bili 1.362
                // gives {"idx":"0","top":"294","left":"99",…}, since 68 / 1.362 is truncated to
                // 49.
                result.append("{\"idx\":\"" + i + "\",\"top\":\"" + getXY(topY + 145, viewWidth) + "\",\"left\":\"" + getXY(leftX, viewWidth) + "\",\"signId\":\"" + vview.getImgId() + "\"}");
                result.append(",");
            }
        }
        // Drops the comma after the last object. With no stamps the last character is "[", so the
        // result is "[]".
        if (result.charAt(result.length() - 1) == ',') {
            result.deleteCharAt(result.length() - 1);
        }
        result.append("]");
        return result.toString();
    }

    /**
     * 取签章中心坐标，并按比例换算成pdf中的坐标
     *
     * @param intXY
     * @return
     */
    private int getXY(int intXY, int viewWidth) {
        // The view width is used as the size on both axes, so stamps are treated as square.
        // intXY is already in 793-wide page units (getLeftX/getTopY divide by bili); only the half
        // width is still in screen pixels and is divided by bili. For example, with bili 1.362,
        // topY 100 (plus the 145 offset) and width 136: 245 + 68 / 1.362 ≈ 294. If bili is not
        // above 0, raw pixels are used.
        int top = viewWidth / 2;
        if (bili > 0) {
            top = (int) ((double) top / bili);
        }
        return intXY + top;
    }

    /**
     * 盖章请求
     *
     * @param check_id
     */
    public void sendSigner(String check_id) {
        // Strips the trailing comma, if pages were added, from signDocumentPages before "]" is
        // appended in the request.
        StringBuffer sbuff = new StringBuffer(signDocumentPages);
        // Works on a copy, so signDocumentPages itself keeps its trailing comma and a second call
        // builds the same text.
        if (signDocumentPages.endsWith(",")) sbuff.replace(signDocumentPages.length() - 1, signDocumentPages.length(), "");
        String pos = getPositionStr();
        hitDialog.show();
        RequestBean request = new RequestBean("1.0.0", true);
        // The listed ids send the stored user id, Signid and postSignPositions. The other branch
        // sends the document id, signType 0, position and signetId, so the two stamp ids go to
        // different services.
        if (check_id.equals("257") || check_id.equals("258") || check_id.equals("259") || check_id.equals("260") || check_id.equals("262")) {
            request.map.put("method", "com.shuige.once.sendSign");
            request.map.put("token", SPUtils.getToken());
            // Casts whatever SPUtils.readObject returns to LoginUserInfoBean, so a logged-in user
            // object must already be stored.
            request.map.put("userId", ((LoginUserInfoBean) SPUtils.readObject(mActivity)).getUserId());
            request.map.put("flag", check_id);
            request.map.put("signDocumentPages", sbuff.toString() + "]");
            request.map.put("signId", Signid);
            request.map.put("postSignPositions", pos);

        } else {
            request.map.put("method", "com.shuige.signature.sendSignerAppNew");
            request.map.put("id", signDocumentsId + "");
            request.map.put("signType", "0");
            request.map.put("signDocumentPages", sbuff.toString() + "]");
            request.map.put("position", pos);
            request.map.put("signId", signetId);
            request.map.put("token", SPUtils.getToken());
            request.map.put("flag", check_id);
        }

        new BaseTask<SignData>(NewSignDetailStampActivity.this, RServices.get(NewSignDetailStampActivity.this).sendSign2(GetSignUtil.getRequestMap(request.map))).handleResponse(new BaseTask.ResponseListener<SignData>() {
            @Override
            public void onSuccess(SignData response) {
                hitDialog.dismiss();
                sudialog.show();
                String path = "";
                if (response != null && response.getSignDocumentPages() != null) {
                    for (int i = 0; i < response.getSignDocumentPages().size(); i++) {
                        // Every docPath is followed by a comma; the last one is cut off when the
                        // event is built. Example: paths "a" and "b" give "a,b".
                        path += response.getSignDocumentPages().get(i).getDocPath() + ",";
                    }
                    // No event is posted when the response or its page list is null, but the timer
                    // below still closes the screens.
                    EventBus.getDefault().post(new RefreshActivityEvent(checkId, response.getPdfPath(), path.isEmpty() ? path : path.substring(0, path.length() - 1)));
                }
                // The task fires once after 1000 ms on the timer's own thread. It only sends a
                // message, so the closing work runs on the handler's thread, and cancel then ends
                // the timer thread.
                Timer timer = new Timer();
                TimerTask timerTask = new TimerTask() {
                    @Override
                    public void run() {
                        handler.sendEmptyMessage(0);
                        timer.cancel();
                    }
                };
                timer.schedule(timerTask, 1000);
            }

            @Override
            public void onFail() {
                if (!isFinishing()) hitDialog.dismiss();
            }
        });
    }

    /**
     * 签署完成后关闭相关页面
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (sudialog != null & sudialog.isShowing()) sudialog.dismiss();
            // Runs after the success dialog is dismissed. Each listed activity is finished only if
            // its static instance is set.
            MyApplication.getInstance().exit();
            finish();
            if (ICFilesActivity.instance != null) ICFilesActivity.instance.finish();
            if (CompanyApplyActivity.instance != null) CompanyApplyActivity.instance.finish();
            if (ImageCompanyApplyActivity.instance != null) ImageCompanyApplyActivity.instance.finish();
            if (SelectCompanyFilesActivity.instance != null) SelectCompanyFilesActivity.instance.finish();
            if (OnlyPactSignActivity.instance != null) OnlyPactSignActivity.instance.finish();
        }
    };

    /**
     * 检查签名密码是否设置
     */
    private void checkSignpwd() {
        // A stored "0" means no signing password exists, so the user is offered the reset screen
        // with FROM_USER_CENTRE_KEY set to 3. Otherwise the password dialog opens, and its
        // callbacks do nothing here.
        if ("0".equals(SPUtils.getHasSignPsd())) {
            ThemeDialogUtils.showDialog(mActivity, "提示", "您的玺签宝还未设置签署密码，无法完成签名。", "取消", "前去设置", new ThemeDialogUtils.ButtonClickListener() {
                @Override
                public void positiveButton() {
                    startActivity(new Intent(mActivity, ResetSignAndLoginPwdActivity.class).putExtra(ConstantIntent.FROM_USER_CENTRE_KEY, 3));
                }

                @Override
                public void negativeButton() {
                }
            });
        } else {
            inputSignPwdDialog.show(new InputSignPwdDialog.OnSetPwdListener() {
                @Override
                public void onHandlerNext(String s) {

                }

                @Override
                public void onHandlerCancel() {

                }
            });

        }
    }

    /**
     * 添加签章弹出
     */
    private void initPopWindow() {
        View view = mInflater.inflate(R.layout.pop_usersign_list, null, true);
        rv_list = (RecyclerView) view.findViewById(R.id.rv_list);
        // Spans the full width at 100 dp tall. Focusable and outside-touchable, so tapping
        // elsewhere dismisses it.
        popupWindow = new PopupWindow(view,
                ViewPager.LayoutParams.FILL_PARENT,
                DensityUtil.dp2px(mActivity, 100), true);
        popupWindow.setContentView(view);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        ColorDrawable dw = new ColorDrawable(0x999999);
        // A background drawable is needed for outside touches to dismiss a PopupWindow on older
        // platform versions.
        popupWindow.setBackgroundDrawable(dw);
        RecyclerView.RecycledViewPool pool = rv_list.getRecycledViewPool();
        // Lets up to 10 stamp item views of view type 0 be recycled while the horizontal list
        // scrolls.
        pool.setMaxRecycledViews(0, 10);
        // Wraps the same data list that getSign fills, so notifying it is enough to show the
        // fetched stamps.
        adapter = new AfterPhotoAdapter(mActivity, data);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_list.setRecycledViewPool(pool);
        rv_list.setLayoutManager(linearLayoutManager);
        rv_list.setAdapter(adapter);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
    }

    class AfterPhotoAdapter extends CommonAdapter<SignBean> {


        public AfterPhotoAdapter(Context context, List<SignBean> datas) {
            super(context, R.layout.sign_stamp_item, datas);
        }

        @Override
        protected void convert(ViewHolder holder, final SignBean signBean, final int position) {

            ImageView phot = holder.getView(R.id.sign_item_img);//签名
            LoadImgAddHeadUtils.showImage(mActivity, data.get(position).filePath, phot);
            phot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // btn_ok is visible while a stamp is being edited or was just tapped, so a
                    // pick here replaces that stamp's image and size.
                    if (btn_ok.getVisibility() == View.VISIBLE) {//从之前签章列表中获取签名
                        View pageView = viewList.get(pageIndex);
                        PictureTagLayout pictureLayout = pageView.findViewById(R.id.pic_layout);
                        pictureLayout.setTouchViewImage(signBean.filePath, signBean.signetWidth, signBean.signetHeight);
                        popupWindow.dismiss();
                    } else {
                        // New stamp path: the number is taken first, so the view is created with
                        // the new signIndex that later long clicks compare against.
                        signIndex++;
                        // Signid takes the bean's signetId, and signetId takes the bean's id;
                        // sendSigner sends one or the other depending on checkId.
                        Signid = signBean.signetId + "";
                        signetId = signBean.id + "";
                        View pageView = viewList.get(pageIndex);
                        PictureTagLayout pictureLayout = pageView.findViewById(R.id.pic_layout);
                        forSetAllMoveView();//关闭其他签名的移动状态
                        // The new stamp starts at the centre of the screen, in screen pixels, on
                        // the current page.
                        pictureLayout.addItem(ScreenUtil.getScreenWidth(mActivity)/2, ScreenUtil.getScreenHeight(mActivity) / 2, signetId, signIndex);
                        pictureLayout.setTouchViewImage(signBean.filePath, signBean.signetWidth, signBean.signetHeight);
                        // Keys the newly added view by its number as a string, so deletion can
                        // remove it with the same key.
                        map.put(signIndex + "", pictureLayout.getPictureTagView());//map<签章序号,签名图片>
                        mapList.add(map);//签名，记住每个签名在哪个页面上
                        btn_ok.setVisibility(View.VISIBLE);
                        btn_add.setVisibility(View.GONE);
                        popupWindow.dismiss();
                    }
                }
            });

        }
    }

    /**
     * Builds the popup for the stamp chosen by long click, with its move and delete actions.
     */
    private void initDelPopWindow() {
        View view = mInflater.inflate(R.layout.pop_usersign_del, null, true);
        TextView tv_move = (TextView) view.findViewById(R.id.tv_move);
        TextView tv_delete = (TextView) view.findViewById(R.id.tv_delete);
        delpopupWindow = new PopupWindow(view,
                ViewPager.LayoutParams.WRAP_CONTENT,
                ViewPager.LayoutParams.WRAP_CONTENT, true);
        delpopupWindow.setContentView(view);
        delpopupWindow.setOutsideTouchable(true);
        delpopupWindow.setFocusable(true);
        ColorDrawable dw = new ColorDrawable(0x999999);
        delpopupWindow.setBackgroundDrawable(dw);

        tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                View pageView = viewList.get(pageIndex);
                PictureTagLayout pictureLayout = pageView.findViewById(R.id.pic_layout);
                // Removes the view saved by the long-click listener from the current page, which
                // is assumed to be the page that holds it.
                pictureLayout.delMoveView(pictureTagView);
                map.remove(signIndex + "");
                mapList.remove(signIndex);
                // Decrementing lets the next added stamp reuse the freed number; the label then
                // shows whether any stamps remain.
                signIndex--;
                delpopupWindow.dismiss();
                if (signIndex >= 0) {
                    btn_add.setText("继续添加");
                    btn_add.setVisibility(View.VISIBLE);
                    btn_ok.setVisibility(View.GONE);
                } else {
                    btn_add.setText("新建签章");
                    btn_add.setVisibility(View.VISIBLE);
                    btn_ok.setVisibility(View.GONE);
                }
            }
        });
        tv_move.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                View pageView = viewList.get(pageIndex);
                PictureTagLayout pictureLayout = pageView.findViewById(R.id.pic_layout);
                // Puts the current page back into move mode so the selected stamp can be dragged
                // again.
                pictureLayout.setMoveView();
                delpopupWindow.dismiss();
            }
        });

    }

}
