/*
 * Collects a survey question and up to four answer options, checks them, and posts them to a
 * server. A submit click runs checkValidation, which stops at the first blank required field with
 * a toast and otherwise calls urlHitOnSurvey. That method shows a progress dialog held in the
 * action field and queues a Volley POST whose body is built from the current field texts. The
 * success or error callback dismisses the dialog, and onStop also dismisses it if one was created,
 * then closes the screen.
 */
package com.norratra.manojtiwari.survey;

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
import com.norratra.manojtiwari.R;
import com.norratra.manojtiwari.checkandvalidation.DialogAction;
import com.norratra.manojtiwari.checkandvalidation.Validation;
import com.norratra.manojtiwari.utility.Cons;
import com.norratra.manojtiwari.volley.AppController;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class Survey extends AppCompatActivity {
    /**
     * Input fields for the question and its four options; their trimmed text is read again when
     * Volley builds the request body, not when submit is pressed.
     */
    private EditText survey, optionFirst, optionSecond, optionThird, optionFourth;
    private Button submitfeedback, cancelfeedback;
    /**
     * Progress dialog for the current request; it stays null until a submit first passes
     * validation, which is why onStop checks it before dismissing.
     */
    private DialogAction action;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_survey);
        survey = (EditText) findViewById(R.id.survey);
        optionFirst = (EditText) findViewById(R.id.optionFirst);
        optionSecond = (EditText) findViewById(R.id.optionSecond);
        optionThird = (EditText) findViewById(R.id.optionThird);
        optionFourth = (EditText) findViewById(R.id.optionFourth);
        submitfeedback = (Button) findViewById(R.id.submitfeedback);
        cancelfeedback = (Button) findViewById(R.id.cancelfeedback);

        submitfeedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkValidation();
            }
        });

        cancelfeedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Checks fields in order (question, then options one to three) and reports only the first
     * blank one; text is trimmed, so a field of spaces counts as blank. The fourth option is not
     * checked, so it may be sent empty.
     */
    private void checkValidation() {
        if (survey.getText().toString().trim().isEmpty()) {
            Validation.showToast(this, getResources().getString(R.string.survey_message));
        } else if (optionFirst.getText().toString().trim().isEmpty()) {
            Validation.showToast(this, getResources().getString(R.string.survey_option_first));
        } else if (optionSecond.getText().toString().trim().isEmpty()) {
            Validation.showToast(this, getResources().getString(R.string.survey_option_second));
        } else if (optionThird.getText().toString().trim().isEmpty()) {
            Validation.showToast(this, getResources().getString(R.string.survey_option_third));
        } else {
            urlHitOnSurvey();
        }
    }

    public void urlHitOnSurvey() {
        // A new dialog is made for each submit, replacing the reference to any earlier one.
        action = new DialogAction(this);
        action.showDialog();
        StringRequest requestobj = new StringRequest(Request.Method.POST, "http://survey-api.example/app/survey_insert_record.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("Response", response.toString());
                action.dismissDialog();
                try {
                    JSONObject jobj = new JSONObject(response);
                    // Status "0" and "1" select the credential and success messages; any other
                    // value ends in the network-issue toast, and a body that is not JSON or lacks
                    // a status throws into the catch below, which shows the same toast.
                    if (jobj.getString("status").equals("0")) {
                        Validation.showToast(getApplicationContext(), getResources().getString(R.string.user_credential));
                    } else if (jobj.getString("status").equals("1")) {
                        Validation.showToast(Survey.this, getResources().getString(R.string.survey_submit));
                        // Only a success closes the screen; on other outcomes the fields keep
                        // their text so the user can submit again.
                        finish();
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
                // On a Volley error only the dialog is dismissed; no toast is shown to the user.
                Log.d("Response", error.toString());
                action.dismissDialog();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // The timestamp is taken when Volley asks for the body, not when submit was
                // pressed, and is formatted as day-month-year with 24-hour time in the device's
                // default time zone.
                Calendar cal = Calendar.getInstance();
                String dateTime;
                SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
                dateTime = sdf.format(cal.getTime());
                Log.e("ddd",dateTime);
                Map<String, String> params = new HashMap<String, String>();
                params.put("survey_ques", survey.getText().toString().trim());
                params.put("option_first", optionFirst.getText().toString().trim());
                params.put("option_second", optionSecond.getText().toString().trim());
                params.put("option_third", optionThird.getText().toString().trim());
                params.put("option_fourth", optionFourth.getText().toString().trim());
                params.put("dateTime", dateTime);
                params.put("APP_ID", "YOUR_APP_ID");
                return params;
            }
        };
        // Timeout and retry count come from Cons; with Volley's default backoff multiplier, each
        // retry's timeout grows from the previous one by that factor.
        requestobj.setRetryPolicy(new DefaultRetryPolicy(Cons.initialTimeOut, Cons.maxNumTry, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Queued on the app-wide request queue; the listeners above run later, after the request
        // completes or fails.
        AppController.getInstance().addToRequestQueue(requestobj);
    }

    @Override
    protected void onStop() {
        // Dismisses the dialog if one was ever created and ends the activity, so leaving this
        // screen for any other discards the typed survey.
        super.onStop();
        if (action != null) {
            action.dismissDialog();
        }
        finish();
    }
}
