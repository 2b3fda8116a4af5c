package com.norratra.manojtiwari.survey;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Loads every survey record for this app ID once, in onCreate, and lists them.
 */
public class SurveyList extends AppCompatActivity {
    private RecyclerView recyclerView;
    private ArrayList<SurveyListModel> listModels;
    private SuryeyListAdapter adapter;
    private DialogAction action;
    private static String TAG = "SurveyList";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recycler_content_main);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);

        urlHitOnSurveyList();
    }

    public void urlHitOnSurveyList() {
        action = new DialogAction(this);
        action.showDialog();
        StringRequest requestobj = new StringRequest(Request.Method.POST, "http://survey-api.example/app/get_survey_record.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("Response", response.toString());
                action.dismissDialog();
                try {
                    JSONObject jobj = new JSONObject(response);
                    // Rebuilt on each response, so a failed parse below leaves an empty list
                    // rather than stale entries.
                    listModels = new ArrayList<SurveyListModel>();
                    if (jobj.getString("status").equals("1")) {
                        // "body" holds the array as a JSON string, so it needs a second parse.
                        // Each "answer" field is likewise a string holding an object with the four
                        // per-option counts and the total.
                        String body = jobj.getString("body");
                        Log.e(TAG, "---res---" + body);
                        JSONArray jsonArray = new JSONArray(body);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject job = jsonArray.getJSONObject(i);
                            JSONObject answer = new JSONObject(job.getString("answer"));
                            // A missing key in any record throws and aborts the whole list. The
                            // catch below only logs it, so no partial list is shown.
                            listModels.add(new SurveyListModel(job.getString("id"), job.getString("survey_ques"), job.getString("option_first"),
                                    job.getString("option_second"), job.getString("option_third"), job.getString("option_fourth"), job.getString("date_time"),
                                    answer.getString("firstAnswer"), answer.getString("secondAnswer"), answer.getString("thirdAnswer"), answer.getString("fourthAnswer"),
                                    answer.getString("totalAnswer")));
                        }
                        addAdapter();
                        // If the list is empty, addAdapter leaves adapter untouched. This line
                        // then sets whatever adapter was there before, or null on first load.
                        recyclerView.setAdapter(adapter);

                    } else if (jobj.getString("status").equals("0")) {
                        Validation.showToast(SurveyList.this, "Thanks for give your opinion.");
                    } else {
                        Validation.showToast(getApplicationContext(), getResources().getString(R.string.network_issue));
                    }
                } catch (Exception e) {
                    // Parse failures reach only the log, with no toast.
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("Response", error.toString());
                action.dismissDialog();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("APP_ID", "YOUR_APP_ID");
                return params;
            }
        };
        requestobj.setRetryPolicy(new DefaultRetryPolicy(Cons.initialTimeOut, Cons.maxNumTry, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(requestobj);
    }

    private void addAdapter() {
        try {
            // An empty result creates no adapter and changes nothing on screen.
            if (listModels.size() > 0) {
                adapter = new SuryeyListAdapter(this, listModels);
                LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
                // Replaces the layout manager set in onCreate with an equivalent one.
                recyclerView.setLayoutManager(mLayoutManager);
                recyclerView.setItemAnimator(new DefaultItemAnimator());
                recyclerView.setAdapter(adapter);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
