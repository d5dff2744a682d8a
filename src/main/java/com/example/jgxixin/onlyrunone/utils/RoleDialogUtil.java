/*
 * Static helpers that each build an OptionsPickerView with the same look: a black divider, black
 * text for the selected row and text size 20. Each helper fills the picker with a list and shows
 * it. The list comes either from static lists on MyApplication (role, position, faren_name) or
 * from the caller. When the user confirms, the select listener uses the chosen indexes to look up
 * items in that same list. It writes the chosen text into the given view, and some helpers also
 * write the choice into a data bean. The three-level helper passes the chosen area id to a
 * ResultID callback instead.
 */
package com.example.jgxixin.onlyrunone.utils;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.example.jgxixin.onlyrunone.onlybean.AddressData;
import com.example.jgxixin.onlyrunone.onlybean.AreaData;
import com.example.jgxixin.onlyrunone.onlybean.EntInvestorData;
import com.example.jgxixin.onlyrunone.onlybean.IndustryListBean;
import com.example.jgxixin.onlyrunone.onlybean.ResultID;
import com.example.jgxixin.onlyrunone.onlybean.RoleBean;
import com.example.jgxixin.view.activity.base.MyApplication;

import java.util.ArrayList;

public class RoleDialogUtil {


    /**
     * Role picker. Stores the chosen role's id in data.role and shows its msg in tv.
     */
    public static void showPickerView(Context context, final IndustryListBean data, final TextView tv) {
        OptionsPickerView pvOptions
                = new OptionsPickerView.Builder(context, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // options1 indexes MyApplication.role, the list given to setPicker below. If that
                // list is replaced while the picker is open, the index may point at a different
                // role.
                data.role = MyApplication.role.get(options1).id;
                tv.setText(MyApplication.role.get(options1).msg);

            }
        })
                .setTitleText("角色选择")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK) //设置选中项文字颜色
                .setContentTextSize(20)

                .build();
        pvOptions.setPicker(MyApplication.role);
        pvOptions.show();
    }

    /**
     * Single-level picker over a list the caller supplies. Only tv changes; the chosen bean itself
     * is not stored anywhere.
     */
    public static void showOnePickerView(Context context, String title,final TextView tv,final ArrayList<RoleBean> beans) {
        OptionsPickerView pvOptions
                = new OptionsPickerView.Builder(context, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                tv.setText(beans.get(options1).msg);
            }
        })
                .setTitleText(title)
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK) //设置选中项文字颜色
                .setContentTextSize(20)

                .build();
        pvOptions.setPicker(beans);
        pvOptions.show();
    }

    /**
     * The same flow as showPickerView, but it reads MyApplication.position and writes to
     * data.position.
     */
    public static void showPickerView2(Context context, final IndustryListBean data, final TextView tv) {
        OptionsPickerView pvOptions
                = new OptionsPickerView.Builder(context, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                data.position = MyApplication.position.get(options1).id;
                tv.setText(MyApplication.position.get(options1).msg);

            }
        })
                .setTitleText("职务选择")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK) //设置选中项文字颜色
                .setContentTextSize(20)

                .build();
        pvOptions.setPicker(MyApplication.position);
        pvOptions.show();
    }

    /**
     * Name picker. It writes the chosen name into tv and data.holderName and, for four fixed
     * names, also fills the number field and data.cardNo.
     */
    public static void showPickerViewName(Context context,final IndustryListBean data,final EditText tv,final EditText et) {
        OptionsPickerView pvOptions
                = new OptionsPickerView.Builder(context, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                data.holderName = MyApplication.faren_name.get(options1).msg;
                tv.setText(MyApplication.faren_name.get(options1).msg);
                // Each of the four names maps to its own fixed 18-character number; for example,
                // the second name sets both et and data.cardNo to the string ending in 0002. Any
                // other name leaves et and data.cardNo holding their earlier values.
                if (data.holderName.equals("张三")) {
                    et.setText("000000190001010001");
                    data.cardNo = "000000190001010001";
                } else if (data.holderName.equals("李四")) {
                    et.setText("000000190001010002");
                    data.cardNo = "000000190001010002";
                } else if (data.holderName.equals("王五")) {
                    et.setText("000000190001010003");
                    data.cardNo = "000000190001010003";
                } else if (data.holderName.equals("赵六")) {
                    et.setText("000000190001010004");
                    data.cardNo = "000000190001010004";
                }
            }
        })
                .setTitleText("姓名")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK) //设置选中项文字颜色
                .setContentTextSize(20)

                .build();
        pvOptions.setPicker(MyApplication.faren_name);
        pvOptions.show();
    }

    /**
     * The same name picker as above, but it fills an EntInvestorData through its setters.
     */
    public static void showPickerViewName2(Context context, final EntInvestorData data,final EditText tv,final EditText et) {
        OptionsPickerView pvOptions
                = new OptionsPickerView.Builder(context, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                data.setInvestorName(MyApplication.faren_name.get(options1).msg);
                // The id type is set to "1" on every pick, even for a name that has no mapped
                // number.
                data.setIdType("1");
                tv.setText(MyApplication.faren_name.get(options1).msg);
                // The comparison reads back the name stored just above, so it tests the picked
                // msg.
                if (data.getInvestorName().equals("张三")) {
                    et.setText("000000190001010001");
                    data.setIdNo("000000190001010001");
                } else if (data.getInvestorName().equals("李四")) {
                    et.setText("000000190001010002");
                    data.setIdNo("000000190001010002");
                } else if (data.getInvestorName().equals("王五")) {
                    et.setText("000000190001010003");
                    data.setIdNo("000000190001010003");
                } else if (data.getInvestorName().equals("赵六")) {
                    et.setText("000000190001010004");
                    data.setIdNo("000000190001010004");
                }
            }
        })
                .setTitleText("姓名")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK) //设置选中项文字颜色
                .setContentTextSize(20)

                .build();
        pvOptions.setPicker(MyApplication.faren_name);
        pvOptions.show();
    }

    /**
     * Three-level linked picker. item2.get(i) holds the second-level choices under item1.get(i),
     * and item3.get(i).get(j) holds the third-level areas under those. The callback shows each
     * level's text in tv, tv2 and tv3.
     */
    public static void showPickerViewGGSMD(final ResultID resultID, Context context, final TextView tv, final TextView tv2, final TextView tv3, String title, final ArrayList<AddressData> item1, final ArrayList<ArrayList<String>> item2, final ArrayList<ArrayList<ArrayList<AreaData>>> item3) {
        OptionsPickerView pvOptions
                = new OptionsPickerView.Builder(context, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                tv.setText(item1.get(options1).getPickerViewText());
                tv2.setText(item2.get(options1).get(option2));
                // For example, picking (1, 0, 2) shows item1[1], item2[1][0] and item3[1][0][2],
                // then reports that area's id.
                tv3.setText(item3.get(options1).get(option2).get(options3).getPickerViewText());
                // Only the third-level id is reported; the first two levels are only shown as
                // text.
                resultID.resultID(item3.get(options1).get(option2).get(options3).getId());
            }
        })
                .setTitleText(title)
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK) //设置选中项文字颜色
                .setContentTextSize(20)

                .build();
        // The nested lists must have matching shapes, such as item2.size() equal to item1.size().
        // Otherwise the get calls in the listener can go out of range.
        pvOptions.setPicker(item1, item2, item3);
        pvOptions.show();
    }
}
