/*
 * RecyclerView adapter that shows each Message as a row with its text and its date-time, passed
 * through ConnectionCheck.getFormatedDateTime. It keeps the list it is given rather than a copy,
 * so the row count follows that list.
 */
package com.norratra.manojtiwari.messagehistory;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norratra.manojtiwari.R;
import com.norratra.manojtiwari.utility.ConnectionCheck;

import java.util.List;

public class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.MyHolder> {
    private List<Message> messageList;

    public MessageAdapter(List<Message> messageList, Context context) {
        this.messageList = messageList;
    }

    @Override
    public int getItemCount() {
        return messageList.size();
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.message_list_row, parent, false));
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        Message message = messageList.get(position);
        holder.message.setText(message.getMessage());
        holder.datetime.setText(ConnectionCheck.getFormatedDateTime(message.getDateTime()));
    }

    public class MyHolder extends RecyclerView.ViewHolder {
        TextView message, datetime;

        /**
         * Looks up the two text views once per row view, so binding a recycled row only sets their
         * text.
         */
        public MyHolder(View v) {
            super(v);
            message = (TextView) v.findViewById(R.id.txtContent);
            datetime = (TextView) v.findViewById(R.id.txtDate);
        }
    }
}
