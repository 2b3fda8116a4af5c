/*
 * Binds a list of comments (name, text, formatted date and profile picture) into RecyclerView
 * rows. It asks a listener for more data once the last row is bound. The isLoading flag blocks
 * repeat requests until notifyDataChanged clears it.
 */
package com.norratra.manojtiwari.adapter;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.norratra.manojtiwari.R;
import com.norratra.manojtiwari.interfacelist.CommentInterface;
import com.norratra.manojtiwari.model.CommentModel;
import com.norratra.manojtiwari.utility.ConnectionCheck;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class CommentAdapter extends RecyclerView.Adapter<CommentAdapter.MyHolder> {
    /**
     * Holds the caller's list by reference, so changes the caller makes to that list appear once
     * notifyDataChanged is called.
     */
    private ArrayList<CommentModel> messageByLeaderRecord;
    private Context context;
    Dialog dialog;
    OnLoadMoreListener loadMoreListener;
    String likeValue = "1";
    boolean isLoading = false, isMoreDataAvailable = true;
    private CommentInterface commentInterface;

    public CommentAdapter(ArrayList<CommentModel> records, Context context, CommentInterface commentInterface) {
        this.messageByLeaderRecord = records;
        this.context = context;
        this.commentInterface = commentInterface;
    }

    @Override
    public int getItemCount() {
        return messageByLeaderRecord.size();
    }

    @Override
    public void onBindViewHolder(final MyHolder holder, final int position) {
        // Binding the last position (position 9 of 10 items) with no load pending sets isLoading
        // before onLoadMore is called, so later binds of that row do not fire again; with no
        // listener set, nothing changes.
        if (position >= getItemCount() - 1 && isMoreDataAvailable && !isLoading) {
            if (loadMoreListener != null) {
                isLoading = true;
                loadMoreListener.onLoadMore();
            }
        }

        CommentModel note = messageByLeaderRecord.get(position);
        holder.txtName.setText(note.getName());
        holder.message.setText(note.getComment_message());

        holder.datetime.setText(ConnectionCheck.getFormatedDateTime(note.getDates()));


        // A null or empty image value, or "NULL" in any case, loads a fixed URL with the same
        // placeholder and error drawables instead of the stored value.
        if (note.getProfile_image() == null || note.getProfile_image().equalsIgnoreCase("NULL") || note.getProfile_image().equals(""))
            Picasso.with(context)
                    .load("http://fdg")
                    .placeholder(R.drawable.ic_place_holder_image)
                    .error(R.drawable.ic_place_holder_image)
                    .into(holder.profilePick);
        else {
            Picasso.with(context)
                    .load(note.getProfile_image())
                    .placeholder(R.drawable.ic_place_holder_image)
                    .error(R.drawable.ic_place_holder_image)
                    .into(holder.profilePick);
        }
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.comment_list, parent, false);
        return new MyHolder(view);
    }

    /**
     * Looks up the row views from comment_list once for each holder, so binding does not search
     * the layout again.
     */
    public class MyHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView txtName, message, datetime;
        Button btnlike, btnReply, btnshare;
        CircleImageView profilePick;

        public MyHolder(View v) {
            super(v);
            txtName = (TextView) v.findViewById(R.id.txtName);
            message = (TextView) v.findViewById(R.id.txt_description);

            datetime = (TextView) v.findViewById(R.id.tv_date);
            profilePick = (CircleImageView) v.findViewById(R.id.profilePick);

            v.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
        }


    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    public void setLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    /**
     * Call this after appending fetched comments: it refreshes every row and clears isLoading, so
     * the next bind of the last row can request more data.
     */
    public void notifyDataChanged() {
        notifyDataSetChanged();
        isLoading = false;
    }
}
