/*
 * Binds each SignetPicBean to a row with its image and a checkbox, mirroring the checkbox into the
 * bean's isChecked field as 1 or 0. Every change is reported to the listener set through
 * setOnShowItemClickListener. The listener must be set before any checkbox changes, because it is
 * called directly.
 */
package com.example.jgxixin.onlyrunone.adapter;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.dzzd.base.lib.adapter.CommonAdapter;
import com.dzzd.base.lib.adapter.base.ViewHolder;
import com.example.jgxixin.R;
import com.example.jgxixin.onlyrunone.onlybean.SignetPicBean;
import com.example.jgxixin.utils.LoadImgAddHeadUtils;

import java.util.List;

public class SignetPicAdapter extends CommonAdapter<SignetPicBean> {


    public SignetPicAdapter(Context context, List<SignetPicBean> datas) {
        super(context, R.layout.item_only_signet_pic, datas);

    }

    @Override
    public void convert(ViewHolder holder, final SignetPicBean bean, int position) {
        ImageView imageView = holder.getView(R.id.iv_signet);
        LoadImgAddHeadUtils.showImage(context, bean.getFilePath(), imageView);
        CheckBox checkBox = holder.getView(R.id.CheckBox);
        // The listener is attached before setChecked below, so restoring the bean's state on a
        // reused view also fires it when the state differs from the previous row's. The bean then
        // gets its own value again, and the outside listener is notified.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    bean.setIsChecked(1);
                } else {
                    bean.setIsChecked(0);
                }
                // Called for every change, whether it comes from a tap or from the restore during
                // bind.
                onShowItemClickListener.onShowItemClick(bean);
            }
        });
        // Restoring from the bean on each bind keeps the checkbox from showing the state of the
        // item this view held before.
        if (bean.getIsChecked() == 1) {
            checkBox.setChecked(true);
        } else {
            checkBox.setChecked(false);
        }

    }

    /**
     * Must be set before rows are bound or tapped, since the checkbox listener calls it without a
     * null check.
     */
    private OnShowItemClickListener onShowItemClickListener;

    public interface OnShowItemClickListener {
        void onShowItemClick(SignetPicBean bean);
    }

    public void setOnShowItemClickListener(OnShowItemClickListener onShowItemClickListener) {
        this.onShowItemClickListener = onShowItemClickListener;
    }
}
