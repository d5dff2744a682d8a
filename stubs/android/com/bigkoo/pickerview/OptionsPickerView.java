/*
 * Stand-in for the Android-PickerView library (not served by any registry here): a bottom dialog
 * with one to three linked option columns (the second follows the first choice, the third the
 * first two) and 取消/确定; 确定 reports the chosen indexes. Views are built in code.
 */
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bigkoo.pickerview.model.IPickerViewData;

import java.util.Collections;
import java.util.List;

public class OptionsPickerView {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener listener;
        private String title = "";
        private int dividerColor = Color.LTGRAY;
        private int textColorCenter = Color.BLACK;
        private int contentTextSize = 18;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setTitleText(String title) {
            this.title = title;
            return this;
        }

        public Builder setDividerColor(int dividerColor) {
            this.dividerColor = dividerColor;
            return this;
        }

        /** Colour of the chosen item's text; the others are grey. */
        public Builder setTextColorCenter(int textColorCenter) {
            this.textColorCenter = textColorCenter;
            return this;
        }

        /** Item text size in sp. */
        public Builder setContentTextSize(int contentTextSize) {
            this.contentTextSize = contentTextSize;
            return this;
        }

        public OptionsPickerView build() {
            return new OptionsPickerView(this);
        }
    }

    private final Builder builder;
    private final Dialog dialog;
    private final Column[] columns = new Column[3];
    private List<? extends List<?>> options2Items;
    private List<? extends List<? extends List<?>>> options3Items;

    private OptionsPickerView(Builder builder) {
        this.builder = builder;
        Context context = builder.context;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView cancel = barText(context, "取消");
        TextView title = barText(context, builder.title);
        title.setTextColor(Color.BLACK);
        final TextView confirm = barText(context, "确定");
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(confirm);
        root.addView(bar);

        LinearLayout body = new LinearLayout(context);
        for (int i = 0; i < columns.length; i++) {
            columns[i] = new Column(context, i);
            // Each column is a ListView whose tapped row becomes the choice. The library instead
            // shows scrolling wheels, where the centred item is the choice.
            body.addView(columns[i].listView, new LinearLayout.LayoutParams(0, dp(220), 1));
        }
        root.addView(body);

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (OptionsPickerView.this.builder.listener != null) {
                    OptionsPickerView.this.builder.listener.onOptionsSelect(
                            columns[0].selected, columns[1].selected, columns[2].selected, confirm);
                }
            }
        });
    }

    public void setPicker(List<?> options1Items) {
        setPicker(options1Items, null, null);
    }

    /** options2Items.get(i) belongs to options1Items.get(i); either of the last two may be null. */
    public void setPicker(List<?> options1Items, List<? extends List<?>> options2Items,
                          List<? extends List<? extends List<?>>> options3Items) {
        this.options2Items = options2Items;
        this.options3Items = options3Items;
        columns[0].setItems(options1Items);
    }

    public void show() {
        dialog.show();
    }

    /** Fills the columns after the given one from the current choices. */
    private void linkFrom(int column) {
        if (column == 0) {
            columns[1].setItems(options2Items == null ? null : options2Items.get(columns[0].selected));
        } else if (column == 1) {
            List<?> items = null;
            if (options3Items != null && !columns[1].items.isEmpty()) {
                items = options3Items.get(columns[0].selected).get(columns[1].selected);
            }
            columns[2].setItems(items);
        }
    }

    private TextView barText(Context context, String text) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tv.setTextColor(Color.rgb(0x05, 0x7d, 0xff));
        tv.setGravity(Gravity.CENTER);
        tv.setPadding(dp(16), dp(12), dp(16), dp(12));
        return tv;
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                builder.context.getResources().getDisplayMetrics());
    }

    private static String textOf(Object item) {
        if (item == null) {
            return "";
        }
        return item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : item.toString();
    }

    /** One column: a list whose tapped row becomes the choice. Hidden when it has no items. */
    private class Column extends BaseAdapter implements AdapterView.OnItemClickListener {
        final ListView listView;
        final int index;
        List<?> items = Collections.emptyList();
        int selected;

        Column(Context context, int index) {
            this.index = index;
            listView = new ListView(context);
            listView.setDivider(new ColorDrawable(builder.dividerColor));
            listView.setDividerHeight(1);
            listView.setAdapter(this);
            listView.setOnItemClickListener(this);
            listView.setVisibility(View.GONE);
        }

        void setItems(List<?> newItems) {
            items = newItems == null ? Collections.emptyList() : newItems;
            selected = 0;
            listView.setVisibility(newItems == null ? View.GONE : View.VISIBLE);
            notifyDataSetChanged();
            listView.setSelection(0);
            linkFrom(index);
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            selected = position;
            notifyDataSetChanged();
            linkFrom(index);
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView tv = (TextView) convertView;
            if (tv == null) {
                tv = new TextView(parent.getContext());
                tv.setGravity(Gravity.CENTER);
                tv.setPadding(dp(4), dp(10), dp(4), dp(10));
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, builder.contentTextSize);
            }
            tv.setText(textOf(items.get(position)));
            // Unselected rows are always grey in this stub, while the library's Builder offers
            // setTextColorOut to choose their colour.
            tv.setTextColor(position == selected ? builder.textColorCenter : Color.GRAY);
            return tv;
        }
    }
}
