/*
 * Retrofit service interface: Retrofit generates the implementation, and each method returns a
 * Call that does nothing until it is executed or enqueued, and can run only once unless cloned.
 * Most methods form-encode their arguments and POST them to the same relative path gateway?, so
 * the server tells them apart only by the fields sent, such as the method field that the
 * explicit-parameter calls pass. The type argument of BaseEntity sets which bean the configured
 * converter builds from the reply. A few calls instead GET REST-style paths, upload multipart
 * bodies, or fetch raw bytes from a full URL.
 */
package com.example.jgxixin.http;

import com.example.jgxixin.bean.LoginBean;
import com.example.jgxixin.bean.sign.LocalFileData;
import com.example.jgxixin.bean.sign.PDFinfo;
import com.example.jgxixin.bean.sign.PicRequstBean;
import com.example.jgxixin.bean.sign.SignBean;
import com.example.jgxixin.bean.sign.SignCG;
import com.example.jgxixin.bean.sign.SignCount;
import com.example.jgxixin.bean.sign.SignData;
import com.example.jgxixin.bean.sign.SignDetailBean;
import com.example.jgxixin.bean.sign.SignHomeCountBean;
import com.example.jgxixin.bean.sign.SignTemplates;
import com.example.jgxixin.bean.sign.SignUser;
import com.example.jgxixin.bean.sign.SingSettingBean;
import com.example.jgxixin.bean.user.LoginUserInfoBean;
import com.example.jgxixin.http.requestbase.BaseResponse;
import com.example.jgxixin.onlyrunone.onlybean.BankBranchBeAN;
import com.example.jgxixin.onlyrunone.onlybean.EndInfoData;
import com.example.jgxixin.onlyrunone.onlybean.ICFileBean;
import com.example.jgxixin.onlyrunone.onlybean.JiguanData;
import com.example.jgxixin.onlyrunone.onlybean.MessageData;
import com.example.jgxixin.onlyrunone.onlybean.NewSignetBean;
import com.example.jgxixin.onlyrunone.onlybean.PersonData;
import com.example.jgxixin.onlyrunone.onlybean.ProcessData;
import com.example.jgxixin.onlyrunone.onlybean.SetSignetBean;
import com.example.jgxixin.onlyrunone.onlybean.SignetCountData;
import com.example.jgxixin.onlyrunone.onlybean.SignetDetailData;
import com.example.jgxixin.onlyrunone.onlybean.SignetPicBean;
import com.example.jgxixin.onlyrunone.onlybean.SignetTestData;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;


/**
 * 用来接口定义
 */
public interface ApiNormal {


    // region =================================================新增方法===macro2  start ============


    @FormUrlEncoded
    @POST("gateway?")
    Call<BaseEntity<List<BankBranchBeAN>>> getBankBranch(@FieldMap Map<String, String> maps);

    /**
     * Each map entry becomes one form field, and this declaration adds no fields of its own, so
     * the map must carry every field the gateway needs, including any routing and signing fields.
     * The reply data is read as a list of SignetPicBean.
     */
    @FormUrlEncoded
    @POST("gateway?")
    Call<BaseEntity<List<SignetPicBean>>> getEntSignet(@FieldMap Map<String, String> maps);

    /**
     * The reply data is typed as BaseResponse, so any gateway action whose reply fits that shape
     * can reuse this call; which action runs depends entirely on the map passed in.
     */
    @FormUrlEncoded
    @POST("gateway?")
    Call<BaseEntity<BaseResponse>> universal(@FieldMap Map<String, String> maps);

    /**
     * The reply data is declared as a String, so the caller gets that value as it is, with no bean
     * mapping.
     */
    @FormUrlEncoded
    @POST("gateway?")
    Call<BaseEntity<String>> getCheckPwd(@FieldMap Map<String, String> maps);


    /**
     * 获取公章基础信息
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("gateway?")
    Call<BaseEntity<SetSignetBean>> setNewSignet(@FieldMap Map<String, String> params);

    /**
     * With FieldMap, Retrofit rejects a map that holds a null key or a null value and throws
     * before sending, so callers must fill every entry. The reply data is a list of JiguanData.
     */
    @FormUrlEncoded
    @POST("gateway?")
    Call<BaseEntity<List<JiguanData>>> searchOrganization(@FieldMap Map<String, String> params);

