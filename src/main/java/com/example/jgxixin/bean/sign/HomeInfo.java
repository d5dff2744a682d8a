/*
 * One form row: the constructor fixes id, title and input type, while content is the only mutable
 * field and stays null until the entry is stored with setContent.
 */
package com.example.jgxixin.bean.sign;

/**
 * 模板表单的一项：标题、输入类型（"text" 或 "number"）和填写的内容
 */
public class HomeInfo {

    private int id;
    private String title;
    private String state;
    private String content;

    public HomeInfo(int id, String title, String state) {
        this.id = id;
        this.title = title;
        this.state = state;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getState() {
        return state;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
