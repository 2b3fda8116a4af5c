/*
 * Shows a list of forum records as rows with a number, subject, message text and date, and opens a
 * dialog with a record's subject and its getMessage text when a row's layout or its view button is
 * tapped. The caller supplies the list and a context; the adapter keeps that list reference and
 * reads it on every bind and click, so changes to the list appear only after the RecyclerView
 * rebinds. Each tap builds a fresh dialog in the shared dialog field, and that dialog's submit
 * button dismisses whatever dialog the field holds.
 */
package com.norratra.manojtiwari.messagehistory;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norratra.manojtiwari.R;
import com.norratra.manojtiwari.adapter.RecyclerAdapter;
import com.norratra.manojtiwari.model.ModelPublicForum;

import java.util.ArrayList;

public class AdminReplyAdapter extends RecyclerView.Adapter<AdminReplyAdapter.MyHolder> {

    /**
     * Holds the caller's list object itself, as assigned in the constructor; RecyclerView
     * positions index straight into it.
     */
    private ArrayList<ModelPublicForum> records;

    /**
     * Receives whole-item clicks from MyHolder.onClick; while it is null those clicks do nothing.
     */
    private RecyclerAdapter.CustomClickListener listener;
    private Context context;
    /**
     * Holds the most recently opened dialog so the submit button's handler can dismiss it.
     */
    Dialog dialog;

    public AdminReplyAdapter(ArrayList<ModelPublicForum> records, Context context) {
        this.records = records;
        this.context = context;
    }

    // This method returns the number of items present in the list
    @Override
    public int getItemCount() {
        return records.size();
    }

    @Override
    public void onBindViewHolder(MyHolder holder, final int position) {
        // The position comes from the RecyclerView and stays below records.size(), which
        // getItemCount reports.
        ModelPublicForum information = records.get(position);

        holder.number.setText(information.getNumber());

        // Concatenation with an empty string turns the subject into text, so a null subject is
        // shown as the word null.
        holder.subject.setText("" + information.getProblem_subject());

        // The row shows getProblem_message, while the dialog opened from this row shows
        // getMessage, a different field.
        holder.message.setText(information.getProblem_message());

        holder.datetime.setText(information.getDates());
    }

    // Inflate the layout when view holder created
    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because the RecyclerView adds the inflated row to itself.
        View v = layoutInflater.inflate(R.layout.reply_message, parent, false);
        MyHolder holder = new MyHolder(v);
        return holder;
    }

    public class MyHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView number, subject, message, datetime;
        Button btnViewMessage;
        RelativeLayout recycler_layout;

        public MyHolder(View itemView) {
            super(itemView);

            number = (TextView) itemView.findViewById(R.id.txtNumber);
            subject = (TextView) itemView.findViewById(R.id.txtSubject);
            message = (TextView) itemView.findViewById(R.id.txtContent);
            datetime = (TextView) itemView.findViewById(R.id.txtDate);
            btnViewMessage = (Button) itemView.findViewById(R.id.btnViewMessage);
            recycler_layout = (RelativeLayout) itemView.findViewById(R.id.recycler_layout);
            // The row body and the view button below open the same dialog; getAdapterPosition is
            // read at tap time, so it reflects the record's current place in the list.
            recycler_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ModelPublicForum information = records.get(getAdapterPosition());

                    showMessageInformation(information.getProblem_subject(), information.getMessage());

                }
            });

            btnViewMessage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ModelPublicForum information = records.get(getAdapterPosition());

                    showMessageInformation(information.getProblem_subject(), information.getMessage());

                }
            });

            // Taps on the item view itself go to the adapter's listener through onClick below.
            itemView.setOnClickListener(this);
        }

        // Click event for all items
        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onClick(v, getAdapterPosition());
            }
        }
    }


    public void showMessageInformation(String problem_subject, String problem_message) {

        // A new dialog is built on every call and replaces the one stored in the field.
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.final_dialog);
        // Makes the include_complain_description section visible before the subject and content
        // views are filled.
        dialog.findViewById(R.id.include_complain_description).setVisibility(View.VISIBLE);
        TextView txtSubject = (TextView) dialog.findViewById(R.id.txtSubject);
        TextView txtContent = (TextView) dialog.findViewById(R.id.txtContent);
        txtSubject.setText(problem_subject);
        txtContent.setText(problem_message);
        Button btnSubmit = (Button) dialog.findViewById(R.id.btnSubmit);
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismisses the dialog held in the field, which is the one this call created
                // unless another has been opened since.
                dialog.dismiss();
            }
        });
        dialog.show();
        // The window size is set after show(), making the dialog as wide as the screen and as tall
        // as its content.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
