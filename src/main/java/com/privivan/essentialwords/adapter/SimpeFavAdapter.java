/*
 * Shows a list of DicCategoryModels as single-choice radio rows with edit and delete icons, and
 * reports choices to a SetOnItemClickListener. The adapter tracks one checked RadioButton and its
 * index. Each item's isSelected flag mirrors the check, so a rebound row comes back in the same
 * state. While binding, it also picks the starting row: the index returned by A.getInt for the key
 * lastFavPosition, or row 0 when that index is past the end of the list, and it fires
 * OnItemSelected for that row. Edit and delete taps are forwarded with the position and item
 * captured at bind time.
 */
package com.privivan.essentialwords.adapter;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.privivan.essentialwords.R;
import com.privivan.essentialwords.models.DicCategoryModels;
import com.privivan.essentialwords.utils.A;

import java.util.List;

public class SimpeFavAdapter extends RecyclerView.Adapter<SimpeFavAdapter.HOLDER> {
    private final Activity activity;
    private final List<DicCategoryModels> items;
    private SetOnItemClickListener itemClickListener;
    /**
     * The checked row of this adapter's list, kept per adapter so a closed screen's view is not held.
     */
    private int selectedPosition;
    /**
     * The view currently shown as checked, or null. A new choice unchecks it directly rather than
     * rebinding the list, so it points at whichever recycled view was last assigned.
     */
    private RadioButton selectedButton;

    /**
     * Every callback receives the bound position and the item at that position. OnItemSelected
     * covers both taps and the starting row chosen during binding.
     */
    public interface SetOnItemClickListener {
        // Method for processing selected items
        void OnItemSelected(int pos, DicCategoryModels item);
        void OnDeleteClickListener(int pos, DicCategoryModels item);
        void OnEditClickListener(int pos, DicCategoryModels item);
    }

    public SimpeFavAdapter(Activity activity, List<DicCategoryModels> items, SetOnItemClickListener itemClickListener) {
        this.activity = activity;
        this.items = items;
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class HOLDER extends RecyclerView.ViewHolder {
        RadioButton titleRadio;
        ImageView deleteImage;
        ImageView editImage;

        public HOLDER(@NonNull View itemView) {
            super(itemView);

            titleRadio = itemView.findViewById(R.id.chTitle);
            deleteImage = itemView.findViewById(R.id.btnDelete);
            editImage = itemView.findViewById(R.id.btnEdit);
            LinearLayout linearLayout = itemView.findViewById(R.id.rootEdit);

        }

    }

    @Override
    public void onBindViewHolder(@NonNull HOLDER holder, final int position) {

        holder.titleRadio.setText(items.get(position).getTitle());
        holder.titleRadio.setChecked(items.get(position).isSelected());
        // The position is stored as the view's tag so the click handler can read it back from the
        // View it is handed.
        holder.titleRadio.setTag(new Integer(position));

        // A row 0 that is already selected in the model becomes the tracked button, so a later
        // choice can uncheck it.
        if(position == 0){
            if(items.get(0).isSelected() && holder.titleRadio.isChecked()){
                selectedButton = holder.titleRadio;
                selectedPosition = 0;
            }
        }

        holder.titleRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RadioButton rb = (RadioButton)v;
                int pos = (int)rb.getTag();

                // Clearing the old item's flag as well as its view stops that row from coming back
                // checked when it is rebound. The tapped button then becomes the tracked one.
                if(rb.isChecked()){

                    if(selectedButton != null){
                        selectedButton.setChecked(false);
                        items.get(selectedPosition).setSelected(false);

                    }

                    selectedButton = rb;
                    selectedPosition = pos;

                }else {
                    selectedButton = null;
                }

                // The tapped item is always marked selected and its view forced checked before the
                // listener hears of it.
                items.get(pos).setSelected(true);
                holder.titleRadio.setChecked(true);

                itemClickListener.OnItemSelected(position, items.get(position));
            }
        });

        RadioButton rb = holder.titleRadio;
        int pos = (int)rb.getTag();

        // This stored index decides which row is selected automatically when it binds.
        int lastPosition = A.getInt(activity, "lastFavPosition");

        // An index past the end falls back to row 0. For example, with 3 items and a stored 5, 2 <
        // 5 holds, so binding row 0 checks it and reports index 0. This runs each time that row
        // binds.
        if( items.size()-1 < lastPosition){
            if(position == 0){
                if(selectedButton != null){
                    selectedButton.setChecked(false);
                    items.get(selectedPosition).setSelected(false);

                }

                selectedButton = rb;
                selectedPosition = pos;

                holder.titleRadio.setChecked(true);
                items.get(0).setSelected(true);

                itemClickListener.OnItemSelected(0, items.get(position));

            }
        }else{

            // With 3 items and a stored 1, only the bind of row 1 matches. It unchecks the
            // previous button, tracks row 1 and reports it.
            int lastPos = A.getInt(activity, "lastFavPosition");

            if(position == lastPos){

                if(selectedButton != null){
                    selectedButton.setChecked(false);
                    items.get(selectedPosition).setSelected(false);

                }

                selectedButton = rb;
                selectedPosition = pos;

                items.get(lastPos).setSelected(true);

                holder.titleRadio.setChecked(true);

                itemClickListener.OnItemSelected(lastPos, items.get(lastPos));
            }
        }


        // The typeface is loaded from the assets again on every bind.
        Typeface typefaceMeduimz = Typeface.createFromAsset(activity.getAssets(),
                "font/IRANSansWeb_Medium.ttf");
        holder.titleRadio.setTypeface(typefaceMeduimz);


        holder.editImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClickListener.OnEditClickListener(position, items.get(position));
            }
        });
        holder.deleteImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClickListener.OnDeleteClickListener(position, items.get(position));
            }
        });
    }

    @NonNull
    @Override
    public HOLDER onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false gives the row layout params from the
        // RecyclerView, while leaving the attaching to the RecyclerView.
        View view = LayoutInflater.from(activity)
                .inflate(R.layout.item_simple_fav, parent, false);
        return new SimpeFavAdapter.HOLDER(view);
    }
}
