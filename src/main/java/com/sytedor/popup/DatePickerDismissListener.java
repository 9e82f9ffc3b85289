/*
 * Clears the picker's popupWindow field whenever that window is dismissed, so no closed window is
 * kept.
 */
package com.sytedor.popup;

import android.widget.PopupWindow;

class DatePickerDismissListener implements PopupWindow.OnDismissListener {
    final DatePickerPopup picker;

    DatePickerDismissListener(DatePickerPopup picker) {
        this.picker = picker;
    }

    @Override
    public void onDismiss() {
        picker.popupWindow = null;
    }
}
