/*
 * Binds a list of forum posts into card rows of a RecyclerView, each showing subject, date, a
 * shortened message, an optional picture and share, like and comment buttons. onBindViewHolder
 * fills a row from the record at its position and wires the buttons. Share renders the card to a
 * PNG in the external cache and offers it through a chooser. Like posts a record to a web service
 * through the app's Volley queue and updates the shared record's counts, and comment opens
 * CommentPanel with the post's fields as extras. Paging runs on isLoading and isMoreDataAvailable:
 * binding the last row calls the load-more listener, and notifyDataChanged must follow each
 * appended page to clear isLoading.
 */
package com.norratra.manojtiwari.admin.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.norratra.manojtiwari.R;
import com.norratra.manojtiwari.adapter.RecyclerAdapter;
import com.norratra.manojtiwari.checkandvalidation.Validation;
import com.norratra.manojtiwari.comment.CommentPanel;
import com.norratra.manojtiwari.imagecompress.CircularNetworkImageView;
import com.norratra.manojtiwari.model.ModelPublicForum;
import com.norratra.manojtiwari.utility.ConnectionCheck;
import com.norratra.manojtiwari.utility.Cons;
import com.norratra.manojtiwari.volley.AppController;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import libs.mjn.prettydialog.PrettyDialog;
import libs.mjn.prettydialog.PrettyDialogCallback;

public class LeaderMessageAdapter extends RecyclerView.Adapter<LeaderMessageAdapter.MyHolder> {
    private RecyclerAdapter.CustomClickListener listener;
    /**
     * The list is stored as passed; the caller appends to it for paging, and the like handler
     * changes its records in place so new counts survive rebinding.
     */
    private ArrayList<ModelPublicForum> messageByLeaderRecord;
    private Context context;
    /**
     * Overwritten on every bind; it only holds the truncated text while the current row is being
     * filled.
     */
    private String ellipseMessage;
    Dialog dialog;
    OnLoadMoreListener loadMoreListener;
    /**
     * Set when load-more fires and cleared only in notifyDataChanged, so further binds of the last
     * row don't start a second load for the same page.
     */
    boolean isLoading = false;
    /**
     * Checked together with isLoading before load-more fires; paging at the end of the list stops
     * only when something sets this to false.
     */
    boolean isMoreDataAvailable = true;

    /**
     * Calls size() on the list, so a null list throws here rather than later in getItemCount.
     */
    public LeaderMessageAdapter(ArrayList<ModelPublicForum> messageByLeaderRecord, Context context) {
        this.messageByLeaderRecord = messageByLeaderRecord;
        this.context = context;
        Log.e("Data", "Data size is " + messageByLeaderRecord.size());

    }

