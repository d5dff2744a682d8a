package com.example.jgxixin.http.requestbase;

/**
 * 不读取内容的返回数据类型
 */
public class BaseResponse {
}
