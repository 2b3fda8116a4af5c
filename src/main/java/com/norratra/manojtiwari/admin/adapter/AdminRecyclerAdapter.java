package com.norratra.manojtiwari.admin.adapter;

import android.content.Context;

import com.norratra.manojtiwari.adapter.RecyclerAdapter;
import com.norratra.manojtiwari.model.ModelPublicForum;

import java.util.ArrayList;

// the public's posts as the admin sees them: the rows of the public forum
public class AdminRecyclerAdapter extends RecyclerAdapter {
    public AdminRecyclerAdapter(ArrayList<ModelPublicForum> records, Context context, boolean pageStatus) {
        super(records, context);
    }
}
