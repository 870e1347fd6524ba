/*
 * Declares, as a Retrofit service interface, the HTTP endpoints the app calls for sign-in and
 * registration, user and store settings, contacts, SMS and voice templates, mass SMS, voice and
 * WeChat sends, send records, payments, notices and statistics. Every method is a POST that
 * returns an rx Observable of BaseJson wrapping a typed payload. All methods except the audio
 * upload send form-encoded fields. Most calls carry the session token as a "token" form field.
 * Arguments map to fields by position, and each wire name comes from its @Field annotation rather
 * than from the Java parameter name.
 */
package com.brirolor.expressassistant.api;

import com.brirolor.expressassistant.beans.AddTemplateResponse;
import com.brirolor.expressassistant.beans.AudioGroupCallResponse;
import com.brirolor.expressassistant.beans.AudioTemplateBean;
import com.brirolor.expressassistant.beans.ContactBean;
import com.brirolor.expressassistant.beans.CreateTemplateResponse;
import com.brirolor.expressassistant.beans.DataResponse;
import com.brirolor.expressassistant.beans.FindPwdResponse;
import com.brirolor.expressassistant.beans.GetTwoDayNoticeData;
import com.brirolor.expressassistant.beans.GetVerifyCodeReponse;
import com.brirolor.expressassistant.beans.GoodListBean;
import com.brirolor.expressassistant.beans.MeInofoBean;
import com.brirolor.expressassistant.beans.MsgListBean;
import com.brirolor.expressassistant.beans.MsgManageRecordSummaryData;
import com.brirolor.expressassistant.beans.MsgReplyListBean;
import com.brirolor.expressassistant.beans.MsgSendGroupResponse;
import com.brirolor.expressassistant.beans.NoticeListBean;
import com.brirolor.expressassistant.beans.OrderListBean;
import com.brirolor.expressassistant.beans.PhoneInfoEditResponse;
import com.brirolor.expressassistant.beans.ReMassMsgResponse;
import com.brirolor.expressassistant.beans.ReMassVoiceResponse;
import com.brirolor.expressassistant.beans.RegisterReponse;
import com.brirolor.expressassistant.beans.RemoveTemplateResponse;
import com.brirolor.expressassistant.beans.ResultBean;
import com.brirolor.expressassistant.beans.SignNameBean;
import com.brirolor.expressassistant.beans.SignOutResponse;
import com.brirolor.expressassistant.beans.StoreTotalListBean;
import com.brirolor.expressassistant.beans.TemplateBean;
import com.brirolor.expressassistant.beans.TimerListBean;
import com.brirolor.expressassistant.beans.UploadAudioResponseData;
import com.brirolor.expressassistant.beans.UserStoreSwitchBean;
import com.brirolor.expressassistant.beans.VoiceListBean;
import com.brirolor.expressassistant.beans.VoiceManageRecordSummaryData;
import com.brirolor.expressassistant.beans.WechatListBean;
import com.brirolor.expressassistant.beans.WechatRecordSummaryData;
import com.brirolor.expressassistant.models.CommomResponse;
import com.brirolor.expressassistant.models.RedPackageResponse;
import com.galvarix.dream.frame.base.BaseJson;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;

import rx.Observable;

/**
 * Retrofit builds the implementation from these annotations. Paths that start with "/" resolve
 * from the host root of the base URL, while the few without it (editUser, getUserInfo,
 * editOrderStatus, phoneList, queryMessage) resolve relative to the base URL's own path.
 */
public interface ExpressApi {


    /**
     * 登录
     *
     * @param username 用户名
     * @param password 密码
     * @return 登录信息
     */
    @FormUrlEncoded
    @POST("/home/login/signIn")
    Observable<BaseJson<DataResponse>> signIn(@Field("reg_id") String cid, @Field("username") String username, @Field("password") String password, @Field("token") String token);


    //退出登录
    @FormUrlEncoded
    @POST("/home/login/signOut")
    Observable<BaseJson<SignOutResponse>> signOut(@Field("token") String token);

    /**
     * @param account            帐号
     * @param password           密码
     * @param vcode              验证码
     * @param cid                token
     * @param invitationCode     邀请码
     */
    @FormUrlEncoded
    @POST("/home/login/signUp")
    Observable<BaseJson<RegisterReponse>> signUp(@Field("username") String account, @Field("password") String password, @Field("verify_code") String vcode, @Field("token") String cid, @Field("invitation_code") String invitationCode);


