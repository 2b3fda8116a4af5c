/*
 * Public-post row type that adds nothing of its own and passes its six values to the public-post
 * constructor.
 */
package com.norratra.manojtiwari.post;

import com.norratra.manojtiwari.model.ModelPublicForum;

public class RecyclerModel extends ModelPublicForum {
    public RecyclerModel(String name, String subject, String message, String image_path, String dates, String image_path_problem) {
        super(name, subject, message, image_path, dates, image_path_problem);
    }
}
