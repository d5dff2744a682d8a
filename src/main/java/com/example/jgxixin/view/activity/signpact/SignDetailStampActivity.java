/*
 * Lets the user drag a chosen signature over a scrolling list of document page images and sends
 * the chosen page and offset to the server. On start it reads the page bean from the intent and
 * builds a JSON array text of the pages. It then fetches the user's signature files and shows the
 * first one in ivSign. onTouch moves the rvLed box and stores its top-left in pleft and ptop, and
 * the list's scroll listener keeps the scroll distance in scrheight. Tapping the right title text
 * checks the signing password, and getCheckPwd turns these values into a page index and scaled
 * offsets for sendSigner; on success the app's exit is called and the screen finishes a second
 * later.
 */
package com.example.jgxixin.view.activity.signpact;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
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
import com.example.jgxixin.constant.ConstantIntent;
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
import com.example.jgxixin.view.activity.user.ResetSignAndLoginPwdActivity;
import com.example.jgxixin.view.adapter.SignStampAdapter;
import com.example.jgxixin.widgets.CircleImageView;
import com.example.jgxixin.widgets.dialog.InputSignPwdDialog;
import com.example.jgxixin.widgets.dialog.SignDialogHit;
import com.example.jgxixin.widgets.dialog.SignDialogUtils;
import com.example.jgxixin.widgets.dialog.ThemeDialogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 签章
 */

public class SignDetailStampActivity extends BaseActivity implements View.OnTouchListener {

    @BindView(R.id.ic_headleft)
    ImageView icHeadleft;
    @BindView(R.id.ic_headright)
    ImageView icHeadright;
    @BindView(R.id.ic_down)
    ImageView icDown;
    @BindView(R.id.layout_return)
    LinearLayout layoutReturn;
    @BindView(R.id.ic_headpic)
    CircleImageView icHeadpic;
    @BindView(R.id.tv_headmiddle)
    TextView tvHeadmiddle;
    @BindView(R.id.text_right)
    TextView textRight;
    @BindView(R.id.layout_right)
    LinearLayout layoutRight;
    @BindView(R.id.rv_title)
    RelativeLayout rvTitle;
    @BindView(R.id.listview)
    ListView listview;
    @BindView(R.id.iv_sign)
    ImageView ivSign;
    @BindView(R.id.tv_close)
    TextView tvClose;
    @BindView(R.id.iv_led)
    ImageView ivLed;
    @BindView(R.id.rv_led)
    RelativeLayout rvLed;

    /**
     * Bounds of rvLed from the last ACTION_MOVE, already clamped to the parent; ACTION_UP turns
     * them into layout margins.
     */
    int top, left;
    int right, bottom;
    private RelativeLayout parentView;
    SignStampAdapter imgadapter;
    private int lastX;
    private int lastY;
    /**
     * Filled on the first touch-down, when they are still 0, because the parent has a size only
     * after layout; maxBottom also adds 75 to the parent's bottom.
     */
    private int maxRight;
    private int maxBottom;
    private float sy;
    private long startTime = 0;
    private long endTime = 0;
    Dialog hitDialog, sudialog;


    private PopupWindow popupWindow;// 处理图片
    RecyclerView rv_list;
    AfterPhotoAdapter adapter;
    private List<SignBean> data;
    private int zwidth;
    /**
     * Document id taken from the intent bean; it stays "" when there is no bundle or no pages.
     */
    private String id = "";
    /**
     * Id of the selected signature, sent as signId. It starts as the first fetched signature and
     * is replaced when a grid item is tapped.
     */
    private String Signid = "";
    private int zheight;
    Bundle bundle;
    PicRequstBean.DataBean bean;
    /**
     * Starts as "[" and gets one page object with a trailing comma per page. With no pages it
     * stays "[" and sendSigner sends "[]".
     */
    private String signDocumentPages = "[";
    /**
     * Created on the main thread, so handleMessage runs there even though sendSigner's timer posts
     * from its own thread.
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
    /**
     * Scroll distance of the page list in pixels, kept current by the scroll listener in init.
     */
    private int scrheight;
    int[] temp = new int[]{0, 0};
    /**
     * Set on touch-down and read on touch-up, it tells a drag apart from a tap.
     */
    Boolean ismove = false;
    int downX = 0;
    int downY = 0;
    private InputSignPwdDialog inputSignPwdDialog;
    /**
     * Last top-left of rvLed in parent pixels; init gives defaults so signing works without a
     * drag, and getCheckPwd reads them.
     */
    private int pleft;
    private int ptop;

