/*
 * A modal dialog for typing a signing password. It cannot be closed by a touch outside. The Next
 * button passes the typed text to the listener given in show, while the cancel button only
 * dismisses the dialog and does not call onHandlerCancel.
 */
package com.example.jgxixin.widgets.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.example.jgxixin.R;

public class InputSignPwdDialog {

    public  Dialog mDialog;
    private EditText edit_pwd;
    public LinearLayout ly_cancel;
    public LinearLayout ly_next;
    private Context context;
    public OnSetPwdListener onSetPwdListener;

    /**
     * The layout and both click handlers are set up once here, so the same instance can be shown
     * again.
     */
    public InputSignPwdDialog(Context context) {

        View layout = LayoutInflater.from(context).inflate(R.layout.layout_input_pwd_dialog, null);
        this.context=context;
        mDialog = new Dialog(context, R.style.dialog);
        mDialog.setContentView(layout);
        mDialog.setCanceledOnTouchOutside(false);
        edit_pwd = (EditText) layout.findViewById(R.id.edit_pwd);
        ly_next = (LinearLayout) layout.findViewById(R.id.ly_next);
        ly_cancel = (LinearLayout) layout.findViewById(R.id.ly_cancel);


        ly_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is passed as typed and may be empty; the dialog stays open until the
                // listener or a caller dismisses it.
                onSetPwdListener.onHandlerNext(edit_pwd.getText().toString());
            }
        });
        ly_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
    /**
     * The listener must be given here before Next is tapped, because the Next handler calls it
     * without a null check.
     */
    public void show(OnSetPwdListener onSetPwdListener){
        this.onSetPwdListener = onSetPwdListener;
        mDialog.show();
    }

    public void dismiss(){
        mDialog.dismiss();
    }


    public interface OnSetPwdListener{
         void onHandlerCancel();
         void onHandlerNext(String pwd);
    }
}
