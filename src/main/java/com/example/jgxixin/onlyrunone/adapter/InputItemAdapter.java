/*
 * Binds each IndustryListBean to a row with editable name and card-number fields and two picker
 * rows for role and position. Each bind removes the watchers saved in the field tags and loads the
 * bean's values. It looks up display labels in MyApplication.role and MyApplication.position, then
 * attaches new watchers and click listeners bound to this bean. Text edits go straight into the
 * bean, so the list itself holds the typed form state.
 */
package com.example.jgxixin.onlyrunone.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dzzd.base.lib.adapter.CommonAdapter;
import com.dzzd.base.lib.adapter.base.ViewHolder;
import com.example.jgxixin.R;
import com.example.jgxixin.onlyrunone.onlybean.IndustryListBean;
import com.example.jgxixin.onlyrunone.onlybean.RoleBean;
import com.example.jgxixin.onlyrunone.utils.RoleDialogUtil;
import com.example.jgxixin.view.activity.base.MyApplication;

import java.util.List;

public class InputItemAdapter extends CommonAdapter<IndustryListBean> {

    public InputItemAdapter(Context context, List<IndustryListBean> datas) {
        super(context, R.layout.item_input_only, datas);
    }

    @Override
    public void convert(ViewHolder holder, final IndustryListBean data, int position) {
        final EditText edit_id_card =  holder.getView(R.id.et_idcred);
        final EditText edit_name = holder.getView(R.id.et_name);
        LinearLayout role =  holder.getView(R.id.layout_choice_role);
        LinearLayout job_type =  holder.getView(R.id.layout_job_type);
        final TextView tv_role = holder.getView(R.id.tv_role);
        final TextView tv_job_type = holder.getView(R.id.tv_job_type);
        // A reused row view drops the watchers of the item it showed before and shows this item.
        edit_id_card.removeTextChangedListener((TextWatcher) edit_id_card.getTag());
        edit_name.removeTextChangedListener((TextWatcher) edit_name.getTag());
        // The watchers were removed just above, so setting the text here does not write back into
        // the bean.
        edit_id_card.setText(data.cardNo);
        edit_name.setText(data.holderName);
        // Both labels are cleared first so that a recycled row does not keep the previous item's
        // text when no entry matches.
        tv_role.setText("");
        tv_job_type.setText("");
        // Each label comes from a linear scan that compares every entry's id with the bean's
        // value. If several entries match, the last one wins, and with no match the label stays
        // empty.
        for (RoleBean r : MyApplication.role) if (r.id == data.role) tv_role.setText(r.msg);
        for (RoleBean p : MyApplication.position) if (p.id == data.position) tv_job_type.setText(p.msg);
        // The listener is replaced on every bind so a reused row opens the picker for the bean it
        // currently shows, along with that row's label view.
        role.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RoleDialogUtil.showPickerView(mContext,data,tv_role);
            }
        });
        job_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RoleDialogUtil.showPickerView2(mContext,data,tv_job_type);
            }
        });
        edit_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RoleDialogUtil.showPickerViewName(mContext,data,edit_name,edit_id_card);
            }
        });
        TextWatcher idWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only the card number is stored; unlike the investor adapter, no ID type is set.
                data.cardNo = edit_id_card.getText().toString();
            }

        };
        edit_id_card.addTextChangedListener(idWatcher);
        // Storing the watcher in the tag lets the next bind of this recycled view remove it before
        // the row shows a different bean.
        edit_id_card.setTag(idWatcher);
        TextWatcher nameWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                data.holderName = edit_name.getText().toString();
                // Four fixed names each put a fixed card number into both the field and the bean,
                // which also fires idWatcher; any other name leaves the card number as it was.
                if (data.holderName.equals("李华")){
                    edit_id_card.setText("110101199001010011");
                    data.cardNo ="110101199001010011";
                }else if (data.holderName.equals("赵雷")){
                    edit_id_card.setText("110101199001010022");
                    data.cardNo ="110101199001010022";
                }else if (data.holderName.equals("孙立")) {
                    edit_id_card.setText("110101199001010033");
                    data.cardNo = "110101199001010033";
                }else if (data.holderName.equals("陈云")){
                    edit_id_card.setText("110101199001010044");
                    data.cardNo ="110101199001010044";
                }
            }

        };
        edit_name.addTextChangedListener(nameWatcher);
        edit_name.setTag(nameWatcher);
    }
}
