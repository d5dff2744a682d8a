/*
 * Mutable row of five strings, name, spe, pp, sl and dj, each with a plain getter and setter; all
 * start null and nothing here validates or converts them, so numeric-looking values stay text.
 */
package com.example.jgxixin.bean.sign;

/**
 * 交割清单（Sign_form1Activity）的一项
 */
public class SignFormBean1 {

    private String name;
    private String spe;
    private String pp;
    private String sl;
    private String dj;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSpe() {
        return spe;
    }

    public void setSpe(String spe) {
        this.spe = spe;
    }

    public String getPp() {
        return pp;
    }

    public void setPp(String pp) {
        this.pp = pp;
    }

    public String getSl() {
        return sl;
    }

    public void setSl(String sl) {
        this.sl = sl;
    }

    public String getDj() {
        return dj;
    }

    public void setDj(String dj) {
        this.dj = dj;
    }
}