    /**
     * 获取制章机构
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("gateway?")
    Call<BaseEntity<List<NewSignetBean>>> getNewSignet(@FieldMap Map<String, String> params);

    /**
     * 获取印章js 取单交易号 （预提交给js
     *
     * @param idCard
     * @return
     */
    @GET("signets/personOrganizationInfoBy?")
    Call<BaseEntity<PersonData>> personOrganizationInfoBy(@Query("infoRetrievalField") String idCard);


    /**
     * 用于印鉴的获取
     *
     * @param
     * @return
     */
    @GET("signets?")
    Call<BaseEntity<SignetDetailData>> getSignetDetail(@Query("customerId") String customerId, @Query("signetOwnerType") String signetOwnerType,
                                                       @Query("limit") String limit, @Query("signetModelType") String signetModelType);

    /**
     * 印鉴申请列表的获取
     *
     * @param accountId  用户id
     * @return
     */
    @GET("/signets/{accountId}/sealRecords")
    Call<BaseEntity<SignetCountData>> count(@Path("accountId") String accountId, @Query("signetOwnerType") String signetOwnerType);

    /**
     * 完善信息  签署合同   P
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("gateway?")
    Call<BaseEntity<com.example.jgxixin.onlyrunone.onlybean.SignData>> sendSign2(@FieldMap Map<String, String> params);

    /**
     * 签署合同流程的数据获取
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("gateway?")
    Call<BaseEntity<ArrayList<String>>> getPre(@FieldMap Map<String, String> params);

    /**
     * 同意或拒绝合同
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("gateway?")
    Call<BaseEntity<BaseResponse>> postcode(@FieldMap Map<String, String> params);

    /**
     * 撤销申请
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("gateway?")
    Call<BaseEntity> cleanAllData(@FieldMap Map<String, String> params);

    /**
     * 公章撤回接口
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("gateway?")
    Call<BaseEntity<BaseResponse>> refuse(@FieldMap Map<String, String> params);

    /**
     * 查看公章签署进度
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("gateway?")
    Call<BaseEntity<List<ProcessData>>> getNowFLow(@FieldMap Map<String, String> params);

    /**
     * APP端通用接口，统计数量
     */
    @FormUrlEncoded
    @POST("gateway?")
    Call<BaseEntity<SignHomeCountBean>> geSignHomeCount(@FieldMap Map<String, String> params);

    /**
     * 补发签收公章
     */
    @FormUrlEncoded
    @POST("gateway?")
    Call<BaseEntity<SignTemplates>> makeTemplates(@FieldMap Map<String, String> params);

    /**
     * 签章信息
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("gateway?")
    Call<BaseEntity<SignData>> getSignData(@FieldMap Map<String, String> params);

    /**
     * 发起签章
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("gateway?")
    Call<BaseEntity<String>> sendSign(@FieldMap Map<String, String> params);

    /**
     * 将word转变为pdf
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("gateway?")
    Call<BaseEntity<String>> savewordToPdf(@FieldMap Map<String, String> params);


    // region =================================================新增方法===macro2  end ============


    // region =================================================签章接口===macro1  start ============

    /**
     * 签收数量
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("gateway?")
    Call<BaseEntity<SignCount>> getfileCount(@FieldMap Map<String, String> params);

    /**
     * 草稿
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("gateway?")
    Call<BaseEntity<String>> saveSign(@FieldMap Map<String, String> params);

    /**
     * 签收文件详情
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("gateway?")
    Call<BaseEntity<SignDetailBean>> requestSignDetail(@FieldMap Map<String, String> params);

    /**
     * 签收文件  签收图片
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("gateway?")
    Call<BaseEntity<List<SignBean>>> getSignPic(@FieldMap Map<String, String> params);

    /**
     * 获取签名图片列表
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("gateway?")
    Call<BaseEntity<List<SingSettingBean>>> getSignList(@FieldMap Map<String, String> params);


    /**
     * 云盘文件添加
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("gateway?")
    Call<BaseEntity<SignDetailBean.CloudFilesBean>> addYunfile(@FieldMap Map<String, String> params);

    /**
     * 云盘文件列表
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("gateway?")
    Call<BaseEntity<PageBaseEntity<SignDetailBean.CloudFilesBean>>> getYunfileList(@FieldMap Map<String, String> params);

    /**
     * pdf创建
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("gateway?")
    Call<BaseEntity<PicRequstBean.DataBean>> getPicRequst(@FieldMap Map<String, String> params);

    /**
     * 签的file
     *
     * @return
     */
    @FormUrlEncoded
    @POST("gateway?")
    Call<BaseEntity<LocalFileData>> signToPageFileByFileName(@FieldMap Map<String, String> params);

