package com.example.jgxixin.bean;

import java.io.Serializable;

/**
 * 邮件接收人（SavaMailBean 的列表元素）
 */
public class Email implements Serializable {
}
