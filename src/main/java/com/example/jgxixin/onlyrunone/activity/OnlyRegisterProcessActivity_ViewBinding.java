/*
 * Binds views from a view hierarchy into fields of an OnlyRegisterProcessActivity using
 * ButterKnife helpers, and wires ten of those views to the activity's single onClick through
 * debouncing listeners. A constructor does all lookups and listener setup at once. The raw
 * clickable views are also kept in private fields so that unbind can detach their listeners later.
 * Construction must come first and unbind may run only once. After unbind, every bound field on
 * the activity is null.
 */
package com.example.jgxixin.onlyrunone.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dzzd.base.lib.refresh.PtrDefaultFrameLayout;
import com.example.jgxixin.R;

public class OnlyRegisterProcessActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity from construction until unbind; unbind treats a null value here as
     * "already cleared".
     */
    private OnlyRegisterProcessActivity target;

    @UiThread
    public OnlyRegisterProcessActivity_ViewBinding(OnlyRegisterProcessActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OnlyRegisterProcessActivity_ViewBinding(OnlyRegisterProcessActivity target, View source) {
        // The anonymous listeners below capture the constructor parameter rather than this field,
        // so they keep calling the activity even after unbind clears the field; unbind removes
        // them for that reason.
        this.target = target;

        // Finds and casts in one step; the quoted description only feeds the error message thrown
        // when the id is missing or the view has another type.
        target.icHeadleft = Utils.findRequiredViewAsType(source, R.id.ic_headleft, "field 'icHeadleft'", ImageView.class);
        // Reused as a temporary for each clickable view, which needs the uncast View kept
        // separately.
        View view;
        // Clickable views are looked up and cast in two steps so the same View object can be
        // stored in a private field for unbind, after the activity's typed field has been nulled.
        view = Utils.findRequiredView(source, R.id.layout_return, "field 'layoutReturn' and method 'onClick'");
        target.layoutReturn = Utils.castView(view, R.id.layout_return, "field 'layoutReturn'", LinearLayout.class);
        layoutReturnView = view;
        // The debouncing listener drops rapid repeat clicks, so a quick double tap runs onClick
        // once rather than twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Every clickable view calls the same onClick with the clicked view, so onClick
                // must tell them apart, for example by view id.
                target.onClick(p0);
            }
        });
        target.tvHeadmiddle = Utils.findRequiredViewAsType(source, R.id.tv_headmiddle, "field 'tvHeadmiddle'", TextView.class);
        // The right header text follows the same find, cast, keep and listen steps as the return
        // layout.
        view = Utils.findRequiredView(source, R.id.text_right, "field 'text_right' and method 'onClick'");
        target.text_right = Utils.castView(view, R.id.text_right, "field 'text_right'", TextView.class);
        textRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The scroll view and the refresh layout are bound for the activity's own use, with no
        // listener attached here.
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
        target.ptrDefaultFrameLayout = Utils.findRequiredViewAsType(source, R.id.ptrDefaultFrameLayout, "field 'ptrDefaultFrameLayout'", PtrDefaultFrameLayout.class);
        // These nine status image views are display-only; none gets a click listener, so they need
        // no kept View field.
        target.iv_real_in_status = Utils.findRequiredViewAsType(source, R.id.iv_real_in_status, "field 'iv_real_in_status'", ImageView.class);
        target.iv_company_in_status = Utils.findRequiredViewAsType(source, R.id.iv_company_in_status, "field 'iv_company_in_status'", ImageView.class);
        target.iv_ic_in_status = Utils.findRequiredViewAsType(source, R.id.iv_ic_in_status, "field 'iv_ic_in_status'", ImageView.class);
        target.iv_signt_in_status = Utils.findRequiredViewAsType(source, R.id.iv_signt_in_status, "field 'iv_signt_in_status'", ImageView.class);
        target.iv_dianzi_signet = Utils.findRequiredViewAsType(source, R.id.iv_dianzi_signet, "field 'iv_dianzi_signet'", ImageView.class);
        target.iv_wuli_signet = Utils.findRequiredViewAsType(source, R.id.iv_wuli_signet, "field 'iv_wuli_signet'", ImageView.class);
        target.iv_shuiwu_in_status = Utils.findRequiredViewAsType(source, R.id.iv_shuiwu_in_status, "field 'iv_shuiwu_in_status'", ImageView.class);
        target.iv_bank_in_status = Utils.findRequiredViewAsType(source, R.id.iv_bank_in_status, "field 'iv_bank_in_status'", ImageView.class);
        target.iv_society_in_status = Utils.findRequiredViewAsType(source, R.id.iv_society_in_status, "field 'iv_society_in_status'", ImageView.class);
        // From here on, each step image gets the same find, cast, keep and listen treatment, and
        // all of them route to the activity's onClick.
        view = Utils.findRequiredView(source, R.id.iv_real, "field 'iv_real' and method 'onClick'");
        target.iv_real = Utils.castView(view, R.id.iv_real, "field 'iv_real'", ImageView.class);
        ivRealView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_company, "field 'iv_company' and method 'onClick'");
        target.iv_company = Utils.castView(view, R.id.iv_company, "field 'iv_company'", ImageView.class);
        ivCompanyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_ic, "field 'iv_ic' and method 'onClick'");
        target.iv_ic = Utils.castView(view, R.id.iv_ic, "field 'iv_ic'", ImageView.class);
        ivIcView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_signet, "field 'iv_signet' and method 'onClick'");
        target.iv_signet = Utils.castView(view, R.id.iv_signet, "field 'iv_signet'", ImageView.class);
        ivSignetView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_shuiwu, "field 'iv_shuiwu' and method 'onClick'");
        target.iv_shuiwu = Utils.castView(view, R.id.iv_shuiwu, "field 'iv_shuiwu'", ImageView.class);
        ivShuiwuView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_bank, "field 'iv_bank' and method 'onClick'");
        target.iv_bank = Utils.castView(view, R.id.iv_bank, "field 'iv_bank'", ImageView.class);
        ivBankView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_society, "field 'iv_society' and method 'onClick'");
        target.iv_society = Utils.castView(view, R.id.iv_society, "field 'iv_society'", ImageView.class);
        ivSocietyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Bound last; like the other step images, its clicks reach the activity through onClick.
        view = Utils.findRequiredView(source, R.id.iv_finish, "field 'iv_finish' and method 'onClick'");
        target.iv_finish = Utils.castView(view, R.id.iv_finish, "field 'iv_finish'", ImageView.class);
        ivFinishView = view;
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
        OnlyRegisterProcessActivity target = this.target;
        // A second call throws here instead of failing later on null view fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the views are released, so a re-entrant or later call is rejected by the
        // check above.
        this.target = null;

        // Nulling the activity's fields means any code in the activity that touches these views
        // after unbind will get null.
        target.icHeadleft = null;
        target.layoutReturn = null;
        target.tvHeadmiddle = null;
        target.text_right = null;
        target.scrollView = null;
        target.ptrDefaultFrameLayout = null;
        target.iv_real_in_status = null;
        target.iv_company_in_status = null;
        target.iv_ic_in_status = null;
        target.iv_signt_in_status = null;
        target.iv_dianzi_signet = null;
        target.iv_wuli_signet = null;
        target.iv_shuiwu_in_status = null;
        target.iv_bank_in_status = null;
        target.iv_society_in_status = null;
        target.iv_real = null;
        target.iv_company = null;
        target.iv_ic = null;
        target.iv_signet = null;
        target.iv_shuiwu = null;
        target.iv_bank = null;
        target.iv_society = null;
        target.iv_finish = null;

        // Listeners are removed through the kept View fields because the activity's typed fields
        // were already nulled above; without this, the views would still call the captured
        // activity.
        layoutReturnView.setOnClickListener(null);
        layoutReturnView = null;
        textRightView.setOnClickListener(null);
        textRightView = null;
        ivRealView.setOnClickListener(null);
        ivRealView = null;
        ivCompanyView.setOnClickListener(null);
        ivCompanyView = null;
        ivIcView.setOnClickListener(null);
        ivIcView = null;
        ivSignetView.setOnClickListener(null);
        ivSignetView = null;
        ivShuiwuView.setOnClickListener(null);
        ivShuiwuView = null;
        ivBankView.setOnClickListener(null);
        ivBankView = null;
        ivSocietyView.setOnClickListener(null);
        ivSocietyView = null;
        ivFinishView.setOnClickListener(null);
        ivFinishView = null;
    }

    /**
     * Each field is non-null only between the constructor and unbind, and each refers to the same
     * object as the matching typed field on the activity.
     */
    private View layoutReturnView;
    private View textRightView;
    private View ivRealView;
    private View ivCompanyView;
    private View ivIcView;
    private View ivSignetView;
    private View ivShuiwuView;
    private View ivBankView;
    private View ivSocietyView;
    private View ivFinishView;
}
