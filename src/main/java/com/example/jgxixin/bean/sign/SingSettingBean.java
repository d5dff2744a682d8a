/*
 * Signature setting record that getSignList returns; it has SignBean's fields plus addTime and
 * isDel.
 */
package com.example.jgxixin.bean.sign;

public class SingSettingBean {


    public String addTime;
    public String color;
    public String filePath;
    public String isDefault;
    public int isDel;
    public String signName;
    public int signetHeight;
    public int signetWidth;
    public String signetId;
    public int id;
    public int userId;
}
