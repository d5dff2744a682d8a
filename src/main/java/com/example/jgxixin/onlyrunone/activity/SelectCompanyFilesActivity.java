package com.example.jgxixin.onlyrunone.activity;

/**
 * 企业文件签署：社保登记(260)、税务登记(262)等文件，列表与签署同工商登记文件
 */
public class SelectCompanyFilesActivity extends ICFilesActivity {
    /**
     * 签署完成后由签章页面关闭
     */
    public static SelectCompanyFilesActivity instance = null;

    /**
     * Marks the documents listed here as company documents instead of the business-registration
     * set.
     */
    @Override
    protected String getDocType() {
        return "company";
    }

    @Override
    protected String getTitleText() {
        return "企业文件签署";
    }

    @Override
    protected void keepInstance() {
        // Publishes this instance through the static field so the signing screen can close it
        // later.
        instance = this;
    }
}
