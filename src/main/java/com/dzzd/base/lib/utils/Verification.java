/*
 * Checks phone numbers, passwords and file names against precompiled patterns. Every method
 * inverts the match and treats null as failing, so callers reject the input when the result is
 * true.
 */
package com.dzzd.base.lib.utils;

import java.util.regex.Pattern;

/**
 * 输入校验：各方法在输入不合格时返回 true
 */
public class Verification {
    // 大陆手机号
    private static final Pattern MOBILE = Pattern.compile("1[3-9]\\d{9}");
    // 8-20 位，含大写字母、小写字母和数字
    private static final Pattern PWD = Pattern.compile("(?=.*[a-z])(?=.*[A-Z])(?=.*\\d).{8,20}");
    // 文件名不能含的字符
    private static final Pattern FILE_NAME_BAD = Pattern.compile("[\\\\/:*?\"<>|\\p{Cntrl}]");

    /**
     * @return 不是手机号时 true
     */
    public static boolean isMobile(String mobile) {
        // matches() must cover the whole string: a 1, then a digit from 3 to 9, then nine digits.
        // A country prefix or spaces make it fail.
        return mobile == null || !MOBILE.matcher(mobile).matches();
    }

    /**
     * @return 不是 8-20 位含大小写字母与数字的密码时 true
     */
    public static boolean isPwd(String pwd) {
        return pwd == null || !PWD.matcher(pwd).matches();
    }

    /**
     * @return 长度不在 8-20 位时 true
     */
    public static boolean isPwdLength(String pwd) {
        return pwd == null || pwd.length() < 8 || pwd.length() > 20;
    }

    /**
     * @return 文件名为空白、含 \ / : * ? " < > | 或控制字符、或含表情等特殊字符时 true
     */
    public static boolean isErroInput(String name) {
        if (name == null || name.trim().length() == 0) {
            return true;
        }
        if (FILE_NAME_BAD.matcher(name).find()) {
            return true;
        }
        for (int i = 0; i < name.length(); i++) {
            // Characters outside the Basic Multilingual Plane, such as most emoji, are stored as
            // surrogate pairs, so any surrogate rejects the name.
            if (Character.isSurrogate(name.charAt(i))) {
                return true;
            }
        }
        return false;
    }
}
