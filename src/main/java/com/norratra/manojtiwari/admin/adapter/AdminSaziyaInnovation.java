/*
 * Binds a list of ModelPublicForum entries to a RecyclerView. The constructor only stores its
 * inputs, and callAdapter then builds an AdminRecyclerAdapter over them and attaches it with a
 * vertical linear layout.
 */
package com.norratra.manojtiwari.admin.adapter;

import android.content.Context;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import com.norratra.manojtiwari.model.ModelPublicForum;

import java.util.ArrayList;

public class AdminSaziyaInnovation {
    private AdminRecyclerAdapter recyclerAdapter;
    private RecyclerView recyclerView;
    /**
     * The constructor always overwrites this default, and the value is passed unchanged to the
     * adapter.
     */
    private boolean pageStatus = true;
    private Context context;
    private ArrayList<ModelPublicForum> list = null;

    public AdminSaziyaInnovation(Context context, ArrayList<ModelPublicForum> list, RecyclerView recyclerView, boolean pageStatus) {
        this.context = context;
        this.list = list;
        this.recyclerView = recyclerView;
        this.pageStatus = pageStatus;
    }

    /**
     * Each call creates a new adapter and replaces the previous one on the view.
     */
    public void callAdapter() {
        recyclerAdapter = new AdminRecyclerAdapter(list, context, pageStatus);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(recyclerAdapter);
        // The listener is set on the RecyclerView itself, not on its rows, and shows a fixed toast
        // text.
        recyclerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(context, "Name : ", Toast.LENGTH_SHORT).show();

            }
        });


        // Asks the adapter to rebind every row from the list it holds.
        recyclerAdapter.notifyDataSetChanged();
    }
}
