/*
 * Binds each EntInvestorData to a row with editable name and ID-number fields, writing edits
 * straight back into the bean. Each bind first removes the text watchers stored in the field tags
 * and loads the bean's values. It then attaches fresh watchers tied to the new bean and stores
 * them in the tags for the next bind. Tapping the name field opens a picker through
 * RoleDialogUtil, which is given the bean and both fields.
 */
package com.example.jgxixin.onlyrunone.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.dzzd.base.lib.adapter.CommonAdapter;
import com.dzzd.base.lib.adapter.base.ViewHolder;
import com.example.jgxixin.R;
import com.example.jgxixin.onlyrunone.onlybean.EntInvestorData;
import com.example.jgxixin.onlyrunone.utils.RoleDialogUtil;

import java.util.List;

public class InputInvestorsAdapter extends CommonAdapter<EntInvestorData> {

    public InputInvestorsAdapter(Context context, List<EntInvestorData> datas) {
        super(context, R.layout.item_input_only_2, datas);
    }

    @Override
    public void convert(ViewHolder holder, final EntInvestorData data, int position) {
        final EditText edit_id_card =  holder.getView(R.id.edit_id_card);
        final EditText edit_name = holder.getView(R.id.edit_name);
        // A reused row view drops the watchers of the item it showed before and shows this item.
        edit_id_card.removeTextChangedListener((TextWatcher) edit_id_card.getTag());
        edit_name.removeTextChangedListener((TextWatcher) edit_name.getTag());
        // The text is set while no watcher is attached, so loading the values does not write them
        // back into the bean.
        edit_id_card.setText(data.getIdNo());
        edit_name.setText(data.getInvestorName());

        edit_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RoleDialogUtil.showPickerViewName2(mContext,data,edit_name,edit_id_card);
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
                // Every ID edit also sets the ID type to "1", so a typed value is always stored
                // with that type.
                data.setIdType("1");
                data.setIdNo(edit_id_card.getText().toString());
            }

        };
        edit_id_card.addTextChangedListener(idWatcher);
        // The watcher is kept in the view tag so the next convert on this recycled view can remove
        // it; otherwise old watchers would keep writing into earlier beans.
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
                data.setIdType("1");
                data.setInvestorName(edit_name.getText().toString());
                // Four fixed names each fill in a fixed ID number, updating both the field and the
                // bean, and any other name leaves the ID untouched. Setting the ID field here also
                // fires idWatcher, which stores the same value again.
                if (data.getInvestorName().equals("李华")){
                    edit_id_card.setText("110101199001010011");
                    data.setIdNo("110101199001010011");
                }else if (data.getInvestorName().equals("赵雷")){
                    edit_id_card.setText("110101199001010022");
                    data.setIdNo("110101199001010022");
                }else if (data.getInvestorName().equals("孙立")) {
                    edit_id_card.setText("110101199001010033");
                    data.setIdNo("110101199001010033");
                }else if (data.getInvestorName().equals("陈云")) {
                    edit_id_card.setText("110101199001010044");
                    data.setIdNo("110101199001010044");
                }
            }

        };
        edit_name.addTextChangedListener(nameWatcher);
        edit_name.setTag(nameWatcher);
    }
}
