/*
 * Holds one event marker string in a static field that can be reassigned.
 */
package com.example.jgxixin.constant;

/**
 * 事件管理
 */

public class ConstantEvent {

    public static String MARK = "UPDATA";

}
