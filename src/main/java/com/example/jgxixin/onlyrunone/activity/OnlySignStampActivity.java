/*
 * Runs a signing screen that shows document page images in a list, lets the user drag a stamp
 * frame over them, pick a signature from a popup, and submit the stamp's position to the server.
 * init reads the page bean from the intent extras, builds a JSON array string of the pages, loads
 * the available signatures and attaches the touch and scroll listeners. Dragging moves rvLed
 * inside its parent and records pleft/ptop, while the scroll listener keeps scrheight as the
 * list's scrolled distance. Tapping textRight turns these pixels into a page index and scaled
 * coordinates for sendSigner, whose success posts a RefreshActivityEvent and, one second later,
 * closes this screen and several others through the handler.
 */
package com.example.jgxixin.onlyrunone.activity;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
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
import com.example.jgxixin.view.adapter.SignStampAdapter;
import com.example.jgxixin.widgets.CircleImageView;
import com.example.jgxixin.widgets.dialog.InputSignPwdDialog;
import com.example.jgxixin.widgets.dialog.SignDialogHit;
import com.example.jgxixin.widgets.dialog.SignDialogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

/**
 * 签章页
 *
 */
public class OnlySignStampActivity extends BaseActivity implements View.OnTouchListener {


    @BindView(R.id.ic_headleft)
    ImageView icHeadleft;
    @BindView(R.id.layout_return)
    LinearLayout layoutReturn;
    @BindView(R.id.ic_headpic)
    CircleImageView icHeadpic;
    @BindView(R.id.tv_headmiddle)
    TextView tvHeadmiddle;
    @BindView(R.id.layout_right)
    LinearLayout layoutRight;
    @BindView(R.id.ic_headright)
    ImageView icHeadright;
    @BindView(R.id.text_right)
    TextView textRight;
    @BindView(R.id.ic_down)
    ImageView icDown;
    @BindView(R.id.rv_title)
    RelativeLayout rvTitle;
    @BindView(R.id.iv_led)
    ImageView ivLed;
    @BindView(R.id.iv_sign)
    ImageView ivSign;
    @BindView(R.id.rv_led)
    RelativeLayout rvLed;
    @BindView(R.id.listview)
    ListView listview;
    private int zheight;
    private int zwidth;
    private float sy;
    @BindView(R.id.tv_close)
    TextView tvClose;
    /**
     * Signatures returned by getSign; the same list object is handed to AfterPhotoAdapter, so
     * adding to it and notifying the adapter refreshes the popup.
     */
    private List<SignBean> data;
    // 开始时间
    private long startTime = 0;
    // 停止时间
    private long endTime = 0;
    /**
     * 签名的id
     */
    private String Signid = "";
    /**
     * Read from the extras; it picks which request method getSign and sendSigner use and is sent
     * as the flag value.
     */
    private String checkId;
    RecyclerView rv_list;
    private PopupWindow popupWindow;
    AfterPhotoAdapter adapter;
    SignStampAdapter imgadapter;//展示图片的适配器
    private RelativeLayout parentView;

    private InputSignPwdDialog inputSignPwdDialog;


    /**
     * Starts as "[" and gets one page object plus a trailing comma per page in init; sendSigner
     * drops the last comma and appends "]", so with no pages it sends "[]".
     */
    private String signDocumentPages = "[";//传过来的页面信息(json)
    PicRequstBean.DataBean bean;
    /**
     * Stays 0 when the bean carries no signDocuments.
     */
    private int signDocumentsId;//传过来的文件ID
    Bundle bundle;


    @Override
    public int getLayoutId() {

        return R.layout.sign_stamp;
    }

