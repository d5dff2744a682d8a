/*
 * Binds Sign_form2Activity's nine view fields by id and forwards clicks on the return layout and
 * the time field to the activity's onClick, which switches on the view id. unbind may run only
 * once. It nulls the fields and detaches both listeners through references this class keeps.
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

public class Sign_form2Activity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; its null value is what rejects a second unbind.
   */
  private Sign_form2Activity target;

  private View layoutReturnView;

  /**
   * Kept so the time field's listener can still be removed after the activity's tvSj is nulled.
   */
  private View tvSjView;

  @UiThread
  public Sign_form2Activity_ViewBinding(Sign_form2Activity target) {
    // Searches the window's decor view, so all nine ids must be in the inflated layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Sign_form2Activity_ViewBinding(final Sign_form2Activity target, View source) {
    this.target = target;

    View view;
    target.icHeadleft = Utils.findRequiredViewAsType(source, R.id.ic_headleft, "field 'icHeadleft'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.layout_return, "field 'layoutReturn' and method 'onClick'");
    target.layoutReturn = Utils.castView(view, R.id.layout_return, "field 'layoutReturn'", LinearLayout.class);
    layoutReturnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvHeadmiddle = Utils.findRequiredViewAsType(source, R.id.tv_headmiddle, "field 'tvHeadmiddle'", TextView.class);
    target.textRight = Utils.findRequiredViewAsType(source, R.id.text_right, "field 'textRight'", TextView.class);
    target.layoutRight = Utils.findRequiredViewAsType(source, R.id.layout_right, "field 'layoutRight'", LinearLayout.class);
    target.tvDw = Utils.findRequiredViewAsType(source, R.id.tv_dw, "field 'tvDw'", EditText.class);
    target.tvDj = Utils.findRequiredViewAsType(source, R.id.tv_dj, "field 'tvDj'", EditText.class);
    // The time field is both stored and clickable, so it is fetched once and then cast; a missing
    // id or a view that is not an EditText throws.
    view = Utils.findRequiredView(source, R.id.tv_sj, "field 'tvSj' and method 'onClick'");
    target.tvSj = Utils.castView(view, R.id.tv_sj, "field 'tvSj'", EditText.class);
    tvSjView = view;
    // Clicks reach the activity's tv_sj case, which opens the time dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvDs = Utils.findRequiredViewAsType(source, R.id.tv_ds, "field 'tvDs'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Sign_form2Activity target = this.target;
    // Same one-time guard: a second call throws instead of touching cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icHeadleft = null;
    target.layoutReturn = null;
    target.tvHeadmiddle = null;
    target.textRight = null;
    target.layoutRight = null;
    target.tvDw = null;
    target.tvDj = null;
    target.tvSj = null;
    target.tvDs = null;

    layoutReturnView.setOnClickListener(null);
    layoutReturnView = null;
    // Removing the listeners breaks the anonymous objects' hold on the activity.
    tvSjView.setOnClickListener(null);
    tvSjView = null;
  }
}
