/*
 * Reacts to a dialog button by opening a progress dialog that cannot be cancelled and starting the
 * APK download on MainActivity.
 */
package com.sytedor.longchaohealthbank;

import android.content.DialogInterface;
import android.app.AlertDialog;
import android.view.View;

import com.sytedor.view.DownloadProgress;

class DownloadDialogClickListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    DownloadDialogClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
        builder.setIcon(R.mipmap.app_icon);
        builder.setTitle("下载进度");
        View progressView = View.inflate(this.activity, R.layout.dialog_download_progress, null);
        // Stored on the activity before startDownload, so DownloadProgressTask has a bar to update
        // once progress events arrive.
        this.activity.downloadProgress = (DownloadProgress) progressView.findViewById(R.id.progress);
        builder.setView(progressView);
        this.activity.startDownload();
        AlertDialog progressDialog = builder.create();
        // Both cancel paths are off, so neither back nor an outside touch dismisses the dialog
        // while the download runs.
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }
}
