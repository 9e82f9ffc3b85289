/*
 * Keeps the city wheel in step with the province wheel: once the province wheel stops, the city
 * wheel goes to its first item and is refilled.
 */
package com.sytedor.popup;

import com.sytedor.view.WheelScrollListener;
import com.sytedor.view.WheelView;

class CityPickerWheelListener implements WheelScrollListener {
    final CityPickerPopup picker;

    CityPickerWheelListener(CityPickerPopup picker) {
        this.picker = picker;
    }

    @Override
    public void onScrollingStarted(WheelView wheel) {
    }

    @Override
    public void onScrollingFinished(WheelView wheel) {
        if (wheel == picker.provinceWheel) {
            // Index 0 is set before the new adapter is installed, and 0 is valid for any city
            // list, including the single empty item.
            picker.cityWheel.setCurrentItem(0);
            picker.updateCityWheel();
        }
    }
}
