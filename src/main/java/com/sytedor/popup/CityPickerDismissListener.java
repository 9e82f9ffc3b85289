/*
 * Clears the picker's popupWindow field whenever that window is dismissed, by any path.
 */
package com.sytedor.popup;

import android.widget.PopupWindow;

class CityPickerDismissListener implements PopupWindow.OnDismissListener {
    final CityPickerPopup picker;

    CityPickerDismissListener(CityPickerPopup picker) {
        this.picker = picker;
    }

    @Override
    public void onDismiss() {
        picker.popupWindow = null;
    }
}
