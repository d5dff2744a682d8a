/*
 * Binds SignPactPreviewActivity's annotated view fields and its click handler in the ButterKnife
 * style. The constructor looks up each id in the source view, casts the view to the field's type
 * and stores it on the target. Clicks on the return layout, the Next text and the sign image are
 * routed to target.onClick. unbind reverses this by nulling the fields and detaching the three
 * listeners, and it can run only once per binding.
 */
package com.example.jgxixin.view.activity.signpact;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.jgxixin.R;
import com.example.jgxixin.widgets.CircleImageView;

public class SignPactPreviewActivity_ViewBinding implements Unbinder {
  /**
   * Held so unbind can clear the activity's fields; set to null there to mark the binding as
   * cleared.
   */
  private SignPactPreviewActivity target;

  /**
   * The three clickable views are kept so unbind can remove their listeners.
   */
  private View layoutReturnView;

  private View textRightView;

  private View ivSignView;

  @UiThread
  public SignPactPreviewActivity_ViewBinding(SignPactPreviewActivity target) {
    // Uses the window's decor view as the root, so each id is searched for in the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SignPactPreviewActivity_ViewBinding(final SignPactPreviewActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type, so a layout
    // mismatch fails at bind time instead of leaving a null field.
    target.icHeadpic = Utils.findRequiredViewAsType(source, R.id.ic_headpic, "field 'icHeadpic'", CircleImageView.class);
    target.icHeadleft = Utils.findRequiredViewAsType(source, R.id.ic_headleft, "field 'icHeadleft'", ImageView.class);
    target.tvClose = Utils.findRequiredViewAsType(source, R.id.tv_close, "field 'tvClose'", TextView.class);
    // Clickable views are fetched first as a plain View and then cast, so one reference serves
    // both the field and the listener.
    view = Utils.findRequiredView(source, R.id.layout_return, "field 'layoutReturn' and method 'onClick'");
    target.layoutReturn = Utils.castView(view, R.id.layout_return, "field 'layoutReturn'", LinearLayout.class);
    layoutReturnView = view;
    // DebouncingOnClickListener ignores a click that arrives before its reset has run on the main
    // thread, so a quick double tap calls onClick once.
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
    target.ivLed = Utils.findRequiredViewAsType(source, R.id.iv_led, "field 'ivLed'", ImageView.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.rvTopView = Utils.findRequiredViewAsType(source, R.id.rv_top_view, "field 'rvTopView'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_sign, "field 'ivSign' and method 'onClick'");
    target.ivSign = Utils.castView(view, R.id.iv_sign, "field 'ivSign'", ImageView.class);
    ivSignView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rvLed = Utils.findRequiredViewAsType(source, R.id.rv_led, "field 'rvLed'", RelativeLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SignPactPreviewActivity target = this.target;
    // A second unbind finds target already null and throws.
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
    target.rvList = null;
    target.rvTopView = null;
    target.ivSign = null;
    target.rvLed = null;
    target.recyclerView = null;

    // Removing the listeners releases the anonymous classes that capture target.
    layoutReturnView.setOnClickListener(null);
    layoutReturnView = null;
    textRightView.setOnClickListener(null);
    textRightView = null;
    ivSignView.setOnClickListener(null);
    ivSignView = null;
  }
}
