/*
 * Declares the model contracts that presenters call, one nested interface per screen or operation.
 * Each method starts an asynchronous request, and its result reaches a presenter instead of being
 * returned. Every method returns void and takes strings, including ids, flags, page numbers and
 * times; the exceptions are UploadAudioModel.uploadAudio, which takes a map of OkHttp RequestBody
 * values, and LoginModel.getCode, which takes an int. Implementations extending BaseModelImpl,
 * such as AddSignModelImpl, bind arguments by position, so parameter names here need not match
 * theirs.
 */
package com.brirolor.expressassistant.models;

import java.util.Map;

import okhttp3.RequestBody;

public interface BaseModel {
    // login
    interface LoginModel {
        void login(String username, String pwd);//密码登录
        void passwordLogin(String phone, String password);
        void getCode(String phone,int type,String content,String title,String templateId);//获取登录/注册的验证码
    }

    // Register
    interface RegisterModel {
        void register(String phone,String code,String password,String invite_code,String cid);
        void getCode(String phone);
    }

    // 注销
    interface SignOutModel {
        void signOut(String token);
    }
    // forgetPwd 忘记密码
    interface ForgetPwdModel{
        void getForgetPwdCode(String phone);
        void findPwd(String phone, String code,  String password, String confirm_password);
    }
    // 获取两日内到件的短信模板
    interface GetTwoDayNoticeModel {
        void getTwoDayNotice(String customerId);
    }
    // 模板操作：查询，删除
    interface GetTemplateListModel {
        void getTemplatelist(String cid,String store_id, String id, String custom_id);
        void removeTemplate(String cid, String tempId);
    }
    // 模板操作：创建，编辑
    interface CreateTemplateModel {
        /**
         * CreateTemplateModelImpl passes all nine values, in this order, to addSmsTemplate. The
         * is_ flags and order_num are strings.
         */
        void createTemplate(String id,String content, String title, String signature_name, String is_description, String is_code,String is_subscribe,String order_num,String token);
    }
    // 获取签名列表
    interface SignListModel {
        void getSignList(String custom_id);
    }
    //添加录音模板
    interface UploadAudioModel {
        void addTemplate(String custom_id, String content, String type, String round);
        void uploadAudio(Map<String, RequestBody> map);
    }
    //获取音通模板列表
    interface AudioTemplateListModel{
        /**
         * AudioTemplateModelImpl implements both methods. It forwards the first argument of
         * getAudioTemplateList as a token and reads the pair given to deleteAudioTemplate as id
         * then token.
         */
        void getAudioTemplateList(String custom_id);
        void deleteAudioTemplate(String custom_id,String id);
    }
    //音通群发
    interface AudioGroupCallModel{
        /**
         * AudioGroupCallModelImpl reads these ten values, in order, as send_time,
         * voice_template_id, is_phone, phone, uniqid, is_wechat, is_message, delivery,
         * sms_template_id and token, then passes them to sendVoiceMass.
         */
        void sendAudioGroupCall(String cid,String send_time,String voice_template_id,String phone_general,String phone_task,String wechat_general,String wechat_task,String sms_general,String sms_task,String token);
    }
    //短信群发
    interface MsgSendGroupModel{
        void sendMsgGroup(String cid,String store_id,String sendTime,String template,String phone_general,String phone_task,String wechat_general,String wechat_task,String sms_general,String sms_task,String sms_task_template);
        void sendWeChatGroup(String cid,String store_id,String sendTime,String weChatTemplate,String phone_general,String phone_task,String wechat_general,String wechat_task,String sms_general,String sms_task);
    }
    // 出库管理
    interface OutStoreManageModel {
        /**
         * limit and page drive paging and, like searchday, are passed as strings, so callers
         * format the numbers themselves.
         */
        void getOrderList(String cid, String store_id, String custom_id, String status_flow, String status,String tracking_no_search,String searchday,String limit,String page);
    }
    // 修改取件码、备注信息
    interface PhoneInfoEditModel{
        //根据手机号查询取件码和备注信息
        void insertPhoneInfo(String cid ,String phone);
        //手机号、取件码或备注信息编辑
        void editPhoneInfo(String cid , String take_code, String remark,String id,String type);
        void deletePhoneInfo(String cid,String ids);

    }
    // 出库操作
    interface  OutStoreEditOrderStatusModel {
        void editOrderStatus(String cid,String store_id,String custom_id,String status,String tracking_no);
    }
    interface MsgManageSummaryModel {
        void msgSummary(String custom_id);
    }
    // 获取消息管理短信列表
    interface  MsgManageRecordListModel{
        /**
         * pageNum and pageSize select the page, and status and tracking_no narrow the list; all
         * are strings.
         */
        void getMsgManageRecordList(String store_id, String tracking_no,String custom_id,String status,String pageNum,String pageSize,String token);
    }
    interface ReSendMsgModel {
        void reMassMsg(String tracking_no,String custom_id);
    }
    // 获取消息管理音通列表信息
    interface VoiceSendStatusSummaryModel {
        void getVoiceSendStatusSummary(String custom_id);
    }
    // 获取消息管理音通发送列表
    interface VoiceSendRecordListModel {
        void getVoiceSendRecordList(String cid,String voice_template_id,String phone_general,String pageSize,String pageNum,String status,String token);
    }
    // 重发音通
    interface ReMassVoiceModel {
        void reMassVoice(String custom_id, String tracking_no);
    }
    interface WechatRecordListModel{
        void wechatRecordList(String custom_id,String start,String end,String page,String pageSize,String status,String token);
    }
    interface WechatRecordSummaryModel{
        void getWechatStat(String cid);
    }
    // 消息管理---微信自动回复 获取回复列表
    interface  MsgReplyListModel{
        void getMsgReplyList(String custom_id,String template_id,String pagesize,String pageNum);
    }
    //获取个人信息接口
    interface MeInfoModel {
        void getMeInfo(String token);
    }
    // 获取商品列表
    interface GoodListModel {
        void getGoodList(String token);
    }
    interface NoticeListModel {
        void getNoticeList(String token);
    }
    /**
     * Groups one query and two edits of the same list. Each edit names its entry by the
     * apply_enter_id and apply_custom_id pair.
     */
    interface TimerListModel {
        void getTimerList(String token);
        // 删除通知
        void deleteTimer(String apply_enter_id,String apply_custom_id,String status);
        // 编辑延时
        void editTimer(String apply_enter_id,String apply_custom_id,String time);
    }
    // 意见反馈
    interface FeedBackModel {
        /**
         * FeedBackModelImpl forwards content and then the token to submitFeedback.
         */
        void feedBack(String content, String user_token);
    }
    // 支付
    interface PaymentModel {
        void payment(String id, String token,String type,String price);
    }
    // 获取营业列表
    interface QueryStoreModel {
        void queryStore(String token);
    }

    interface RedPackageListModel {
        void queryRedPackageList(String reward_id, String token,String new_enter);
    }
    interface  QueryMessageModel {
        void queryMessage(String token,String store_id);
    }
    interface QueryContactListModel {
        void queryContactList(String token,String store_id,String keyword,String pageNum);
    }

    /**
     * EditOrderStatusModelImpl does not implement this interface. Its own editOrderStatus takes
     * token, id, status and type.
     */
    interface EditOrderStatusModel {
        void editOrderStatus(String token,String user_id,String id,String status);
    }
    // 添加个人签名
    interface AddSignModel {
        /**
         * AddSignModelImpl sends signature and then token to addSignature.
         */
        void addSign(String signature, String token);
    }
    interface EditUserModel{
        /**
         * EditUserModelImpl names these token, is_open and open_time and passes them to
         * updateUserOpenSetting.
         */
        void editUser(String token,String open,String code);
    }

    interface GetUserInfoModel {
        void getUserInfo(String token);
    }
}
