/*
 * Connects SignFileListActivity's annotated fields and click handler to the views under a root
 * view. The constructor looks up each id, casts the view to its field type and assigns it. The
 * three clickable views, tv_change, ly_top and ly_right, get a DebouncingOnClickListener that
 * forwards to target.onClick, and they are kept in fields so unbind can detach them. unbind clears
 * the target, nulls every bound field and removes the listeners.
 */
package com.example.jgxixin.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dzzd.base.lib.refresh.PtrDefaultFrameLayout;
import com.example.jgxixin.R;

public class SignFileListActivity_ViewBinding implements Unbinder {
  private SignFileListActivity target;

  /**
   * These three fields keep the clickable views only so unbind can remove their listeners.
   */
  private View view2131231334;

  private View view2131231147;

  private View view2131231134;

  @UiThread
  public SignFileListActivity_ViewBinding(SignFileListActivity target) {
    // Uses the window's decor view as the root, so every bound id has to exist in the activity's
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SignFileListActivity_ViewBinding(final SignFileListActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has the wrong type, and its
    // message names the field.
    target.ly_cancel = Utils.findRequiredViewAsType(source, R.id.ly_cancel, "field 'ly_cancel'", LinearLayout.class);
    target.radio_group = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'radio_group'", RadioGroup.class);
    target.cb_mecancel = Utils.findRequiredViewAsType(source, R.id.cb_mecancel, "field 'cb_mecancel'", RadioButton.class);
    target.cb_othercancel = Utils.findRequiredViewAsType(source, R.id.cb_othercancel, "field 'cb_othercancel'", RadioButton.class);
    target.ly_change = Utils.findRequiredViewAsType(source, R.id.ly_change, "field 'ly_change'", RelativeLayout.class);
    // tv_change is looked up once and serves both as a bound field and as a click source.
    view = Utils.findRequiredView(source, R.id.tv_change, "field 'tv_change' and method 'onClick'");
    target.tv_change = Utils.castView(view, R.id.tv_change, "field 'tv_change'", TextView.class);
    view2131231334 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.ptrDefaultFrameLayout = Utils.findRequiredViewAsType(source, R.id.ptrDefaultFrameLayout, "field 'ptrDefaultFrameLayout'", PtrDefaultFrameLayout.class);
    view = Utils.findRequiredView(source, R.id.ly_top, "method 'onClick'");
    view2131231147 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_right, "method 'onClick'");
    view2131231134 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SignFileListActivity target = this.target;
    // this.target is cleared before anything else, so a second call throws instead of detaching
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ly_cancel = null;
    target.radio_group = null;
    target.cb_mecancel = null;
    target.cb_othercancel = null;
    target.ly_change = null;
    target.tv_change = null;
    target.recyclerView = null;
    target.ptrDefaultFrameLayout = null;

    // Removing the listeners stops these views from holding a reference to the activity through
    // target.
    view2131231334.setOnClickListener(null);
    view2131231334 = null;
    view2131231147.setOnClickListener(null);
    view2131231147 = null;
    view2131231134.setOnClickListener(null);
    view2131231134 = null;
  }
}
