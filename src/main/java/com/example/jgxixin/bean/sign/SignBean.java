/*
 * Plain model of a signature image record; ApiNormal's getSignPic returns a list of these.
 */
package com.example.jgxixin.bean.sign;

public class SignBean {

    public String color;
    public String filePath;
    public String isDefault;
    public String signName;
    public int signetHeight;
    public int signetWidth;
    public int id;
    public String signetId;
    public int userId;
}
