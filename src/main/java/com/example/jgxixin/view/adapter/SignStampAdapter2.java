/*
 * Reuses SignStampAdapter's display and sizing for SignDetailBean pages, passing the same
 * signed-first paths in through setPaths.
 */
package com.example.jgxixin.view.adapter;

import android.content.Context;

import com.example.jgxixin.bean.sign.SignDetailBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 收到的待签文件的页面图片列表，显示方式同 SignStampAdapter
 */
public class SignStampAdapter2 extends SignStampAdapter {

    public SignStampAdapter2(Context context) {
        super(context);
    }

    /**
     * This overloads rather than overrides the parent's setDeviceList, because the parameter type
     * differs; which one runs depends on the argument's declared type.
     */
    public void setDeviceList(List<SignDetailBean.SignDocumentPagesListBean> data) {
        List<String> shown = new ArrayList<>();
        for (SignDetailBean.SignDocumentPagesListBean page : data) {
            shown.add(page.getSignDocPath() != null ? page.getSignDocPath() : page.getDocPath());
        }
        setPaths(shown);
    }
}