    /**
     * Posts only the phone number, under the field "phone", and parses the reply as
     * FindPwdResponse.
     */
    @FormUrlEncoded
    @POST("/home/login/getForgetPwdCode")
    Observable<BaseJson<FindPwdResponse>> getForgetPwdCode(@Field("phone") String phone);


    /**
     * The phone argument travels as "username", and both passwords are sent as separate fields.
     * The raw BaseJson return type gives callers no typed payload to read.
     */
    @FormUrlEncoded
    @POST("/home/login/forgetPwd")
    Observable<BaseJson> resetPassword(@Field("username") String phone, @Field("new_password") String pwd, @Field("confirm_password") String confirmPwd, @Field("verify_code") String verifyCode);

    /**
     * Takes the same single "phone" field as getForgetPwdCode but posts it to a different endpoint
     * and parses a GetVerifyCodeReponse.
     */
    @FormUrlEncoded
    @POST("/home/login/getVerifyCode")
    Observable<BaseJson<GetVerifyCodeReponse>> getVerifyCode(@Field("phone") String phone);

    /**
     * 更新用户设置
     * @param token
     * @param cycle
     * @param start_time
     * @return
     */
    @FormUrlEncoded
    @POST("home/Workbench/editUser")
    Observable<BaseJson<CommomResponse>> updateUserOpenSetting(@Field("token") String token, @Field("is_open") String cycle, @Field("open_time") String start_time);

    /**
     * 门店查询
     * @param token
     * @return
     */
    @FormUrlEncoded
    @POST("/home/Workbench/queryStore")
    Observable<BaseJson<List<StoreTotalListBean>>> getStoreList(@Field("token") String token);

    /**
     * 查询用户信息和分店信息
     * @param token
     * @return
     */
    @FormUrlEncoded
    @POST("home/Workbench/getUserInfo")
    Observable<BaseJson<UserStoreSwitchBean>> getUserInfo(@Field("token") String token);

    /**
     * The path has no leading slash, so it resolves under the base URL's path. The id, status and
     * type values are all sent as plain strings.
     */
    @FormUrlEncoded
    @POST("home/Workbench/editOrderStatus")
    Observable<BaseJson<CommomResponse>> updateOrderStatus(@Field("token") String token, @Field("id") String id, @Field("status") String status, @Field("type") String type);

    /**
     * 定时任务列表
     * @param token
     * @return
     */
    @FormUrlEncoded
    @POST("/home/mass/cronList")
    Observable<BaseJson<List<TimerListBean>>> getCronList(@Field("token") String token);

    /**
     * Paging values travel as strings in "pageindex" and "pagenum", so callers convert page
     * numbers before the call. The path is relative, like getUserInfo.
     */
    @FormUrlEncoded
    @POST("home/Workbench/phoneList")
    Observable<BaseJson<List<ContactBean>>> getPhoneList(@Field("token") String token, @Field("phone") String phone, @Field("pageindex") String pageindex, @Field("pagenum") String pagenum);


    /**
     * The argument named ids is sent under the field name "phone". The value comes first and the
     * token second, the reverse of most token-first calls above.
     */
    @FormUrlEncoded
    @POST("/home/Workbench/deletePhone")
    Observable<BaseJson<PhoneInfoEditResponse>> deletePhone(@Field("phone") String ids, @Field("token") String token);

    /**
     * All numbers go in one "phones" string field. How they are separated is left to the caller.
     */
    @FormUrlEncoded
    @POST("/home/Workbench/insertPhone")
    Observable<BaseJson<CommomResponse>> insertPhone(@Field("phones") String phones, @Field("token") String token);


    /**
     * 编辑手机号码
     * @param phone
     * @param name
     * @param legal
     * @param remark
     * @param token
     * @return
     */
    @FormUrlEncoded
    @POST("/home/Workbench/editPhone")
    Observable<BaseJson<PhoneInfoEditResponse>> editPhone(@Field("phone") String phone, @Field("name") String name, @Field("is_legal") String legal, @Field("remark") String remark, @Field("token") String token);

