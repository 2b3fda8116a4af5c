/*
 * One row type for three kinds of record: an admin reply to a problem, a public post, and a leader
 * post with likes and comments. Each constructor fills only its own fields and leaves the rest
 * null; for example, a public post has a null id and like status, and a reply has a null name.
 */
package com.norratra.manojtiwari.model;

public class ModelPublicForum {
    private String id, message_id, name, subject, message, image_path, dates, image_path_problem;
    private String problem_subject, problem_message, number, problem_type;
    private String like_status, totalLikes, totalComments;

    // a reply of the admin to a user's problem
    public ModelPublicForum(String id, String message_id, String problem_subject, String problem_message, String number,
                            String message, String dates, String problem_type) {
        this.id = id;
        this.message_id = message_id;
        this.problem_subject = problem_subject;
        this.problem_message = problem_message;
        this.number = number;
        this.message = message;
        this.dates = dates;
        this.problem_type = problem_type;
    }

    // a post of the public
    public ModelPublicForum(String name, String subject, String message, String image_path, String dates, String image_path_problem) {
        this.name = name;
        this.subject = subject;
        this.message = message;
        this.image_path = image_path;
        this.dates = dates;
        this.image_path_problem = image_path_problem;
    }

    // a post of the leader, with its likes and comments
    public ModelPublicForum(String id, String name, String subject, String message, String image_path, String dates,
                            String like_status, String totalLikes, String totalComments) {
        // Reuses the public-post constructor for the shared fields and passes "" for the problem
        // image, so getImage_path_problem on a leader post gives an empty string, not null.
        this(name, subject, message, image_path, dates, "");
        this.id = id;
        this.like_status = like_status;
        this.totalLikes = totalLikes;
        this.totalComments = totalComments;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getSubject() {
        return subject;
    }

    public String getMessage() {
        return message;
    }

    public String getImage_path() {
        return image_path;
    }

    public String getDates() {
        return dates;
    }

    public String getImage_path_problem() {
        return image_path_problem;
    }

    public String getProblem_subject() {
        return problem_subject;
    }

    public String getProblem_message() {
        return problem_message;
    }

    public String getNumber() {
        return number;
    }

    public String getLike_status() {
        return like_status;
    }

    /**
     * Like status and like total are the only fields that can change after construction, so a row
     * can be updated in place without being rebuilt.
     */
    public void setLike_status(String like_status) {
        this.like_status = like_status;
    }

    public String getTotalLikes() {
        return totalLikes;
    }

    public void setTotalLikes(String totalLikes) {
        this.totalLikes = totalLikes;
    }

    public String getTotalComments() {
        return totalComments;
    }
}
