/*
 * Collects a visitor's feedback (name, mobile, optional email, subject and message) and posts it
 * as a form to a feedback service through Volley. A Submit click copies the five inputs into
 * string fields and validates them in a fixed order. Only when the network check passes does it
 * read the saved "Number" preference and call urlHitOnFeedback. That method shows a progress
 * dialog and queues a POST whose getParams reads the same string fields at send time. The success
 * callback clears the form, and the error callback shows a network message; Cancel simply finishes
 * the activity.
 */
package com.norratra.manojtiwari.publicforum;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.norratra.manojtiwari.R;
import com.norratra.manojtiwari.checkandvalidation.DialogAction;
import com.norratra.manojtiwari.checkandvalidation.Validation;
import com.norratra.manojtiwari.utility.ConnectionCheck;
import com.norratra.manojtiwari.utility.Cons;
import com.norratra.manojtiwari.volley.AppController;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class FeedbackPanel extends AppCompatActivity {

    private Button btnSubmit,btnCancel;
    private EditText etFeedName,etFeedMobile,etFeedEmail,etFeedSubject,etFeedMessage;
    /**
     * Overwritten on every Submit click and read later by the request's getParams, so they must be
     * set before urlHitOnFeedback queues the request.
     */
    String feedname,feedmobile,feedemail,feedsubject,feedmessage;
    /**
     * Local part of letters, digits, dot, underscore or hyphen, then "@", then a label followed by
     * one or more dot-prefixed labels; a domain with no dot fails the match.
     */
    String emailPattern = "[a-zA-Z0-9._-]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)+";
    /**
     * Created anew in each urlHitOnFeedback call; both response callbacks dismiss whichever
     * instance this field holds when they run.
     */
    DialogAction action;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback_panel);

        btnSubmit= (Button)findViewById(R.id.submitfeedback);
        btnCancel= (Button)findViewById(R.id.cancelfeedback);
        etFeedName= (EditText)findViewById(R.id.feedbackname);
        etFeedMobile= (EditText)findViewById(R.id.feedbackmobile);
        etFeedEmail= (EditText)findViewById(R.id.feedbackemail);
        etFeedSubject= (EditText)findViewById(R.id.feedbacksubject);
        etFeedMessage= (EditText)findViewById(R.id.feedbackmessage);
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                feedname=etFeedName.getText().toString();
                feedmobile=etFeedMobile.getText().toString();
                feedemail=etFeedEmail.getText().toString();
                feedsubject=etFeedSubject.getText().toString();
                feedmessage=etFeedMessage.getText().toString();

                // Only the first failing check is reported. Email is optional: an empty email
                // skips the pattern test, while a non-empty one must match emailPattern.
                if(feedname.equals(""))
                {
                    Toast.makeText(FeedbackPanel.this, getResources().getString(R.string.entername), Toast.LENGTH_LONG).show();
                }
                else if(feedmobile.equals(""))
                {
                    Toast.makeText(FeedbackPanel.this, getResources().getString(R.string.enterMobile), Toast.LENGTH_LONG).show();
                }
                else if(!Validation.mobileNumberLength(feedmobile))
                {
                    Toast.makeText(FeedbackPanel.this, getResources().getString(R.string.enterMobileValid), Toast.LENGTH_LONG).show();
                }

                else if(!feedemail.equals("") && !feedemail.matches(emailPattern)) {
                    Toast.makeText(FeedbackPanel.this, getResources().getString(R.string.enterEmailValid), Toast.LENGTH_LONG).show();
                }
                else
                {
                    if(ConnectionCheck.isNetworkAvailable(FeedbackPanel.this))
                    {
                        // "Number" falls back to an empty string when nothing was saved; it is
                        // sent as the "number" parameter.
                        SharedPreferences sharedPreferences=getSharedPreferences("appprefs",MODE_PRIVATE);
                        String number=sharedPreferences.getString("Number","");
                        urlHitOnFeedback(number);

                    }
                    else
                    {
                        Validation.showToast(FeedbackPanel.this,getResources().getString(R.string.network_issue));
                    }
                }
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FeedbackPanel.this.finish();
            }
        });

    }
/**
 * Empties all five inputs; it is called only from the success callback.
 */
public void feedbackBlank()
{
    etFeedName.setText("");
    etFeedMobile.setText("");
    etFeedEmail.setText("");
    etFeedSubject.setText("");
    etFeedMessage.setText("");
}
    /**
     * Shows the progress dialog first, so each callback must dismiss it on its own path.
     */
    public void urlHitOnFeedback(final String number) {

        action = new DialogAction(this);
        action.showDialog();

        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://forum-portal.example/app/service_visitor_feedback_process.php",
                new Response.Listener<String>() {
                    @Override

                    public void onResponse(String response) {
                        // Any successful HTTP reply counts as success, whatever its body says: the
                        // dialog closes, the form is cleared and the success toast is shown.
                        Log.d("Response", response.toString());
                        action.dismissDialog();
                        feedbackBlank();
                        Toast.makeText(FeedbackPanel.this, getResources().getString(R.string.successfully), Toast.LENGTH_LONG).show();



                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.d("Response", error.toString());
                        action.dismissDialog();
                        Validation.showToast(FeedbackPanel.this, getResources().getString(R.string.network_issue));


                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                // Name, subject (sent as "address") and message are passed through URLEncoder
                // here, while number, mobile and email go in raw. Volley form-encodes the whole
                // map again when it builds the body.
                Map<String, String> params = new HashMap<String, String>();
                try {
                    params.put("number", number);
                    params.put("name", URLEncoder.encode(feedname, "utf-8"));
                    params.put("userNumber",feedmobile);
                    params.put("emailId", feedemail);
                    params.put("address", URLEncoder.encode(feedsubject, "utf-8"));
                    params.put("feedback",URLEncoder.encode(feedmessage, "utf-8"));
                    params.put("APP_ID", "YOUR_APP_ID");


                }catch (Exception e){e.printStackTrace();}
                return params;
            }

        };
        // Timeout and retry count come from Cons, and backoff uses Volley's default multiplier.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                Cons.initialTimeOut,
                Cons.maxNumTry,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // Volley delivers both callbacks on the main thread, so they can touch views directly.
        AppController.getInstance().addToRequestQueue(stringRequest);

    }
}
