/*
 * Loads saved messages from MessageDatabase and shows them as a vertical RecyclerView list; when
 * the database check reports nothing, it shows a toast and closes the screen instead.
 */
package com.norratra.manojtiwari.messagehistory;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;

import com.norratra.manojtiwari.R;
import com.norratra.manojtiwari.checkandvalidation.Validation;
import com.norratra.manojtiwari.database.MessageDatabase;

import java.util.ArrayList;
import java.util.List;

public class MessageActivity extends AppCompatActivity {

    private MessageAdapter mAdapter;
    private List<Message> messageList;
    private RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_messagehistory);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Starts as an empty list so the field is never null, even on the path where the screen
        // closes without loading.
        messageList = new ArrayList<>();

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);

        MessageDatabase db = new MessageDatabase(this);

        // getCount is used as a yes/no check, and rows are read and the list is built only when it
        // returns true.
        if (db.getCount()) {
            messageList = db.getAllContacts();
            mAdapter = new MessageAdapter(messageList, this);

            // Without a layout manager, the RecyclerView would lay out none of the adapter's rows.
            RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
            recyclerView.setLayoutManager(mLayoutManager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setAdapter(mAdapter);

        } else {
            // On this path no adapter is ever attached, and finish() returns the user to the
            // previous screen.
            Validation.showToast(MessageActivity.this, "No record exist...");
            finish();
        }
    }
}
