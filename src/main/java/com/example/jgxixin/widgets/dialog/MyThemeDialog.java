/*
 * Wraps an Android Dialog built from the layout_theme_dialog layout, showing a message above a
 * confirm area and a cancel area. The constructor inflates the layout, binds the views and sets
 * the message; callers then pick a style, attach listeners and call show. The listener setters
 * check the current style, so setStyle must come first, and the default style is two buttons.
 */
package com.example.jgxixin.widgets.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.jgxixin.R;

public class MyThemeDialog {
	private Context context;//上下文
	public LinearLayout unneadpay,positive,negative,dialog_buttom;//“取消”按钮  “确定按钮 取消按钮" 布局
	private TextView dialog_message;    //消息内容
	public TextView positiveText,negativeText;
	public Dialog mDialog;//布局对话框  
	/**
	 * Read only by show: when true it hides the cancel area and divider, and setting it back to
	 * false later does not make them visible again.
	 */
	private boolean isOne=false;//只显示一个提示按钮,默认显示2个按钮
	public View view_line;
	
	public static final int STYLE_ONLY_SURE = 1;//仅一个确定按钮的弹框
	public static final int STYLE_POS_AND_NEG = 2;//两个按钮的弹框
	/**
	 * Defaults to two buttons, so setSureOnClickListener does nothing until
	 * setStyle(STYLE_ONLY_SURE) has been called.
	 */
	private int mStyle = STYLE_POS_AND_NEG;//对话框风格
	/**点击事件*/
	private View.OnClickListener sureOnClickListener,positiveListener,negativeListener;

	
	public MyThemeDialog(Context context, String title, String contest){
		View root ;
		root = LayoutInflater.from(context).inflate(R.layout.layout_theme_dialog, null);
		this.context = context;
		mDialog = new Dialog(context, R.style.dialog);
		mDialog.setContentView(root);
		// Touches outside the dialog do not close it; the back key still does unless setBackKeyNo
		// is called.
		mDialog.setCanceledOnTouchOutside(false);
		unneadpay = (LinearLayout) root.findViewById(R.id.unneadpay);
		dialog_message = (TextView) root.findViewById(R.id.dialog_message);
		dialog_message.setText(contest);
		
		positive = (LinearLayout) root.findViewById(R.id.neadpay);//确定按钮
		positiveText = (TextView) positive.findViewById(R.id.yes);
		
		view_line = root.findViewById(R.id.view_line);
		
		// Same id as unneadpay, so both fields point at one view, and hiding unneadpay in show
		// also hides this cancel button.
		negative = (LinearLayout) root.findViewById(R.id.unneadpay);//取消按钮
		negativeText = (TextView) root.findViewById(R.id.no);
		
		dialog_buttom = (LinearLayout) root.findViewById(R.id.update_cancel);
	}
	public boolean isOne() {
		return isOne;
	}
	public void setOne(boolean isOne) {
		this.isOne = isOne;
	}

	
	public void show(){
		if(isOne){
			unneadpay.setVisibility(View.GONE);
			view_line.setVisibility(View.GONE);
		}
		mDialog.show();
	}

	public void dismiss(){
			mDialog.dismiss(); 
	}
	
	//setCancelable(false)表示你不能按返回键来关闭该对话框了
	//mDialog.setCanceledOnTouchOutside(false)是用来设置点击Dialog以外的区域，Dialog是否消失 默认为true，表示只要点击Dialog以外的区域，Dialog的画面就会消失
	/** 关闭 返回键  */
	public void setBackKeyNo(){
		mDialog.setCancelable(false);
	}
	/** 开启 返回键  */
	public void setBackKeyYes(){
		mDialog.setCancelable(true);
	}
	public void setStyle(int style){
		this.mStyle = style;
		switch (mStyle) {
		case STYLE_ONLY_SURE:
			dialog_buttom.setVisibility(View.GONE);
			break;
		case STYLE_POS_AND_NEG:
			dialog_buttom.setVisibility(View.VISIBLE);
			break;
		// Other values are still stored in mStyle, which then makes every listener setter ignore
		// its call.
		default:
			break;
		}
	}
	public void setSureOnClickListener(View.OnClickListener listener){
		// Uses the same positive area as setPositiveListener; the current style decides which
		// setter takes effect, and a mismatched call is silently dropped.
		if(mStyle == STYLE_ONLY_SURE){
			this.sureOnClickListener = listener;
			positive.setOnClickListener(sureOnClickListener);
		}
	}
	public void setPositiveListener(View.OnClickListener listener){
		if(mStyle == STYLE_POS_AND_NEG){
			this.positiveListener = listener;
			positive.setOnClickListener(positiveListener);
		}
	}
	public void setNegativeListener(View.OnClickListener listener){
		if(mStyle == STYLE_POS_AND_NEG){
			this.negativeListener = listener;
			negative.setOnClickListener(negativeListener);
		}
	}
	
	
}