    /**
     * 同意
     *
     * @return
     */
    @FormUrlEncoded
    @POST("gateway?")
    Call<BaseEntity<SignCG>> agreeSign(@FieldMap Map<String, String> params);

    /**
     * 待他人详情
     *
     * @return
     */
    @FormUrlEncoded
    @POST("gateway?")
    Call<BaseEntity<SignCG>> getCG(@FieldMap Map<String, String> params);

    /**
     * 待我签收详情
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("gateway?")
    Call<BaseEntity<PicRequstBean.DataBean>> getWaitMe(@FieldMap Map<String, String> params);

    /**
     * 获取pdf地址
     *
     * @param method
     * @param v
     * @param openid
     * @param secret
     * @param signDocumentsId
     * @param sign
     * @param timestamp
     * @return
     */
    @FormUrlEncoded
    @POST("gateway?")
    Call<PDFinfo> getSignPDf(@Field("method") String method, @Field("v") String v,
                             @Field("timestamp") String timestamp, @Field("openid") String openid,
                             @Field("secret") String secret, @Field("signDocumentsId") String signDocumentsId,
                             @Field("token") String token, @Field("sign") String sign);




    // region =================================================签章接口===macro1  end ============


    @FormUrlEncoded
    @POST("gateway?")
    Call<BaseEntity<LoginBean>> userRegist(@Field("method") String method, @Field("v") String v,
                                           @Field("timestamp") String timestamp, @Field("openid") String openid,
                                           @Field("secret") String secret, @Field("sign") String sign,
                                           @Field("mobileOrEmail") String mobileOrEmail, @Field("loginName") String loginName,
                                           @Field("countryMobilePrefixId") String countryMobilePrefixId,
                                           @Field("password") String password, @Field("surePassword") String surePassword,
                                           @Field("userType") String userType);


    /**
     * Unlike the map-based calls, each form field here is its own String parameter, and Retrofit
     * leaves out any field whose argument is null. All nine parameters share one type, so swapped
     * arguments still compile. Here loginNum and password come before secret and sign, while
     * userRegist puts secret and sign first.
     */
    @FormUrlEncoded
    @POST("gateway?")
    Call<BaseEntity<LoginBean>> login(@Field("method") String method, @Field("v") String v,
                                      @Field("timestamp") String timestamp, @Field("openid") String openid,
                                      @Field("loginNum") String loginNum, @Field("password") String password,
                                      @Field("secret") String secret, @Field("sign") String sign,
                                      @Field("userType") String userType);


    /**
     * This method and the next have the same path and identical parameter and return types, so the
     * map contents alone decide which server action runs.
     */
    @FormUrlEncoded
    @POST("gateway?")
    Call<BaseEntity<LoginUserInfoBean>> getUserInfo(@FieldMap Map<String, String> option);

    /**
     * Twin of getUserInfo; both read the reply data into LoginUserInfoBean.
     */
    @FormUrlEncoded
    @POST("gateway?")
    Call<BaseEntity<LoginUserInfoBean>> getLoginUserInfo(@FieldMap Map<String, String> option);

    /**
     * Sends token as a form field, along with realNameCertification and auditStatus, all as
     * Strings; the reply data is a String.
     */
    @FormUrlEncoded
    @POST("gateway?")
    Call<BaseEntity<String>> userCertification(@Field("method") String method, @Field("v") String v,
                                               @Field("timestamp") String timestamp, @Field("openid") String openid,
                                               @Field("secret") String secret, @Field("sign") String sign,
                                               @Field("userType") String userType, @Field("realNameCertification") String realNameCertification,
                                               @Field("token") String token, @Field("auditStatus") String auditStatus);


    /**
     * Uses the raw BaseEntity type, so the data part has no declared bean type and callers can
     * rely only on the wrapper. The target is sent as mobileOrEmail together with captchaType.
     */
    @FormUrlEncoded
    @POST("gateway?")
    Call<BaseEntity> getCaptcha(@Field("method") String method, @Field("v") String v,
                                @Field("timestamp") String timestamp, @Field("openid") String openid,
                                @Field("secret") String secret, @Field("sign") String sign,
                                @Field("mobileOrEmail") String mobileOrEmail, @Field("captchaType") String captchaType);

