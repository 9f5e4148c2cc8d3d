/*
 * Shows a list of strings in item_simple_text rows and reports a tapped row's position and text to
 * the listener given to the constructor.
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

public class SimpeAdapter extends RecyclerView.Adapter<SimpeAdapter.HOLDER> {
    private final Activity activity;
    private final List<String> items;

    private SetOnItemClickListener itemListener;

    public SimpeAdapter(Activity activity, List<String> items, SetOnItemClickListener setOnItemClickListener) {
        this.activity = activity;
        this.items = items;
        this.itemListener = setOnItemClickListener;
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull HOLDER holder, final int position) {
        holder.textView.setText(items.get(position));

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is the one captured at bind time; the text is read from the list
                // again at that index when the tap happens.
                itemListener.OnItemSelected(position, items.get(position));
            }
        });
    }

    @NonNull
    @Override
    public HOLDER onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_simple_text, parent, false);
        return new HOLDER(view);

    }

    /**
     * Called for each tapped row with its bound position and its string.
     */
    public interface SetOnItemClickListener {

        void OnItemSelected(int position, String item);
    }

    /**
     * Holds the single txtTitle text view of a row.
     */
    public class HOLDER extends RecyclerView.ViewHolder {
        TextView textView;

        public HOLDER(@NonNull View itemView) {
            super(itemView);
            this.textView = itemView.findViewById(R.id.txtTitle);
        }
    }
}
