/*
 * A form for sending a text message to a mobile number, with a live character counter under the
 * message field. Submit checks the fields in order, then checks connectivity, and only then calls
 * urlHitOnSms. That method posts the message, the target number, the sender's name and number from
 * the "appprefs" preferences and a timestamp, with a custom retry policy. The form is cleared only
 * on a success status, so after a failure the user can resend without retyping.
 */
package com.norratra.manojtiwari.sms;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.norratra.manojtiwari.R;
import com.norratra.manojtiwari.checkandvalidation.DialogAction;
import com.norratra.manojtiwari.checkandvalidation.Validation;
import com.norratra.manojtiwari.utility.ConnectionCheck;
import com.norratra.manojtiwari.utility.Cons;
import com.norratra.manojtiwari.volley.AppController;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SMSActivity extends AppCompatActivity {

    private TextView txtCount;
    private Button btnSubmit;
    private Button btnCancel;
    private EditText edt_message;
    private EditText edt_number;
    private DialogAction action;
    private TextWatcher textWatcher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sms);
        txtCount = (TextView) findViewById(R.id.txtCount);
        btnSubmit = (Button) findViewById(R.id.btnSubmit);
        btnCancel = (Button) findViewById(R.id.btnCancel);
        edt_message = (EditText) findViewById(R.id.edt_message);
        edt_number = (EditText) findViewById(R.id.edt_number);
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the first failing check is reported: with both fields empty, the user sees
                // just the enterMessage toast.
                if (edt_message.getText().toString().trim().length() == 0) {
                    Validation.showToast(SMSActivity.this, getResources().getString(R.string.enterMessage));
                } else if (edt_number.getText().toString().trim().length() == 0) {
                    Toast.makeText(SMSActivity.this, getResources().getString(R.string.enterMobile), Toast.LENGTH_LONG).show();
                } else if (!Validation.mobileNumberLength(edt_number.getText().toString().trim())) {
                    Toast.makeText(SMSActivity.this, getResources().getString(R.string.enterMobileValid), Toast.LENGTH_LONG).show();
                } else {
                    // Offline, no dialog is shown and no request is built; the user gets the
                    // network-issue toast instead.
                    if (ConnectionCheck.isNetworkAvailable(SMSActivity.this))
                        urlHitOnSms();
                    else
                        Validation.showToast(SMSActivity.this, getResources().getString(R.string.network_issue));
                }
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel closes the screen without sending, and the typed text is lost.
                finish();
            }
        });
        textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                // The counter shows the full untrimmed length against 160: for example, 23 typed
                // characters show "23/160", but the text is trimmed before it is sent.
                txtCount.setText(String.valueOf(s.length()) + "/160");
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        };
        edt_message.addTextChangedListener(textWatcher);
    }

    /**
     * The field values are read when Volley builds the request body, not at the moment the submit
     * button was clicked.
     */
    public void urlHitOnSms() {
        action = new DialogAction(SMSActivity.this);
        action.showDialog();
        StringRequest strReq = new StringRequest(Request.Method.POST,
                "https://sms.example/app/send_sms.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("Response", response.toString());
                action.dismissDialog();
                try {
                    JSONObject jsonObj = new JSONObject(response);
                    // The server's "0" and "1" are both treated as success; any other status, or a
                    // body that fails to parse, shows the network-issue toast.
                    if (jsonObj.getString("status").equals("0") || jsonObj.getString("status").equals("1")) {
                        Validation.showToast(getApplicationContext(), getResources().getString(R.string.successfully));
                        // The fields are cleared only on success, so after a failure the message
                        // stays in place for another try.
                        edt_message.setText("");
                        txtCount.setText("0/160");
                        edt_number.setText("");
                    } else {
                        Validation.showToast(getApplicationContext(), getResources().getString(R.string.network_issue));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Validation.showToast(getApplicationContext(), getResources().getString(R.string.network_issue));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // After Volley's retries run out, the error is only logged and the dialog closed;
                // the user sees no toast.
                Log.d("Response", error.toString());
                action.dismissDialog();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // The sender's name and number come from "appprefs" and fall back to "" if a key
                // is missing.
                SharedPreferences pref = getSharedPreferences("appprefs", Context.MODE_PRIVATE);
                Map<String, String> params = new HashMap<>();
                params.put("name", pref.getString("Name", ""));
                params.put("number", edt_number.getText().toString().trim());
                params.put("userNumber", pref.getString("Number", ""));
                params.put("message", edt_message.getText().toString().trim());
                params.put("dateTime", ConnectionCheck.getDateTime());
                return params;
            }
        };
        // With DefaultRetryPolicy each retry grows the timeout by timeout times the backoff
        // multiplier, which is 1 by default: a 2500 ms timeout becomes 5000 ms and then 10000 ms.
        // Up to Cons.maxNumTry retries follow the first attempt.
        RetryPolicy policy = new DefaultRetryPolicy(Cons.initialTimeOut, Cons.maxNumTry, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        strReq.setRetryPolicy(policy);
        // The request is queued asynchronously on the app-wide Volley queue, and the listeners
        // above run later on the main thread.
        AppController.getInstance().addToRequestQueue(strReq);
    }
}
