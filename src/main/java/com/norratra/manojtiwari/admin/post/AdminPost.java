/*
 * Admin view of the public's posts. It requests page after page from the server, appends each
 * page's rows to one list, and builds the display once, after the last request. One progress
 * dialog covers the whole chain: it is shown in onCreate and dismissed only when the chain stops.
 * The chain stops at the first reply whose status is not "1", at a reply that cannot be parsed, or
 * at a network error.
 */
package com.norratra.manojtiwari.admin.post;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.norratra.manojtiwari.R;
import com.norratra.manojtiwari.admin.adapter.AdminSaziyaInnovation;
import com.norratra.manojtiwari.checkandvalidation.DialogAction;
import com.norratra.manojtiwari.checkandvalidation.Validation;
import com.norratra.manojtiwari.model.ModelPublicForum;
import com.norratra.manojtiwari.utility.Cons;
import com.norratra.manojtiwari.volley.AppController;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

// the public's posts, fetched page by page as the public forum fetches them, then shown to the admin
public class AdminPost extends AppCompatActivity {
    private RecyclerView recyclerView;
    private ArrayList<ModelPublicForum> list = new ArrayList<>();
    /**
     * Page number sent with the next request. It starts at 1 and grows by one after each page that
     * succeeds.
     */
    private int currentPage = 1;
    private DialogAction action;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recycler_content_main);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        action = new DialogAction(this);
        action.showDialog();
        loadPage();
    }

    private void loadPage() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                "http://app-server.example/app/get_problem_record_list_pagination.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("Response", response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getString("status").equals("1")) {
                        JSONArray jsonArray = new JSONArray(jsonObject.getString("body"));
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject object = jsonArray.getJSONObject(i);
                            // Subject and message arrive URL-encoded and are decoded as UTF-8, so
                            // "Road%20repair" becomes "Road repair". The name and the paths are
                            // kept as sent.
                            list.add(new ModelPublicForum(object.getString("name"),
                                    URLDecoder.decode(object.getString("subject"), "utf-8"),
                                    URLDecoder.decode(object.getString("message"), "utf-8"),
                                    object.getString("profile_image"),
                                    object.getString("date_time"),
                                    object.getString("image_path")));
                        }
                        // If pages 1 and 2 succeed and page 3 answers with another status, three
                        // requests are made and the rows of two pages are shown. Returning here
                        // keeps the dialog up and the list unbuilt until the chain ends.
                        currentPage++;
                        loadPage();
                        return;
                    }
                } catch (Exception e) {
                    // A parse error ends the chain the same way a non-"1" status does. Rows
                    // already added from earlier items and pages stay in the list and are shown.
                    e.printStackTrace();
                }
                action.dismissDialog();
                if (list.size() > 0)
                    new AdminSaziyaInnovation(AdminPost.this, list, recyclerView, false).callAdapter();
                else
                    Validation.showToast(AdminPost.this, "No record exist...");
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("Response", error.toString());
                // A network error ends the chain with a toast only, and rows already collected are
                // not shown.
                action.dismissDialog();
                Validation.showToast(AdminPost.this, getResources().getString(R.string.network_issue));
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("APP_ID", "10006");
                // Read when Volley builds the request body, after currentPage has been raised for
                // this request.
                params.put("page", String.valueOf(currentPage));
                return params;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(Cons.initialTimeOut, Cons.maxNumTry, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(stringRequest);
    }
}
