/*
 * Admin screen for sending a text notification. The button checks the text and the connection,
 * then posts the message with the current date-time to the server. Only a reply with status "1"
 * also saves the message in the local MessageDatabase, clears the field and shows success. Any
 * other status, or a network error, shows the network-issue toast and keeps the text for another
 * try. The progress dialog is shown before each request and dismissed in both callbacks.
 */
package com.norratra.manojtiwari.admin.message;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.norratra.manojtiwari.R;
import com.norratra.manojtiwari.checkandvalidation.DialogAction;
import com.norratra.manojtiwari.checkandvalidation.Validation;
import com.norratra.manojtiwari.database.MessageDatabase;
import com.norratra.manojtiwari.messagehistory.Message;
import com.norratra.manojtiwari.utility.ConnectionCheck;
import com.norratra.manojtiwari.utility.Cons;
import com.norratra.manojtiwari.volley.AppController;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class MessageNotification extends AppCompatActivity {
    private EditText edt_message;
    private DialogAction action;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_notification);
        edt_message = (EditText) findViewById(R.id.edt_message);
        findViewById(R.id.btnSubmit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The trimmed text is what gets checked and sent, so leading and trailing spaces
                // never reach the server or the local history.
                if (!Validation.checkBlink(edt_message.getText().toString().trim()))
                    Validation.showToast(MessageNotification.this, getResources().getString(R.string.enterMessage));
                else if (ConnectionCheck.isNetworkAvailable(MessageNotification.this))
                    sendNotification(edt_message.getText().toString().trim(), ConnectionCheck.getDateTime());
                else
                    Validation.showToast(MessageNotification.this, getResources().getString(R.string.connect_to_internet));
            }
        });
    }

    private void sendNotification(final String message, final String dateTime) {
        action = new DialogAction(this);
        action.showDialog();
        StringRequest strReq = new StringRequest(Request.Method.POST,
                "http://app-backend.example/app/service_send_notification.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("Response", response);
                action.dismissDialog();
                try {
                    // A reply that is not valid JSON or has no "status" throws into the catch
                    // below, which only logs it. The user sees no toast, and the dialog is already
                    // gone by then.
                    if (new JSONObject(response).getString("status").equals("1")) {
                        // message and dateTime are the same captured values that the request
                        // sends, so the history row matches what the server got.
                        new MessageDatabase(MessageNotification.this).addMessage(new Message(message, dateTime));
                        edt_message.setText("");
                        Validation.showToast(MessageNotification.this, getResources().getString(R.string.successfully));
                    } else {
                        Validation.showToast(MessageNotification.this, getResources().getString(R.string.network_issue));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("Response", error.toString());
                action.dismissDialog();
                Validation.showToast(MessageNotification.this, getResources().getString(R.string.network_issue));
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("message", message);
                params.put("date_time", dateTime);
                params.put("APP_ID", "10006");
                return params;
            }
        };
        // Uses the 30-second timeout and zero retries from Cons, so each request is tried once
        // before the error listener runs.
        strReq.setRetryPolicy(new DefaultRetryPolicy(Cons.initialTimeOut, Cons.maxNumTry, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(strReq);
    }
}
