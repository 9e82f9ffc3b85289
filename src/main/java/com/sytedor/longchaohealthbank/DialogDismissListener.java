/*
 * Button listener for the error dialog in VipcardDialogMessageHandler; a click only dismisses the
 * dialog.
 */
package com.sytedor.longchaohealthbank;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnClickListener{

    private final VipcardDialogMessageHandler handler;

    DialogDismissListener(VipcardDialogMessageHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
