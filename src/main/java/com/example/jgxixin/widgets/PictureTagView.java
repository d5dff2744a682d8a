/*
 * A single draggable stamp tag: it inflates only_picturetagview and shows a signature image in
 * iv_sign. The iv_led and ly_led views act as edit marks and are shown or hidden by setStatus, and
 * iv_led plays a looping-style animation started at creation. The tag stores its own imgId,
 * signIndex and on-screen position, and it reports that position divided by
 * NewSignDetailStampActivity.bili when bili is positive.
 */
package com.example.jgxixin.widgets;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.example.jgxixin.R;
import com.example.jgxixin.onlyrunone.activity.NewSignDetailStampActivity;
import com.example.jgxixin.utils.LoadImgAddHeadUtils;

public class PictureTagView extends RelativeLayout {

    public String getImgId() {
        return imgId;
    }

    public void setImgId(String id) {
        this.imgId = id;
    }

    private Context context;
    public enum Direction {
        Left, Right
    }

    public enum Status {
        Normal, Edit
    }

    private LinearLayout ly_led;

    private Direction direction = Direction.Left;

    /**
     * Example: with leftX 300 and bili 1.5 this returns 200. When bili is zero or negative, the
     * stored value is returned unchanged.
     */
    public int getLeftX() {
        if (NewSignDetailStampActivity.bili > 0) {
            return (int) ((double) leftX / NewSignDetailStampActivity.bili);
        }
        return leftX;
    }

    public void setLeftX(int leftX) {
        this.leftX = leftX;
    }

    /**
     * Converted the same way as getLeftX, with the division truncated toward zero.
     */
    public int getTopY() {
        if (NewSignDetailStampActivity.bili > 0) {

            return (int) ((double) topY / NewSignDetailStampActivity.bili);
        }
        return topY;
    }

    public void setTopY(int topY) {
        this.topY = topY;
    }
    private  int leftX;
    private  int topY;

    public int getSignIndex() {
        return signIndex;
    }

    public void setSignIndex(int signIndex) {
        this.signIndex = signIndex;
    }

    /**
     * Compared by PictureTagLayout against NewSignDetailStampActivity.signIndex to decide whether
     * this tag may be edited and dragged.
     */
    private int signIndex = 0;

    private ImageView iv_led;
    private ImageView iv_sign;


    private InputMethodManager imm;
    private String imgId = "";

    /**
     * initViews must run before init, because init starts an animation on iv_led. Ending with Edit
     * makes every new tag show its edit marks.
     */
    public PictureTagView(Context context, Direction direction) {
        super(context);
        this.context = context;
        this.direction = direction;
        initViews();
        init();
        setStatus(Status.Edit);
    }


    protected void initViews() {
        LayoutInflater.from(context).inflate(R.layout.only_picturetagview, this, true);
        iv_led = (ImageView) findViewById(R.id.iv_led);
        iv_sign = (ImageView) findViewById(R.id.iv_sign);
        ly_led = (LinearLayout) findViewById(R.id.ly_led);

    }

    protected void init() {
        imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        directionChange();
        showRepeatBtn();
    }


    /**
     * INVISIBLE rather than GONE keeps the tag's size the same in both states, so its bounds and
     * hit area do not change.
     */
    public void setStatus(Status status) {
        switch (status) {
            case Normal:
                iv_led.setVisibility(INVISIBLE);
                ly_led.setVisibility(INVISIBLE);
                break;
            case Edit:
                iv_led.setVisibility(VISIBLE);
                ly_led.setVisibility(VISIBLE);
                break;
        }
    }

    /**
     * Loads the signature at url into iv_sign at the given width and height.
     */
    public void setImageSrc(String url, int imgwidth, int imgheight) {

        LoadImgAddHeadUtils.showMySignImage(context, url, iv_sign,imgwidth,imgheight);

    }


    private void showRepeatBtn() {
        final Animation animationVoice = AnimationUtils.loadAnimation(context, R.anim.voice_button_anim);
        iv_led.startAnimation(animationVoice);

    }

    /**
     * Example: a parent 400 wide gives 200; a tag at l = 120 and 100 wide has its center at 170 <=
     * 200, so direction becomes Left. This method only ever sets Left.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        int half_parentWeigth = (int) (((View) this.getParent()).getWidth() * 0.5);
        int half_thisWeight = (int) (l + this.getWidth() * 0.5);
        if (half_thisWeight <= half_parentWeigth) {
            direction = Direction.Left;
        }
        directionChange();

    }

    private void directionChange() {
        switch (direction) {
            case Left:
                break;
            case Right:

                break;
        }
    }


}
