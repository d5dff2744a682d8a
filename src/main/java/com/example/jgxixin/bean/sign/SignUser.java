package com.example.jgxixin.bean.sign;

/**
 * 签署用户（ApiNormal.getUser 的返回类型，无调用者读取其字段）
 */
public class SignUser {
}
