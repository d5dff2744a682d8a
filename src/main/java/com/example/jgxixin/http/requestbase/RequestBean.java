/*
 * Collects gateway parameters in the public map. The constructor fixes v and a timestamp, and with
 * fillCommon it also copies v, the timestamp and the openid and secret constants into the map, so
 * callers add only the method and their own keys.
 */
package com.example.jgxixin.http.requestbase;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 网关请求的公共参数。method 由调用方自己放进 map。
 */
public class RequestBean {

    private static final String OPENID = "YOUR_OPENID";
    private static final String SECRET = "YOUR_SECRET";

    public Map<String, String> map = new HashMap<>();

    /**
     * setMethod stores into this field only and never writes the map, so the "method" key must be
     * put into map directly, as ICFilesActivity does.
     */
    private String method;
    private final String v;
    private final String timestamp;

    public RequestBean(String v) {
        this(v, false);
    }

    /**
     * @param fillCommon 为 true 时 map 预先放入 v、timestamp、openid、secret
     */
    public RequestBean(String v, boolean fillCommon) {
        this.v = v;
        this.timestamp = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date());
        if (fillCommon) {
            map.put("v", v);
            map.put("timestamp", timestamp);
            map.put("openid", OPENID);
            map.put("secret", SECRET);
        }
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public String getMethod() {
        return method;
    }

    public String getV() {
        return v;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getOpenid() {
        return OPENID;
    }

    public String getSecret() {
        return SECRET;
    }
}
