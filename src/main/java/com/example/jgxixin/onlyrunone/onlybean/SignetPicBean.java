/*
 * Carries one signet image record: its height and width, a file path, ids that link it to a
 * signet, a user and an enterprise user, and an isChecked flag. All members are plain getters and
 * setters with no checks, so unset int fields read 0 and unset strings read null.
 */
package com.example.jgxixin.onlyrunone.onlybean;

public class SignetPicBean {

    private String signetId;
    private int signetWidth;
    private int entUserId;
    private int signetHeight;
    private String filePath;
    private int id;
    private String userId;
    /**
     * Kept as an int rather than a boolean, so any value is accepted; callers decide which values
     * mean checked, and 0 is the default.
     */
    private int isChecked;

    public int getIsChecked() {
        return isChecked;
    }

    public void setIsChecked(int isChecked) {
        this.isChecked = isChecked;
    }

    public String getSignetId() {
        return signetId;
    }

    public void setSignetId(String signetId) {
        this.signetId = signetId;
    }

    public int getSignetWidth() {
        return signetWidth;
    }

    public void setSignetWidth(int signetWidth) {
        this.signetWidth = signetWidth;
    }

    public int getEntUserId() {
        return entUserId;
    }

    public void setEntUserId(int entUserId) {
        this.entUserId = entUserId;
    }

    public int getSignetHeight() {
        return signetHeight;
    }

    public void setSignetHeight(int signetHeight) {
        this.signetHeight = signetHeight;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