    /**
     * The argument order here is page_size, phone, start_time, end_time, status, page, token. The
     * voice and WeChat record calls place page elsewhere, and since every argument is a String the
     * compiler cannot catch a swapped position.
     */
    @FormUrlEncoded
    @POST("/home/Workbench/smsRecordList")
    Observable<BaseJson<List<MsgListBean>>> getSmsRecordList(@Field("page_size") String pagesize, @Field("phone") String phone, @Field("start_time") String startTime, @Field("end_time") String endTime, @Field("status")String status ,@Field("page") String page, @Field("token") String token);

    /**
     * In this method page is the third argument, right after phone. That differs from
     * getSmsRecordList, where page comes just before token.
     */
    @FormUrlEncoded
    @POST("/home/Workbench/voiceRecordList")
    Observable<BaseJson<List<VoiceListBean>>> getVoiceRecordList(@Field("page_size") String pagesize, @Field("phone") String phone, @Field("page") String page, @Field("start_time") String startTime, @Field("end_time") String endTime, @Field("status")String status ,@Field("token") String token);


    /**
     * In this method page is the second argument, before phone. Callers that share code with the
     * SMS or voice record calls must reorder the arguments.
     */
    @FormUrlEncoded
    @POST("/home/Workbench/wechatRecordList")
    Observable<BaseJson<List<WechatListBean>>> getWechatRecordList(@Field("page_size") String pagesize, @Field("page")String page,@Field("phone") String phone, @Field("start_time") String startTime, @Field("end_time") String endTime, @Field("status")String status ,@Field("token") String token);

    /**
     * The name argument is sent as the search field "words". Paging uses the same
     * pageindex/pagenum pair as getPhoneList.
     */
    @FormUrlEncoded
    @POST("/home/Workbench/templateList")
    Observable<BaseJson<List<TemplateBean>>> getSmsTemplateList(@Field("token") String token, @Field("words") String name, @Field("pageindex") String pageindex, @Field("pagenum") String pagenum);



    /**
     * Returns a single RedPackageResponse object rather than a List, unlike the other paged lists
     * here.
     */
    @FormUrlEncoded
    @POST("/home/Workbench/userRedList")
    Observable<BaseJson<RedPackageResponse>> getRedPackageList(@Field("token") String token, @Field("pageindex") String pageindex, @Field("pagenum") String pagenum);

    /**
     * The smsId argument is posted as "id". The field layout matches removeVoiceTemplate, but this
     * call targets the Workbench path.
     */
    @FormUrlEncoded
    @POST("/home/Workbench/removeTemplate")
    Observable<BaseJson<RemoveTemplateResponse>> removeSmsTemplate(@Field("id") String smsId, @Field("token") String token);

    /**
     * Takes only the token and has no paging or search fields, unlike getSmsTemplateList.
     */
    @FormUrlEncoded
    @POST("/home/Voice/templateList")
    Observable<BaseJson<List<AudioTemplateBean>>> getVoiceTemplateList(@Field("token") String token);

    /**
     * 添加短信模板
     *
     * @param content
     * @param title
     * @param sign_name
     * @param is_description
     * @param is_code
     * @param is_subscribe
     * @param delivery_code
     * @param token
     * @param id
     * @return
     */
    @FormUrlEncoded
    @POST("/home/Workbench/addTemplate")
    Observable<BaseJson<CreateTemplateResponse>> addSmsTemplate(@Field("id")String id,@Field("content") String content, @Field("title") String title, @Field("signature_name") String sign_name, @Field("is_description") String is_description, @Field("is_code") String is_code, @Field("is_subscribe") String is_subscribe, @Field("delivery_code") String delivery_code, @Field("token") String token);

    /**
     * 添加语音模板
     *
     * @param duration
     * @param file_path
     * @param title
     * @param token
     * @return
     */
    @FormUrlEncoded
    @POST("/home/Voice/addTemplate")
    Observable<BaseJson<AddTemplateResponse>> addVoiceTemplate(@Field("duration") String duration, @Field("url") String file_path, @Field("title") String title, @Field("token") String token);

    /**
     * Uses the same id-then-token layout as removeSmsTemplate, but under the Voice path and with a
     * voice template id.
     */
    @FormUrlEncoded
    @POST("/home/Voice/removeTemplate")
    Observable<BaseJson<RemoveTemplateResponse>> removeVoiceTemplate(@Field("id") String smsId, @Field("token") String token);

