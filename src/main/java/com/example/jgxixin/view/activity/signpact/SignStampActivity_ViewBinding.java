/*
 * Connects a SignStampActivity's view fields to the views in its layout and routes clicks on three
 * of them to the activity's onClick. The two-argument constructor looks up each view by id under a
 * root view and stores it in the activity. For each clickable view it also keeps its own
 * reference, so unbind can detach that view's listener later. unbind may run at most once;
 * afterwards the activity's view fields are null and the three listeners are removed.
 */
package com.example.jgxixin.view.activity.signpact;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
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
import com.example.jgxixin.widgets.CircleImageView;

public class SignStampActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value here marks the binding as already
   * released.
   */
  private SignStampActivity target;

  /**
   * Kept apart from the activity's field because unbind nulls that field before it detaches this
   * view's listener.
   */
  private View layoutReturnView;

  private View textRightView;

  private View ivLedView;

  @UiThread
  public SignStampActivity_ViewBinding(SignStampActivity target) {
    // Uses the window's decor view as the search root, so every bound id must exist somewhere in
    // the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SignStampActivity_ViewBinding(final SignStampActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id has no view under source or if the view is not the given type; the quoted
    // text names the field in that error.
    target.icHeadpic = Utils.findRequiredViewAsType(source, R.id.ic_headpic, "field 'icHeadpic'", CircleImageView.class);
    target.icHeadleft = Utils.findRequiredViewAsType(source, R.id.ic_headleft, "field 'icHeadleft'", ImageView.class);
    target.tvClose = Utils.findRequiredViewAsType(source, R.id.tv_close, "field 'tvClose'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_return, "field 'layoutReturn' and method 'onClick'");
    target.layoutReturn = Utils.castView(view, R.id.layout_return, "field 'layoutReturn'", LinearLayout.class);
    layoutReturnView = view;
    // The debouncing listener collapses rapid repeat clicks before handing the view to the
    // activity's onClick, which tells the three clickable views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvHeadmiddle = Utils.findRequiredViewAsType(source, R.id.tv_headmiddle, "field 'tvHeadmiddle'", TextView.class);
    target.icDown = Utils.findRequiredViewAsType(source, R.id.ic_down, "field 'icDown'", ImageView.class);
    target.rvTitle = Utils.findRequiredViewAsType(source, R.id.rv_title, "field 'rvTitle'", RelativeLayout.class);
    target.icHeadright = Utils.findRequiredViewAsType(source, R.id.ic_headright, "field 'icHeadright'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.text_right, "field 'textRight' and method 'onClick'");
    target.textRight = Utils.castView(view, R.id.text_right, "field 'textRight'", TextView.class);
    textRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.layoutRight = Utils.findRequiredViewAsType(source, R.id.layout_right, "field 'layoutRight'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_led, "field 'ivLed' and method 'onClick'");
    target.ivLed = Utils.castView(view, R.id.iv_led, "field 'ivLed'", ImageView.class);
    ivLedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivSign = Utils.findRequiredViewAsType(source, R.id.iv_sign, "field 'ivSign'", ImageView.class);
    target.rvLed = Utils.findRequiredViewAsType(source, R.id.rv_led, "field 'rvLed'", RelativeLayout.class);
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SignStampActivity target = this.target;
    // A second call fails here instead of touching fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icHeadpic = null;
    target.icHeadleft = null;
    target.tvClose = null;
    target.layoutReturn = null;
    target.tvHeadmiddle = null;
    target.icDown = null;
    target.rvTitle = null;
    target.icHeadright = null;
    target.textRight = null;
    target.layoutRight = null;
    target.ivLed = null;
    target.ivSign = null;
    target.rvLed = null;
    target.listview = null;

    // Removing the listeners drops the anonymous objects that hold the activity, so these views no
    // longer keep it reachable.
    layoutReturnView.setOnClickListener(null);
    layoutReturnView = null;
    textRightView.setOnClickListener(null);
    textRightView = null;
    ivLedView.setOnClickListener(null);
    ivLedView = null;
  }
}
