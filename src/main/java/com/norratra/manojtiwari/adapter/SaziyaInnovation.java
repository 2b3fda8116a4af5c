/*
 * Wires a RecyclerView to show a list of forum entries through a RecyclerAdapter, with a vertical
 * linear layout and default item animations. The constructor only stores the context, list and
 * view, and nothing appears until callAdapter is called.
 */
package com.norratra.manojtiwari.adapter;

import android.content.Context;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import com.norratra.manojtiwari.messagehistory.AdminReplyAdapter;
import com.norratra.manojtiwari.model.ModelPublicForum;

import java.util.ArrayList;

public class SaziyaInnovation {
    private Context context;
    private RecyclerView recyclerView;
    private RecyclerAdapter recyclerAdapter;
    private AdminReplyAdapter adminReplyAdapter;
    private ArrayList<ModelPublicForum> list;


    public SaziyaInnovation(Context context, ArrayList<ModelPublicForum> list, RecyclerView recyclerView) {
        this.context = context;
        this.list = list;
        this.recyclerView = recyclerView;
    }

    /**
     * Each call builds a new RecyclerAdapter over the same list and replaces the adapter set on
     * the view; the click listener shows a toast with fixed text.
     */
    public void callAdapter() {
        recyclerAdapter = new RecyclerAdapter(list, context);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(recyclerAdapter);
        recyclerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(context, "Name : ", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
