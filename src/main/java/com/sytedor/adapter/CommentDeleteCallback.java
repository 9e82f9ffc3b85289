package com.sytedor.adapter;

import org.json.JSONException;
import org.json.JSONObject;

import com.sytedor.http.ResponseHandler;
import com.sytedor.util.LogUtil;
import com.sytedor.util.ToastUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Applies a comment delete reply, removing rows by the positions given (one number or a comma
 * list).
 */
class CommentDeleteCallback extends ResponseHandler {

    /*
    @param CommentListAdapter adapter
    */
    final CommentListAdapter adapter;
    /*
    @param String positions
    */
    final String positions;

    /*
    @param CommentListAdapter adapter
    @param String positions
    */
    CommentDeleteCallback(CommentListAdapter adapter, String positions) {
        this.adapter = adapter;
        this.positions = positions;
    }

    /*
    @param Object data
     */
    @Override
    public void onSuccess(Object data) {
        handleDeleteResult((String) data);
    }

    /*
    @param String errorMsg
     */
    @Override
    public void onError(String errorMsg) {
    }

    /*
    @param String s
    */
    public void handleDeleteResult(String s) {

        LogUtil.logError("=====删除我的评论记录===="+s);
        try {
            JSONObject res = new JSONObject(s);
            switch (res.getString("code")) {
                case "000000":
                    // Several positions are sorted descending before removal, for example "1,4"
                    // removes index 4, then index 1.
                    if (this.positions.contains(",")) {
                        List<Integer> indexes = new ArrayList<>();
                        for (String position : this.positions.split(",")) {
                            indexes.add(Integer.parseInt(position));
                        }
                        // remove from the highest position down so earlier removals don't shift later ones
                        Collections.sort(indexes, Collections.reverseOrder());
                        for (int index : indexes) {
                            this.adapter.items.remove(index);
                        }
                    } else {
                        this.adapter.items.remove(Integer.parseInt(this.positions));
                    }
                    this.adapter.notifyDataSetChanged();
                    return;
                // "000078" is reported as a failed comment delete; the list is kept.
                case "000078":
                    ToastUtil.show(this.adapter.context, "删除评论失败");
                    return;
                default:
                    ToastUtil.show(this.adapter.context, "Default ");
                    return;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
