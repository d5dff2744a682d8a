/*
 * Generic page wrapper; getList returns the list as deserialized, which may be null.
 */
package com.example.jgxixin.http;

import java.util.List;

/**
 * 分页数据：data 中的 {"list":[…]}
 */
public class PageBaseEntity<T> {

    private List<T> list;

    public List<T> getList() {
        return list;
    }
}
