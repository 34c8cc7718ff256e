/*
 * Stand-in for the city selector library (com.cretin.tools.cityselect), which the Maven registry
 * does not serve. Only the members this project calls.
 */
package com.cretin.tools.cityselect.model;

import java.io.Serializable;

/**
 * One entry: a name to show and any value the caller attaches (Serializable, so the model can be
 * put in an Intent).
 */
public class CityModel implements Serializable {
    private final String cityName;
    private final Object extra;

    public CityModel(String cityName, Object extra) {
        this.cityName = cityName;
        this.extra = extra;
    }

    public String getCityName() {
        return cityName;
    }

    public Object getExtra() {
        return extra;
    }
}
