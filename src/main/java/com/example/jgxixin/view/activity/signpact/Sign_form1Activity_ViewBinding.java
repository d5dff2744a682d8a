/*
 * Looks up the ten views that Sign_form1Activity declares, assigns them to its fields, and sends
 * clicks on the return layout to the activity's onClick. unbind reverses this once: it clears
 * those fields and detaches the single listener.
 */
package com.example.jgxixin.view.activity.signpact;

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

public class Sign_form1Activity_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and the first unbind call.
   */
  private Sign_form1Activity target;

  /**
   * Retained separately because unbind nulls the activity's layoutReturn before it removes the
   * listener.
   */
  private View layoutReturnView;

  @UiThread
  public Sign_form1Activity_ViewBinding(Sign_form1Activity target) {
    // Binds against the decor view, so the lookups cover the whole window content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Sign_form1Activity_ViewBinding(final Sign_form1Activity target, View source) {
    this.target = target;

    View view;
    target.icHeadleft = Utils.findRequiredViewAsType(source, R.id.ic_headleft, "field 'icHeadleft'", ImageView.class);
    // findRequiredView throws if the id is absent and castView then checks the type, so one lookup
    // serves both the field and the listener.
    view = Utils.findRequiredView(source, R.id.layout_return, "field 'layoutReturn' and method 'onClick'");
    target.layoutReturn = Utils.castView(view, R.id.layout_return, "field 'layoutReturn'", LinearLayout.class);
    layoutReturnView = view;
    // Debounced, so rapid repeat taps on return are collapsed before they reach onClick, which
    // saves and finishes.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvHeadmiddle = Utils.findRequiredViewAsType(source, R.id.tv_headmiddle, "field 'tvHeadmiddle'", TextView.class);
    target.textRight = Utils.findRequiredViewAsType(source, R.id.text_right, "field 'textRight'", TextView.class);
    target.layoutRight = Utils.findRequiredViewAsType(source, R.id.layout_right, "field 'layoutRight'", LinearLayout.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", EditText.class);
    target.tvPp = Utils.findRequiredViewAsType(source, R.id.tv_pp, "field 'tvPp'", EditText.class);
    target.tvSl = Utils.findRequiredViewAsType(source, R.id.tv_sl, "field 'tvSl'", EditText.class);
    target.tvDj = Utils.findRequiredViewAsType(source, R.id.tv_dj, "field 'tvDj'", EditText.class);
    target.tvSpe = Utils.findRequiredViewAsType(source, R.id.tv_spe, "field 'tvSpe'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Sign_form1Activity target = this.target;
    // Guards against a second unbind, which would otherwise find the fields already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icHeadleft = null;
    target.layoutReturn = null;
    target.tvHeadmiddle = null;
    target.textRight = null;
    target.layoutRight = null;
    target.tvName = null;
    target.tvPp = null;
    target.tvSl = null;
    target.tvDj = null;
    target.tvSpe = null;

    // Detaching the listener drops the anonymous object that holds the activity.
    layoutReturnView.setOnClickListener(null);
    layoutReturnView = null;
  }
}
