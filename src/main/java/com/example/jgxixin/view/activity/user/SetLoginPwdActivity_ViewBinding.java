/*
 * Binds SetLoginPwdActivity's password fields, error rows, hint text and eye checkboxes, and wires
 * four views to the activity's onClick. Each view is looked up under a root view. cb_eye and
 * cb_eye_copy are stored both on the activity and here, while imageView_back and btn_register get
 * listeners only and are kept only here. unbind clears the seven activity fields, removes all four
 * listeners, and throws if called again.
 */
package com.example.jgxixin.view.activity.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.jgxixin.R;

public class SetLoginPwdActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; used to detect a second call.
   */
  private SetLoginPwdActivity target;

  private View view2131230791;

  private View view2131230792;

  private View view2131230955;

  private View view2131230784;

  @UiThread
  public SetLoginPwdActivity_ViewBinding(SetLoginPwdActivity target) {
    // Defaults the root to the window's decor view, so every id must be in the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetLoginPwdActivity_ViewBinding(final SetLoginPwdActivity target, View source) {
    this.target = target;

    View view;
    target.edit_login_pwd = Utils.findRequiredViewAsType(source, R.id.edit_login_pwd, "field 'edit_login_pwd'", EditText.class);
    target.edit_login_pwdcopy = Utils.findRequiredViewAsType(source, R.id.edit_login_pwdcopy, "field 'edit_login_pwdcopy'", EditText.class);
    target.ly_erro_format = Utils.findRequiredViewAsType(source, R.id.ly_erro_format, "field 'ly_erro_format'", LinearLayout.class);
    target.ly_erro_copy = Utils.findRequiredViewAsType(source, R.id.ly_erro_copy, "field 'ly_erro_copy'", LinearLayout.class);
    // The same view object backs the cb_eye field and its click listener; castView throws if the
    // view is not a CheckBox.
    view = Utils.findRequiredView(source, R.id.cb_eye, "field 'cb_eye' and method 'onClick'");
    target.cb_eye = Utils.castView(view, R.id.cb_eye, "field 'cb_eye'", CheckBox.class);
    view2131230791 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_eye_copy, "field 'cb_eye_copy' and method 'onClick'");
    target.cb_eye_copy = Utils.castView(view, R.id.cb_eye_copy, "field 'cb_eye_copy'", CheckBox.class);
    view2131230792 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_erro_hint = Utils.findRequiredViewAsType(source, R.id.tv_erro_hint, "field 'tv_erro_hint'", TextView.class);
    // Listener-only binding: the activity has no field for this id, so only this class keeps the
    // view, to remove its listener later.
    view = Utils.findRequiredView(source, R.id.imageView_back, "method 'onClick'");
    view2131230955 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_register, "method 'onClick'");
    view2131230784 = view;
    // Every listener forwards the clicked view to the one onClick, which switches on the view's
    // id.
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
    SetLoginPwdActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edit_login_pwd = null;
    target.edit_login_pwdcopy = null;
    target.ly_erro_format = null;
    target.ly_erro_copy = null;
    target.cb_eye = null;
    target.cb_eye_copy = null;
    target.tv_erro_hint = null;

    // Removing the listeners drops their references to the activity.
    view2131230791.setOnClickListener(null);
    view2131230791 = null;
    view2131230792.setOnClickListener(null);
    view2131230792 = null;
    view2131230955.setOnClickListener(null);
    view2131230955 = null;
    view2131230784.setOnClickListener(null);
    view2131230784 = null;
  }
}