    @Override
    public void init(Bundle savedInstanceState) {


        // Registered in the application's activity list, which the handler's exit() call acts on
        // after a successful signing.
        MyApplication.getInstance().addActivity(this);//添加Activity到栈里统一管理

        // Both dialogs are built once here: hitDialog is shown while sendSigner waits and sudialog
        // after it succeeds.
        hitDialog = SignDialogUtils.createLoadingDialog(this);
        sudialog = SignDialogHit.createLoadingDialog(this, R.mipmap.ic_sign_suss, "已完成签署");

        inputSignPwdDialog = new InputSignPwdDialog(mActivity);


        imgadapter = new SignStampAdapter(this);

        listview.setAdapter(imgadapter);

        bundle = this.getIntent().getExtras();
        if (bundle != null) {
            // When extras exist they must carry "picbean", because bean is dereferenced below
            // without a null check.
            bean = (PicRequstBean.DataBean) bundle.getSerializable("picbean");
            checkId = bundle.getString("checkId");
            if (bean.signDocumentPages != null && bean.signDocumentPages.size() > 0) {
                imgadapter.setDeviceList(bean.signDocumentPages);

                for (PicRequstBean.DataBean.SignDocumentPagesBean b : bean.signDocumentPages) {
                    // For a page with docThumbPath t, docPath p and id 5 this appends
                    // {"docThumbPath":"t","docPath":"p","id":"5"}, followed by a comma.
                    signDocumentPages = signDocumentPages + "{\"docThumbPath\":\"" + b.docThumbPath
                            + "\",\"docPath\":\"" + b.docPath + "\",\"id\":\"" + b.id + "\"},";
                }
            }
            if (bean.signDocuments != null){
                signDocumentsId = bean.signDocuments.id;
            }

        }
        // Must be assigned before initPopWindow, which passes this list to the popup adapter.
        data = new ArrayList<>();

        //初始化pop
        initPopWindow();
        // 初始化头部title


        icHeadleft.setImageResource(R.mipmap.ic_back_white);//返回键白色
        tvHeadmiddle.setText("签署");
        textRight.setText("签章");

        // rvLed's parent supplies the right and bottom bounds used to clamp dragging in onTouch.
        parentView = (RelativeLayout) rvLed.getParent();

        // Both the stamp frame and the signature image route their touches to onTouch, so dragging
        // either one moves rvLed as a whole.
        ivLed.setOnTouchListener(this);

        ivSign.setOnTouchListener(this);


        //获取签名
        getSign(checkId);


        //开始按钮动画
        showRepeatBtn();

        //  记录列表滚动距离

        listview.setOnScrollListener(new AbsListView.OnScrollListener() {
            // Maps a list position to the height and top last seen while that item was the first
            // visible one; positions never first visible have no entry.
            private SparseArray recordSp = new SparseArray(0);
            private int mCurrentfirstVisibleItem = 0;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {

                mCurrentfirstVisibleItem = firstVisibleItem;
                View firstView = view.getChildAt(0);
                if (firstView != null) {
                    ItemRecod itemRecord = (ItemRecod) recordSp
                            .get(firstVisibleItem);
                    if (null == itemRecord) {
                        itemRecord = new ItemRecod();
                    }
                    itemRecord.height = firstView.getHeight();
                    itemRecord.top = firstView.getTop();
                    recordSp.append(firstVisibleItem, itemRecord);
                    // Stored for onClick, which adds it to ptop to find the page under the stamp.
                    scrheight = getScrollY();
                }

            }

            /**
             * @return 返回ListView滚动条滚动过的距离
             */
            private int getScrollY() {
                // Sums the recorded heights of all items above the first visible one, then
                // subtracts that item's top. For example, items 0 and 1 recorded at 1200 each and
                // item 2 first visible with top -300 give 2400 - (-300) = 2700. An item skipped
                // during a fast fling has no record and adds 0.
                int height = 0;
                for (int i = 0; i < mCurrentfirstVisibleItem; i++) {
                    ItemRecod itemRecod = (ItemRecod) recordSp.get(i);
                    if (itemRecod != null) {
                        height += itemRecod.height;
                    }
                }
                ItemRecod itemRecod = (ItemRecod) recordSp
                        .get(mCurrentfirstVisibleItem);
                if (null == itemRecod) {
                    itemRecod = new ItemRecod();
                }
                return height - itemRecod.top;
            }

            class ItemRecod {
                int height = 0;
                int top = 0;
            }
        });


        // Default stamp position, used if the user submits without dragging; each move in onTouch
        // overwrites both values.
        pleft = 670;
        ptop = 800;

    }


