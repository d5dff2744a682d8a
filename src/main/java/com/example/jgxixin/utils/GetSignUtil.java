/*
 * Builds request signatures by joining key=value pairs with no separator, in ascending key order,
 * then appending SRI_KEY, hashing the result with Md5Util.ToMD5 and upper-casing it. getRequestMap
 * does this for any map: it sorts the entries through sortMap and stores the hash back into the
 * map under "sign". Each other static method hard-codes the string for one fixed set of fields.
 * Those strings list their keys in the same case-sensitive ascending order that sortMap would
 * give, so both routes produce the same hash for the same fields.
 */
package com.example.jgxixin.utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class GetSignUtil {

    // 签名盐值，拼接在签名串末尾
    private static final String SRI_KEY = "YOUR_SIGN_KEY";

    /**
     * Copies the entries into a new list, so sorting never reorders the caller's map.
     * String.compareTo is case-sensitive, so "Zeta" sorts before "alpha". A null key makes
     * getKey().compareTo throw a NullPointerException.
     */
    public List<Map.Entry<String,String>> sortMap(Map<String ,String> requestMap){

        //把Map集合转成list
        List<Map.Entry<String,String>> infos = new ArrayList<Map.Entry<String,String>>(requestMap.entrySet());
        // 对list中的元素进行排序，重写比较器，按照key从小到大
        Collections.sort(infos, new Comparator<Map.Entry<String, String>>() {
            @Override
            public int compare(Map.Entry<String, String> o1, Map.Entry<String, String> o2) {
                return  o1.getKey().compareTo(o2.getKey());
            }
        });
        return  infos;
    }


    /**
     * Mutates and returns the same map it was given. For {v=1, method=a} the hashed text is
     * "method=av=1" followed by SRI_KEY. Any "sign" entry already in the map is hashed along with
     * the rest before it is overwritten. A null value is concatenated as the text "null".
     */
    public static Map<String,String> getRequestMap(Map<String,String> requestMap){

        StringBuffer sign_str=new StringBuffer();
        // sortMap is an instance method, so a throwaway instance is created just to call it.
        List<Map.Entry<String,String>> list=new GetSignUtil().sortMap(requestMap);

        for (Map.Entry<String,String> m : list){

            // No separator is added between pairs, so {a=1, b=2} yields "a=1b=2".
            sign_str.append(m.getKey() + "=" + m.getValue());

        }

        // The salt goes after the last pair, and the hash is upper-cased after hashing.
        String md5_str= Md5Util.ToMD5(sign_str.toString()+SRI_KEY).toUpperCase();

        requestMap.put("sign",md5_str);
        return  requestMap;
    }

    /**
     * Fields are concatenated in ascending key order, matching what getRequestMap would build for
     * the same keys. A null argument becomes the literal text "null".
     */
    public static String getLoginSign(String loginNum,String method,String openid,String password,String timestamp,String userType,String v){
        String signe="loginNum="+loginNum+"method="+method+"openid="+openid+"password="+password+"timestamp="+timestamp+"userType="+userType+"v="+v+SRI_KEY;
        return Md5Util.ToMD5(signe).toUpperCase();
    }

    /**
     * This produces the same string as DeleteDrafts for the same arguments, so only the method
     * value tells the two hashes apart.
     */
    public static String SignDowPdf(String signDocumentsId,String token,String method,String openid,String timestamp,String v){
        String signe="method="+method+"openid="+openid+"signDocumentsId="+signDocumentsId+"timestamp="+timestamp+"token="+token+"v="+v+SRI_KEY;
        return Md5Util.ToMD5(signe).toUpperCase();
    }

    public static String getCaptchaSign(String captchaType,String method,String mobileOrEmail,String openid,String timestamp,String v){
        String signe;
        // When captchaType is null, its key is left out entirely rather than signed as
        // "captchaType=null". Because that key sorts first, it is placed at the front when
        // present.
        if(captchaType==null){
            signe="method="+method+"mobileOrEmail="+mobileOrEmail+"openid="+openid+"timestamp="+timestamp+"v="+v+SRI_KEY;
        }else{
            signe="captchaType="+captchaType+"method="+method+"mobileOrEmail="+mobileOrEmail+"openid="+openid+"timestamp="+timestamp+"v="+v+SRI_KEY;
        }

        return Md5Util.ToMD5(signe).toUpperCase();
    }

    public static String getCheckCaptchaSign(String captcha,String method,String mobile,String openid,String timestamp,String v){
        String signe="captcha="+captcha+"method="+method+"mobile="+mobile+"openid="+openid+"timestamp="+timestamp+"v="+v+SRI_KEY;
        return Md5Util.ToMD5(signe).toUpperCase();
    }

    public static String getupdateTuserSign(String idCard,String method,String openid,String timestamp,String userId,String userName,String v){
        String signe="idCard="+idCard+"method="+method+"openid="+openid+"timestamp="+timestamp+"userId="+userId+"userName="+userName+"v="+v+SRI_KEY;
        return Md5Util.ToMD5(signe).toUpperCase();
    }

    public static String userCertification(String auditStatus,String userType,String method,String openid,String timestamp,String realNameCertification,String token,String v){
        String signe="auditStatus="+auditStatus+"method="+method+"openid="+openid+"realNameCertification="+realNameCertification+"timestamp="+timestamp+"token="+token+"userType="+userType+"v="+v+SRI_KEY;
        return Md5Util.ToMD5(signe).toUpperCase();
    }

    public static String getuserRegistSign(String userType,String countryMobilePrefixId,String loginName,String method,String mobileOrEmail,String openid,String password,String surePassword,String timestamp,String v){
        String signe="countryMobilePrefixId="+countryMobilePrefixId+"loginName="+loginName+"method="+method+"mobileOrEmail="+mobileOrEmail+"openid="+openid+"password="+password+"surePassword="+surePassword+"timestamp="+timestamp+"userType="+userType+"v="+v+SRI_KEY;
        return Md5Util.ToMD5(signe).toUpperCase();
    }

    /**
     * pagenum is an int, so it is signed as its decimal text.
     */
    public static String getMyApplySign(String method,String openid,int pagenum,String timestamp,String token,String v){
        String signe="method="+method+"openid="+openid+"pagenum="+pagenum+"timestamp="+timestamp+"token="+token+"v="+v+SRI_KEY;
        return Md5Util.ToMD5(signe).toUpperCase();
    }

    public static String DeleteDrafts(String signDocumentsId,String token,String method,String openid,String timestamp,String v){
        String signe="method="+method+"openid="+openid+"signDocumentsId="+signDocumentsId+"timestamp="+timestamp+"token="+token+"v="+v+SRI_KEY;
        return Md5Util.ToMD5(signe).toUpperCase();
    }

    public static String DeteleWord(String id,String token,String method,String openid,String timestamp,String v){
        String signe="id="+id+"method="+method+"openid="+openid+"timestamp="+timestamp+"token="+token+"v="+v+SRI_KEY;
        return Md5Util.ToMD5(signe).toUpperCase();
    }

    public static String getCancelSignData(int pagenum,String rwtype,String method,String openid,String timestamp,String token,String v){
        String signe="method="+method+"openid="+openid+"pagenum="+pagenum+"rwtype="+rwtype+"timestamp="+timestamp+"token="+token+"v="+v+SRI_KEY;
        return Md5Util.ToMD5(signe).toUpperCase();
    }

    public static String getMySignData(int pagenum,String state,String rwtype,String method,String openid,String timestamp,String token,String v){
        String signe="method="+method+"openid="+openid+"pagenum="+pagenum+"rwtype="+rwtype+"state="+state+"timestamp="+timestamp+"token="+token+"v="+v+SRI_KEY;
        return Md5Util.ToMD5(signe).toUpperCase();
    }

    /**
     * The parameter is pageNum, but the key written into the signed text is "pagenum".
     */
    public static String getDrafts(String pageNum,String method,String openid,String timestamp,String token,String v){
        String signe="method="+method+"openid="+openid+"pagenum="+pageNum+"timestamp="+timestamp+"token="+token+"v="+v+SRI_KEY;
        return Md5Util.ToMD5(signe).toUpperCase();
    }

    public static String getMySignList(String signType,String token,String method,String openid,String timestamp,String v){
        String signe="method="+method+"openid="+openid+"signType="+signType+"timestamp="+timestamp+"token="+token+"v="+v+SRI_KEY;
        return Md5Util.ToMD5(signe).toUpperCase();
    }

    /**
     * The value of pagenumber is signed under the key "pagenum". "pagenum" sorts before
     * "pagesize", so it comes first.
     */
    public static String getMessageData(int pagenumber,String pagesize,String method,String openid,String timestamp,String v){
        String signe="method="+method+"openid="+openid+"pagenum="+pagenumber+"pagesize="+pagesize+"timestamp="+timestamp+"v="+v+SRI_KEY;
        return Md5Util.ToMD5(signe).toUpperCase();
    }

}
