/*
 * Binds a list of authentication requests to recycler rows and passes taps to a listener. The
 * adapter holds the caller's list itself, so changes made through it are seen by the caller, and
 * the other way round. Each row shows the request title and its remaining seconds, and a tap or
 * long press reports the row's current position.
 */
package com.samsung.android.samsungpass.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.samsungpass.R;

import java.util.List;

/**
 * The authentication requests of the older notification screen: each request's title and the
 * seconds it stays valid. Taps and long presses on a row are told to the listener with the row's
 * view and position.
 */
public class RequestAdapter extends RecyclerView.Adapter<RequestAdapter.ViewHolder> {

    public interface RequestListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

    private final List<RequestItem> requests;
    private final RequestListener listener;

    public RequestAdapter(List<RequestItem> requests, RequestListener listener) {
        this.requests = requests;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_request_uilists, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        RequestItem item = requests.get(position);
        holder.title.setText(item.title);
        // Formats the remaining seconds into the string resource; for example, 30 fills its
        // argument with 30.
        holder.detail.setText(holder.itemView.getContext().getString(R.string.request_remaining_uilists, item.remainingSeconds));
        // The position is read at click time, not bind time, so it reflects removals since
        // binding; it can be RecyclerView.NO_POSITION (-1) while the row is being removed.
        holder.itemView.setOnClickListener(v -> listener.onItemClick(v, holder.getAdapterPosition()));
        holder.itemView.setOnLongClickListener(v -> {
            listener.onItemLongClick(v, holder.getAdapterPosition());
            // Returning true consumes the long press, so no click follows it.
            return true;
        });
    }

    @Override
    public int getItemCount() {
        return requests.size();
    }

    public int getRequestCount() {
        return requests.size();
    }

    public RequestItem getRequest(int position) {
        return requests.get(position);
    }

    public void addItems(List<RequestItem> items) {
        // Does not notify, so the new rows appear only after refresh or another notify call.
        requests.addAll(items);
    }

    public void clearItems() {
        requests.clear();
        notifyDataSetChanged();
    }

    public void removeRequestAt(int position) {
        // An out-of-range position throws from List.remove before any notify; notifyItemRemoved
        // lets the later rows shift up instead of redrawing the whole list.
        requests.remove(position);
        notifyItemRemoved(position);
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    public static class RequestItem {
        private final long id;
        private final String title;
        private final int remainingSeconds;

        public RequestItem(long id, String title, String partnerName, String iconUrl, int remainingSeconds, int type) {
            this.id = id;
            this.title = title;
            this.remainingSeconds = remainingSeconds;
        }

        public long getId() {
            return id;
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView detail;

        ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.request_title);
            detail = itemView.findViewById(R.id.request_detail);
        }
    }
}
