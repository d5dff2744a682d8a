/*
 * Read-only bank branch with a string id and a name. OpenBankActivity shows the names and maps the
 * chosen name back to the id.
 */
package com.example.jgxixin.onlyrunone.onlybean;

/**
 * 银行网点（ApiNormal.getBankBranch 的列表元素）
 */
public class BankBranchBeAN {

    private String id;
    private String branchName;

    public String getId() {
        return id;
    }

    public String getBranchName() {
        return branchName;
    }
}
