/*
 * Shows a paginated list of posts fetched from a server with Volley POST requests.
 * onActivityCreated wires a RecyclerView to an adapter backed by recyclerModels, then
 * firstLoadData fetches page 1 behind a modal progress dialog. When the adapter fires its
 * load-more callback, loadMore advances currentPage and fetches that page behind a progress wheel.
 * Both fetches parse the same JSON shape, URL-decode each item's subject and message, append one
 * RecyclerModel per item and notify the adapter. Network errors show a toast and a dialog with the
 * Volley error text.
 */
package com.norratra.manojtiwari.post;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.norratra.manojtiwari.R;
import com.norratra.manojtiwari.utility.Cons;
import com.norratra.manojtiwari.volley.AppController;
import com.pnikosis.materialishprogress.ProgressWheel;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class PostByPublic extends Fragment {

    private RecyclerAdapter recyclerAdapter;
    /**
     * Backing list shared with the adapter by reference; responses only append to it and never
     * clear it, so pages accumulate in the order their responses arrive.
     */
    private ArrayList<RecyclerModel> recyclerModels;
    /**
     * Kept as a string because it is sent as a POST parameter as is; loadMore parses and
     * increments it, so "1" becomes "2", then "3".
     */
    private String currentPage = "1";
    /**
     * Set false when a fetch starts, and true when a load-more fetch completes or any fetch fails.
     */
    private boolean itShouldLoadMore = true;


    /**
     * Same endpoint for the first and later pages; only the page parameter selects which rows come
     * back.
     */
    private String url = "http://app-server.example/app/get_problem_record_list_pagination.php";


    /**
     * Raw, still URL-encoded subject and message of the item being parsed, overwritten for each
     * array element by both response handlers.
     */
    String testSubject, testDescription;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only inflates the layout; view lookups wait for onActivityCreated, where getView returns
        // this view.
        return inflater.inflate(R.layout.home_main, container, false);
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        recyclerModels = new ArrayList<>();
        RecyclerView recycler_view;

        recycler_view = (RecyclerView) getView().findViewById(R.id.loadmore_recycler_view);
        recyclerAdapter = new RecyclerAdapter(recyclerModels, getActivity());
        recycler_view.setLayoutManager(new LinearLayoutManager(getActivity()));
        recycler_view.setHasFixedSize(true);

        // add a loading more listener
        recyclerAdapter.setLoadMoreListener(new RecyclerAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Posting defers loadMore to a later pass of the UI thread's queue, so the fetch
                // and the progress-wheel change start after the adapter's callback has returned.
                recycler_view.post(new Runnable() {
                    @Override
                    public void run() {
                        loadMore();


                    }
                });
            }
        });

        recycler_view.setAdapter(recyclerAdapter);
        recyclerAdapter.notifyDataChanged();
        // The list is still empty here; rows appear only once the response listener appends them.
        firstLoadData();

    }


    /**
     * Fetches the first page behind a non-cancelable dialog, which every path through the
     * listeners dismisses.
     */
    private void firstLoadData() {
        itShouldLoadMore = false;
        final ProgressDialog progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Loading...");
        progressDialog.setCancelable(false);
        progressDialog.show();

        try {
            StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            Log.d("Response", response);
                            Log.e("Response", response);
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                // A status other than "1" adds nothing but still falls through to
                                // dismiss the dialog.
                                if (jsonObject.getString("status").equals("1")) {


                                    // The array is read as text and parsed again, so body may
                                    // arrive either as a nested array or as a JSON-encoded string.
                                    String body = jsonObject.getString("body");
                                    JSONArray jsonArray = new JSONArray(body);
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject object = jsonArray.getJSONObject(i);
                                        // A missing message or subject key throws here, outside
                                        // the inner try, so it aborts the rest of the page via the
                                        // outer catch.
                                        testDescription = object.getString("message");
                                        testSubject = object.getString("subject");

                                        // Decoding turns %XX escapes and '+' into characters, e.g.
                                        // "Hi%20there+all" becomes "Hi there all"; a malformed
                                        // escape or a missing name, image or date key throws
                                        // inside this try, which skips only this item and lets the
                                        // loop go on.
                                        try {

                                            recyclerModels.add(new RecyclerModel(object.getString("name"),
                                                    URLDecoder.decode(testSubject, "utf-8"),
                                                    URLDecoder.decode(testDescription, "utf-8"),
                                                    object.getString("profile_image"),
                                                    object.getString("date_time"),
                                                    object.getString("image_path")));
                                            recyclerAdapter.notifyDataChanged();
                                        } catch (IllegalArgumentException e) {
                                            e.printStackTrace();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }

                                progressDialog.dismiss();

                            } catch (Exception e) {
                                // A malformed response lands here; the dialog must still be
                                // dismissed or it would block the screen, since it cannot be
                                // cancelled.
                                e.printStackTrace();
                                progressDialog.dismiss();
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            itShouldLoadMore = true;
                            progressDialog.dismiss();
                            // The fragment may be detached by the time the error arrives;
                            // getActivity is then null and no toast or dialog can be built.
                            if (getActivity() == null)
                                return;
                            Toast.makeText(getActivity(), "network error!", Toast.LENGTH_SHORT).show();
                            new AlertDialog.Builder(getActivity())
                                    .setMessage(error.toString())
                                    .show();
                        }
                    }
            ) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("APP_ID", "10006");
                    params.put("page", currentPage);
                    return params;
                }
            };

            // Timeout and retry count come from Cons; each retry stretches the timeout by Volley's
            // default backoff multiplier.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                    Cons.initialTimeOut,
                    Cons.maxNumTry,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            // Queued asynchronously; the method returns before any response, so the dialog stays
            // up until a listener dismisses it.
            AppController.getInstance().addToRequestQueue(stringRequest);
            Log.e("Response", "----------------------111111111111--------------------------------");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Increments before building the request so getParams sends the next page, e.g. "1" becomes
     * "2" on the first load-more. A failed request leaves currentPage advanced, so the following
     * load-more asks for the page after it.
     */
    private void loadMore() {
        currentPage = String.valueOf(Integer.parseInt(currentPage) + 1);

        itShouldLoadMore = false;
        // Looked up in the activity's view hierarchy rather than the fragment's layout, and hidden
        // again by both listeners.
        final ProgressWheel progressWheel = (ProgressWheel) getActivity().findViewById(R.id.progress_wheel);
        progressWheel.setVisibility(View.VISIBLE);

        try {
            StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            // Hidden and the flag reset before parsing, so a parse failure below
                            // cannot leave the wheel visible or the flag false.
                            progressWheel.setVisibility(View.GONE);
                            itShouldLoadMore = true;
                            Log.d("Response", response);
                            Log.e("Response", response);
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                // A status other than "1" adds no rows and shows nothing to the
                                // user.
                                if (jsonObject.getString("status").equals("1")) {

                                    String body = jsonObject.getString("body");
                                    JSONArray jsonArray = new JSONArray(body);

                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject object = jsonArray.getJSONObject(i);
                                        testDescription = object.getString("message");
                                        testSubject = object.getString("subject");

                                        try {

                                            recyclerModels.add(new

                                                    RecyclerModel(object.getString("name"),
                                                    URLDecoder.decode(testSubject, "utf-8"),
                                                    URLDecoder.decode(testDescription, "utf-8"),
                                                    object.getString("profile_image"),
                                                    object.getString("date_time"),
                                                    object.getString("image_path")));
                                            recyclerAdapter.notifyDataChanged();
                                        } catch (IllegalArgumentException e) {
                                            e.printStackTrace();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }

                                }

                            } catch (Exception e) {
                                // Unlike firstLoadData, a parse failure here also shows a toast,
                                // but only while the fragment is still attached.
                                e.printStackTrace();
                                if (getActivity() != null)
                                    Toast.makeText(getActivity(), "network error!", Toast.LENGTH_SHORT).show();
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            itShouldLoadMore = true;
                            progressWheel.setVisibility(View.GONE);
                            if (getActivity() == null)
                                return;
                            Toast.makeText(getActivity(), "network error!", Toast.LENGTH_SHORT).show();
                            new AlertDialog.Builder(getActivity())
                                    .setMessage(error.toString())
                                    .show();
                        }
                    }
            ) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("APP_ID", "10006");
                    // Reads currentPage after loadMore has already incremented it, so this request
                    // asks for the new page.
                    params.put("page", currentPage);
                    return params;
                }
            };

            stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                    Cons.initialTimeOut,
                    Cons.maxNumTry,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            AppController.getInstance().addToRequestQueue(stringRequest);
            Log.e("Response", "----------------------111111111111--------------------------------");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
