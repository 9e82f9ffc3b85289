/*
 * Parses the reply to the message and pending-comment count request that MyFragment sends, stores
 * both counts in the fragment's package-visible fields and updates its two badge views. It writes
 * straight into fragment state, so the badge views found in MyFragment.initViews must exist before
 * a reply arrives.
 */
package com.sytedor.fragment;

import android.view.View;

import com.sytedor.http.ResponseHandler;
import com.sytedor.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

class CommentMessageCountCallback extends ResponseHandler {

    final MyFragment fragment;

    CommentMessageCountCallback(MyFragment myFragment) {
        fragment = myFragment;
    }

    @Override
    public void onSuccess(Object response) {
        String jsonData = (String) response;
        handleResponse(jsonData);
    }

    public void handleResponse(String jsonData) {
        LogUtil.logError("=====getwaitCommentAndMessageCount=====" + jsonData);
        JSONObject jsonObj;
        try {
            jsonObj = new JSONObject(jsonData);
            switch (jsonObj.getString("code")) {
                case "000000":  // 成功获取信息，显示到UI
                    JSONObject dataObj = jsonObj.getJSONObject("data");
                    fragment.messageCount = dataObj.getInt("messageCount");
                    fragment.commentCount = dataObj.getInt("commentCount");
                    fragment.messageCountView.setText(String.valueOf(fragment.messageCount));
                    fragment.commentCountView.setText(String.valueOf(fragment.commentCount));
                    // A badge shows only for a nonzero count: messageCount 0 hides it, while 3
                    // shows "3".
                    fragment.messageCountView.setVisibility(fragment.messageCount == 0 ? View.GONE : View.VISIBLE);
                    fragment.commentCountView.setVisibility(fragment.commentCount == 0 ? View.GONE : View.VISIBLE);
                    break;
                default:
                    // Any other code leaves the stored counts as they were and only reapplies
                    // visibility, so the badges keep the last successful counts, which are both 0
                    // before any success.
                    fragment.messageCountView.setVisibility(fragment.messageCount == 0 ? View.GONE : View.VISIBLE);
                    fragment.commentCountView.setVisibility(fragment.commentCount == 0 ? View.GONE : View.VISIBLE);
                    break;
            }
        } catch (JSONException e) {
            // A malformed reply or a missing key is only printed, and the views keep their
            // previous state.
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String errorMessage) {

    }
}
