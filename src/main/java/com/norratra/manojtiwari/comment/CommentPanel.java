/*
 * Shows one post, whose fields come from the launching intent's extras, along with its comments
 * and a box for posting a new comment. onCreate inflates the layout and calls setReference, which
 * binds the views and wires the click listeners. setReference then calls setValue to fill the post
 * header, builds the adapter over arrayRecords, and calls firstLoadData to fetch the comments with
 * a Volley POST. Sending a comment goes through hitURL; on success it puts the new comment at
 * index 0 of arrayRecords and calls setCommentValue(ArrayList) to refresh the list. Both requests
 * take post_id from the extras and user_id from the "appprefs" shared preferences.
 */
package com.norratra.manojtiwari.comment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.norratra.manojtiwari.R;
import com.norratra.manojtiwari.adapter.CommentAdapter;
import com.norratra.manojtiwari.checkandvalidation.Validation;
import com.norratra.manojtiwari.interfacelist.CommentInterface;
import com.norratra.manojtiwari.model.CommentModel;
import com.norratra.manojtiwari.utility.ConnectionCheck;
import com.norratra.manojtiwari.utility.Cons;
import com.norratra.manojtiwari.utility.FunctionList;
import com.norratra.manojtiwari.volley.AppController;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import libs.mjn.prettydialog.PrettyDialog;
import libs.mjn.prettydialog.PrettyDialogCallback;

import org.json.JSONArray;
import org.json.JSONObject;