    /**
     * The number goes under the field name mobile, not mobileOrEmail as in getCaptcha, and the
     * code goes in captcha; the reply is a raw BaseEntity.
     */
    @FormUrlEncoded
    @POST("gateway?")
    Call<BaseEntity> checkCaptcha(@Field("method") String method, @Field("v") String v,
                                  @Field("timestamp") String timestamp, @Field("openid") String openid,
                                  @Field("secret") String secret, @Field("sign") String sign,
                                  @Field("mobile") String mobile, @Field("captcha") String captcha);


    /**
     * Map-based check whose reply is a raw BaseEntity; only the wrapper is typed.
     */
    @FormUrlEncoded
    @POST("gateway?")
    Call<BaseEntity> checkEntName(@FieldMap Map<String, String> params);


    /**
     * Also replies with a raw BaseEntity; the map supplies every field sent.
     */
    @FormUrlEncoded
    @POST("gateway?")
    Call<BaseEntity> setSingAndLoginPwd(@FieldMap Map<String, String> params);


    /**
     * Returns the same LoginBean data as login, but takes its fields as a map instead of fixed
     * parameters, so the null-rejection rule for maps applies.
     */
    @FormUrlEncoded
    @POST("gateway?")
    Call<BaseEntity<LoginBean>> getCodeLogin(@FieldMap Map<String, String> params);


    /**
     * userId is sent as a String form field like every other parameter, so a numeric id must be
     * turned into a String before the call; the reply data is a String.
     */
    @FormUrlEncoded
    @POST("gateway?")
    Call<BaseEntity<String>> updateTuser(@Field("method") String method, @Field("v") String v, @Field("timestamp") String timestamp,
                                 @Field("openid") String openid, @Field("secret") String secret, @Field("sign") String sign,
                                 @Field("userName") String userName, @Field("idCard") String idCard,
                                 @Field("userId") String userId);


    /**
     * The reply data is declared as a String.
     */
    @FormUrlEncoded
    @POST("gateway?")
    Call<BaseEntity<String>> getTUserPrivacy(@FieldMap Map<String, String> params);


    /**
     * The reply data is read into SignUser.
     */
    @FormUrlEncoded
    @POST("gateway?")
    Call<BaseEntity<SignUser>> getUser(@FieldMap Map<String, String> params);

    /**
     * 获取签章PDF数据
     *
     * @param url
     * @return
     */
    @GET
    @Headers({"openid:YOUR_OPENID", "secret:YOUR_SECRET"})
    Call<ResponseBody> postPDf(@Url String url);

    /**
     * 通过文件名获得签章的信息
     *
     * @return
     */
    @FormUrlEncoded
    @POST("gateway?")
    Call<BaseEntity<EndInfoData>> getTheEndInfo(@FieldMap Map<String, String> maps);

    /**
     * Returns a list of ICFileBean for the fields in maps.
     */
    @FormUrlEncoded
    @POST("gateway?")
    Call<BaseEntity<List<ICFileBean>>> getSignDoc(@FieldMap Map<String, String> maps);

    /**
     * Returns one MessageData, not a list, for the fields in maps.
     */
    @FormUrlEncoded
    @POST("gateway?")
    Call<BaseEntity<MessageData>> getMessageData(@FieldMap Map<String, String> maps);

    /**
     * 上传附件以及图片的接口
     * (注意):对字段中文件要求有大小
     *
     * @return
     */
    @Headers({"openid:YOUR_OPENID", "secret:YOUR_SECRET"})
    @POST("files/")
    Call<BaseEntity<String>> uploadImageList_local(@Body MultipartBody body);

    /**
     * 上传附件以及图片的接口
     * (注意):对字段中文件要求有大小
     *
     * @return
     */
    @Headers({"openid:YOUR_OPENID", "secret:YOUR_SECRET"})
    @POST("files/")
    Call<BaseEntity> uploadImageList(@Body MultipartBody body);


    /**
     * 清除天谷 接口临时数据
     *
     * @return
     */
    @GET("U2FsdGVkX14myEq3ChUOK")
    Call<BaseEntity> clearDataZP();

    /**
     * The path starts with a slash, so Retrofit resolves it from the host root and drops any path
     * in the base URL. For example, with a base URL ending in /api/, accountId 12 and id 5 give
     * /signatures/accounts/12/signets/5 at the host root. Path values are URL-encoded, so a slash
     * inside an id becomes %2F. The fixed headers are sent with every call.
     */
    @GET("/signatures/accounts/{accountId}/signets/{id}")
    @Headers({"openid:YOUR_OPENID", "secret:YOUR_SECRET"})
    Call<BaseEntity<SignetTestData>> signets(@Path("accountId") String accountId, @Path("id") String id);


}
