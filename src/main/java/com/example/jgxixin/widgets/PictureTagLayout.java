/*
 * Turns touches into selection, dragging, click and long-press events for stamp tags placed over a
 * picture. addImageView adds the picture and addItem adds each tag, which is also kept in mapList
 * in creation order. On a down, hasView finds the tag under the finger and records it in touchView
 * and index. Move events then drag that tag, and the up decides between click, long press and end
 * of drag, reporting each to the MoveLayoutResult. Only tags whose signIndex equals
 * NewSignDetailStampActivity.signIndex are dragged or put into Edit state; any hit tag can still
 * be clicked.
 */
package com.example.jgxixin.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.example.jgxixin.onlyrunone.activity.NewSignDetailStampActivity;
import com.example.jgxixin.utils.LoadImgAddHeadUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Child 0 is the base image and every later child is a PictureTagView; a touched tag is brought to
 * the front, so child order is not mapList order.
 */
@SuppressLint("NewApi")
public class PictureTagLayout extends RelativeLayout {
    Context context;
    private String imgId;

    /**
     * Must be called before the first touch, because onTouchEvent calls the result without a null
     * check.
     */
    public void setMoveLayoutResult(MoveLayoutResult result) {
        this.result = result;
    }

    MoveLayoutResult result;
    private PictureTagView touchView;

    /**
     * Finger position at the last ACTION_DOWN, in this layout's coordinates; moveView measures the
     * drag from here.
     */
    int startX = 0;
    int startY = 0;
    /**
     * Touched tag's left and top at ACTION_DOWN, so a drag moves the tag by the finger's offset
     * and not to the finger itself.
     */
    int startTouchViewLeft = 0;
    int startTouchViewTop = 0;
    boolean isLongClickModule = false;
    boolean isLongClicking = false;
    /**
     * Position in mapList of the tag hit by the last down, or -1 when none was hit; delMoveView
     * and setMoveView depend on it.
     */
    private int index = 0;
    /**
     * Last position computed for a tag, from addItem or moveView.
     */
    int leftX = 0;
    int topY = 0;
    /**
     * An up that is fewer than 5 px from the down on both axes counts as a click; anything further
     * counts as the end of a drag.
     */
    private static final int CLICKRANGE = 5;


    /**
     * Receives the touched tag: click on selection and drag, pop click on a short tap, long click
     * on a press held in place.
     */
    public interface MoveLayoutResult {
        void setOnViewClickListener(PictureTagView view);

        void setOnViewPopClickListener(PictureTagView view);

        void setOnViewLongClickListener(PictureTagView view);

    }

    public PictureTagLayout(Context context) {
        super(context, null);
        this.context = context;
    }

    public PictureTagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    private String imgUrl;

    public PictureTagLayout(Context context, String imgUrl) {
        super(context, null);
        this.context = context;
        this.imgUrl = imgUrl;
    }

    /**
     * The image fills the layout and is added as the next child, so it must be added before any
     * addItem call for child 0 to be the picture. Both load callbacks do nothing.
     */
    public void addImageView(String url) {
        ImageView img = new ImageView(context);
        img.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
        img.setAdjustViewBounds(true);
        LoadImgAddHeadUtils.showMyImage(context, url, img, new LoadImgAddHeadUtils.OnLoadImagResult() {
            @Override
            public void onException() {

            }

            @Override
            public void onResource(Bitmap resource, int itemheight) {

            }
        });

        this.addView(img);
    }


    /**
     * Always returns true, so this layout keeps receiving the rest of each gesture.
     */
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Clear the previous gesture's hit first, so a down on empty space leaves no tag
                // selected.
                index = -1;
                touchView = null;
                if (clickView != null) {
                    clickView = null;
                }

                startX = (int) event.getX();
                startY = (int) event.getY();

                // hasView fills touchView and index and brings the hit tag to the front; its
                // starting position is saved for moveView.
                if (hasView(startX, startY)) {
                    startTouchViewLeft = touchView.getLeft();
                    startTouchViewTop = touchView.getTop();
                }

                if (touchView != null) {
                    if (touchView.getSignIndex() == NewSignDetailStampActivity.signIndex) {
                        result.setOnViewClickListener(touchView);
                        touchView.setStatus(PictureTagView.Status.Edit);

                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (touchView != null) {
                    if (touchView.getSignIndex() == NewSignDetailStampActivity.signIndex) {
                        touchView.setStatus(PictureTagView.Status.Edit);
                        result.setOnViewClickListener(touchView);
                        moveView((int) event.getX(), (int) event.getY());
                    }
                }
                break;
            case MotionEvent.ACTION_UP:

                int endX = (int) event.getX();
                int endY = (int) event.getY();

                if (isLongClickModule) {//抬起恢复长按状态
                    isLongClickModule = false;
                    isLongClicking = false;
                }

                if (touchView != null) {

                    // Example: a down at (100,100) and an up at (103,98) differ by 3 and 2, both
                    // under 5, so this is a click. It is a long click if isLongPressed also sees
                    // at least 300 ms between down and up.
                    if (Math.abs(endX - startX) < CLICKRANGE && Math.abs(endY - startY) < CLICKRANGE) {
                        if (!isLongClickModule) {
                            isLongClickModule = isLongPressed(startX, startY, event.getX(), event.getY(), event.getDownTime(), event.getEventTime(), 300);
                        }

                        if (isLongClickModule && !isLongClicking) {
                            isLongClicking = true;
                        }
                        if (isLongClicking) {
                            result.setOnViewLongClickListener(touchView);
                        } else {
                            result.setOnViewPopClickListener(touchView);
                        }
                        clickView = touchView;

                    } else {
                        // The finger moved 5 px or more, so this is the end of a drag; the owner
                        // is told again about the dragged tag.
                        if (touchView != null) {
                            if (touchView.getSignIndex() == NewSignDetailStampActivity.signIndex) {
                                result.setOnViewClickListener(touchView);
                            }
                        }
                    }
                }
                // The gesture is over, so later moves without a new down change nothing.
                touchView = null;
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Lets ACTION_DOWN reach the child views and intercepts every other action, so move and up
     * events are handled by onTouchEvent here.
     */
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean onIntercept = false;
        int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                onIntercept = false;
                break;
            default:
                onIntercept = true;
        }
        return onIntercept;
    }

