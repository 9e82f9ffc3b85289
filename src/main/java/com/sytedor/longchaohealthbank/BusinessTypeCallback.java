/*
 * Fills the business spinner from the server's business-type reply. A successful reply builds a
 * fresh adapter and replaces whatever the spinner showed before. A failed reply, unparsable JSON
 * or a network error leaves the spinner unchanged.
 */
package com.sytedor.longchaohealthbank;

import android.util.Log;
import android.widget.ArrayAdapter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.sytedor.http.ResponseHandler;

/**
 * Fills the business spinner: an "all" entry first, then the business types in the server's order,
 * so that position n stands for type n.
 */
class BusinessTypeCallback extends ResponseHandler {

    /**
     * The activity whose spinner gets filled and which serves as the adapter's context.
     */
    private final ShopListActivity activity;

    BusinessTypeCallback(ShopListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object object) {
        // The reply body must be a String, otherwise this cast throws ClassCastException.
        handleResponse((String) object);
    }

    public void handleResponse(String response) {
        try {
            JSONObject json = new JSONObject(response);
            // Any code other than "000000" skips the update without telling the user.
            if (json.getString("code").equals("000000")) {
                ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(activity, R.layout.spinner_text_layout);
                // Because this entry takes position 0, server entry i lands at position i + 1; for
                // example, the first type shows at position 1.
                arrayAdapter.add("全部");
                JSONArray types = json.getJSONArray("data");
                for (int i = 0; i < types.length(); i++) {
                    arrayAdapter.add(types.getJSONObject(i).getString("name"));
                }
                activity.businessSpinner.setAdapter(arrayAdapter);
            }
        } catch (JSONException e) {
            // A malformed reply is only printed to the log.
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String s) {
        // A network failure is only logged; the user sees nothing.
        Log.e("--------------", "失败");
    }
}