    public void getSign(String id) {
        showLoading();
        RequestBean request = new RequestBean("1.0.0", true);
        // These five ids use one request method and every other id uses the second; sendSigner
        // branches on the same five.
        if (id.equals("257") || id.equals("258") || id.equals("259") || id.equals("260") || id.equals("262")) {
            request.map.put("method", "com.shuige.once.getEntSignet");
        } else {
            request.map.put("method", "com.shuige.signature.usersign.getValidtySignFile");
        }


        request.map.put("token", SPUtils.getToken());

        BaseTask<List<SignBean>> task = new BaseTask<>(mActivity, RServices.get(this).getSignPic(GetSignUtil.getRequestMap(request.map)));
        task.handleResponse(new BaseTask.ResponseListener<List<SignBean>>() {
            @Override
            public void onSuccess(List<SignBean> response) {
                dismissDialog();

                // On a null or empty result only a toast is shown, and Signid stays as it was.
                if (response == null || response.size() == 0) {

                    showToast("获取签名失败,请重试");
                } else {

                    // Appends rather than replaces, so a repeated call adds duplicates; the first
                    // entry becomes the default signature shown in ivSign.
                    data.addAll(response);
                    adapter.notifyDataSetChanged();
                    if (data.size() > 0) {


                        Signid = "" + data.get(0).id;
                        // Loads the image into ivSign using the signature's own signetWidth and
                        // signetHeight; both callbacks are left empty.
                        LoadImgAddHeadUtils.showImagePic(mActivity, data.get(0).filePath, ivSign, new LoadImgAddHeadUtils.OnLoadPicImagResult() {
                            @Override
                            public void onException() {

                            }

                            @Override
                            public void onResource(Bitmap resource, int imgheight, int signWidth) {

                            }
                        }, data.get(0).signetWidth, data.get(0).signetHeight);

                        ivSign.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onFail() {
                // On failure restore() is called only while the activity is not finishing.
                if (!isFinishing()) {
                    restore();
                }
            }


        });

    }


    /**
     * hitDialog is the waiting dialog for sendSigner and sudialog the success notice that the
     * handler dismisses.
     */
    Dialog hitDialog, sudialog;

    /**
     * 发送签章位置
     * @param posLeft     签章left
     * @param top         签章top
     * @param visibleItem 所在第几个图片
     */
    public void sendSigner(int posLeft, int top, int visibleItem, String check_id) {

        // Copy without the trailing comma, if pages were added; "]" is appended where it is used.
        StringBuffer buffer = new StringBuffer(signDocumentPages);
        if (signDocumentPages.endsWith(",")) buffer.replace(signDocumentPages.length() - 1, signDocumentPages.length(), "");
        //position=[{"idx":"签名所在第几个图片","top":"","left":"","signId":"签名id"}]
        String pos = "[{\"idx\":\"" + visibleItem + "\",\"top\":\"" + top + "\",\"left\":\"" + posLeft + "\",\"signId\":\"" + Signid + "\"}]";

        // pos is a one-element array; for example page 2, top 418, left 621 and Signid "7" give
        // [{"idx":"2","top":"418","left":"621","signId":"7"}].
        hitDialog.show();
        RequestBean request = new RequestBean("1.0.0", true);
        // The five special ids send the stored login user's id and the key postSignPositions; all
        // other ids send the document id, signType "0" and the key position. Both send the closed
        // pages array.
        if (check_id.equals("257") || check_id.equals("258") || check_id.equals("259") || check_id.equals("260") || check_id.equals("262")) {
            request.map.put("method", "com.shuige.once.sendSign");
            request.map.put("token", SPUtils.getToken());
            // Requires a saved LoginUserInfoBean, because the object read back is cast and used
            // without a check.
            request.map.put("userId", ((LoginUserInfoBean) SPUtils.readObject(mActivity)).getUserId());
            request.map.put("flag", check_id);
            request.map.put("signDocumentPages", buffer.toString() + "]");
            request.map.put("signId", Signid);
            request.map.put("postSignPositions", pos);
        } else {
            request.map.put("method", "com.shuige.signature.sendSignerAppNew");
            request.map.put("id", "" + signDocumentsId);
            request.map.put("signType", "0");
            request.map.put("signDocumentPages", buffer.toString() + "]");
            request.map.put("position", pos);
            request.map.put("signId", Signid);
            request.map.put("token", SPUtils.getToken());
            request.map.put("flag", check_id);
        }

        BaseTask<SignData> task = new BaseTask<>(mActivity, RServices.get(this).sendSign2(GetSignUtil.getRequestMap(request.map)));
        task.handleResponse(new BaseTask.ResponseListener<SignData>() {
            @Override
            public void onSuccess(SignData response) {
                hitDialog.dismiss();
                sudialog.show();

                String path = "";
                // Joins every signDocPath with commas and then drops the trailing one, so pages a
                // and b give "a,b"; the event is posted only when the response and its page list
                // are present.
                if (response != null && response.getSignDocumentPages() != null) {
                    for (int i = 0; i < response.getSignDocumentPages().size(); i++) {
                        path = path + response.getSignDocumentPages().get(i).getSignDocPath() + ",";
                    }
                    EventBus.getDefault().post(new RefreshActivityEvent(checkId, response.getPdfPath(),
                            path.isEmpty() ? path : path.substring(0, path.length() - 1)));
                }
                // The timer fires once after 1000 ms on its own thread, so it only messages the
                // handler, which touches the views; cancelling the timer ends that thread.
                Timer timer = new Timer();//延时关闭页面
                TimerTask task = new TimerTask() {
                    @Override
                    public void run() {
                        handler.sendEmptyMessage(0);
                        timer.cancel();
                    }
                };
                timer.schedule(task, 1000);
            }

            @Override
            public void onFail() {
                if (!isFinishing()) {
                    // On failure only the waiting dialog closes, leaving the screen open so the
                    // user can submit again.
                    hitDialog.dismiss();
                }
            }
        });
    }

    /**
     * Created while the activity is constructed on the main thread, so handleMessage runs there
     * and may dismiss dialogs and finish activities.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // 收到消息后关闭相关页面
            if (sudialog != null & sudialog.isShowing()) {
                sudialog.dismiss();
            }

            // Besides exit(), this screen and each static instance of the earlier flow's
            // activities that is still set are finished.
            MyApplication.getInstance().exit();
            finish();
            if (ICFilesActivity.instance != null)
                ICFilesActivity.instance.finish();
            if (CompanyApplyActivity.instance != null)
                CompanyApplyActivity.instance.finish();
            if (ImageCompanyApplyActivity.instance != null)
                ImageCompanyApplyActivity.instance.finish();
            if (SelectCompanyFilesActivity.instance != null)
                SelectCompanyFilesActivity.instance.finish();
            if (OnlyPactSignActivity.instance != null)
                OnlyPactSignActivity.instance.finish();
        }
    };


    /**
     * 上次触摸位置
     */
    private int lastX;
    /**
     * Raw pointer position from the previous event, used to work out the per-move deltas.
     */
    private int lastY;
    /**
     * The stamp's left and top within its parent as last laid out; onClick converts them into the
     * submitted coordinates.
     */
    private int pleft, ptop;

    /**
     * Parent bottom plus 75, read once on the first touch together with maxRight.
     */
    private int maxBottom;
    /**
     * Scrolled distance of the page list, kept by the scroll listener; 0 means onClick treats the
     * stamp as lying on the first page.
     */
    private int scrheight;


    int[] temp = {0, 0};
    //父布局的右边界
    private int maxRight;

    /**
     * Set once the pointer strays more than 10 px on either axis from the down point; on ACTION_UP
     * it separates a drag from a tap.
     */
    Boolean ismove = false;

    int downX = 0;

    int downY = 0;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Raw screen coordinates are used so the deltas are not thrown off by the view moving
        // under the finger.
        final int x = (int) event.getRawX();
        final int y = (int) event.getRawY();

        switch (event.getAction()) {
            // 按下
            case MotionEvent.ACTION_DOWN:
                startTime = System.currentTimeMillis();
                // Shrinks the stamp to 90% and stops its pulse animation while it is being
                // pressed.
                ivLed.setScaleX(0.9f);
                ivLed.setScaleY(0.9f);
                if (ivLed.getAnimation() != null){
                    ivLed.getAnimation().cancel();
                }


                // 获取父布局边界
                if (maxRight == 0) {
                    // A maxRight of 0 marks bounds that have not been read yet, so the parent's
                    // edges are taken once, after layout.
                    maxRight = parentView.getRight();
                    maxBottom = parentView.getBottom() + 75;
                }

                lastX = x;
                lastY = y;

                temp[0] = (int) event.getX();
                temp[1] = y - v.getTop();
                downX = (int) event.getRawX();
                downY = (int) event.getRawY();
                ismove = false;

                break;
            // 移动
            case MotionEvent.ACTION_MOVE:
                ivLed.setScaleX(0.9f);
                ivLed.setScaleY(0.9f);
                if (ivLed.getAnimation() != null){
                    ivLed.getAnimation().cancel();
                }

                // Moves all four edges by the pointer delta, then the clamps below shift the box
                // back without resizing it. For example, with left 600, width 200, a +100 move and
                // maxRight 720, right 900 exceeds 720 by 180, giving left 520 and right 720.
                int dx = x - lastX;
                int dy = y - lastY;
                left = rvLed.getLeft() + dx;
                top = rvLed.getTop() + dy;
                right = rvLed.getRight() + dx;
                bottom = rvLed.getBottom() + dy;
                if (left < 0) {
                    right += -left;
                    left = 0;
                }

                if (top < 0) {
                    bottom += -top;
                    top = 0;
                }

                if (right > maxRight) {
                    left -= right - maxRight;
                    right = maxRight;
                }

                if (bottom > maxBottom) {
                    top -= bottom - maxBottom;
                    bottom = maxBottom;
                }
                // layout() moves the view directly, but the next layout pass would undo this
                // unless the margins are updated on ACTION_UP.
                rvLed.layout(left, top, right, bottom);
                pleft = left;
                ptop = top;
                lastX = x;
                lastY = y;
                // The 10 px allowance keeps small finger jitter during a tap from counting as a
                // drag.
                if (Math.abs(downX - x) > 10 || Math.abs(downY - y) > 10) {
                    ismove = true;
                }

                break;
            //  松开
            case MotionEvent.ACTION_UP:
                endTime = System.currentTimeMillis();
                // A drag and a tap both end with the stamp at full size and pulsing again.
                ivLed.setScaleX(1f);
                ivLed.setScaleY(1f);
                if (ivLed.getAnimation() != null){
                    ivLed.getAnimation().start();
                }
                // After a drag the final bounds become layout margins so the position survives
                // relayout; the bottom margin also subtracts the status bar height.
                if (ismove) {


                    //获取到状态栏高度
                    Rect frame = new Rect();
                    getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
                    int statusBarHeight = frame.top;
                    /**获取到布局参数*/
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rvLed.getLayoutParams();
                    /**设置margin*/
                    params.setMargins(left, top
                            , maxRight - right
                            , maxBottom - bottom - statusBarHeight);

                    params.width = rvLed.getWidth();
                    params.height = rvLed.getHeight();
                    rvLed.setLayoutParams(params);
                } else {
                    // A touch without real movement counts as a tap and opens the signature popup
                    // under the stamp.
                    popupWindow.showAsDropDown(ivLed);
                }


                break;
            default:
                break;
        }

        // Returns true for every event so that the later events of the same gesture keep arriving
        // here.
        return true;
    }


    private void showRepeatBtn() {
        // The pulse animation started here is the one that onTouch cancels on press and restarts
        // on release through getAnimation().
        Animation animationVoice = AnimationUtils.loadAnimation(this, R.anim.voice_button_anim);
        ivLed.startAnimation(animationVoice);
    }

    private void hideRepeatBtn() {
        //缩小动画
        ScaleAnimation anim = new ScaleAnimation(1.1f, 0f, 1.1f, 0f, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);//设置动画
        anim.setDuration(300);//设置动画持续时间
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (ivLed.getAnimation() != null){
                    ivLed.getAnimation().cancel();
                }
            }
        });
        ivLed.startAnimation(anim);
    }


    @OnClick({R.id.layout_return, R.id.text_right, R.id.iv_led})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_return:
                finish();
                break;

            case R.id.text_right:
                // scrheight 0 means no scroll has been recorded, so the else branch submits page 0
                // and uses ptop unchanged.
                if (scrheight != 0) {
                    // pageIndex is the page index and offsetInPage the offset inside that page.
                    // For example, itemheight 1200, ptop 300 and scroll 2500 give 2800 / 1200 = 2
                    // with offset 400.
                    int pageIndex = (ptop+scrheight)/ this.imgadapter.itemheight;

                    int offsetInPage = ptop + scrheight-(this.imgadapter.itemheight*pageIndex) ;

                    // Scales screen pixels to the units sent. On a 1080 px wide screen scale is
                    // 79.3 / 108 ≈ 0.734, so pleft 670 gives 130 + 491 = 621.
                    float scale = 79.3f / (float) (ScreenUtil.getScreenWidth(this) * 0.1);

                    int wi = ivLed.getWidth() - ivSign.getWidth();
                    int hi = ivLed.getHeight() - ivSign.getHeight();

                    // Both branches add the same fixed offsets after scaling pleft and the
                    // vertical value.
                    int signLeft = 130 + (int) (pleft * scale);
                    int signTop = 125 + (int) (offsetInPage * scale);
                    sendSigner(signLeft, signTop, pageIndex, checkId);

                } else {
                    float scale = 79.3f / (float) (ScreenUtil.getScreenWidth(this) * 0.1);
                    int wi = ivLed.getWidth() - ivSign.getWidth();
                    int hi = ivLed.getHeight() - ivSign.getHeight();

                    int signLeft = 130 + (int) (pleft * scale);
                    int signTop = 125 + (int) (ptop * scale);
                    sendSigner(signLeft, signTop, 0, checkId);
                }

                break;
            case R.id.iv_led:
                //弹出pop
                popupWindow.showAsDropDown(ivLed);
                // Refreshes the signature list each time the popup is shown.
                adapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }


    @Override
    public View getReplaceView() {
        return null;
    }


    /**
     * Stamp bounds from the last ACTION_MOVE; ACTION_UP reads them only after a drag, so they are
     * always set by then.
     */
    int left;
    int top;
    int right;
    int bottom;

    //初始化popup
    private void initPopWindow() {
        // Builds a full-width popup 100 dp tall, focusable and dismissed by a touch outside,
        // holding a horizontal RecyclerView of signatures.
        View view = mInflater.inflate(R.layout.pop_usersign_list, null, true);
        rv_list = view.findViewById(R.id.rv_list);
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dp2px(mActivity,100), true);
        popupWindow.setContentView(view);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x999999));
        RecyclerView.RecycledViewPool pool = rv_list.getRecycledViewPool();
        // Caps the recycled views kept for view type 0 at ten.
        pool.setMaxRecycledViews(0, 10);
        // Receives the shared data list, which is why init assigns data before calling this
        // method.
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

    /**
     * 签名列表适配器
     */
    class AfterPhotoAdapter extends CommonAdapter<SignBean> {

        public AfterPhotoAdapter(Context context, List<SignBean> datas) {
            super(context, R.layout.sign_stamp_item, datas);
        }

        @Override
        protected void convert(ViewHolder holder, SignBean signBean, int position) {
            ImageView phot = holder.getView(R.id.sign_item_img);

            // Reads the shared data list at the same position, which is the same item as signBean.
            LoadImgAddHeadUtils.showImage(mActivity, data.get(position).filePath, phot);

            phot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Choosing a signature sets the id for the next submission, shows its image in
                    // ivSign at its own size, reveals textRight and closes the popup.
                    Signid = "" + signBean.id;
                    LoadImgAddHeadUtils.showImagePic(mActivity, signBean.filePath, ivSign, new LoadImgAddHeadUtils.OnLoadPicImagResult() {
                        @Override
                        public void onException() {

                        }

                        @Override
                        public void onResource(Bitmap resource, int imgheight, int itemwidth) {

                        }
                    }, signBean.signetWidth, signBean.signetHeight);
                    ivSign.setVisibility(View.VISIBLE);
                    textRight.setVisibility(View.VISIBLE);
                    popupWindow.dismiss();
                }
            });
        }
    }
}
