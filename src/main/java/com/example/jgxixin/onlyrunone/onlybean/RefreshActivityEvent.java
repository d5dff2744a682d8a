/*
 * Immutable event carrying the signed file's checkId, its PDF path and the comma-joined page image
 * paths. All three are set in the constructor and exposed through getters.
 */
package com.example.jgxixin.onlyrunone.onlybean;

/**
 * EventBus 事件：一份注册文件签署完成
 */
public class RefreshActivityEvent {

    private String checkId;
    /**
     * 签署后的 PDF
     */
    private String filePath;
    /**
     * 签署后各页图片，用逗号连接
     */
    private String picPath;

    /**
     * A consumer must split picPath on commas to get the page paths; for example, "a.png,b.png"
     * gives two pages.
     */
    public RefreshActivityEvent(String checkId, String filePath, String picPath) {
        this.checkId = checkId;
        this.filePath = filePath;
        this.picPath = picPath;
    }

    public String getCheckId() {
        return checkId;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getPicPath() {
        return picPath;
    }
}
