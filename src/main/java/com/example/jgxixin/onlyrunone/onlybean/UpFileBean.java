/*
 * Bundles a check id, a file path and a picture path given to the constructor; the fields are
 * public and mutable, with no checks.
 */
package com.example.jgxixin.onlyrunone.onlybean;

public class UpFileBean {
    public String checkId;
    public String filePath;
    public String picPath;

    public UpFileBean(String checkId, String filePath, String picPath) {
        this.checkId = checkId;
        this.filePath = filePath;
        this.picPath = picPath;
    }


}
