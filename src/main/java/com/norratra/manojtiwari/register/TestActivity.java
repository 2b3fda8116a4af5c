/*
 * Sends the trimmed text of one input field together with a fixed number as a form POST through
 * the shared Volley queue. A progress dialog stays up while the request runs, and the JSON
 * "status" of the reply decides which toast, if any, appears.
 */
package com.norratra.manojtiwari.register;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.norratra.manojtiwari.R;
import com.norratra.manojtiwari.checkandvalidation.DialogAction;
import com.norratra.manojtiwari.checkandvalidation.Validation;
import com.norratra.manojtiwari.volley.AppController;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class TestActivity extends AppCompatActivity {

    private EditText test;
    private Button submit;
    private DialogAction action;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
        test=(EditText)findViewById(R.id.test);
        submit=(Button)findViewById(R.id.submit);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the message comes from user input; the number argument is always the same
                // literal.
                urlHitOnTest(test.getText().toString().trim(),"9000000001");
            }
        });
    }

    public void urlHitOnTest(final String name,final String number) {
        // A new dialog is created for each call and stored in the field, so the callbacks dismiss
        // whichever dialog the field holds when they run.
        action = new DialogAction(TestActivity.this);
        action.showDialog();
        StringRequest strReq = new StringRequest(Request.Method.POST,
                "http://api.example/pratinidhi/done/TestProblem.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("Response", response.toString());
                Log.e("Response", response.toString());
                // The dialog is dismissed before parsing, so it closes whether or not the body is
                // valid JSON.
                action.dismissDialog();
                try {
                    JSONObject jsonObj = new JSONObject(response);
                    // org.json getString turns a numeric status into its text, so "1" and 1 both
                    // match; a missing "status" key throws and ends in the catch below.
                    if (jsonObj.getString("status").equals("0")) {
                        // Status 0: nothing to show
                    }else if (jsonObj.getString("status").equals("1")) {
                        Validation.showToast(getApplicationContext(), getResources().getString(R.string.user_credential));
                    }
                    else {
                        Validation.showToast(getApplicationContext(), getResources().getString(R.string.network_issue));
                    }
                } catch (Exception e) {
                    // Any parse failure, including a body that is not JSON, is reported to the
                    // user as a network issue.
                    e.printStackTrace();
                    Validation.showToast(getApplicationContext(), getResources().getString(R.string.network_issue));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a transport error the failure is only logged and the dialog closed; the user
                // sees no toast.
                Log.d("Response", error.toString());
                action.dismissDialog();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {

                Map<String, String> params = new HashMap<>();
                params.put("message", name);
                params.put("number", number);
                return params;
            }
        };
        // Queuing returns at once; the listeners above run later on the main thread.
        AppController.getInstance().addToRequestQueue(strReq);
    }
}
