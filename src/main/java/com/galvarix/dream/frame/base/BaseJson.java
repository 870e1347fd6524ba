/*
 * Generic envelope for a server response. It carries a status code and message, a payload of type
 * T in either result or data, and three store totals kept as strings. The setters, except
 * setResult, and getCode echo their values to standard output.
 */
package com.galvarix.dream.frame.base;

import java.io.Serializable;

/**
 * Serializing an instance succeeds only if the actual values held in result and data are
 * serializable too; otherwise writing it throws NotSerializableException.
 */
public class BaseJson<T> implements Serializable {
    //状态码
    private int code;
    //请求的错误信息
    private String msg;
    private T result;
    /**
     * Same type as result. Which of the two gets filled depends on the response, and the class
     * does not merge them.
     */
    private T data;
    //今日入库
    private String todayinstore;
    //今日出库
    private String todayoutstore;
    //总库存
    private String totalstore;

    public int getCode() {
        System.out.println("basejson getcode=====" + code);
        return code;
    }

    public void setCode(int code) {
        this.code = code;
        System.out.println("basejson setcode=====" + code);
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
        System.out.println("basejson msg=====" + msg);
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
        System.out.println("basejson data=====" + data);
    }


    public String getTodayinstore() {
        return todayinstore;
    }

    public void setTodayinstore(String todayinstore) {
        this.todayinstore = todayinstore;
        System.out.println("basejson setTodayinstore=====" + todayinstore);
    }

    public String getTodayoutstore() {
        return todayoutstore;
    }

    public void setTodayoutstore(String todayoutstore) {
        this.todayoutstore = todayoutstore;
        System.out.println("basejson setTodayoutstore=====" + todayoutstore);
    }

    public String getTotalstore() {
        return totalstore;
    }

    public void setTotalstore(String totalstore) {
        this.totalstore = totalstore;
        System.out.println("basejson setTotalstore=====" + totalstore);
    }

    public T getResult() {
        return result;
    }

    public void setResult(T result) {
        // Unlike the other setters, this one prints nothing.
        this.result = result;
    }

}
