/*
 * One page of messages. Each ListBean item holds a start time, a title, the content and msgUrl,
 * which names the screen a tap opens.
 */
package com.example.jgxixin.onlyrunone.onlybean;

import java.util.List;

/**
 * 消息列表（一页）
 */
public class MessageData {

    /**
     * This field stays null if the response omits it, and getList returns that null to callers.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        /**
         * yyyy-MM-dd HH:mm:ss
         */
        private String beginTime;
        private String msgTitle;
        private String content;
        /**
         * 点击后打开的页面，如 "regList"、"bankList"
         */
        private String msgUrl;

        public String getBeginTime() {
            return beginTime;
        }

        public String getMsgTitle() {
            return msgTitle;
        }

        public String getContent() {
            return content;
        }

        public String getMsgUrl() {
            return msgUrl;
        }
    }
}
