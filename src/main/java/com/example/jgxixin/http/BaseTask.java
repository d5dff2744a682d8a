/*
 * Wraps one Retrofit Call. handleResponse enqueues it and sends every failure (a missing body, a
 * code other than "0", or a transport error) to a toast plus onFail, and a "0" code to onSuccess,
 * so a listener gets exactly one callback per call. Retrofit delivers these callbacks on the
 * Android main thread, so listeners may touch views. A BaseTask can run only once, since a
 * Retrofit Call can be enqueued only once.
 */
package com.example.jgxixin.http;

import android.content.Context;
import android.text.TextUtils;

import com.example.jgxixin.utils.ToastUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 执行一个返回 BaseEntity 的请求：code 为 "0" 时把 data（可能为 null）交给 onSuccess；
 * 其他 code 提示 msg 并调用 onFail；网络失败同样提示并调用 onFail。
 * <p>
 * 构造参数接受任意 BaseEntity 的 Call（包括 ApiNormal 中未写泛型的 Call&lt;BaseEntity&gt;）。
 */
public class BaseTask<T> {

    private final Context context;
    private final Call<BaseEntity> call;

    @SuppressWarnings("unchecked")
    public BaseTask(Context context, Call<? extends BaseEntity> call) {
        this.context = context;
        // The unchecked cast only relabels the generic type; nothing checks that data matches T,
        // so a mismatch shows up as a ClassCastException inside the listener's onSuccess.
        this.call = (Call<BaseEntity>) call;
    }

    @SuppressWarnings("unchecked")
    public void handleResponse(ResponseListener<? extends T> responseListener) {
        final ResponseListener<Object> listener = (ResponseListener<Object>) responseListener;
        call.enqueue(new Callback<BaseEntity>() {
            @Override
            public void onResponse(Call<BaseEntity> call, Response<BaseEntity> response) {
                BaseEntity entity = response.body();
                // body() is null for non-2xx HTTP responses and for empty bodies, so both are
                // reported as a server error.
                if (entity == null) {
                    ToastUtil.getInstance().makeShortToast(context, "服务器异常，请稍后再试");
                    listener.onFail();
                    return;
                }
                if ("0".equals(entity.getCode())) {
                    listener.onSuccess(entity.getData());
                } else {
                    String msg = entity.getMsg();
                    ToastUtil.getInstance().makeShortToast(context, TextUtils.isEmpty(msg) ? "请求失败" : msg);
                    listener.onFail();
                }
            }

            @Override
            public void onFailure(Call<BaseEntity> call, Throwable t) {
                ToastUtil.getInstance().makeShortToast(context, "网络连接失败，请检查网络");
                listener.onFail();
            }
        });
    }

    public interface ResponseListener<T> {
        void onSuccess(T data);

        void onFail();
    }
}
