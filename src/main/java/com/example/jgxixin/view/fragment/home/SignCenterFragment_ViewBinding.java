/*
 * Looks up the fragment's registration image by id at construction and stores it in the fragment's
 * field; unbind clears that field and the stored target. Because the target is set to null on the
 * first unbind, a second call throws IllegalStateException.
 */
package com.example.jgxixin.view.fragment.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.jgxixin.R;

public class SignCenterFragment_ViewBinding implements Unbinder {
  private SignCenterFragment target;

  @UiThread
  public SignCenterFragment_ViewBinding(SignCenterFragment target, View source) {
    this.target = target;

    target.ly_company_register = Utils.findRequiredViewAsType(source, R.id.ly_company_register, "field 'ly_company_register'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SignCenterFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ly_company_register = null;
  }
}
