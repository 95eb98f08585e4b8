/*
 * Feeds a RecyclerView with authentication requests, binding each title and partner name and
 * sending taps to the listener with the request's message id. A runnable on the main looper
 * redraws every row each second and posts itself again, so it keeps running from refresh until
 * release. The item list is the caller's list, changed in place by setItems and clear.
 */
package com.samsung.android.samsungpass.ui.adapter;

import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.samsungpass.R;

import java.util.List;

/**
 * The authentication requests of the older request list: each request's title and the partner
 * that sent it. While shown (refresh), the rows are redrawn every second so their times stay
 * current; release stops that. A tap opens the request through the listener.
 */
public class AuthRequestAdapter extends RecyclerView.Adapter<AuthRequestAdapter.ViewHolder> {

    public interface Listener {
        void openAuthRequest(long pushMsgId);
    }

    private final List<Item> items;
    private final Listener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * After each redraw the runnable posts itself again one second later; only removeCallbacks, in
     * refresh or release, ends the loop.
     */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            notifyDataSetChanged();
            handler.postDelayed(this, 1000L);
        }
    };

    public AuthRequestAdapter(List<Item> items, Listener listener) {
        this.items = items;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_request_uilists, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Item item = items.get(position);
        holder.title.setText(item.title);
        holder.detail.setText(item.partnerName);
        // The click listener is set at each bind, so a recycled row opens the request now at its
        // position.
        holder.itemView.setOnClickListener(v -> listener.openAuthRequest(item.msgId));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setItems(List<Item> newItems) {
        // The held list is emptied and then refilled, so the list object stays the same and only
        // its contents change.
        items.clear();
        items.addAll(newItems);
        notifyDataSetChanged();
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    public void refresh() {
        // Removing the pending tick first keeps repeated refresh calls from starting a second
        // loop; the first redraw happens at once.
        handler.removeCallbacks(tick);
        tick.run();
    }

    public void release() {
        handler.removeCallbacks(tick);
    }

    public static class Item {
        private final long msgId;
        private final String title;
        private final String partnerName;

        public Item(long msgId, String title, String partnerName, CharSequence iconUrl, String extra1, String extra2,
                    long receivedTime, int state, int bodyType) {
            this.msgId = msgId;
            this.title = title;
            this.partnerName = partnerName;
        }
    }

    /**
     * Looks up the two text views once per created row, so binding only sets their text.
     */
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