    /**
     * Takes nine string fields. deliveryCode goes as "delivery_code" and the last argument goes as
     * a separate "delivery" field, so the two are distinct and must not be swapped. cphone is sent
     * as "customerphone".
     */
    @FormUrlEncoded
    @POST("/home/Workbench/storeQuery")
    Observable<BaseJson<List<OrderListBean>>> queryOrders(@Field("token") String token, @Field("customerphone") String cphone, @Field("delivery_code") String deliveryCode, @Field("storetype") String storetype, @Field("starttime") String starttime, @Field("endtime") String endtime, @Field("pageindex") String pageindex, @Field("pagenum") String pagenum, @Field("delivery") String delivery);

    // 修改订单信息
    @FormUrlEncoded
    @POST("/home/Workbench/editOrderInfo")
    Observable<BaseJson<List<OrderListBean>>> editOrderInfo(@Field("ids") String ids, @Field("vids") String vids, @Field("wids") String wids, @Field("storetype") String storetype, @Field("token") String token);


    /**
     * The only multipart call in this interface. Each map entry becomes one part, named by its
     * key, with its RequestBody as content. There is no token parameter, so any token must be
     * supplied as a map entry.
     */
    @Multipart
    @POST("/home/Common/audioUpload")
    Observable<BaseJson<UploadAudioResponseData>> uploadAudio(@PartMap Map<String, okhttp3.RequestBody> params);

    /**
     * The flags is_phone, is_wechat and is_message are strings. The voice template id goes as
     * "voice_template_id" and an SMS template id as "sms_template_id". deliveryCode is sent under
     * "delivery".
     */
    @FormUrlEncoded
    @POST("/home/mass/massVoice")
    Observable<BaseJson<AudioGroupCallResponse>> sendVoiceMass(@Field("send_time") String sendTime, @Field("voice_template_id") String tmpId, @Field("is_phone")String isPhone,@Field("phone") String phones, @Field("uniqid") String uniqid, @Field("is_wechat") String isWechat, @Field("is_message") String isMsg, @Field("delivery") String deliveryCode, @Field("sms_template_id") String smsId, @Field("token") String token);


    /**
     * Sends both "delivery" (the fifth argument) and "delivery_code" (the last). It also sends
     * "msg_type", which sendWechatMass lacks; otherwise the argument order matches that method.
     */
    @FormUrlEncoded
    @POST("/home/mass/massMsg")
    Observable<BaseJson<MsgSendGroupResponse>> sendSmsMass(@Field("send_time") String sendTime, @Field("is_message") String isMessage, @Field("number") String number, @Field("phone") String phone, @Field("delivery") String delivry, @Field("sms_template_id") String smsId, @Field("uniqid") String uniqid, @Field("is_wechat") String isWechat, @Field("token") String token, @Field("msg_type") String msgType, @Field("delivery_code") String delivery);

    /**
     * Keeps sendSmsMass's order without msg_type, so token is followed directly by the last
     * argument, sent as "delivery_code".
     */
    @FormUrlEncoded
    @POST("/home/mass/massWechat")
    Observable<BaseJson<MsgSendGroupResponse>> sendWechatMass(@Field("send_time") String sendTime, @Field("is_message") String isMessage, @Field("number") String number, @Field("phone") String phone, @Field("delivery") String delivry, @Field("sms_template_id") String smsId, @Field("uniqid") String uniqid, @Field("is_wechat") String isWechat, @Field("token") String token, @Field("delivery_code") String delivery);

    /**
     * Takes only the token and parses the reply as SignNameBean.
     */
    @FormUrlEncoded
    @POST("/home/Workbench/getSignature")
    Observable<BaseJson<SignNameBean>> getSignature(@Field("token") String token);

    /**
     * The signature text comes first and the token second, matching addSignature's field order.
     */
    @FormUrlEncoded
    @POST("/home/Workbench/addSignature")
    Observable<BaseJson<CommomResponse>> addSignature(@Field("signature") String signature, @Field("token") String token);

    /**
     * Takes only the token and parses the reply as MeInofoBean.
     */
    @FormUrlEncoded
    @POST("/home/Workbench/me")
    Observable<BaseJson<MeInofoBean>> getMeInfo(@Field("token") String token);

