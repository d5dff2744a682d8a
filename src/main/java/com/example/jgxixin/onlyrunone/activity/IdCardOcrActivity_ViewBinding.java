/*
 * Binds the views of IdCardOcrActivity to its fields and sends taps on the take-picture button and
 * the return area to its onClick. The constructor does all the lookups and attaches the listeners.
 * unbind() undoes that work and may be called only once per binding. The click-target views are
 * kept in fields so that unbind can detach their listeners.
 */
package com.example.jgxixin.onlyrunone.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.jgxixin.R;
import com.example.jgxixin.onlyrunone.widgets.CameraSurfaceView;
import com.example.jgxixin.onlyrunone.widgets.CameraTopRectView;

public class IdCardOcrActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity until unbind; null means the bindings have already been cleared.
     */
    private IdCardOcrActivity target;

    /**
     * Kept only so unbind can remove this view's click listener.
     */
    private View view7f080043;
    private View view7f080167;

    @UiThread
    public IdCardOcrActivity_ViewBinding(IdCardOcrActivity target) {
        // Searches from the window's decor view, so any view in the activity's layout can be
        // found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public IdCardOcrActivity_ViewBinding(final IdCardOcrActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing or the view has another type; the
        // quoted text names the field in that error.
        target.icHeadleft = Utils.findRequiredViewAsType(source, R.id.ic_headleft, "field 'icHeadleft'", ImageView.class);
        target.tvHeadmiddle = Utils.findRequiredViewAsType(source, R.id.tv_headmiddle, "field 'tvHeadmiddle'", TextView.class);
        target.text_right = Utils.findRequiredViewAsType(source, R.id.text_right, "field 'text_right'", TextView.class);
        target.cameraSurfaceView = Utils.findRequiredViewAsType(source, R.id.cameraSurfaceView, "field 'cameraSurfaceView'", CameraSurfaceView.class);
        target.rectOnCamera = Utils.findRequiredViewAsType(source, R.id.rectOnCamera, "field 'rectOnCamera'", CameraTopRectView.class);
        view = Utils.findRequiredView(source, R.id.btn_takePic, "method 'onClick'");
        view7f080043 = view;
        // A debouncing listener, so a rapid double tap runs onClick once rather than twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_return, "method 'onClick'");
        view7f080167 = view;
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
        IdCardOcrActivity target = this.target;
        // A second unbind call fails here instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.icHeadleft = null;
        target.tvHeadmiddle = null;
        target.text_right = null;
        target.cameraSurfaceView = null;
        target.rectOnCamera = null;

        // Removing the listeners drops the anonymous classes, which still reference the activity
        // through the captured target.
        view7f080043.setOnClickListener(null);
        view7f080043 = null;
        view7f080167.setOnClickListener(null);
        view7f080167 = null;
    }
}