public class CommentPanel extends AppCompatActivity implements CommentInterface{
    private EditText edtMessage;
    /**
     * Set to "insert" just before hitURL runs. It is read inside getParams only when Volley builds
     * the request body, so it must already hold this value when the request is sent.
     */
    private String ACTION_TYPE;
    private RecyclerView recyclerView;
    private CommentAdapter recyclerAdapter;
    /**
     * Cleared at the start of firstLoadData and set back to true only in that request's error
     * listener.
     */
    private boolean itShouldLoadMore = true;
    /**
     * Sent as the page parameter. Nothing in this class changes it, so every load asks for page 1.
     */
    private String currentPage = "1";
    /**
     * arrayRecords is the list the adapter displays, and both network callbacks change it in
     * place. replyRecords is replaced with a new empty list for each comment parsed.
     */
    private ArrayList<CommentModel> arrayRecords,replyRecords;
    ImageView imageProblem,imgSendMessage;
    Button btnlike,btnComment,btnshare;
    TextView datetime,txtName,tv_subject,message;
    CircleImageView profilePick;
    CardView cardView;
    /**
     * Holds the first 170 characters of the message followed by "...", and is set only when the
     * message is longer than that.
     */
    private String ellipseMessage;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_panel);
        overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
        // Must run after setContentView, because every findViewById call in it needs the inflated
        // layout.
        setReference();
    }

    @Override
    public void setCommentValue(ArrayList<CommentModel> arrayList) {
        recyclerAdapter.notifyItemInserted(0);
        recyclerView.smoothScrollToPosition(0);
        edtMessage.setText("");
    }

    @Override
    public void setCommentValue(String message) {
        Validation.showToast(this,message);
    }

    /**
     * Shows the given text in a dialog with a single Ok button, whose callback closes the dialog.
     */
    public void showMessageInformation(String msg) {


    // Declared final so that the anonymous button callback below can dismiss this same dialog.
    final PrettyDialog pDialog = new PrettyDialog(this);

        pDialog

            .setIcon(R.drawable.pdlg_icon_info)

            .setIconTint(R.color.pdlg_color_green)

            .setMessage(msg)
                .addButton(
                        "Ok",					// button text
                        R.color.pdlg_color_white,		// button text color
                        R.color.pdlg_color_red,		// button background color
                        new PrettyDialogCallback() {		// button OnClick listener
                            @Override
                            public void onClick() {
                                pDialog.dismiss();
                            }
                        }
                )
                .setAnimationEnabled(true);

        pDialog.show();
    }
    private void setReference() {
        edtMessage=(EditText)findViewById(R.id.edtMessage);
        imgSendMessage=(ImageView)findViewById(R.id.imgSendMessage);
        datetime=(TextView)findViewById(R.id.tv_date);
        txtName=(TextView)findViewById(R.id.txtName);
        tv_subject=(TextView)findViewById(R.id.tv_subject);
        message=(TextView)findViewById(R.id.tv_description);
        imageProblem=(ImageView)findViewById(R.id.image_view);
        cardView=(CardView)findViewById(R.id.postLayout);
        btnshare=(Button)findViewById(R.id.btnshare);
        btnlike=(Button)findViewById(R.id.btnlike);
        btnComment=(Button)findViewById(R.id.btnComment);
        profilePick=(CircleImageView)findViewById(R.id.profilePick);


        message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the full message from the extras again, so the dialog shows the whole text
                // even when the TextView holds the shortened version.
                showMessageInformation(getIntent().getExtras().getString("message"));
            }
        });


        imgSendMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            // The network is checked before the input. If Validation.checkBlink returns false for
            // the trimmed text, a blink_message toast is shown and nothing is sent.
            if(ConnectionCheck.isNetworkAvailable(AppController.context)){
                if(!Validation.checkBlink(edtMessage.getText().toString().trim())){
                    Validation.showToast(AppController.context,getResources().getString(R.string.blink_message));
                }
                else
                {
                    // Must be set before hitURL, because getParams reads it later when the request
                    // is built.
                    ACTION_TYPE="insert";
                    // The trimmed text is encoded with FunctionList before it goes to the server.
                    // hitURL runs it through getDecodedString again to build the local list entry.
                    hitURL(FunctionList.getEncodedString(edtMessage.getText().toString().trim()));
                }
            }
                else
                {
                    Validation.showToast(AppController.context,getResources().getString(R.string.network_issue));
                }
            }
        });
        // Only fills the header views from the intent extras, so it does not depend on the list
        // setup below.
        setValue();
        // Must be created before the adapter, which keeps a reference to this same list. Later
        // additions to it become visible only through the adapter's notify calls.
        arrayRecords = new ArrayList<>();
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerAdapter = new CommentAdapter(arrayRecords, this, this);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerAdapter.setLoadMoreListener(new CommentAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }
        });
        recyclerView.setAdapter(recyclerAdapter);
        recyclerAdapter.notifyDataChanged();

        // Called last, so the adapter and arrayRecords already exist by the time the response
        // callback adds items.
        firstLoadData();
    }

    private void setValue() {
        txtName.setText(getIntent().getExtras().getString("name"));
        datetime.setText(getIntent().getExtras().getString("datetime"));
        tv_subject.setText(getIntent().getExtras().getString("subject"));

        // Long messages are cut and followed by a red "View More" marker. For example, a
        // 200-character message shows characters 0 to 169 plus "..." and the marker, while a
        // 170-character message is shown in full.
        if(getIntent().getExtras().getString("message").length()>170) {
        ellipseMessage=getIntent().getExtras().getString("message").substring(0, 170)+"...";
        message.setText(Html.fromHtml(ellipseMessage + "<font color='red'> View More </font>"));

        }
        else
        {
            message.setText(getIntent().getExtras().getString("message"));
        }

        // The counts arrive as strings. When a count is "0", the button keeps its label from the
        // layout instead of showing a number.
        if(!getIntent().getExtras().getString("total_likes").equals("0")) {
            btnlike.setText(getIntent().getExtras().getString("total_likes"));
        }
        if(!getIntent().getExtras().getString("total_comments").equals("0")) {
            btnComment.setText(getIntent().getExtras().getString("total_comments"));

        }
        // A like_status of "0" shows the unselected icon. Any other value shows the selected icon.
        if(getIntent().getExtras().getString("like_status").equals("0")){
            btnlike.setCompoundDrawablesWithIntrinsicBounds(R.drawable.likeunselected,0, 0, 0);
        }
        else
        {
            btnlike.setCompoundDrawablesWithIntrinsicBounds(R.drawable.like_selected,0, 0, 0);
        }
        // A null, empty, or "NULL" (in any letter case) image_path hides the image. Any other
        // value makes the view visible and loads the image into it, with a placeholder used while
        // loading and on error.
        if(getIntent().getExtras().getString("image_path") !=null && !getIntent().getExtras().getString("image_path").equalsIgnoreCase("NULL") && !getIntent().getExtras().getString("image_path").equals("")) {
            try {
                imageProblem.setVisibility(View.VISIBLE);
                Picasso.with(AppController.context)
                        .load(getIntent().getExtras().getString("image_path"))
                        .fit()
                        .placeholder(R.drawable.ic_place_holder_image)
                        .error(R.drawable.ic_place_holder_image)
                        .into(imageProblem);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // The placeholder is loaded into the view, but the view is then set to GONE, so no
            // image area appears for this post.
            Picasso.with(AppController.context)
                    .load("http://fdg")
                    .placeholder(R.drawable.ic_place_holder_image)
                    .error(R.drawable.ic_place_holder_image)
                    .into(imageProblem);
            imageProblem.setVisibility(View.GONE);
        }
    }

    /**
     * Posts the already encoded comment text. If the JSON response has status "1", a local
     * CommentModel is put at the top of the list; any other status, a parse failure or a Volley
     * error shows the network_issue toast. The progress dialog is closed on every path.
     */
    private void hitURL(final String message) {
        final ProgressDialog progress = new ProgressDialog(this);
        progress.setMessage("Loading...");
        // The user can close the dialog with back, but the request is not tied to the dialog and
        // still completes.
        progress.setCancelable(true);
        progress.show();
        try {
            StringRequest postReq = new StringRequest(Request.Method.POST, "http://comments.example/app/post_comment.php",
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            Log.d("Response", response);
                            Log.e("Response  Post Leader ", response);
                            try {
                                JSONObject jsonObj = new JSONObject(response);
                                if (jsonObj.getString("status").equals("1")) {
                                    SharedPreferences preferences = AppController.context.getSharedPreferences("appprefs", Context.MODE_PRIVATE);
                                    // The entry is built locally instead of reloading the list.
                                    // Only the id comes from the server; the rest is the post_id
                                    // from the extras, the user's id, name and profile_image from
                                    // preferences, status "1", the decoded text, the current time
                                    // from ConnectionCheck, and an empty reply list.
                                    arrayRecords.add(0, new CommentModel(jsonObj.getString("id"), "", getIntent().getExtras().getString("post_id"), preferences.getString("user_id", ""), "1", FunctionList.getDecodedString(message), ConnectionCheck.getDateTime(), preferences.getString("Name", ""), preferences.getString("profile_image", ""), new ArrayList<CommentModel>(),"0","0"));
                                    setCommentValue(arrayRecords);
                                } else {
                                    Validation.showToast(AppController.context, getResources().getString(R.string.network_issue));
                                }
                                progress.dismiss();
                            } catch (Exception e) {
                                e.printStackTrace();
                                progress.dismiss();
                                Validation.showToast(AppController.context, getResources().getString(R.string.network_issue));
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            progress.dismiss();
                            Validation.showToast(AppController.context, getResources().getString(R.string.network_issue));
                        }
                    }) {
                @Override
                protected Map<String, String> getParams() {
                    SharedPreferences preferences = AppController.context.getSharedPreferences("appprefs", Context.MODE_PRIVATE);
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("post_id", getIntent().getExtras().getString("post_id"));
                    params.put("user_id",preferences.getString("user_id", ""));
                    params.put("comment_id", "");
                    params.put("comment_message",message);
                    params.put("comment_status", "1");
                    params.put("datetime", ConnectionCheck.getDateTime());
                    params.put("action", ACTION_TYPE);
                    return params;
                }
            };
            // Uses the timeout and retry count from Cons with Volley's default backoff multiplier.
            // The same policy is applied in firstLoadData.
            postReq.setRetryPolicy(
                    new DefaultRetryPolicy(Cons.initialTimeOut, Cons.maxNumTry,
                            DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            // Goes on the shared queue from AppController. Volley delivers both listeners on the
            // main thread, so they can touch views directly.
            AppController.getInstance().addToRequestQueue(postReq);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Fetches the comments for the post and appends each parsed one to arrayRecords. If the status
     * is not "1", the list is left unchanged and the dialog simply closes without a message.
     */
    private void firstLoadData() {
        itShouldLoadMore=false;
        final ProgressDialog progress = new ProgressDialog(this);
        progress.setMessage("Loading...");
        progress.setCancelable(true);
        progress.show();
        try
        {
            StringRequest postReq = new StringRequest(Request.Method.POST, "http://comments.example/app/get_comment_record.php",
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            Log.d("Response", response);
                            Log.e("Response  Post Leader ", response);
                            try
                            {
                                JSONObject jsonObj = new JSONObject(response);
                                if(jsonObj.getString("status").equals("1"))
                                {
                                    // Store data into array list
                                    String body=jsonObj.getString("body");
                                    // The "body" field holds a JSON array as a string, so it is
                                    // read with getString and then parsed a second time.
                                    JSONArray jsonArray=new JSONArray(body);
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject jsonObject=jsonArray.getJSONObject(i);
                                        try {

                                            // Each comment gets its own fresh empty reply list.
                                            // Replies are not filled in here.
                                            replyRecords=new ArrayList<CommentModel>();

                                            String id = jsonObject.getString("id");
                                            // Only comment_message and name go through
                                            // getDecodedString; the other fields are stored as the
                                            // server sent them. The last two constructor arguments
                                            // are passed as empty strings.
                                            arrayRecords.add(new CommentModel(id,
                                                    jsonObject.getString("comment_id"),
                                                    jsonObject.getString("post_id"),
                                                    jsonObject.getString("user_id"),
                                                    jsonObject.getString("comment_status"),
                                                    FunctionList.getDecodedString(jsonObject.getString("comment_message")),
                                                    jsonObject.getString("datetime"),
                                                    FunctionList.getDecodedString(jsonObject.getString("name")),
                                                    jsonObject.getString("profile_image"),
                                                    replyRecords,"",""));
                                            // The adapter is refreshed after each item. If one
                                            // item is missing a key, getString throws, the catch
                                            // below skips that item, and the loop goes on with the
                                            // next one.
                                            recyclerAdapter.notifyDataChanged();
                                        }
                                        catch (IllegalArgumentException e)
                                        {
                                            e.printStackTrace();
                                        }
                                        catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                                progress.dismiss();
                            }
                            catch(Exception e) {
                                e.printStackTrace();
                                progress.dismiss();
                                Toast.makeText(CommentPanel.this, "network error!", Toast.LENGTH_SHORT).show();
                            }

                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // Besides the toast, an alert dialog shows the VolleyError's text.
                            itShouldLoadMore = true;
                            progress.dismiss();
                            Toast.makeText(CommentPanel.this, "network error!", Toast.LENGTH_SHORT).show();
                            new AlertDialog.Builder(CommentPanel.this)
                                    .setMessage(error.toString())
                                    .show();
                        }
                    }) {
                @Override
                protected Map<String, String> getParams() {
                    // Opens the same "appprefs" file in private mode as hitURL does, but through
                    // the activity's own context.
                    SharedPreferences preferences=getSharedPreferences("appprefs",MODE_PRIVATE);
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("page", currentPage);
                    params.put("post_id", getIntent().getExtras().getString("post_id"));
                    params.put("user_id",preferences.getString("user_id",""));
                    return params;
                }
            };
            RetryPolicy policy = new DefaultRetryPolicy(Cons.initialTimeOut, Cons.maxNumTry, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
            postReq.setRetryPolicy(policy);
            AppController.getInstance().addToRequestQueue(postReq);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Plays the reverse of the slide animation applied in onCreate.
        overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
    }

    @Override
    public void getLatLong(double lat, double lng) {

    }
}
