/*
 * Data holder for one comment: its ids, status, text, date, author name and picture, like status
 * and like total. Its replies are a list of the same type, so a comment can carry a tree of
 * replies. Only the text, date, name and picture have getters.
 */
package com.norratra.manojtiwari.model;

import java.util.ArrayList;

public class CommentModel {
    private String id, comment_id, post_id, user_id, comment_status, comment_message, dates, name, profile_image;
    private ArrayList<CommentModel> replies;
    private String like_status, total_likes;

    public CommentModel(String id, String comment_id, String post_id, String user_id, String comment_status, String comment_message,
                        String dates, String name, String profile_image, ArrayList<CommentModel> replies, String like_status,
                        String total_likes) {
        this.id = id;
        this.comment_id = comment_id;
        this.post_id = post_id;
        this.user_id = user_id;
        this.comment_status = comment_status;
        this.comment_message = comment_message;
        this.dates = dates;
        this.name = name;
        this.profile_image = profile_image;
        // The replies list is kept by reference, not copied.
        this.replies = replies;
        this.like_status = like_status;
        this.total_likes = total_likes;
    }

    public String getComment_message() {
        return comment_message;
    }

    public String getDates() {
        return dates;
    }

    public String getName() {
        return name;
    }

    public String getProfile_image() {
        return profile_image;
    }
}
