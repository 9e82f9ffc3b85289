/*
 * Forwards a click on the appointment screen to that screen's increasePersonCount method.
 */
package com.sytedor.longchaohealthbank;

import android.view.View;

class RefreshTechnicianClickListener implements View.OnClickListener{

    final ProjectAppointActivity activity;

    RefreshTechnicianClickListener(ProjectAppointActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.increasePersonCount();
    }
}
