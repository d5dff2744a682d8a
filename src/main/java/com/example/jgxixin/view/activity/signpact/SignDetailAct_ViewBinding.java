/*
 * Connects SignDetailAct's fields to the views in its layout and routes clicks. The constructors
 * look up each id in source, check its type and store it on the target. The four clickable views,
 * img_back, tv_confuse_red, tv_continue and tv_right, also get debouncing listeners that call
 * target.listen. unbind may run only once; it nulls the target's view fields and detaches those
 * listeners.
 */
package com.example.jgxixin.view.activity.signpact;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.jgxixin.R;

public class SignDetailAct_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, and a null value marks the binding as already released.
   */
  private SignDetailAct target;

  /**
   * The four clickable views are kept here because unbind nulls the target's fields before
   * detaching their listeners.
   */
  private View imgBackView;
  private View tvConfuseRedView;
  private View tvContinueView;
  private View tvRightView;

  @UiThread
  public SignDetailAct_ViewBinding(SignDetailAct target) {
    // Uses the window's decor view as the search root, so the activity's content must already be
    // set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SignDetailAct_ViewBinding(final SignDetailAct target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source, and castView throws if the view is
    // not of the stated type; both name the field in the message.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'listen'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    imgBackView = view;
    // DebouncingOnClickListener drops a click that arrives right after another, so a quick double
    // tap reaches listen only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.listen(p0);
      }
    });
    // Views with no click handler are found and cast in one step.
    target.imgRight = Utils.findRequiredViewAsType(source, R.id.img_right, "field 'imgRight'", ImageView.class);
    target.layoutTitle = Utils.findRequiredViewAsType(source, R.id.layout_title, "field 'layoutTitle'", RelativeLayout.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvItemName = Utils.findRequiredViewAsType(source, R.id.tv_item_name, "field 'tvItemName'", TextView.class);
    target.tvItemUsername = Utils.findRequiredViewAsType(source, R.id.tv_item_username, "field 'tvItemUsername'", TextView.class);
    target.tvBtn = Utils.findRequiredViewAsType(source, R.id.tv_btn, "field 'tvBtn'", TextView.class);
    target.tvItemTime = Utils.findRequiredViewAsType(source, R.id.tv_item_time, "field 'tvItemTime'", TextView.class);
    target.detailGridlist = Utils.findRequiredViewAsType(source, R.id.detail_gridlist, "field 'detailGridlist'", RecyclerView.class);
    target.tvFile = Utils.findRequiredViewAsType(source, R.id.tv_file, "field 'tvFile'", TextView.class);
    target.ivCa = Utils.findRequiredViewAsType(source, R.id.iv_ca, "field 'ivCa'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.rvLine = Utils.findRequiredViewAsType(source, R.id.rv_line, "field 'rvLine'", RelativeLayout.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    target.layoutAll = Utils.findRequiredViewAsType(source, R.id.layout_all, "field 'layoutAll'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_confuse_red, "field 'tvConfuseRed' and method 'listen'");
    target.tvConfuseRed = Utils.castView(view, R.id.tv_confuse_red, "field 'tvConfuseRed'", TextView.class);
    tvConfuseRedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.listen(p0);
      }
    });
    target.tvAgreeBlue = Utils.findRequiredViewAsType(source, R.id.tv_agree_blue, "field 'tvAgreeBlue'", TextView.class);
    target.ryBtn = Utils.findRequiredViewAsType(source, R.id.ry_btn, "field 'ryBtn'", RelativeLayout.class);
    target.layoutApprove01 = Utils.findRequiredViewAsType(source, R.id.layout01, "field 'layoutApprove01'", RelativeLayout.class);
    target.layout2 = Utils.findRequiredViewAsType(source, R.id.layout02, "field 'layout2'", RelativeLayout.class);
    target.layout08 = Utils.findRequiredViewAsType(source, R.id.layout08, "field 'layout08'", LinearLayout.class);
    target.tvYy = Utils.findRequiredViewAsType(source, R.id.tv_yy, "field 'tvYy'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_continue, "field 'tvContinue' and method 'listen'");
    target.tvContinue = Utils.castView(view, R.id.tv_continue, "field 'tvContinue'", TextView.class);
    tvContinueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.listen(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'listen'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    tvRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.listen(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SignDetailAct target = this.target;
    // A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the view references lets the views be freed even while the activity object is still
    // referenced.
    target.imgBack = null;
    target.imgRight = null;
    target.layoutTitle = null;
    target.tvName = null;
    target.tvItemName = null;
    target.tvItemUsername = null;
    target.tvBtn = null;
    target.tvItemTime = null;
    target.detailGridlist = null;
    target.tvFile = null;
    target.ivCa = null;
    target.tvTitle = null;
    target.tvContent = null;
    target.rvLine = null;
    target.listView = null;
    target.layoutAll = null;
    target.tvConfuseRed = null;
    target.tvAgreeBlue = null;
    target.ryBtn = null;
    target.layoutApprove01 = null;
    target.layout2 = null;
    target.layout08 = null;
    target.tvYy = null;
    target.tvContinue = null;
    target.tvRight = null;

    // Listeners are removed through the saved views, which still reach the view objects after the
    // target's fields have been cleared.
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    tvConfuseRedView.setOnClickListener(null);
    tvConfuseRedView = null;
    tvContinueView.setOnClickListener(null);
    tvContinueView = null;
    tvRightView.setOnClickListener(null);
    tvRightView = null;
  }
}