    /**
     * Takes only the token. The reply is a List of GoodListBean.
     */
    @FormUrlEncoded
    @POST("/home/Workbench/goodsList")
    Observable<BaseJson<List<GoodListBean>>> getGoodsList(@Field("token") String token);

    @FormUrlEncoded
    @POST("/home/Workbench/payment")
    Observable<BaseJson<Object>> pay(@Field("goods_id") String goodlistId, @Field("token") String token, @Field("pay_type")String payWay, @Field("red_packet_id")String redId);


    /**
     * Takes only the token and returns a List of NoticeListBean.
     */
    @FormUrlEncoded
    @POST("/home/Workbench/getNoticeList")
    Observable<BaseJson<List<NoticeListBean>>> getNoticeList(@Field("token") String token);

    /**
     * The path has no leading slash. submitTime is posted as "submit_time" with the token first.
     */
    @FormUrlEncoded
    @POST("home/Workbench/queryMessage")
    Observable<BaseJson<ResultBean>> queryMessage(@Field("token") String token, @Field("submit_time") String submitTime);

    /**
     * endTime comes before startTime in the argument order, the reverse of the record-list calls.
     * The phone is sent as "phone_number" rather than "phone".
     */
    @FormUrlEncoded
    @POST("/home/Workbench/smsReceive")
    Observable<BaseJson<List<MsgReplyListBean>>> getSmsReplies(@Field("end_time")String endTime, @Field("start_time") String startTime, @Field("phone_number") String phoneNumber, @Field("token") String token);


    /**
     * The ids string is sent as "ids", with the token second. The reply is parsed as
     * ReMassMsgResponse.
     */
    @FormUrlEncoded
    @POST("/home/mass/reMassMsg")
    Observable<BaseJson<ReMassMsgResponse>> resendSmsMass(@Field("ids") String ids, @Field("token") String token);

    /**
     * Uses the same ids-then-token layout as resendSmsMass, but on the voice endpoint, and parses
     * ReMassVoiceResponse.
     */
    @FormUrlEncoded
    @POST("/home/mass/reMassVoice")
    Observable<BaseJson<ReMassVoiceResponse>> resendVoiceMass(@Field("ids") String ids, @Field("token") String token);


    /**
     * 系统消息
     *
     * @param token
     * @return
     */
    @FormUrlEncoded
    @POST("/home/Message/getTwoDayNotice")
    Observable<BaseJson<GetTwoDayNoticeData>> getTwoDayNotice(@Field("token") String token);


    /**
     * 提交反馈意见
     * @param content
     * @param token
     * @return
     */
    @FormUrlEncoded
    @POST("/home/Workbench/feedback")
    Observable<BaseJson<CommomResponse>> submitFeedback(@Field("content") String content, @Field("token") String token);


    /**
     * Posts one id and a new "time" value. Its format is whatever string the caller builds.
     */
    @FormUrlEncoded
    @POST("/home/mass/editCron")
    Observable<BaseJson<CommomResponse>> editCron(@Field("id") String id, @Field("time") String time, @Field("token") String token);


    /**
     * 短信统计
     *
     * @param token
     * @return
     */
    @FormUrlEncoded
    @POST("/home/Workbench/smsStatistics")
    Observable<BaseJson<MsgManageRecordSummaryData>> getSmsStatistics(@Field("token") String token);

    /**
     * Posts a "type" together with an "ids" string, so a single call covers several entries.
     */
    @FormUrlEncoded
    @POST("/home/mass/applyCron")
    Observable<BaseJson<CommomResponse>> applyCron(@Field("type") String type, @Field("ids") String ids, @Field("token") String token);

    /**
     * 语音统计
     * @param token
     * @return
     */
    @FormUrlEncoded
    @POST("/home/Workbench/voiceStat")
    Observable<BaseJson<VoiceManageRecordSummaryData>> getVoiceStatistics(@Field("token") String token);

    /**
     * 微信统计
     * @param token
     * @return
     */
    @FormUrlEncoded
    @POST("/home/Workbench/wechatStat")
    Observable<BaseJson<WechatRecordSummaryData>> getWechatStatistics(@Field("token") String token);

}
