/*
 * Drives two TextViews from a CountDownTimer. The constructor switches them to the counting state
 * at once, onTick updates the seconds label and onFinish swaps them back. The caller still has to
 * call start() to begin ticking.
 */
package com.example.jgxixin.utils;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

/**
 * 重新获取验证码的倒计时：计时中 tvShow 显示剩余秒数、tvSend 隐藏；结束后反过来。
 */
public class TimeCountPhone extends CountDownTimer {

    private final TextView tvShow;
    private final TextView tvSend;

    public TimeCountPhone(long millisInFuture, long countDownInterval, TextView tvShow, TextView tvSend) {
        super(millisInFuture, countDownInterval);
        this.tvShow = tvShow;
        this.tvSend = tvSend;
        tvShow.setVisibility(View.VISIBLE);
        tvSend.setVisibility(View.GONE);
        // Shows the full count before the first tick arrives, so 60000 ms shows 60.
        tvShow.setText(millisInFuture / 1000 + "秒后重新获取");
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Adding 999 rounds up, so 59001 ms left shows 60, and 1 ms left still shows 1 rather than
        // 0.
        tvShow.setText((millisUntilFinished + 999) / 1000 + "秒后重新获取");
    }

    @Override
    public void onFinish() {
        tvShow.setVisibility(View.GONE);
        tvSend.setVisibility(View.VISIBLE);
    }
}
