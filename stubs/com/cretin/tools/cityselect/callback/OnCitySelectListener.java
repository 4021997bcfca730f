// Stand-in for the cretin CitySelect library's OnCitySelectListener: told the picked city, or that the picker was cancelled.
package com.cretin.tools.cityselect.callback;

import com.cretin.tools.cityselect.model.CityModel;

public interface OnCitySelectListener {
    void onCitySelect(CityModel city);

    void onSelectCancel();
}
