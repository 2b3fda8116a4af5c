/*
 * Registers a user from a name and a mobile number. The button handler checks the fields and
 * connectivity, then urlHitOnRegister posts them to the register service through the AppController
 * request queue. When the answer's status is "1", its admin flag, user id and picture URL are
 * saved with the name and number in the "appprefs" preferences, which Profile reads, and the main
 * screen replaces this one. Any other status, a malformed reply or a network error closes the wait
 * dialog and shows the network-issue message.
 */
package com.norratra.manojtiwari.register;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.norratra.manojtiwari.MainActivity;
import com.norratra.manojtiwari.R;
import com.norratra.manojtiwari.checkandvalidation.DialogAction;
import com.norratra.manojtiwari.checkandvalidation.Validation;
import com.norratra.manojtiwari.utility.ConnectionCheck;
import com.norratra.manojtiwari.utility.Cons;
import com.norratra.manojtiwari.volley.AppController;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class AppRegister extends AppCompatActivity {
    private EditText edtName, edtNumber;
    private Button btnRegister;
    private DialogAction action;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_register);
        edtName = (EditText) findViewById(R.id.edtName);
        edtNumber = (EditText) findViewById(R.id.edtNumber);
        btnRegister = (Button) findViewById(R.id.btnRegister);
        btnRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String name = edtName.getText().toString().trim();
                String number = edtNumber.getText().toString().trim();
                // The checks run in order and stop at the first failure, so only one toast shows:
                // blank name, blank number, number length, then connectivity. The request is sent
                // only when all of them pass.
                if (!Validation.checkBlink(name))
                    Validation.showToast(AppRegister.this, getResources().getString(R.string.entername));
                else if (!Validation.checkBlink(number))
                    Validation.showToast(AppRegister.this, getResources().getString(R.string.enterMobile));
                else if (!Validation.mobileNumberLength(number))
                    Validation.showToast(AppRegister.this, getResources().getString(R.string.enterMobileValid));
                else if (ConnectionCheck.isNetworkAvailable(AppRegister.this))
                    urlHitOnRegister(name, number);
                else
                    Validation.showToast(AppRegister.this, getResources().getString(R.string.connect_to_internet));
            }
        });
    }

    public void urlHitOnRegister(final String name, final String number) {
        // The dialog is kept in a field so both callbacks can reach it. Each callback dismisses it
        // before doing anything else, so it closes in every outcome.
        action = new DialogAction(this);
        action.showDialog();
        StringRequest strReq = new StringRequest(Request.Method.POST,
                "https://app-backend.example/app/service_user_register.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("Response", response);
                action.dismissDialog();
                try {
                    JSONObject jsonObj = new JSONObject(response);
                    // A reply that is not JSON, or one without a status key, throws into the catch
                    // below. That catch shows the same message as a status other than "1".
                    if (jsonObj.getString("status").equals("1")) {
                        SharedPreferences.Editor editor = getSharedPreferences("appprefs", MODE_PRIVATE).edit();
                        editor.putString("Name", name);
                        editor.putString("Number", number);
                        editor.putString("Admin", jsonObj.getString("admin"));
                        editor.putString("user_id", jsonObj.getString("user_id"));
                        editor.putString("profile_image", jsonObj.getString("profile_image"));
                        // Every getString on the answer runs before commit. If one key is missing,
                        // nothing is saved and the screen stays open.
                        editor.commit();
                        startActivity(new Intent(AppRegister.this, MainActivity.class));
                        // Finishing takes the registration screen off the back stack, so Back from
                        // the main screen does not return here.
                        finish();
                    } else {
                        Validation.showToast(AppRegister.this, getResources().getString(R.string.network_issue));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Validation.showToast(AppRegister.this, getResources().getString(R.string.network_issue));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("Response", error.toString());
                action.dismissDialog();
                Validation.showToast(AppRegister.this, getResources().getString(R.string.network_issue));
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // These are sent as form fields: the trimmed name and number from the click
                // handler, plus a fixed APP_ID value.
                Map<String, String> params = new HashMap<>();
                params.put("name", name);
                params.put("number", number);
                params.put("APP_ID", "10006");
                return params;
            }
        };
        // The timeout and retry count come from Cons; the backoff multiplier is Volley's default.
        strReq.setRetryPolicy(new DefaultRetryPolicy(Cons.initialTimeOut, Cons.maxNumTry, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(strReq);
    }
}
