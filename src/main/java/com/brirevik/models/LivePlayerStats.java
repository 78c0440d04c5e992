/*
 * A serializable bean for one scoring line: a stat point, description and manager point as text,
 * plus a numeric calculated point.
 */
package com.brirevik.models;

import java.io.Serializable;

public class LivePlayerStats implements Serializable {
    /**
     * A fixed serialVersionUID keeps serialized instances compatible across compatible changes.
     */
    private static final long serialVersionUID = -8322577893711992400L;

    private String stat_point;
    private String desc;
    private String manager_point;
    /**
     * calculate_point is a primitive double, so a fresh instance reads 0.0, whereas the String
     * fields start as null.
     */
    private double calculate_point;

    public String getManager_point() {
        return manager_point;
    }

    public void setManager_point(String manager_point) {
        this.manager_point = manager_point;
    }

    public double getCalculate_point() {
        return calculate_point;
    }

    public void setCalculate_point(double calculate_point) {
        this.calculate_point = calculate_point;
    }

    public String getStat_point() {
        return stat_point;
    }

    public void setStat_point(String stat_point) {
        this.stat_point = stat_point;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
