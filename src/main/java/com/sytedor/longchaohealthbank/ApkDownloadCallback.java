/*
 * Receives progress and completion events for an APK download run on MainActivity's behalf. Each
 * progress event copies the byte counts onto the activity, then starts a new thread running
 * DownloadProgressTask, which reads them back to move the progress bar. A finished download is
 * handed to the system package installer. A failure only shows a toast.
 */
package com.sytedor.longchaohealthbank;

import android.content.Intent;
import android.net.Uri;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.sytedor.util.ToastUtil;

import java.io.File;

class ApkDownloadCallback extends RequestCallBack {
    final MainActivity activity;

    ApkDownloadCallback(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onLoading(long total, long current, boolean isUploading) {
        // Written before the thread starts, so DownloadProgressTask reads the counts from this
        // event.
        this.activity.downloadCurrent = current;
        this.activity.downloadTotal = total;
        new Thread(new DownloadProgressTask(this)).start();
    }

    @Override
    public void onSuccess(ResponseInfo responseInfo) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // The response result is cast to File, so the request must have saved to a local file; the
        // APK MIME type routes the intent to the package installer.
        intent.setDataAndType(Uri.fromFile((File) responseInfo.result), "application/vnd.android.package-archive");
        this.activity.startActivityForResult(intent, 0);
    }

    @Override
    public void onFailure(HttpException httpException, String message) {
        ToastUtil.show(this.activity, "下载失败!");
    }
}
