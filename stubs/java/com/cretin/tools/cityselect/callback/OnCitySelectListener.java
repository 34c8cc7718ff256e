/*
 * Stand-in for the city selector library (com.cretin.tools.cityselect), which the Maven registry
 * does not serve. Only the members this project calls.
 */
package com.cretin.tools.cityselect.callback;

import com.cretin.tools.cityselect.model.CityModel;

public interface OnCitySelectListener {
    void onCitySelect(CityModel cityModel);

    void onSelectCancel();
}
