/*
 * Shows a scrolling list of document page images under a draggable stamp overlay, lets the user
 * pick a stamp image from a popup grid, checks a signing password, and sends the stamp's page and
 * position to the server. init fills the page ListView from the intent's SignDetailBean and
 * prebuilds a JSON array text of those pages, then getSign loads the available stamps into the
 * data list shared with the popup grid adapter. onTouch moves rvLed inside its parent and keeps
 * its last top-left in pleft and ptop, while the scroll listener keeps the list's scroll offset in
 * scrheight. After the password is accepted, getCheckPwd turns those values into a page index and
 * in-page offset and calls sendSigner, whose success shows a completion dialog and, one second
 * later, exits through handler.
 */
package com.example.jgxixin.view.activity.signpact;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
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
import com.example.jgxixin.bean.sign.SignBean;
import com.example.jgxixin.bean.sign.SignDetailBean;
import com.example.jgxixin.http.BaseTask;
import com.example.jgxixin.http.RServices;
import com.example.jgxixin.http.requestbase.BaseResponse;
import com.example.jgxixin.http.requestbase.RequestBean;
import com.example.jgxixin.utils.GetSignUtil;
import com.example.jgxixin.utils.LoadImgAddHeadUtils;
import com.example.jgxixin.utils.SPUtils;
import com.example.jgxixin.utils.ScreenUtil;
import com.example.jgxixin.view.activity.base.BaseActivity;
import com.example.jgxixin.view.activity.base.MyApplication;
import com.example.jgxixin.view.adapter.SignStampAdapter2;
import com.example.jgxixin.widgets.CircleImageView;
import com.example.jgxixin.widgets.dialog.InputSignPwdDialog;
import com.example.jgxixin.widgets.dialog.SignDialogHit;
import com.example.jgxixin.widgets.dialog.SignDialogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class SignStampActivity extends BaseActivity implements View.OnTouchListener {
    @BindView(R.id.ic_down)
    ImageView icDown;

    private RelativeLayout parentView;
    /**
     * maxRight and maxBottom are the drag limits for rvLed, filled on the first ACTION_DOWN;
     * scrheight is the list's scroll offset in pixels, kept by the scroll listener set in init.
     */
    private int maxRight, maxBottom, scrheight;
    private long startTime = 0;
    private long endTime = 0;
    @BindView(R.id.layout_right)
    LinearLayout layoutRight;
    @BindView(R.id.ic_headpic)
    CircleImageView icHeadpic;
    @BindView(R.id.tv_headmiddle)
    TextView tvHeadmiddle;
    @BindView(R.id.layout_return)
    LinearLayout layoutReturn;
    @BindView(R.id.text_right)
    TextView textRight;
    @BindView(R.id.iv_led)
    ImageView ivLed;
    @BindView(R.id.rv_led)
    RelativeLayout rvLed;
    @BindView(R.id.ic_headleft)
    ImageView icHeadleft;
    @BindView(R.id.ic_headright)
    ImageView icHeadright;

    /**
     * Grid adapter of the stamp popup, built in initPopWindow over the same data list that getSign
     * appends to.
     */
    AfterPhotoAdapter adapter;
    @BindView(R.id.iv_sign)
    ImageView ivSign;

    private PopupWindow popupWindow;
    RecyclerView rv_list;

    /**
     * Stamps returned by getSign; the popup grid reads this list, so it must exist before
     * initPopWindow builds the adapter.
     */
    private List<SignBean> data;
    /**
     * Raw screen coordinates of the previous touch event, so each ACTION_MOVE applies only the
     * delta since the last event.
     */
    private int lastX;
    private int lastY;
    /**
     * Candidate bounds of rvLed computed on each ACTION_MOVE and reused on ACTION_UP to turn the
     * final position into layout margins.
     */
    int left;
    int top;
    int right;
    int bottom;
    /**
     * Last top-left of rvLed in parent pixels, updated on every drag step and read by getCheckPwd;
     * init starts them at 670 and 800 for the case where the user never drags.
     */
    private int pleft;
    private int ptop;
    /**
     * hitDialog is the loading dialog shown while the signing request runs; sudialog is the
     * completion dialog shown on success and dismissed by handler.
     */
    Dialog hitDialog, sudialog;
    SignDetailBean bean;
    Bundle bundle;
    @BindView(R.id.tv_close)
    TextView tvClose;
    @BindView(R.id.rv_title)
    RelativeLayout rvTitle;
    SignStampAdapter2 imgadapter;
    @BindView(R.id.listview)
    ListView listview;
    private InputSignPwdDialog inputSignPwdDialog;
    private float zyx;
    private float sy;
    /**
     * id is the document set id sent as "id"; Signid is the chosen stamp's id, taken from the
     * first fetched stamp and replaced when a grid item is tapped.
     */
    private String id = "";
    private String Signid = "";
    /**
     * JSON array text built up by init: it starts as "[" and each page adds an object plus a
     * trailing comma; sendSigner drops the last comma and appends "]", so a document with no
     * usable pages is sent as "[]".
     */
    private String signDocumentPages = "[";
    private int visItem = 0;

    /**
     * The timer in sendSigner runs on a background thread, so it posts here; this Handler is
     * created on the main thread and runs its message there, where dialogs and finish() may be
     * called.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (sudialog != null & sudialog.isShowing()) {
                sudialog.dismiss();
            }
            MyApplication.getInstance().exit();
            finish();
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.sign_stamp;
    }

    /**
     * Order matters: initPopWindow must run before getSign, because getSign's success callback
     * calls notifyDataSetChanged on the adapter that initPopWindow creates.
     */
    @Override
    public void init(Bundle savedInstanceState) {
        MyApplication.getInstance().addActivity(this);
        hitDialog = SignDialogUtils.createLoadingDialog(this);
        sudialog = SignDialogHit.createLoadingDialog(this, R.mipmap.ic_sign_suss, "已完成签署");
        inputSignPwdDialog = new InputSignPwdDialog(mActivity);
        imgadapter = new SignStampAdapter2(this);
        listview.setAdapter(imgadapter);
        bundle = getIntent().getExtras();
        if (bundle != null) {
            bean = (SignDetailBean) bundle.getSerializable("picbean");
            if (null != bean.getSignDocumentPagesList() && bean.getSignDocumentPagesList().size() > 0) {
                imgadapter.setDeviceList(bean.getSignDocumentPagesList());//显示列表
                // The loop variable hides the bean field, so inside the loop bean is one page. A
                // page with signDocPath gets an object that includes it; a page without it but
                // with docPath gets the same object minus signDocPath; a page with neither is left
                // out. Two usable pages give "[{...},{...}," at the end of the loop.
                for (SignDetailBean.SignDocumentPagesListBean bean : bean.getSignDocumentPagesList()) {
                    if (bean.getSignDocPath() != null) {
                        signDocumentPages = signDocumentPages + "{" +
                                "\"signDocPath\":\"" + bean.getSignDocPath() + "\"," +
                                "\"signThumbPath\":\"" + bean.getSignThumbPath() + "\"," +
                                "\"docThumbPath\":\"" + bean.getDocThumbPath() + "\"," +
                                "\"signDocId\":\"" + bean.getSignDocId() + "\"," +
                                "\"signTime\":\"" + bean.getSignTime() + "\"," +
                                "\"id\":\"" + bean.getId() + "\"," +
                                "\"docPath\":\"" + bean.getDocPath() + "\"},";
                    } else if (bean.getDocPath() != null) {
                        signDocumentPages = signDocumentPages + "{" +
                                "\"signThumbPath\":\"" + bean.getSignThumbPath() + "\"," +
                                "\"docThumbPath\":\"" + bean.getDocThumbPath() + "\"," +
                                "\"signDocId\":\"" + bean.getSignDocId() + "\"," +
                                "\"signTime\":\"" + bean.getSignTime() + "\"," +
                                "\"id\":\"" + bean.getId() + "\"," +
                                "\"docPath\":\"" + bean.getDocPath() + "\"}," ;
                    }
                }
                // After the loop bean is the field again, so this is the document set id;
                // concatenating with "" turns a null id into the text "null".
                id = bean.getSignDocumentsId() + "";
            }
        }

        data = new ArrayList<>();
        initPopWindow();
        icHeadleft.setImageResource(R.mipmap.ic_back_white);
        tvHeadmiddle.setText("签署");
        textRight.setText("签章");
        // The layout holding rvLed; its right and bottom edges become the drag limits in onTouch.
        parentView = (RelativeLayout) rvLed.getParent();
        // 给ivLed添加拖动监听，使可拖动
        ivLed.setOnTouchListener(this);
        // getSign loads the stamps; showRepeatBtn starts the repeating animation on ivLed, which
        // onTouch cancels while the overlay is pressed and restarts after a drag.
        getSign();
        showRepeatBtn();
        listview.setOnScrollListener(new AbsListView.OnScrollListener() {
            // Maps an item position to the height and top it had when last seen as the first
            // visible child.
            private SparseArray recordSp = new SparseArray(0);
            private int mCurrentfirstVisibleItem = 0;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Only the first visible child is measured, so an item scrolled past without ever
                // being first has no record and counts as zero height in getScrollY.
                mCurrentfirstVisibleItem = firstVisibleItem;
                View firstView = view.getChildAt(0);
                if (null != firstView) {
                    ItemRecod itemRecord = (ItemRecod) recordSp.get(firstVisibleItem);
                    if (null == itemRecord) {
                        itemRecord = new ItemRecod();
                    }

                    itemRecord.height = firstView.getHeight();
                    itemRecord.top = firstView.getTop();
                    recordSp.append(firstVisibleItem, itemRecord);

                    scrheight = getScrollY();//滚动距离
                    }
                }

            // Adds the recorded heights of all items above the first visible one, then subtracts
            // that item's top. With items 0 and 1 each 500 px tall and item 2 first visible at top
            // -120, the result is 500 + 500 + 120 = 1120.
            private int getScrollY() {
                int height = 0;
                for (int i = 0; i < mCurrentfirstVisibleItem; i++) {
                    ItemRecod itemRecod = (ItemRecod) recordSp.get(i);
                    if (null != itemRecod) {
                        height += itemRecod.height;
                    }
                }

                ItemRecod itemRecod = (ItemRecod) recordSp.get(mCurrentfirstVisibleItem);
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
        pleft=670;
        ptop=800;
    }

    /**
     * 获取印章
     */
    public void getSign() {
        // The loading indicator is dismissed in onSuccess; onFail calls restore instead, and only
        // while the activity is not finishing.
        showLoading();
        RequestBean request = new RequestBean("1.0.0", true);
        request.map.put("method", "com.shuige.signature.usersign.getValidtySignFile");
        request.map.put("token", SPUtils.getToken());
        new BaseTask<>(mActivity,
                RServices.get(this).getSignPic(GetSignUtil
                        .getRequestMap(request.map)))
                .handleResponse(new BaseTask.ResponseListener<List<SignBean>>() {
                    @Override
                    public void onSuccess(List<SignBean> response) {
                        dismissDialog();
                        if (null != response && response.size() != 0) {
                            // Results are appended to data rather than replacing it, and the grid
                            // is refreshed from the same list.
                            data.addAll(response);
                            adapter.notifyDataSetChanged();
                            if (data.size() > 0) {
                                // The first stamp is preselected: its id becomes Signid and its
                                // image is loaded into ivSign at its signetWidth and signetHeight.
                                Signid = data.get(0).id + "";
                                LoadImgAddHeadUtils.showImagePic(mActivity, data.get(0).filePath, ivSign, new LoadImgAddHeadUtils.OnLoadPicImagResult() {
                                            @Override
                                            public void onResource(Bitmap resource, int imgheight, int itemwidth) {

                                            }

                                            @Override
                                            public void onException() {

                                            }
                                        }, data.get(0).signetWidth, data.get(0).signetHeight
                                );
                                ivSign.setVisibility(View.VISIBLE);
                            }
                        } else {
                            showToast("获取签名失败,请重试");
                        }
                    }

                    @Override
                    public void onFail() {
                        if (!mActivity.isFinishing()) {
                            restore();
                        }
                    }
                });
    }

    /**
     * Builds the signing request from the prebuilt page list and one position entry whose idx, top
     * and left are all sent as strings. For sendSigner(621, 345, 2) the position is
     * [{"idx":"2","top":"345","left":"621"}].
     */
    public void sendSigner(int pointLeft, int top,int visibleItem) {
        // Works on a copy, so signDocumentPages keeps its trailing comma and a later call strips
        // it again from the same text.
        StringBuffer buffer=new StringBuffer(signDocumentPages);
        // Drops the trailing comma left by the last page object, when pages were added.
        if (signDocumentPages.endsWith(",")) {
            buffer.replace(signDocumentPages.length()-1,signDocumentPages.length(),"");//去掉最后一个字符，再补上"]"
        }
        String pos = "[" +
                "{" +
                "\"idx\":\""+visibleItem+"\"," +
                "\"top\":\"" + top + "\"," +
                "\"left\":\"" + pointLeft + "\"" +
                "}" +
                "]";
        // Shown before the request; dismissed in onSuccess, and in onFail only while the activity
        // is not finishing.
        hitDialog.show();
        RequestBean request = new RequestBean("1.0.0", true);
        request.map.put("method", "com.shuige.signature.sendSignerAppNew");
        request.map.put("token", SPUtils.getToken());
        request.map.put("id", id);
        request.map.put("signType", "0");
        request.map.put("signDocumentPages", buffer.toString()+"]");
        request.map.put("position", pos);
        request.map.put("signId", Signid);
        new BaseTask<>(mActivity,
                RServices.get(this).postcode(GetSignUtil
                        .getRequestMap(request.map)))
                .handleResponse(new BaseTask.ResponseListener<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        hitDialog.dismiss();
                        // Shows the completion dialog, then a one-shot timer fires after 1000 ms,
                        // posts to handler and cancels itself so its thread ends after this single
                        // run.
                        sudialog.show();
                        Timer timer = new Timer();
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
                        if (!mActivity.isFinishing()) {
                            hitDialog.dismiss();
                        }
                    }
                });
    }

    /**
     * 拖动图标的监听事件
     * 其中 event.getRawX() ，event.getRawY()代表点距离屏幕左边和上边的位置
     * event.getX()，event.getY()代表该点距离view本身左边和上边的距离
     * v.getLeft(),v.getTop()代表view 的左边和上边距离父容器的位置
     */
    int[] temp = {0, 0};
    Boolean ismove = false;
    int downX = 0;
    int downY = 0;

    /**
     * Returns true for every event so ivLed keeps the whole gesture and receives MOVE and UP. A
     * gesture counts as a drag once the finger has moved more than 10 px from the down point on
     * either axis; otherwise releasing it opens the stamp popup.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();
        int eventX = (int) event.getRawX();
        int eventY = (int) event.getRawY();

        switch (action) {

            case MotionEvent.ACTION_DOWN:
                startTime = System.currentTimeMillis();
                // The overlay shrinks to 0.9 while pressed and its repeating animation is
                // cancelled so it does not fight the drag.
                ivLed.setScaleX(0.9f);
                ivLed.setScaleY(0.9f);
                if (ivLed.getAnimation() != null) {
                    ivLed.getAnimation().cancel();
                }
                // The limits are read on the first touch, after layout, so the parent's edges are
                // already known; maxBottom lets the overlay go 75 px past the parent's bottom.
                if (maxRight == 0) {
                    //设置拖动范围
                    maxRight = parentView.getRight();
                    maxBottom = parentView.getBottom() + 75;
                }
                //记录触摸点坐标
                lastX = eventX;
                lastY = eventY;
                //记录触摸view的位置
                temp[0] = (int) event.getX();
                temp[1] = eventY - v.getTop();
                // Down point used only to tell a drag from a tap; ismove is reset for each new
                // gesture.
                downX = (int) event.getRawX();
                downY = (int) event.getRawY();
                ismove = false;
                break;

            case MotionEvent.ACTION_MOVE:
                ivLed.setScaleX(0.9f);
                ivLed.setScaleY(0.9f);
                if (ivLed.getAnimation() != null) {
                    ivLed.getAnimation().cancel();
                }
                //（本次触摸坐标 - 上次触摸坐标）= 位移坐标
                int dx = eventX - lastX;
                int dy = eventY - lastY;
                //本次移动坐标 = 上次移动坐标 +- 位移坐标
                left = rvLed.getLeft() + dx;
                top = rvLed.getTop() + dy;
                right = rvLed.getRight() + dx;
                bottom = rvLed.getBottom() + dy;
                //父容器移动范围
                if (left < 0) {
                    right += -left;
                    left = 0;
                }
                if (top < 0) {
                    bottom += -top;
                    top = 0;
                }
                if (right > maxRight) {
                    left -= (right - maxRight);
                    right = maxRight;
                }
                if (bottom > maxBottom) {
                    top -= (bottom - maxBottom);
                    bottom = maxBottom;
                }

                // layout() moves the view right away, but the parent's next layout pass places it
                // from its layout params again, which is why ACTION_UP copies the final position
                // into margins.
                rvLed.layout(left, top, right, bottom);
                // Updated on every step, so pleft and ptop hold the last clamped position, even if
                // the gesture ends as a tap.
                pleft = left;
                ptop = top;
                lastX = eventX;
                lastY = eventY;
                // Once set, ismove stays true until the next ACTION_DOWN, even if the finger comes
                // back near the start.
                if (Math.abs(downX - eventX) > 10 || Math.abs(downY - eventY) > 10) {
                    ismove = true;
                }
                break;

            case MotionEvent.ACTION_UP:
                endTime = System.currentTimeMillis();
                //判断触摸操作
                if (ismove) {
                    ivLed.setScaleX(1f);
                    ivLed.setScaleY(1f);
                    if (ivLed.getAnimation() != null) {
                        ivLed.getAnimation().start();
                    }
                    Rect frame = new Rect();
                    getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
                    int statusBarHeight = frame.top;
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rvLed.getLayoutParams();
                    // Margins come from the clamped bounds: with maxRight 1080 and right 600 the
                    // right margin is 480; the bottom margin also subtracts the top of the visible
                    // window frame.
                    params.setMargins(left, top, maxRight - right, maxBottom - bottom - statusBarHeight);
                    params.width = rvLed.getWidth();
                    params.height = rvLed.getHeight();
                    rvLed.setLayoutParams(params);
                } else {
                    // No drag beyond 10 px counts as a tap and opens the stamp grid below ivLed.
                    popupWindow.showAsDropDown(ivLed);
                }
                break;
        }
        return true;
    }

    private void showRepeatBtn() {
        Animation animationVoice = AnimationUtils.loadAnimation(this, R.anim.voice_button_anim);
        ivLed.startAnimation(animationVoice);
    }

    /**
     * Shrinks ivLed from 1.1 to 0 about its centre over 300 ms, then cancels whatever animation is
     * still attached to it.
     */
    private void hideRepeatBtn() {
        ScaleAnimation anim = new ScaleAnimation(1.1f, 0.0f, 1.1f, 0.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setDuration(300);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (ivLed.getAnimation() != null) {
                    ivLed.getAnimation().cancel();
                }
            }
        });
        ivLed.startAnimation(anim);
    }


    /**
     * layout_return closes the screen; text_right asks for the signing password and passes it to
     * getCheckPwd; iv_led opens the stamp grid and refreshes it.
     */
    @OnClick({R.id.layout_return, R.id.text_right, R.id.iv_led})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_return:
                finish();
                break;
            case R.id.text_right:
                inputSignPwdDialog.show(new InputSignPwdDialog.OnSetPwdListener() {
                    @Override
                    public void onHandlerNext(String input) {
                        getCheckPwd(input);
                    }

                    @Override
                    public void onHandlerCancel() {

                    }
                });

                break;
            case R.id.iv_led:
                popupWindow.showAsDropDown(ivLed);
                adapter.notifyDataSetChanged();
                break;

        }
    }

    /**
     * 验证签署密码
     *
     * @param pwd
     */
    private void getCheckPwd(String pwd) {
        RequestBean request = new RequestBean("1.0.0", true);
        request.map.put("method", "com.shuige.signature.user.sureSignPassWord");
        request.map.put("token", SPUtils.getToken());
        request.map.put("signPassWord", pwd);
        new BaseTask<>(mActivity,
                RServices.get(this).getCheckPwd(GetSignUtil
                        .getRequestMap(request.map)))
                .handleResponse(new BaseTask.ResponseListener<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        inputSignPwdDialog.dismiss();
                        //根据滑动条位置跟高度计算应该在第几页
                        int visimg = 0;
                        int newh=0;
                        if (scrheight != 0) {
                            visimg = (ptop + scrheight) / imgadapter.itemheight;
                        }
                        //算出当前item可视区域的item高度
                        newh=ptop + scrheight - imgadapter.itemheight * visimg;
                        // Scale factor is 79.3 divided by a tenth of the screen width. On a 1080
                        // px screen that is 79.3 / 108, about 0.734, so pleft 670 gives l = 491
                        // and newh 300 gives t = 220, and sendSigner gets (621, 345, 2).
                        float xx=(float) (ScreenUtil.getScreenWidth(SignStampActivity.this)*0.1);
                        xx=79.3f/xx;
                        int ww=ivLed.getWidth()-ivSign.getWidth();
                        int hh=ivLed.getHeight()-ivSign.getHeight();
                        int l=(int)(pleft*xx);
                        int t=(int)(newh*xx);
                        sendSigner(l+130,t+125,visimg);
                    }

                    @Override
                    public void onFail() {

                    }
                });
    }

    @Override
    public View getReplaceView() {
        return null;
    }

    /**
     * 实例化popWindow
     */
    private void initPopWindow() {

        View view = mInflater.inflate(R.layout.pop_usersign_list, null, true);
        rv_list = view.findViewById(R.id.rv_list);
        popupWindow = new PopupWindow(view,
                WindowManager.LayoutParams.MATCH_PARENT, DensityUtil.dp2px(mActivity, 100), true);
        popupWindow.setContentView(view);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x999999));
        RecyclerView.RecycledViewPool recycledViewPool = rv_list.getRecycledViewPool();
        // Keeps at most 10 recycled views of view type 0 in the grid's pool.
        recycledViewPool.setMaxRecycledViews(0, 10);
        // The adapter is given the same data list that getSign fills, so no copy has to be kept in
        // step.
        adapter = new AfterPhotoAdapter(mActivity, data);
        rv_list.setRecycledViewPool(recycledViewPool);
        rv_list.setLayoutManager(new GridLayoutManager(mActivity, 4));
        rv_list.setAdapter(adapter);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
    }

    /**
     * Grid items for the stamp popup; tapping one makes it the current stamp.
     */
    class AfterPhotoAdapter extends CommonAdapter<SignBean> {

        public AfterPhotoAdapter(Context context, List<SignBean> datas) {
            super(context, R.layout.sign_stamp_item, datas);
        }

        @Override
        protected void convert(ViewHolder holder, SignBean signBean, int position) {

            ImageView phot = holder.getView(R.id.sign_item_img);
            // The image path is read from the activity's data list by position.
            LoadImgAddHeadUtils.showImage(mActivity, data.get(position).filePath, phot);

            phot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Makes the tapped stamp current: Signid changes, its image is loaded into
                    // ivSign at its own signet size, the right header text is shown and the popup
                    // closes.
                    Signid = signBean.id + "";
                    LoadImgAddHeadUtils.showImagePic(mActivity, signBean.filePath, ivSign, new LoadImgAddHeadUtils.OnLoadPicImagResult() {
                                @Override
                                public void onResource(Bitmap resource, int imgheight, int itemwidth) {

                                }

                                @Override
                                public void onException() {

                                }
                            }, signBean.signetWidth, signBean.signetHeight
                    );
                    ivSign.setVisibility(View.VISIBLE);
                    textRight.setVisibility(View.VISIBLE);
                    popupWindow.dismiss();
                }
            });

        }
    }


}
