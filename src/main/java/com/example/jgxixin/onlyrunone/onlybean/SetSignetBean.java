package com.example.jgxixin.onlyrunone.onlybean;

/**
 * 设置默认印章的返回（无调用者读取其字段）
 */
public class SetSignetBean {
}