    public void setClickListener(RecyclerAdapter.CustomClickListener itemClickListener) {
        this.listener = itemClickListener;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.message_data_by_leader, parent, false);
        return new MyHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyHolder holder, final int position) {
        // True only for the final row: with 10 items getItemCount() - 1 is 9, so binding position
        // 9 triggers a load while positions 0 to 8 do not.
        boolean loadMore = position >= getItemCount() - 1;
        if (loadMore && isMoreDataAvailable && !isLoading && loadMoreListener != null) {
            // The flag is raised before the listener runs, so a rebind caused during onLoadMore
            // sees it and does not call the listener again.
            isLoading = true;
            loadMoreListener.onLoadMore();
        }

        final ModelPublicForum record = messageByLeaderRecord.get(position);
        holder.subject.setText("" + record.getSubject());
        holder.datetime.setText(record.getDates());
        // A 200-character message shows its first 170 characters, then "..." and a red "View More"
        // tag rendered through Html.fromHtml; a message of exactly 170 characters is shown whole.
        if (record.getMessage().length() > 170) {
            ellipseMessage = record.getMessage().substring(0, 170) + "...";
            holder.message.setText(Html.fromHtml(ellipseMessage + "<font color='red'> View More </font>"));
        } else {
            holder.message.setText(record.getMessage());
        }
        AppController.getInstance().getImageLoader();
        // The path counts as absent when null, empty or the text "NULL" in any case; the image
        // view is then hidden.
        if (record.getImage_path() != null && !record.getImage_path().equalsIgnoreCase("NULL") && !record.getImage_path().equals("")) {
            try {
                holder.imageProblem.setVisibility(View.VISIBLE);
                Picasso.with(context)
                        .load(record.getImage_path())
                        .fit()
                        .placeholder(R.drawable.default_image)
                        .error(R.drawable.default_image)
                        .into(holder.imageProblem);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Picasso cancels any earlier request bound to the same view, so a late image from the
            // post this recycled holder showed before is not dropped into it.
            Picasso.with(context)
                    .load("http://fdg")
                    .placeholder(R.drawable.default_image)
                    .error(R.drawable.default_image)
                    .into(holder.imageProblem);

            holder.imageProblem.setVisibility(View.GONE);

        }



        //Set the default like and comment labels
        holder.btnlike.setText(context.getResources().getString(R.string.like));
        holder.btnComment.setText(context.getResources().getString(R.string.comment));

        // Counts arrive as strings: "0" keeps the word label and any other value shows the number;
        // a null count would throw here.
        if(!record.getTotalLikes().equals("0")){
            holder.btnlike.setText(record.getTotalLikes());
        }
        if(!record.getTotalComments().equals("0")){
            holder.btnComment.setText(record.getTotalComments());
        }
        // A status of "0" shows the unselected icon; any other value shows the selected one.
        if(record.getLike_status().equals("0")){
            holder.btnlike.setCompoundDrawablesWithIntrinsicBounds(R.drawable.likeunselected, 0, 0, 0);

        }else{
            holder.btnlike.setCompoundDrawablesWithIntrinsicBounds(R.drawable.like_selected, 0, 0, 0);
        }

        // Shows the full, untruncated text in a dialog, looked up by the position captured at bind
        // time.
        holder.message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ModelPublicForum adminRecentMessage = messageByLeaderRecord.get(position);
                showMessageInformation(adminRecentMessage.getMessage());
            }
        });

        holder.btnshare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try{
                    // The share button is hidden while the card is captured so it does not appear
                    // in the picture, and shown again once the chooser starts or when any step
                    // fails.
                    holder.btnshare.setVisibility(View.GONE);
                    holder.cardView.setDrawingCacheEnabled(true);
                    Bitmap bitmap = Bitmap.createBitmap(holder.cardView.getDrawingCache());
                    holder.cardView.setDrawingCacheEnabled(false);

                    // The current time in milliseconds prefixes the name, so each share writes a
                    // new file.
                    File imageFile = new File(context.getExternalCacheDir(), System.currentTimeMillis() + "ManojTiwari.png");
                    FileOutputStream fileOutputStream = new FileOutputStream(imageFile);
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                    fileOutputStream.flush();
                    fileOutputStream.close();

                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra(Intent.EXTRA_TEXT, record.getSubject() + "\n" + new URL(context.getResources().getString(R.string.app_link) + " via Manoj Tiwari App"));
                    intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(imageFile));
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context, "com.norratra.manojtiwari.provider", imageFile));
                    } else {
                        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(imageFile));
                    }
                    // The wildcard type lets targets that accept either the text or the image
                    // appear in the chooser.
                    intent.setType("*/*");
                    context.startActivity(Intent.createChooser(intent, "Share image by Manoj Tiwari App"));
                    holder.btnshare.setVisibility(View.VISIBLE);


                }catch (Exception e){
                    e.printStackTrace();
                    holder.btnshare.setVisibility(View.VISIBLE);
                }

            }
        });

        holder.btnlike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A post already liked ignores taps; a like is never undone here.
                if(record.getLike_status().equals("1"))
                    return;
                else{
                    //Call the web service for like
                    SharedPreferences sharedPreferences = context.getSharedPreferences("appprefs",Context.MODE_PRIVATE);
                    sharedPreferences.getString("Number","");
                    String service_url_like = "http://app-backend.example/app/service_insert_like_record.php";
                    // The status becomes "1" before the request is sent, so repeat taps while it
                    // is in flight return early; the error listener sets it back to "0" so the
                    // like can be tried again.
                    record.setLike_status("1");
                    StringRequest stringRequest = new StringRequest(Request.Method.POST, service_url_like, new Response.Listener<String>() {

                        @Override
                        public void onResponse(String response) {
                            Log.d("Response", response.toString());
                            if (dialog != null) {
                                dialog.dismiss();
                            }

                            // By the time the response arrives the holder may show another post;
                            // the view is touched only if it still shows this position, while the
                            // record is always updated so the next bind shows the new count.
                            boolean bound = holder.getAdapterPosition() == position;
                            if(!record.getTotalLikes().equals("0")){
                                // The count is raised locally, e.g. "4" becomes "5", without
                                // reading the response body; a non-numeric count makes parseInt
                                // throw.
                                int totl_likes = Integer.parseInt(record.getTotalLikes());
                                totl_likes = totl_likes + 1;
                                if (bound) holder.btnlike.setText(totl_likes+"");
                                record.setTotalLikes(totl_likes+"");

                            }else{
                                if (bound) holder.btnlike.setText("1");
                                record.setTotalLikes("1");
                            }
                            Drawable img = context.getResources().getDrawable( R.drawable.like_selected );
                            if (bound) holder.btnlike.setCompoundDrawablesWithIntrinsicBounds( img, null, null, null);


                        }
                    },
                            new Response.ErrorListener() {

                                @Override
                                public void onErrorResponse(VolleyError error) {
                                    Log.d("Response", error.toString());
                                    // Only the status is reverted, as the count is changed solely
                                    // on success.
                                    record.setLike_status("0");

                                }
                            }) {

                        @Override
                        protected Map<String, String> getParams() {

                            Calendar currentTime = Calendar.getInstance();
                            // Formatted as day-month-year with 24-hour time, in the device's
                            // default time zone.
                            SimpleDateFormat timeFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
                            SharedPreferences preferences = context.getSharedPreferences("appprefs",Context.MODE_PRIVATE);
                            String post_date = timeFormat.format(currentTime.getTime());
                            Log.e("DDDDD", "TIME "+post_date);
                            Map<String, String> params = new HashMap<String, String>();
                            params.put("post_id",record.getId());
                            // Read from the same "appprefs" file; an empty string is sent when no
                            // id is stored.
                            params.put("user_id",preferences.getString("user_id",""));
                            params.put("status","1");
                            params.put("date_time",post_date);

                            return params;

                        }

                    };
                    // Timeout and retry count come from Cons, with Volley's default backoff
                    // multiplier.
                    stringRequest.setRetryPolicy(new DefaultRetryPolicy(Cons.initialTimeOut, Cons.maxNumTry, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                    AppController.getInstance().addToRequestQueue(stringRequest);


                }
            }
        });

        holder.btnComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a network only a toast is shown and nothing is opened.
                if (ConnectionCheck.isNetworkAvailable(context)) {
                    SharedPreferences sharedPreferences = context.getSharedPreferences("appprefs",Context.MODE_PRIVATE);
                    // The item is looked up again by the bind-time position; it is the same object
                    // as record unless the list changed since binding.
                    ModelPublicForum postDetails = messageByLeaderRecord.get(position);
                    Intent messageIntent = new Intent(context, CommentPanel.class);
                    messageIntent.putExtra("post_id", postDetails.getId());
                    messageIntent.putExtra("name", context.getResources().getString(R.string.app_name));
                    messageIntent.putExtra("message", postDetails.getMessage());
                    // The date is passed already formatted by ConnectionCheck, while every other
                    // extra passes the raw field.
                    messageIntent.putExtra("datetime", ConnectionCheck.getFormatedDateTime(record.getDates()));
                    messageIntent.putExtra("subject", postDetails.getSubject());
                    messageIntent.putExtra("image_path", postDetails.getImage_path());
                    messageIntent.putExtra("like_status", postDetails.getLike_status());
                    messageIntent.putExtra("total_likes", postDetails.getTotalLikes());
                    messageIntent.putExtra("total_comments", postDetails.getTotalComments());
                    context.startActivity(messageIntent);

                } else {
                    Validation.showToast(context, context.getString(R.string.network_issue));
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return messageByLeaderRecord.size();
    }

    /**
     * Views are looked up once per inflated row and reused on every bind of this holder.
     */
    public class MyHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        CircularNetworkImageView imageProfileAutogenerated;
        CircleImageView profilePick;
        RelativeLayout recycler_layout;
        TextView datetime,subject,message;
        ImageView imageProblem;
        Button  btnshare,btnlike,btnComment;
        CardView cardView;
        public MyHolder(View itemView) {
            super(itemView);
            datetime = (TextView) itemView.findViewById(R.id.tv_date);
            subject = (TextView) itemView.findViewById(R.id.tv_subject);
            message = (TextView) itemView.findViewById(R.id.tv_description);
            imageProblem = (ImageView) itemView.findViewById(R.id.image_view);
            cardView = (CardView) itemView.findViewById(R.id.postLayout);
            btnshare =  (Button) itemView.findViewById(R.id.btnshare);
            btnlike =  (Button) itemView.findViewById(R.id.btnlike);
            btnComment =  (Button) itemView.findViewById(R.id.btnComment);

            // Taps anywhere on the row reach onClick below, except on child views with their own
            // listeners, which take their taps.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition can return -1 when the item was removed before layout; that value
            // is passed through unchanged.
            if (listener != null) {
                listener.onClick(v, getAdapterPosition());

            }
        }
    }

    /**
     * setClickListener takes RecyclerAdapter.CustomClickListener, not this interface.
     */
    public interface CustomClickListener {
        public void onClick(View view, int position);
    }

    public void showMessageInformation(String message) {
        // A new dialog is built on each call; its single Ok button dismisses it.
        final PrettyDialog pDialog = new PrettyDialog(context);
        pDialog.setIcon(R.drawable.pdlg_icon_info).
                setIconTint(R.color.pdlg_color_green).
                setMessage(message)
                .addButton(
                        "Ok",                          // button text
                        R.color.pdlg_color_white,         // button text color
                        R.color.pdlg_color_red,           // button background color
                        new PrettyDialogCallback() {        // button OnClick listener
                            @Override
                            public void onClick() {
                                pDialog.dismiss();
                            }
                        }
                )
                .setAnimationEnabled(true).show();

    }

    /**
     * With no listener set, reaching the last row does nothing.
     */
    public void setLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    /**
     * Call this after appending a page: it refreshes every row and clears isLoading so the next
     * bind of the new last row can ask for another page.
     */
    public void notifyDataChanged() {
        notifyDataSetChanged();
        isLoading = false;
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }
}
