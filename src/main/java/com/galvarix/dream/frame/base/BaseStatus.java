/*
 * Status code constants plus a code and message pair. A new instance starts with code NO and an
 * empty message, so a response that never sets code reads as failure. The negative codes are
 * grouped: general, account and payment errors from -1 to -14, content and messaging errors from
 * -101 to -111, upgrade and channel at -201, and -301 alone.
 */
package com.galvarix.dream.frame.base;

import java.io.Serializable;

public class BaseStatus implements Serializable {
    public static final int NO = -1;    //请求失败或请求错误

    public static final int TV = -2;
    public static final int FORBID = -3;
    public static final int UPDATENICK_WEEK = -5;      //昵称一周内只能修改一次
    public static final int TIMELINE_NOUSER = -6;      //时长轴中的用户不存在
    public static final int MOBILE_ISEXIST = -7;       //更换手机号已经存在
    public static final int MOBILE_ACCOUNTNEW = -8;    //更换手机账号设置新密码
    public static final int NO_OPERATE_PERMISSION = -9;  //没有操作权限信息
    public static final int NO_SET_PAYPASSWORD = -10;    //用户没有设置支付密码
    public static final int NO_BIND_BANKCARD = -11;    //用户没有绑定银行卡
    public static final int PAY_BALANCE_NOTENOUGH = -12;  //余额不足
    public static final int PAY_PASSWORD_WRONG_MOTIMES = -13; //输入支付密码错误次数过多
    public static final int PAY_PASSWORD_WRONG = -14;    //输入支付密码错误

    public static final int QA_JOINED = -101;          //已参与活动
    public static final int QA_JOINED_ROOM = -102;     //已加入房间
    public static final int QA_ISCLOSEED = -103;       //文章已被关闭
    public static final int QA_ISDELETE = -104;        //文章已被删除
    public static final int DELETENO = -105;           //账号已被删除
    public static final int MESSAGE_TIMEOUT = -106;    //消息已经过期
    public static final int QUESTION_LIMIT = -107;     //出题次数已达上限
    public static final int MSG_ISDELETE= -108;        //消息已删除
    public static final int DELETENO_ISFIVE = -109;    //账号删除未满五天,无法重新注册
    public static final int MSG_ISSHIELD = -110;       //消息已屏蔽
    public static final int UNLIKE_NO_EXIST = -111;

    /**
     * APP_UPGRADE and NONECHANNEL share the value -201. A code of -201 therefore matches both, and
     * a single switch cannot list both as case labels.
     */
    public static final int APP_UPGRADE = -201;        //APP需要升级
    public static final int SUSPPICIOUS = -301;

    public static final int NONECHANNEL = -201;        //渠道号不存在

    public static final int ISCOVER = -4;

    /**
     * OK (0) and SUCCESS (200) are different values, so code that compares against one will not
     * match the other.
     */
    public static final int OK = 0;

    public static final int SUCCESS = 200;

    /**
     * 返回消息
     **/
    private String msg = "";

    /**
     * 状态码
     **/
    private int code = NO;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
