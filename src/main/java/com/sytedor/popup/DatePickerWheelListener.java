/*
 * After a wheel stops scrolling, refills the day wheel for the year and month now shown, turning
 * item indexes back into a real year and a 1-based month.
 */
package com.sytedor.popup;

import com.sytedor.view.WheelScrollListener;
import com.sytedor.view.WheelView;

class DatePickerWheelListener implements WheelScrollListener {
    final DatePickerPopup picker;

    DatePickerWheelListener(DatePickerPopup picker) {
        this.picker = picker;
    }

    @Override
    public void onScrollingStarted(WheelView wheel) {
    }

    @Override
    public void onScrollingFinished(WheelView wheel) {
        int year = picker.yearWheel.getCurrentItem() + 1960;
        int month = picker.monthWheel.getCurrentItem() + 1;
        picker.updateDayWheel(year, month);
    }
}
