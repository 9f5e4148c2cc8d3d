/*
 * Binds a list of strings to single-TextView rows. A tap anywhere on a row is reported through
 * SetOnItemClickListener with that row's position and string.
 */
package com.privivan.essentialwords.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.privivan.essentialwords.R;

import java.util.List;

public class SimpeListAdapter extends RecyclerView.Adapter<SimpeListAdapter.HOLDER> {
    private final Activity activity;
    private final List<String> items;
    private SetOnItemClickListener itemClickListener;

    /**
     * The only callback; it receives the row index and the string shown in that row.
     */
    public interface SetOnItemClickListener {
        // Method for processing selected items
        void OnItemSelected(int pos, String item);
    }

    public SimpeListAdapter(Activity activity, List<String> items, SetOnItemClickListener itemClickListener) {
        this.activity = activity;
        this.items = items;
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class HOLDER extends RecyclerView.ViewHolder {
        TextView titleText;
        public HOLDER(@NonNull View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.txtTitle);

        }

    }

    @Override
    public void onBindViewHolder(@NonNull HOLDER holder, final int position) {
        holder.titleText.setText(items.get(position));
        // The whole row view is clickable, not just the text. The index and string reported are
        // the ones captured when the row was bound.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClickListener.OnItemSelected(position, items.get(position));
            }
        });
    }

    @NonNull
    @Override
    public HOLDER onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, so the RecyclerView adds the row itself.
        View view = LayoutInflater.from(activity)
                .inflate(R.layout.item_simple_lists, parent, false);
        return new HOLDER(view);
    }
}
