/*
 * Binds the views of ResetSignAndLoginPwdActivity's layout to the activity's fields and sends
 * clicks on three of them to its onClick method. The constructor looks up every view under a root
 * view and assigns it to an activity field. For layout_return, text_right and tv_forget it also
 * installs a debouncing click listener and keeps the view in a private field. unbind must run only
 * once: it nulls the activity's view fields and removes those three listeners, and a second call
 * throws.
 */
package com.example.jgxixin.view.activity.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.jgxixin.R;

public class ResetSignAndLoginPwdActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, which is how a repeated unbind is detected.
   */
  private ResetSignAndLoginPwdActivity target;

  /**
   * Kept only so that unbind can remove the click listener from the layout_return view.
   */
  private View view2131231079;

  private View view2131231294;

  private View view2131231362;

  @UiThread
  public ResetSignAndLoginPwdActivity_ViewBinding(ResetSignAndLoginPwdActivity target) {
    // Uses the window's decor view as the root, so every id below must exist somewhere in the
    // activity's current content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ResetSignAndLoginPwdActivity_ViewBinding(final ResetSignAndLoginPwdActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException, naming the field, if the id is absent
    // or the view has another type, so the layout and these fields must stay in step.
    target.icHeadleft = Utils.findRequiredViewAsType(source, R.id.ic_headleft, "field 'icHeadleft'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.layout_return, "field 'layoutReturn' and method 'onClick'");
    target.layoutReturn = Utils.castView(view, R.id.layout_return, "field 'layoutReturn'", LinearLayout.class);
    view2131231079 = view;
    // Suppresses rapid repeat clicks, then hands the clicked view to the activity's single
    // onClick; all three listeners call that same method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvHeadmiddle = Utils.findRequiredViewAsType(source, R.id.tv_headmiddle, "field 'tvHeadmiddle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.text_right, "field 'text_right' and method 'onClick'");
    target.text_right = Utils.castView(view, R.id.text_right, "field 'text_right'", TextView.class);
    view2131231294 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forget, "field 'tv_forget' and method 'onClick'");
    target.tv_forget = Utils.castView(view, R.id.tv_forget, "field 'tv_forget'", TextView.class);
    view2131231362 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.edit_pwd = Utils.findRequiredViewAsType(source, R.id.edit_pwd, "field 'edit_pwd'", EditText.class);
    target.edit_pwd_new = Utils.findRequiredViewAsType(source, R.id.edit_pwd_new, "field 'edit_pwd_new'", EditText.class);
    target.edit_pwd_new_copy = Utils.findRequiredViewAsType(source, R.id.edit_pwd_new_copy, "field 'edit_pwd_new_copy'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ResetSignAndLoginPwdActivity target = this.target;
    // Clearing target first makes any later unbind fail here, before it touches any field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icHeadleft = null;
    target.layoutReturn = null;
    target.tvHeadmiddle = null;
    target.text_right = null;
    target.tv_forget = null;
    target.edit_pwd = null;
    target.edit_pwd_new = null;
    target.edit_pwd_new_copy = null;

    // Removing the listeners drops the anonymous classes' references to the activity.
    view2131231079.setOnClickListener(null);
    view2131231079 = null;
    view2131231294.setOnClickListener(null);
    view2131231294 = null;
    view2131231362.setOnClickListener(null);
    view2131231362 = null;
  }
}
