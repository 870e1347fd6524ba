/*
 * Regroups an OrderListBean list with three count Strings, instore, outstore and totalstore. Their
 * names differ from OrderListResponse's todayinstore and todayoutstore, so moving values across
 * needs explicit getter-to-setter calls. The list setter keeps the reference it is given without
 * copying.
 */
package com.brirolor.expressassistant.beans;

import java.util.List;

public class OrderListResponseBean {
    private List<OrderListBean> orderListBeans;
    private String instore;
    private String outstore;
    private String totalstore;



    public List<OrderListBean> getOrderListBeans() {
        return orderListBeans;
    }

    public void setOrderListBeans(List<OrderListBean> orderListBeans) {
        this.orderListBeans = orderListBeans;
    }

    public String getInstore() {
        return instore;
    }

    public void setInstore(String instore) {
        this.instore = instore;
    }

    public String getOutstore() {
        return outstore;
    }

    public void setOutstore(String outstore) {
        this.outstore = outstore;
    }

    public String getTotalstore() {
        return totalstore;
    }

    public void setTotalstore(String totalstore) {
        this.totalstore = totalstore;
    }
}
