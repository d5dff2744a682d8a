package com.example.jgxixin.constant;

/**
 * Intent传值 管理
 */

public class ConstantIntent {


    /**
     * token 旧值===>>> KEY
     */
    public static String TOKEN_OLD_KEY = "TOKEN_OLD_KEY";


    /**
     * token 旧值===>>> CODE
     */
    public static String TOKEN_OLD_CODE = "token_old_code";

    //========================================================================================= 公共部分 ------start


    //公共  判断来自什么页面  key
    public static String FROM_CODE_KEY = "FROM_CODE_KEY";

    //公共  登录页面  code 当的code  （跳转什么页面用）
    public static String LOGIN_FROM_CODE = "login_code";


    //========================================================================================= 公共部分 ------end


    /**
     * 签收文件 列表  模块
     */

    //签收文件  列表   code   建议在本页面做code   （1.待我签收   2.待他人签收  3.签收完成   4.反签取消 5.草稿  6.   ）
    public static String FROM_SIGNFILE_LIST_KEY = "FROM_SIGNFILE_LIST_KEY";

    //1.待我签收  code  在 跳转详情页面的时候设置 （与上面key---key对应）
    public static String FROM_SIGNFILE_LIST_WAITME = "sign_waitme";

    //2.待他人签收  code  在 跳转详情页面的时候设置 （与上面key---key对应）
    public static String FROM_SIGNFILE_LIST_WAITOTHER = "sign_waitother";

    //3.签收完成  code  在 跳转详情页面的时候设置 （与上面key---key对应）
    public static String FROM_SIGNFILE_LIST_SUCCESS = "sign_success";

    //4.反签取消   code  在 跳转详情页面的时候设置 （与上面key---key对应）
    public static String FROM_SIGNFILE_LIST_CANCEL = "sign_cancel";

    //5.草稿 列表   code  在 跳转详情页面的时候设置 （与上面key---key对应）
    // 5.1 可发起
    // 5.2 被退单
    public static String FROM_SIGNFILE_LIST_DRAFT = "sign_draft";

    //json字符中---Intent传值
    public static String FROM_REGISTER_GET_CAPTCHA = "GET_CAPTCHA";

    //签收   账号中心  详情页面 传值  key
    public static String FROM_USER_CENTRE_KEY = "FROM_USER_CENTRE_KEY";

    //签收   账号中心  详情页面 启动 Viewpager 第一个 （验证码cdoe --- 与key 对应）
    public static String FROM_ONLY_CENTRE_KEY = "FROM_ONLY_CENTRE_KEY";

    //签收   账号中心  详情页面 启动 Viewpager 第一个 （验证码cdoe --- 与key 对应）
    public static int FROM_ONLY_SET_VIEWPAGER = 1;


}
