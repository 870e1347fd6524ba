/*
 * Groups one day's counters, the previous day's counters and a notice list, each set and read on
 * its own and null until its setter runs.
 */
package com.brirolor.expressassistant.beans;

import java.util.List;

public class GetTwoDayNoticeData{

    private Today today;
    private Yesterday yesterday;
    /**
     * The setter keeps the list reference it is given, so later changes through either side show
     * in both.
     */
    private List<NoticeListBean> todaynotice;

    public Today getToday() {
        return today;
    }

    public void setToday(Today today) {
        this.today = today;
    }

    public Yesterday getYesterday() {
        return yesterday;
    }

    public void setYesterday(Yesterday yesterday) {
        this.yesterday = yesterday;
    }

    public List<NoticeListBean> getTodaynotice() {
        return todaynotice;
    }

    public void setTodaynotice(List<NoticeListBean> todaynotice) {
        this.todaynotice = todaynotice;
    }
}
