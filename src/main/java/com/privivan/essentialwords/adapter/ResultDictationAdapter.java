/*
 * Shows dictation result words, colouring each one by its isTrue code: 1 in colorBtnOk2, 2 in
 * colorRed, and any other value keeps the layout's text colour. Because each position is its own
 * view type, a holder is only rebound to the same word, so a colour set for one word never carries
 * over to another.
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
import com.privivan.essentialwords.models.DictationResultModels;

import java.util.List;

public class ResultDictationAdapter extends RecyclerView.Adapter<ResultDictationAdapter.Holder_ResultDictation> {
    private final List<DictationResultModels> results;
    private final Activity activity;

    public ResultDictationAdapter(Activity activity, List<DictationResultModels> results) {
        this.activity = activity;

        this.results = results;


    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return results.size();
    }

    @NonNull
    @Override
    public Holder_ResultDictation onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_list_result_dictation, parent, false);
        return new Holder_ResultDictation(view);

    }

    @Override
    public void onBindViewHolder(@NonNull Holder_ResultDictation holder, int position) {
        DictationResultModels obj = results.get(position);

        holder.wordText.setText(obj.getWord());

        // The two checks are separate, but since the codes differ, at most one of them applies.
        if (obj.isTrue() == 1) {
            holder.wordText.setTextColor(activity.getResources().getColor(R.color.colorBtnOk2));
        }

        if (obj.isTrue() == 2) {
            holder.wordText.setTextColor(activity.getResources().getColor(R.color.colorRed));
        }
    }

    /**
     * Only the word's text view is bound.
     */
    public class Holder_ResultDictation extends RecyclerView.ViewHolder {
        TextView wordText;

        public Holder_ResultDictation(@NonNull View itemView) {
            super(itemView);
            this.wordText = itemView.findViewById(R.id.txtWord);

        }
    }
}
