/*
 * Fetches message records for the number stored in shared preferences with one POST request,
 * parses the JSON reply into ModelPublicForum objects and shows them through AdminReplyAdapter, or
 * shows an empty-state layout instead. onCreate starts the request through setData, which returns
 * at once; the list is filled later on the main thread in the Volley response callback, which then
 * calls addAdapter to attach the adapter. A progress dialog is shown before the request is queued
 * and dismissed from both the success and error callbacks.
 */
package com.norratra.manojtiwari.messagehistory;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.norratra.manojtiwari.R;
import com.norratra.manojtiwari.checkandvalidation.DialogAction;
import com.norratra.manojtiwari.checkandvalidation.Validation;
import com.norratra.manojtiwari.model.ModelPublicForum;
import com.norratra.manojtiwari.utility.ConnectionCheck;
import com.norratra.manojtiwari.utility.Cons;
import com.norratra.manojtiwari.volley.AppController;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ViewAdminReplyMessage extends AppCompatActivity {
    private static String TAG = "ViewAdminReplyMessage";
    private LinearLayout layoutNotExist;
    private RecyclerView recyclerView;
    private AdminReplyAdapter recyclerAdapter;
    private ArrayList<ModelPublicForum> arrayRecords;
    /**
     * Scratch fields reused for each record in the parse loop; afterwards they hold only the last
     * record's values.
     */
    String testSubject, testDescription, testReplyMessage;
    /**
     * Progress dialog created in setData and dismissed from the response callbacks.
     */
    private DialogAction action;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_admin_reply_message);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        layoutNotExist = (LinearLayout) findViewById(R.id.layoutNotExist);
        try {
            // The list must exist before setData runs so the callback has somewhere to add
            // records; setData returns this same object, so the assignment keeps it.
            arrayRecords = new ArrayList<>();
            arrayRecords = setData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Queues the request and returns immediately, so the returned list is still empty at that
     * point; onResponse fills it later.
     */
    private ArrayList<ModelPublicForum> setData() {
        try {
            action = new DialogAction(this);
            action.showDialog();
            StringRequest stringRequest = new StringRequest(Request.Method.POST,
                    "https://replyservice.example/app/get_reply_message_record.php", new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    Log.d("Response", response.toString());
                    Log.e("Response", response.toString());
                    // Dismissed before parsing so that a parse failure ending in the toast below
                    // does not leave the dialog showing.
                    action.dismissDialog();
                    try {
                        JSONObject jsonResponse = new JSONObject(response);
                        // Only the status text "1" counts as success; any other value shows the
                        // empty-state layout, and a missing status key throws into the toast path.
                        boolean status = jsonResponse.getString("status").equals("1");

                        if (status) {
                            // The body is read as text and parsed a second time as a JSON array of
                            // records.
                            String res = jsonResponse.getString("body");
                            Log.e(TAG, "---res---" + res);

                            JSONArray jsonArray = new JSONArray(res);

                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                Log.e(TAG, "--------------------------");
                                // Subject, problem message and reply text go through
                                // ConnectionCheck.replacer first and are URL-decoded afterwards
                                // when the record is built.
                                testSubject = ConnectionCheck.replacer(jsonObject.getString("problem_subject"));

                                testDescription = ConnectionCheck.replacer(jsonObject.getString("problem_message"));

                                testReplyMessage = ConnectionCheck.replacer(jsonObject.getString("message"));

                                try {
                                    // Arguments in order: id, message_id, decoded subject, decoded
                                    // problem message, number, decoded reply message, date_time,
                                    // problem_type. URL decoding turns plus signs and percent
                                    // escapes into characters, so "Hello+World%21" becomes "Hello
                                    // World!".
                                    arrayRecords.add(new ModelPublicForum(
                                            jsonObject.getString("id"),
                                            jsonObject.getString("message_id"),
                                            URLDecoder.decode(testSubject, "utf-8"),
                                            URLDecoder.decode(testDescription, "utf-8"),
                                            jsonObject.getString("number"),
                                            URLDecoder.decode(testReplyMessage, "utf-8"),
                                            jsonObject.getString("date_time"),
                                            jsonObject.getString("problem_type")));
                                } catch (IllegalArgumentException e) {
                                    // URLDecoder throws IllegalArgumentException on a malformed
                                    // escape such as a lone percent sign; this record is skipped,
                                    // an adapter is attached over the records added so far, and
                                    // the loop moves on.
                                    e.printStackTrace();
                                    addAdapter();
                                    action.dismissDialog();
                                } catch (Exception e) {
                                    // Any other failure, such as a missing key, drops just this
                                    // record and the loop continues.
                                    e.printStackTrace();
                                }
                            }
                            // Runs even if a decode failure already attached an adapter, replacing
                            // it with one over the complete list; with no records parsed it shows
                            // the empty-state layout.
                            addAdapter();
                            Log.e(TAG, "---ARRAY SIZE IS after1111---" + arrayRecords.size());
                            Log.e(TAG, "Record exist");
                        } else {
                            Log.e(TAG, "Record not exist");
                            layoutNotExist.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                        }
                        action.dismissDialog();
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Reached when the response or body is not valid JSON or lacks the status
                        // or body key.
                        Validation.showToast(ViewAdminReplyMessage.this, getResources().getString(R.string.network_issue));
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.d("Response", error.toString());
                    // Volley calls this for connection failures, timeouts after all retries and
                    // error status codes.
                    action.dismissDialog();
                    Validation.showToast(ViewAdminReplyMessage.this, getResources().getString(R.string.network_issue));
                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    // The phone number comes from the appprefs file; when none is stored an empty
                    // value is sent.
                    SharedPreferences prefs = getSharedPreferences("appprefs", MODE_PRIVATE);

                    Map<String, String> params = new HashMap<>();
                    params.put("number", prefs.getString("Number", ""));
                    params.put("APP_ID", "10006");
                    return params;
                }
            };
            // The timeout and retry count come from Cons; each retry multiplies the timeout by
            // Volley's default backoff multiplier.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                    Cons.initialTimeOut, Cons.maxNumTry,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            // Queued on the app-wide request queue; Volley delivers both callbacks on the main
            // thread, so they may update views directly.
            AppController.getInstance().addToRequestQueue(stringRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return arrayRecords;
    }

    private void addAdapter() {
        try {
            // A new adapter and layout manager are set on each call; an empty list, for example
            // when every record failed to parse, shows the empty-state layout instead.
            if (arrayRecords.size() > 0) {
                recyclerAdapter = new AdminReplyAdapter(arrayRecords, this);
                RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
                recyclerView.setLayoutManager(mLayoutManager);
                recyclerView.setItemAnimator(new DefaultItemAnimator());
                recyclerView.setAdapter(recyclerAdapter);
            } else {
                layoutNotExist.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
