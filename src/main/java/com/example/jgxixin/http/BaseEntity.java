/*
 * Generic response wrapper read through getters; code is a string, so a success check compares it
 * with "0" using equals, as BaseTask does.
 */
package com.example.jgxixin.http;

/**
 * 服务器统一返回格式：{"code":"0","msg":"…","data":…}，code 为 "0" 表示成功
 */
public class BaseEntity<T> {

    private String code;
    private String msg;
    private T data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
