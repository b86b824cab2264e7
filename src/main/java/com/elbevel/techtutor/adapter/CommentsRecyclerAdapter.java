/*
 * Binds a list of GetPostComments to RecyclerView rows inflated from item_comment.
 * onCreateViewHolder inflates a row and its ViewHolder looks up the four views once.
 * onBindViewHolder then fills those views from the comment at that position and hands the profile
 * URL to Glide. The adapter keeps the caller's list by reference, so later changes to that list
 * show only after RecyclerView is notified.
 */
package com.elbevel.techtutor.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.elbevel.techtutor.R;
import com.elbevel.techtutor.utils.GetPostComments;

import java.util.List;

/**
 * One row a comment: the user's name and picture, the comment and its time.
 */
public class CommentsRecyclerAdapter extends RecyclerView.Adapter<CommentsRecyclerAdapter.ViewHolder> {

    /**
     * The caller's own list; getItemCount and onBindViewHolder read it each time they run.
     */
    private List<GetPostComments> comments;
    /**
     * Used to inflate rows and as the context Glide ties each image load to.
     */
    private Context context;

    public CommentsRecyclerAdapter(List<GetPostComments> comments, Context context) {
        this.comments = comments;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; parent is passed
        // only so the row gets the right layout params.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_comment, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        GetPostComments comment = comments.get(position);
        holder.username.setText(comment.getUsername());
        holder.comment.setText(comment.getComment());
        holder.created.setText(comment.getCreated());
        // Calling into() on a reused holder replaces that image view's earlier request, so a
        // recycled row does not keep the previous user's picture.
        Glide.with(context).load(comment.getProfile()).into(holder.profile);
    }

    @Override
    public int getItemCount() {
        return comments.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView profile;
        TextView username, comment, created;

        /**
         * Each view is found once per inflated row, so binding does not search the view tree
         * again.
         */
        ViewHolder(View itemView) {
            super(itemView);
            profile = itemView.findViewById(R.id.comment_profile);
            username = itemView.findViewById(R.id.comment_username);
            comment = itemView.findViewById(R.id.comment_text);
            created = itemView.findViewById(R.id.comment_time);
        }
    }
}