    @Override
    public int getLayoutId() {
        return R.layout.sign_stamp;
    }

    @Override
    public View getReplaceView() {
        return null;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // Registering here lets the handler's MyApplication exit call reach this screen along with
        // the others.
        MyApplication.getInstance().addActivity(SignDetailStampActivity.this);
        hitDialog = SignDialogUtils.createLoadingDialog(this);
        sudialog = SignDialogHit.createLoadingDialog(this, R.mipmap.ic_sign_suss, "已完成签署");
        inputSignPwdDialog = new InputSignPwdDialog(mActivity);

        imgadapter = new SignStampAdapter(this);
        listview.setAdapter(imgadapter);
        bundle = getIntent().getExtras();
        if (bundle != null) {
            // The page bean must be in the extras under "picbean"; its page list feeds both the
            // image adapter and the request text.
            bean = (PicRequstBean.DataBean) bundle.getSerializable("picbean");
            if (bean.signDocumentPages != null) {
                if (bean.signDocumentPages.size() > 0) {
                    imgadapter.setDeviceList(bean.signDocumentPages);
                    id = bean.signDocuments.id + "";
                    for (PicRequstBean.DataBean.SignDocumentPagesBean b : bean.signDocumentPages) {
                        // Each page adds an object whose three fields are quoted strings. For two
                        // pages the text becomes "[{...},{...}," and sendSigner closes it.
                        signDocumentPages = signDocumentPages + "{\"docThumbPath\":\"" + b.docThumbPath + "\",\"docPath\":\"" +
                                b.docPath + "\",\"id\":\"" + b.id + "\"},";
                    }
                }
            }
        }
        // data must exist before initPopWindow, which hands this same list to the grid adapter.
        data = new ArrayList<>();
        initPopWindow();
        icHeadleft.setImageResource(R.mipmap.ic_back_white);
        tvHeadmiddle.setText("签署");
        textRight.setText("签章");
        parentView = (RelativeLayout) rvLed.getParent();
        ivLed.setOnTouchListener(this);
        ivSign.setOnTouchListener(this);
        getSign();

        showRepeatBtn();
        // For each list position it records the height and top of the first visible row, so the
        // scroll distance can be rebuilt later.
        listview.setOnScrollListener(new AbsListView.OnScrollListener() {

            private SparseArray recordSp = new SparseArray(0);
            private int mCurrentfirstVisibleItem = 0;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                mCurrentfirstVisibleItem = firstVisibleItem;

                View firstView = view.getChildAt(0);
                if (null != firstView) {
                    ItemRecod itemRecord = (ItemRecod) recordSp.get(firstVisibleItem);
                    if (null == itemRecord) {
                        itemRecord = new ItemRecod();
                    }
                    itemRecord.height = firstView.getHeight();
                    itemRecord.top = firstView.getTop();
                    // Each scroll event overwrites the entry for this position, so the stored
                    // height and top stay current.
                    recordSp.append(firstVisibleItem, itemRecord);

                    scrheight = getScrollY();//滚动距离
                }


            }

            // Adds the recorded heights of all rows above the first visible one, then subtracts
            // that row's top, which is negative when the row is partly scrolled off. Example: rows
            // 0 and 1 recorded at 500 each, first visible row 2 at top -120, gives 1000 + 120 =
            // 1120. A position that was skipped and never recorded adds 0.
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
        // Default drop point used when the user signs without dragging.
        pleft = 670;
        ptop = 800;

    }

    /**
     * Asks the server for the user's valid signature files and shows the first one in ivSign at
     * its stored signet size.
     */
    public void getSign() {
        showLoading();
        RequestBean request = new RequestBean("1.0.0", true);
        request.map.put("method", "com.shuige.signature.usersign.getValidtySignFile");
        request.map.put("token", SPUtils.getToken());
        new BaseTask<List<SignBean>>(this, RServices.get(this).getSignPic(GetSignUtil.getRequestMap(request.map)))
                .handleResponse(new BaseTask.ResponseListener<List<SignBean>>() {
                    @Override
                    public void onSuccess(List<SignBean> response) {
                        dismissDialog();
                        if (response == null || response.size() == 0) {
                            showToast("获取签名失败,请重试");
                        } else {
                            // Each call appends to data rather than replacing it. The grid adapter
                            // sees the change through this shared list.
                            data.addAll(response);
                            adapter.notifyDataSetChanged();
                            if (data.size() > 0) {
                                Signid = data.get(0).id + "";
                                LoadImgAddHeadUtils.showImagePic(mActivity, data.get(0).filePath, ivSign, new LoadImgAddHeadUtils.OnLoadPicImagResult() {
                                    @Override
                                    public void onException() {

                                    }

                                    @Override
                                    public void onResource(Bitmap resource, int imgheight, int itemwidth) {

                                    }
                                }, data.get(0).signetWidth, data.get(0).signetHeight);
                                ivSign.setVisibility(View.VISIBLE);

                            }

                        }
                    }

                    @Override
                    public void onFail() {
                        if (!isFinishing()) {
                            restore();
                        }

                    }
                });
    }

    /**
     * left and top are already scaled to the server's units by getCheckPwd, and visibleItem is the
     * page index.
     */
    public void sendSigner(int left, int top, int visibleItem) {
        StringBuffer buffer = new StringBuffer(signDocumentPages);
        // Every page object was appended with a trailing comma. The last comma, when pages were
        // added, is dropped and the closing bracket is added when the request is built.
        if (signDocumentPages.endsWith(",")) {
            buffer.replace(signDocumentPages.length() - 1, signDocumentPages.length(), "");
        }
        // One position object, with idx, top and left all sent as strings.
        String pos = "[{\"idx\":\"" + visibleItem + "\",\"top\":\"" + top + "\",\"left\":\"" + left + "\"}]";
        hitDialog.show();
        RequestBean request = new RequestBean("1.0.0", true);
        request.map.put("method", "com.shuige.signature.sendSignerAppNew");
        request.map.put("token", SPUtils.getToken());
        request.map.put("id", id);
        request.map.put("signType", "0");
        request.map.put("signDocumentPages", buffer.toString() + "]");
        request.map.put("position", pos);
        request.map.put("signId", Signid);
        new BaseTask<BaseResponse>(this, RServices.get(this).postcode(GetSignUtil.getRequestMap(request.map)))
                .handleResponse(new BaseTask.ResponseListener<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        hitDialog.dismiss();
                        sudialog.show();
                        // A one-shot timer fires after 1000 ms while the success dialog is
                        // visible. The task hands off to the handler for UI work and cancels the
                        // timer so its thread ends.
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
                        // On failure only the progress dialog closes, so the user can tap the
                        // title text and try again.
                        if (!isFinishing()) {
                            hitDialog.dismiss();
                        }


                    }
                });
    }


    /**
     * Shared by ivLed and ivSign. It returns true for every event, so the whole gesture is used up
     * here, and a tap is handled in ACTION_UP.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {

        int action = event.getAction();
        // Raw screen coordinates keep the deltas correct while rvLed moves under the finger.
        int eventX = (int) event.getRawX();
        int eventY = (int) event.getRawY();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                startTime = System.currentTimeMillis();
                // Shrinks the marker to 0.9 while pressed and stops its pulse; ACTION_UP restores
                // both after a drag.
                ivLed.setScaleX(0.9f);
                ivLed.setScaleY(0.9f);
                if (ivLed.getAnimation() != null) {
                    ivLed.getAnimation().cancel();
                }
                if (maxRight == 0) {
                    maxRight = parentView.getRight();
                    maxBottom = parentView.getBottom() + 75;
                }
                lastX = eventX;
                lastY = eventY;
                temp[0] = (int) event.getX();
                temp[1] = eventY - v.getTop();
                downX = (int) event.getRawX();
                downY = (int) event.getRawY();
                ismove = false;
                break;
            case MotionEvent.ACTION_UP:
                endTime = System.currentTimeMillis();
                // After a drag, the last clamped bounds are written into layout params. A plain
                // layout() call from ACTION_MOVE would be lost on the next layout pass.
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
                    // The right and bottom margins come from the distance to the stored limits;
                    // for example, maxRight 1080 and right 900 give a right margin of 180. The
                    // bottom margin also takes off the status bar height.
                    params.setMargins(left, top, maxRight - right, maxBottom - bottom - statusBarHeight);
                    params.width = rvLed.getWidth();
                    params.height = rvLed.getHeight();
                    rvLed.setLayoutParams(params);

                } else {
                    // A touch that stayed within 10 px counts as a tap and opens the signature
                    // grid.
                    popupWindow.showAsDropDown(ivLed);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                ivLed.setScaleX(0.9f);
                ivLed.setScaleY(0.9f);
                if (ivLed.getAnimation() != null) {
                    ivLed.getAnimation().cancel();
                }
                // Movement since the previous event, not since touch-down, so the box follows the
                // finger step by step.
                int dx = eventX - lastX;
                int dy = eventY - lastY;
                left = rvLed.getLeft() + dx;
                top = rvLed.getTop() + dy;
                right = rvLed.getRight() + dx;
                bottom = rvLed.getBottom() + dy;
                // Each overflow check shifts the box back without changing its size. For example,
                // left -15 and right 185 become left 0 and right 200.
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
                // Moves the box right away for visual feedback. ACTION_UP then makes the position
                // stick.
                rvLed.layout(left, top, right, bottom);
                pleft = left;
                ptop = top;
                lastX = eventX;
                lastY = eventY;
                // The threshold is measured from the touch-down point, so small jitter is not a
                // drag. Once set, ismove stays true until the next touch-down.
                if (Math.abs(downX - eventX) > 10 || Math.abs(downY - eventY) > 10) {
                    ismove = true;
                }
                break;
        }
        return true;
    }


    /**
     * Starts the pulse animation on the marker; onTouch cancels and restarts this same animation.
     */
    private void showRepeatBtn() {
        Animation animationVoice = AnimationUtils.loadAnimation(this, R.anim.voice_button_anim);
        ivLed.startAnimation(animationVoice);
    }

    /**
     * Shrinks the marker from 1.1 to 0 around its centre over 300 ms, then cancels whatever
     * animation is attached when it ends.
     */
    private void hideRepeatBtn() {
        ScaleAnimation anim = new ScaleAnimation(1.1f, 0.0f,
                1.1f, 0.0f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setDuration(300);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (ivLed.getAnimation() != null) {
                    ivLed.getAnimation().cancel();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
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
                checkSignpwd();
                break;
            case R.id.iv_led:
                popupWindow.showAsDropDown(ivLed);
                // Refreshes the grid so newly fetched signatures show when the popup opens.
                adapter.notifyDataSetChanged();
                break;
        }
    }

    private void checkSignpwd() {
        // A stored "0" means no signing password is set. The dialog then offers the password
        // screen, opened with FROM_USER_CENTRE_KEY 3.
        if ("0".equals(SPUtils.getHasSignPsd())) {
            ThemeDialogUtils.showDialog(mActivity, "提示",
                    "您的玺签宝还未设置签署密码，无法完成签名。",
                    "取消", "前去设置", new ThemeDialogUtils.ButtonClickListener() {
                        @Override
                        public void negativeButton() {

                        }

                        @Override
                        public void positiveButton() {
                            startActivity(new Intent(mActivity, ResetSignAndLoginPwdActivity.class).putExtra(ConstantIntent.FROM_USER_CENTRE_KEY, 3));
                        }
                    });


        } else {
            // The entered password goes to getCheckPwd. Cancel leaves the screen as it is.
            inputSignPwdDialog.show(new InputSignPwdDialog.OnSetPwdListener() {
                @Override
                public void onHandlerNext(String pwd) {
                    getCheckPwd(pwd);
                }

                @Override
                public void onHandlerCancel() {

                }
            });
        }
    }


    /**
     * Asks the server to check the password. On success it maps the marker position to a page and
     * an offset within it, then calls sendSigner.
     */
    private void getCheckPwd(final String pwd) {
        RequestBean request = new RequestBean("1.0.0", true);
        request.map.put("method", "com.shuige.signature.user.sureSignPassWord");
        request.map.put("token", SPUtils.getToken());
        request.map.put("signPassWord", pwd);
        new BaseTask<BaseResponse>(this, RServices.get(this).getCheckPwd(GetSignUtil.getRequestMap(request.map)))
                .handleResponse(new BaseTask.ResponseListener<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        inputSignPwdDialog.dismiss();
                        int visimg = 0;
                        // With scroll 0 the page index stays 0. Otherwise integer division of the
                        // absolute y by the row height picks the page. Example: itemheight 1200,
                        // scrheight 1500, ptop 800 give 2300 / 1200 = 1.
                        if (scrheight != 0) {
                            visimg = (ptop + scrheight) / imgadapter.itemheight;
                        }

                        // Offset inside the chosen page; in the same example, 2300 - 1200 = 1100.
                        int newh = ptop + scrheight - (visimg * imgadapter.itemheight);

                        // The factor depends only on screen width, so l and t below equal the
                        // pixel value times 793 divided by screen width. On a 1080 px screen scale
                        // is about 0.734: pleft 670 gives l 491 and newh 920 gives t 675.
                        float scale = 79.3f / (float) (ScreenUtil.getScreenWidth(SignDetailStampActivity.this) * 0.1);


                        int widthGap = ivLed.getWidth() - ivSign.getWidth();
                        int heightGap = ivLed.getHeight() - ivSign.getHeight();

                        int l = (int) (pleft * scale);
                        int t = (int) (newh * scale);
                        // Fixed offsets are added after scaling. With the 1080 px figures above, l
                        // 491 and t 675 are sent as left 621 and top 800.
                        sendSigner(l + 130, t + 125, visimg);
                    }

                    @Override
                    public void onFail() {

                    }
                });
    }


    /**
     * Builds the signature picker: a full-width popup 100 dp tall with a four-column grid. Because
     * it is focusable and outside-touchable, a tap outside closes it.
     */
    private void initPopWindow() {
        View view = mInflater.inflate(R.layout.pop_usersign_list, null, true);
        rv_list = (RecyclerView) view.findViewById(R.id.rv_list);

        popupWindow = new PopupWindow(view,
                ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dp2px(mActivity, 100), true);

        popupWindow.setContentView(view);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x999999));
        RecyclerView.RecycledViewPool pool = rv_list.getRecycledViewPool();
        // Lets up to 10 views of type 0 wait for reuse in the grid.
        pool.setMaxRecycledViews(0, 10);

        // The adapter holds the same data list that getSign fills.
        adapter = new AfterPhotoAdapter(mActivity, data);
        rv_list.setRecycledViewPool(pool);
        rv_list.setLayoutManager(new GridLayoutManager(this, 4));
        rv_list.setAdapter(adapter);

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
            }

        });
    }

    /**
     * Grid adapter for the signature thumbnails. Tapping a thumbnail makes that signature the
     * current one.
     */
    class AfterPhotoAdapter extends CommonAdapter<SignBean> {
        public AfterPhotoAdapter(Context context, List<SignBean> datas) {
            super(context, R.layout.sign_stamp_item, datas);
        }

        @Override
        protected void convert(ViewHolder holder, final SignBean signBean, int position) {
            ImageView phot = (ImageView) holder.getView(R.id.sign_item_img);
            // Reads the image path from data by position; it is the same item as signBean.
            LoadImgAddHeadUtils.showImage(mActivity, data.get(position).filePath, phot);
            phot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Switches the selection: Signid and ivSign now show this signature at its
                    // signet size. The right title text is made visible and the popup closes.
                    Signid = signBean.id + "";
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
