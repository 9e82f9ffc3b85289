/*
 * Reads the latest-version record from the server reply into MainActivity's fields, and opens the
 * update dialog when the installed version name differs from it.
 */
package com.sytedor.longchaohealthbank;

import com.sytedor.http.ResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

class VersionCheckCallback extends ResponseHandler {
    final MainActivity activity;

    VersionCheckCallback(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onSuccess(Object response) {
        handleVersionInfo((JSONObject) response);
    }

    public void handleVersionInfo(JSONObject response) {
        try {
            // The reply is turned into text and parsed again before its data object is taken; a
            // missing key stops the copy and skips the dialog.
            JSONObject data = new JSONObject("" + response).getJSONObject("data");
            this.activity.newVersion = data.getString("name");
            this.activity.updateInfo = data.getString("versionNum");
            this.activity.downloadUrl = data.getString("downloadAddress");
            this.activity.updateMessage = data.getString("versionBrief");
            this.activity.tabIndex = data.getInt("id");
            // Any difference opens the dialog, not only a newer value: the versionNum string is
            // compared with the installed version name.
            if (!this.activity.getVersionName().equals(this.activity.updateInfo)) {
                this.activity.showUpdateDialog();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String error) {
    }
}
