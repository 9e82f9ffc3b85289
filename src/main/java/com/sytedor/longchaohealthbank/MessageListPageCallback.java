/*
 * Handles one page of MessagelistActivity's list in one of three categories: "0" uses BillAdapter,
 * "1" RecordAdapter and "2" GiveRecordAdapter. Each reply replaces activity.messages with just
 * that page and stores the last item's id in lastId for the next load-more. A first page creates
 * and attaches the category's adapter, and later pages append to the existing one. Short or empty
 * pages switch off load-more. Code "000010" opens the login prompt.
 */
package com.sytedor.longchaohealthbank;

import android.util.Log;

import com.sytedor.adapter.BillAdapter;
import com.sytedor.adapter.GiveRecordAdapter;
import com.sytedor.adapter.RecordAdapter;
import com.sytedor.model.ConsumeRecord2;
import com.sytedor.http.ResponseHandler;
import com.sytedor.popup.LoginPromptPopup;
import com.sytedor.util.JsonParser;
import com.sytedor.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

class MessageListPageCallback extends ResponseHandler {
    final MessagelistActivity activity;
    /**
     * Selects the adapter branch below; it must match the category the page was requested with.
     */
    final String category;
    final boolean firstPage;

    MessageListPageCallback(MessagelistActivity activity, String category, boolean firstPage) {
        this.activity = activity;
        this.category = category;
        this.firstPage = firstPage;
    }

    @Override
    public void onSuccess(Object response) {
        handleResponse((String) response);
    }

    public void handleResponse(String response) {
        this.activity.loadingDialog.dismiss();
        Log.e("------------", response);
        try {
            String code = new JSONObject(response).getString("code");
            if (code.equals("000000")) {
                this.activity.messages = JsonParser.parseMessageDetails(response);
                if (this.activity.messages.size() != 0) {
                    // The last element's id becomes the cursor, so a page ending with id 57 sets
                    // lastId to 57. An empty page leaves the previous lastId in place.
                    this.activity.lastId = (int)((ConsumeRecord2) this.activity.messages.get(this.activity.messages.size() - 1)).getId().longValue();
                }
                if (this.category.equals("0")) {
                    if (this.firstPage) {
                        this.activity.billAdapter = new BillAdapter(this.activity);
                        this.activity.billAdapter.addBills(this.activity.messages);
                        this.activity.messageList.setAdapter(this.activity.billAdapter);
                        // Fewer than 10 items on the first page means no further pages, so pulling
                        // to load is disabled.
                        if (this.activity.messages.size() < 10) {
                            this.activity.messageList.setPullLoadEnable(false);
                            this.activity.messageList.setFooterDividersEnabled(false);
                        }
                    } else {
                        // Later pages append to the adapter made for the first page, while
                        // messages itself holds only this page.
                        this.activity.billAdapter.addBills(this.activity.messages);
                    }
                    // An empty later page marks the end of the list.
                    if (this.activity.messages.size() == 0 && !this.firstPage) {
                        this.activity.messageList.setPullLoadEnable(false);
                        ToastUtil.show(this.activity, "已经见底啦^_^");
                    }
                    this.activity.billAdapter.notifyDataSetChanged();
                } else if (this.category.equals("1")) {
                    if (this.firstPage) {
                        this.activity.recordAdapter = new RecordAdapter(this.activity);
                        this.activity.recordAdapter.addRecords(this.activity.messages);
                        this.activity.messageList.setAdapter(this.activity.recordAdapter);
                        if (this.activity.messages.size() < 10) {
                            this.activity.messageList.setPullLoadEnable(false);
                            this.activity.messageList.setFooterDividersEnabled(false);
                        }
                    } else {
                        this.activity.recordAdapter.addRecords(this.activity.messages);
                    }
                    if (this.activity.messages.size() == 0 && !this.firstPage) {
                        this.activity.messageList.setPullLoadEnable(false);
                        ToastUtil.show(this.activity, "已经见底啦^_^");
                    }
                    this.activity.recordAdapter.notifyDataSetChanged();
                } else if (this.category.equals("2")) {
                    if (this.firstPage) {
                        this.activity.giveRecordAdapter = new GiveRecordAdapter(this.activity);
                        this.activity.giveRecordAdapter.addItems(this.activity.messages);
                        this.activity.messageList.setAdapter(this.activity.giveRecordAdapter);
                        if (this.activity.messages.size() < 10) {
                            this.activity.messageList.setPullLoadEnable(false);
                            this.activity.messageList.setFooterDividersEnabled(false);
                        }
                    } else {
                        this.activity.giveRecordAdapter.addItems(this.activity.messages);
                    }
                    if (this.activity.messages.size() == 0 && !this.firstPage) {
                        this.activity.messageList.setPullLoadEnable(false);
                        ToastUtil.show(this.activity, "已经见底啦^_^");
                    }
                    this.activity.giveRecordAdapter.notifyDataSetChanged();
                }
            } else if (!code.equals("000004") && code.equals("000010")) {
                new LoginPromptPopup(this.activity, this.activity.rootLayout).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String error) {
        // Errors close the loading dialog and show a toast; the list and lastId are left
        // untouched.
        this.activity.loadingDialog.dismiss();
        ToastUtil.show(this.activity, "网络错误,稍后尝试");
    }
}
