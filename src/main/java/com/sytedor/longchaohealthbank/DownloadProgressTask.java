/*
 * Converts the byte counts saved on MainActivity into a whole percentage and sets it on the
 * download progress bar.
 */
package com.sytedor.longchaohealthbank;

class DownloadProgressTask implements Runnable {
    final ApkDownloadCallback callback;

    DownloadProgressTask(ApkDownloadCallback apkDownloadCallback) {
        this.callback = apkDownloadCallback;
    }

    @Override
    public void run() {
        // Integer percent: 512 of 2048 bytes gives 51200 / 2048 = 25. Results above 100 are
        // skipped, and downloadTotal must be nonzero for the division.
        if (this.callback.activity.downloadCurrent * 100 / this.callback.activity.downloadTotal <= 100) {
            this.callback.activity.downloadProgress.setProgress((int) ((this.callback.activity.downloadCurrent * 100) / this.callback.activity.downloadTotal));
        }
    }
}
