/*
 * A BottomSheetDialog that, each time it starts, clears the background of the sheet container and
 * puts the sheet in the fully expanded state.
 */
package com.example.jgxixin.widgets.dialog;

import android.content.Context;
import android.graphics.Color;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.view.View;

/**
 * 底部弹出框：打开时整块展开，底板透明，只显示内容布局本身的背景
 */
public class MyBottomSheetDialog extends BottomSheetDialog {

    public MyBottomSheetDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The container only exists once the dialog's content is set, so the lookup happens in
        // onStart, and the null check covers a layout without it.
        View sheet = findViewById(android.support.design.R.id.design_bottom_sheet);
        if (sheet != null) {
            sheet.setBackgroundColor(Color.TRANSPARENT);
            // Expanding shows the whole content at once instead of stopping at the peek height.
            BottomSheetBehavior.from(sheet).setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }
}
