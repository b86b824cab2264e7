/*
 * Lists support requests in rows inflated from item_request. Each ViewHolder finds its three text
 * views once. Binding copies the request's strings into those views exactly as they came, with no
 * formatting. The list is the caller's own, so SupportTest sees rows in the order the server
 * returned them.
 */
package com.elbevel.techtutor.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elbevel.techtutor.R;
import com.elbevel.techtutor.utils.Support;

import java.util.List;

/**
 * One row a support request: its message, date and status.
 */
public class ShowRequestsRecyclerAdapter extends RecyclerView.Adapter<ShowRequestsRecyclerAdapter.ViewHolder> {

    /**
     * The caller's list; both getItemCount and binding read it directly.
     */
    private List<Support> requests;
    private Context context;

    public ShowRequestsRecyclerAdapter(List<Support> requests, Context context) {
        this.requests = requests;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; parent only supplies
        // layout params.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_request, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Support request = requests.get(position);
        holder.message.setText(request.getMessage());
        holder.date.setText(request.getDate());
        // Status is shown as text, so whatever the server sends is shown unchanged.
        holder.status.setText(request.getStatus());
    }

    @Override
    public int getItemCount() {
        return requests.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView message, date, status;

        ViewHolder(View itemView) {
            super(itemView);
            message = itemView.findViewById(R.id.request_message);
            date = itemView.findViewById(R.id.request_date);
            status = itemView.findViewById(R.id.request_status);
        }
    }
}
