/*
 * List of leader posts, loaded a page at a time. The first page is requested in onCreate, and each
 * later page when the adapter's load-more callback fires. Each reply with status "1" appends its
 * rows to the records list the adapter holds and tells the adapter to refresh; other replies add
 * nothing. Each request also carries the user id saved in the "appprefs" preferences, and each
 * post row brings its own like status and its like and comment totals.
 */
package com.norratra.manojtiwari.admin.post;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.norratra.manojtiwari.R;
import com.norratra.manojtiwari.admin.adapter.LeaderMessageAdapter;
import com.norratra.manojtiwari.checkandvalidation.DialogAction;
import com.norratra.manojtiwari.checkandvalidation.Validation;
import com.norratra.manojtiwari.model.ModelPublicForum;
import com.norratra.manojtiwari.utility.Cons;
import com.norratra.manojtiwari.volley.AppController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class LeaderPost extends AppCompatActivity {
    /**
     * This is the same list object the adapter was built with. Rows appear only by appending here
     * and then notifying, so replacing the list would leave the adapter on the old one.
     */
    private ArrayList<ModelPublicForum> records = new ArrayList<>();
    private LeaderMessageAdapter adapter;
    private int currentPage = 1;
    private DialogAction action;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recycler_content_main);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new LeaderMessageAdapter(records, this);
        adapter.setLoadMoreListener(new LeaderMessageAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page number is raised before the request. Page 1 comes from onCreate, and
                // each load-more asks for 2, then 3, and so on.
                currentPage++;
                loadPage();
            }
        });
        recyclerView.setAdapter(adapter);
        loadPage();
    }

    private void loadPage() {
        // Each load shows its own progress dialog, which is dismissed by whichever callback
        // answers that request.
        action = new DialogAction(this);
        action.showDialog();
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                "http://app-backend.example/app/get_leader_post_record.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("Response", response);
                action.dismissDialog();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // A status other than "1", or a parse error caught below, leaves the list
                    // unchanged and shows no message.
                    if (jsonObject.getString("status").equals("1")) {
                        JSONArray jsonArray = new JSONArray(jsonObject.getString("body"));
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject object = jsonArray.getJSONObject(i);
                            records.add(new ModelPublicForum(object.getString("id"), object.getString("name"),
                                    object.getString("subject"), object.getString("message"), object.getString("image_path"),
                                    object.getString("date_time"), object.getString("like_status"),
                                    object.getString("total_likes"), object.getString("total_comments")));
                        }
                        // Called only after the whole page has been appended, so the adapter
                        // refreshes once per page.
                        adapter.notifyDataChanged();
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
                Validation.showToast(LeaderPost.this, getResources().getString(R.string.network_issue));
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("page", String.valueOf(currentPage));
                // Falls back to an empty string when no user id has been stored.
                params.put("user_id", getSharedPreferences("appprefs", MODE_PRIVATE).getString("user_id", ""));
                params.put("APP_ID", "10006");
                return params;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(Cons.initialTimeOut, Cons.maxNumTry, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(stringRequest);
    }
}
