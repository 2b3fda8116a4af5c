/*
 * Callback contract for handing back a list of comments, a single message text, or a
 * latitude-longitude pair.
 */
package com.norratra.manojtiwari.interfacelist;

import com.norratra.manojtiwari.model.CommentModel;

import java.util.ArrayList;

public interface CommentInterface {
    void setCommentValue(ArrayList<CommentModel> arrayList);

    void setCommentValue(String message);

    void getLatLong(double lat, double lng);
}