    /**
     * Sets the image of the most recently added tag. Nothing happens when no tag has been added.
     */
    public void setTouchViewImage(String url, int imgwidth, int imgheight) {
        if (mapList.size() > 0) {
            PictureTagView view = mapList.get(mapList.size() - 1);
            view.setImageSrc(url, imgwidth, imgheight);
        }
    }


    /**
     * Returns the most recently added tag; the list must not be empty, since get(-1) throws.
     */
    public PictureTagView getPictureTagView() {
        return mapList.get(mapList.size() - 1);
    }

    List<PictureTagView> mapList = new ArrayList<>();


    /**
     * Returns the live list, so changes made by the caller change this layout's record of its
     * tags.
     */
    public List<PictureTagView> getAllPictureTagView() {

        return mapList;
    }


    /**
     * Removes the view and the mapList entry at the index from the last down. With index -1,
     * meaning no tag was hit, only removeView runs.
     */
    public void delMoveView(PictureTagView touchView) {
        removeView(touchView);
        if (index >= 0) {
            mapList.remove(index);
        }
    }

    /**
     * The new tag is placed by its left and top margins and starts in Edit state through its
     * constructor. The same unscaled position is stored on the tag so that its getters can report
     * it.
     */
    public void addItem(int touchViewX, int touchViewY, String imgId, int signIndex) {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);

        PictureTagView view;
        layoutParams.leftMargin = touchViewX;

        view = new PictureTagView(this.getContext(), PictureTagView.Direction.Left);
        layoutParams.topMargin = touchViewY;
        view.setImgId(imgId);
        view.setSignIndex(signIndex);
        leftX = touchViewX;
        topY = touchViewY;

        view.setLeftX(touchViewX);
        view.setTopY(touchViewY);

        addView(view, layoutParams);
        this.imgId = imgId;
        mapList.add(view);
    }


    /**
     * Example: a down at (100,200) on a tag at left 80, top 150, then a move to (130,190), gives
     * left 110 and top 140. Any axis whose new value would put the tag outside the layout keeps
     * the tag's current value.
     */
    private void moveView(int currentX, int currentY) {
        if (touchView != null) {
            RelativeLayout.LayoutParams layoutParams;
            layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
            leftX = currentX - startX + startTouchViewLeft;
            topY = currentY - startY + startTouchViewTop;

            layoutParams.leftMargin = leftX;

            layoutParams.topMargin = topY;

            if (layoutParams.leftMargin < 0 || (layoutParams.leftMargin + touchView.getWidth()) > getWidth()) {
                layoutParams.leftMargin = touchView.getLeft();
                leftX = touchView.getLeft();
            }
            if (layoutParams.topMargin < 0 || (layoutParams.topMargin + touchView.getHeight()) > getHeight()) {
                layoutParams.topMargin = touchView.getTop();
                topY = touchView.getTop();
            }
            touchView.setLeftX(leftX);
            touchView.setTopY(topY);
            touchView.setLayoutParams(layoutParams);

        }
    }

    /**
     * Puts every tag back into Normal state, hiding its edit marks; the loop starts at 1 to skip
     * the picture in child 0.
     */
    public void forSetMoveView() {
        int count = getChildCount();
        for (int i = 1; i < count; i++) {
            PictureTagView view = (PictureTagView) getChildAt(i);
            view.setStatus(PictureTagView.Status.Normal);
        }
    }

    /**
     * index is the touched tag's mapList position; a tag must have been hit by the last down.
     */
    public void setMoveView() {
        PictureTagView view = mapList.get(index);
        view.setStatus(PictureTagView.Status.Edit);
    }

    private PictureTagView clickView;

    @SuppressWarnings("deprecation")
    private boolean hasView(int x, int y) {
        // Starting at 1 skips the picture. Where tags overlap, the first match in child order is
        // taken, which is the one drawn furthest back.
        for (int i = 1; i < getChildCount(); i++) {
            PictureTagView currentView = (PictureTagView) getChildAt(i);
            int cx = (int) currentView.getX();
            int cy = (int) currentView.getY();
            int right = currentView.getRight();
            int bottom = currentView.getBottom();

            Rect rect = new Rect(cx, cy, right, bottom);
            if (rect.contains(x, y)) {
                // Read from mapList rather than from the child index, because bringToFront on the
                // next lines reorders the children but not the list.
                index = mapList.indexOf(currentView);
                touchView = currentView;
                touchView.bringToFront();
                return true;
            }
        }

        touchView = null;
        return false;
    }


    /**
     * True when the finger stayed within 10 px on both axes and at least longPressTime ms passed
     * since the down. Example: a down at 1000 ms and an up at 1350 ms with 300 gives 350 >= 300,
     * so true.
     */
    private boolean isLongPressed(float lastX, float lastY, float thisX, float thisY, long lastDownTime, long thisEventTime, long longPressTime) {
        float offsetX = Math.abs(thisX - lastX);
        float offsetY = Math.abs(thisY - lastY);
        long intervalTime = thisEventTime - lastDownTime;
        if (offsetX <= 10 && offsetY <= 10 && intervalTime >= longPressTime) {
            return true;
        }
        return false;
    }

}
