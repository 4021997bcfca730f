// Stand-in for the cretin CitySelect library's OnLocationListener: told that the current-location entry was tapped.
package com.cretin.tools.cityselect.callback;

public interface OnLocationListener {
    void onLocation();
}
