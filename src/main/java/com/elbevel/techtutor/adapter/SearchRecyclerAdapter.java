/*
 * Shows posts in item_post rows with their title, like, view and comment counts, time, and an
 * image loaded through Glide. The adapter keeps the list it was built with and addPosts grows that
 * same list in place. Only the appended range is announced to RecyclerView, so rows already on
 * screen are not rebound when a page arrives.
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
import com.elbevel.techtutor.utils.Posts;

import java.util.List;

/**
 * One row a post; addPosts appends the next page.
 */
public class SearchRecyclerAdapter extends RecyclerView.Adapter<SearchRecyclerAdapter.ViewHolder> {

    /**
     * The caller's list, grown in place by addPosts and read by binding and getItemCount.
     */
    private List<Posts> posts;
    private Context context;

    public SearchRecyclerAdapter(List<Posts> posts, Context context) {
        this.posts = posts;
        this.context = context;
    }

    public void addPosts(List<Posts> morePosts) {
        // start is read before addAll, so it is the index of the first new row. With 10 posts and
        // a page of 5, rows 10 to 14 are announced (start 10, count 5). An empty page announces a
        // range of zero rows. A null page throws from addAll before anything is announced.
        int start = posts.size();
        posts.addAll(morePosts);
        notifyItemRangeInserted(start, morePosts.size());
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_post, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Posts post = posts.get(position);
        holder.title.setText(post.getTitle());
        // Each count is joined to its label by string concatenation, so a count of 3 shows as "3
        // Likes" whatever its numeric type.
        holder.likes.setText(post.getLikes() + " Likes");
        holder.views.setText(post.getViews() + " Views");
        holder.comments.setText(post.getComments() + " Comments");
        holder.created.setText(post.getCreated());
        // A recycled row's image view gets a new Glide request, which replaces the image of the
        // post the row showed before.
        Glide.with(context).load(post.getImage()).into(holder.image);
    }

    @Override
    public int getItemCount() {
        return posts.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView title, likes, views, comments, created;

        ViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.rounded_image_view_item_article);
            title = itemView.findViewById(R.id.text_view_item_article_title);
            likes = itemView.findViewById(R.id.text_view_item_article_likes);
            views = itemView.findViewById(R.id.text_view_item_article_views);
            comments = itemView.findViewById(R.id.text_view_item_article_comments);
            created = itemView.findViewById(R.id.text_view_item_article_time);
        }
    }
}
