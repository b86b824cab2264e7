/*
 * Shows saved favourites in a list and narrows them with a title search. Each row displays the
 * title, like, view and comment counts, the time, and an image loaded by Glide. Because
 * itemsLatest is the same list handed to ArrayAdapter, filter rebuilds it from the allItems
 * snapshot and then notifies the view, so getView always reads the current filtered contents.
 */
package com.elbevel.techtutor.favourite;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.elbevel.techtutor.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Adapter over the favourites. itemsLatest is the displayed list, and filter changes it in place.
 * allItems is a copy taken at construction and is the source every filter reads from.
 */
public class FavoriteAdapter extends ArrayAdapter<ItemDb> {

    private int row;
    private List<ItemDb> itemsLatest;
    private ItemDb objLatestBean;
    private Activity activity;
    private ArrayList<ItemDb> allItems;
    private Context context;

    public FavoriteAdapter(Activity act, int row, List<ItemDb> items, int overswidth, Context mContext) {
        super(act, row, items);
        this.activity = act;
        this.row = row;
        this.itemsLatest = items;
        // The snapshot is taken once, so items added to or removed from the source list after
        // construction never show up in a filter result.
        this.allItems = new ArrayList<ItemDb>();
        this.allItems.addAll(itemsLatest);
        this.context = mContext;
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated without a parent view, so the row root's layout attributes are not resolved
            // against the list.
            convertView = inflater.inflate(row, null);
            holder = new ViewHolder();
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // When position falls outside itemsLatest, for example position 5 with five items, the row
        // view is returned without being bound to any item.
        if ((itemsLatest == null) || ((position + 1) > itemsLatest.size())) {
            return convertView;
        }

        objLatestBean = itemsLatest.get(position);
        // Views are looked up again on every call, so the holder carries the references but saves
        // no lookups.
        holder.post_image = convertView.findViewById(R.id.rounded_image_view_item_article);
        holder.title = convertView.findViewById(R.id.text_view_item_article_title);
        holder.likes = convertView.findViewById(R.id.text_view_item_article_likes);
        holder.views = convertView.findViewById(R.id.text_view_item_article_views);
        holder.comments = convertView.findViewById(R.id.text_view_item_article_comments);
        holder.created = convertView.findViewById(R.id.text_view_item_article_time);

        holder.title.setText(objLatestBean.getTitle());
        // Counts are shown as stored text plus a suffix, so "12" becomes "12 Likes".
        holder.likes.setText(objLatestBean.getLikes() + " Likes");
        holder.views.setText(objLatestBean.getViews() + " Views");
        holder.comments.setText(objLatestBean.getComment() + " Comments");
        holder.created.setText(objLatestBean.getCreated());

        Glide.with(context).load(objLatestBean.getImages()).into(holder.post_image);
        return convertView;
    }

    public class ViewHolder {
        public ImageView post_image;
        public TextView title, likes, views, comments, created;
    }

    public void filter(String charText) {
        // Matching is a case-insensitive substring test on titles: "JAVA" becomes "java" and keeps
        // a title such as "Learn Java Basics". Every title must be non-null, since toLowerCase is
        // called on it.
        charText = charText.toLowerCase(Locale.getDefault());
        // clear() empties the adapter's own backing list. allItems is left untouched, so an empty
        // query restores every item.
        itemsLatest.clear();
        if (charText.length() == 0) {
            itemsLatest.addAll(allItems);
        } else {
            for (ItemDb item : allItems) {
                if (item.getTitle().toLowerCase(Locale.getDefault()).contains(charText)) {
                    itemsLatest.add(item);
                }
            }
        }
        notifyDataSetChanged();
    }
}
