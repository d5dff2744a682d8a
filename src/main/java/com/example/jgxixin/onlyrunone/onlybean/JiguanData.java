/*
 * Read-only registration authority entry with a string id and the authority's name.
 */
package com.example.jgxixin.onlyrunone.onlybean;

/**
 * 登记机关
 */
public class JiguanData {

    private String id;
    private String orgName;

    public String getId() {
        return id;
    }

    public String getOrgName() {
        return orgName;
    }
}
