/*
 * Plain holder for the red package data that RedPackageListModelImpl reads with getData and passes
 * to its presenter. It carries three totals as strings and a list of RedPackageBean entries. Each
 * field has one getter and one setter.
 */
package com.brirolor.expressassistant.models;

import com.brirolor.expressassistant.beans.RedPackageBean;

import java.util.List;

public class RedPackageResponse {

    /**
     * The totals are kept as strings and are not parsed or checked here.
     */
    private String all_red;
    private String have_red;
    private String road_red;

    /**
     * May be null or empty, depending on what was set.
     */
    private List<RedPackageBean> list;

    public String getAll_red() {
        return all_red;
    }

    public void setAll_red(String all_red) {
        this.all_red = all_red;
    }

    public String getHave_red() {
        return have_red;
    }

    public void setHave_red(String have_red) {
        this.have_red = have_red;
    }

    public String getRoad_red() {
        return road_red;
    }

    public void setRoad_red(String road_red) {
        this.road_red = road_red;
    }

    public List<RedPackageBean> getList() {
        return list;
    }

    public void setList(List<RedPackageBean> list) {
        this.list = list;
    }
}
