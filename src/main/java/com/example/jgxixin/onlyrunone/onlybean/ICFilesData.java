/*
 * Single-field bean holding a registration file name, read through getName.
 */
package com.example.jgxixin.onlyrunone.onlybean;

/**
 * 注册文件名称列表的一项
 */
public class ICFilesData {

    private String name;

    public String getName() {
        return name;
    }
}
