/*
 * Lists questions with answers that expand on tap. Binding always shows a row closed, and a tap
 * toggles its answer, arrow rotation, text colour and background. The opened position is saved
 * under the posVisibility preference, or -1 when a row closes. Opening one row does not close
 * another, so several rows can be open while only the last one opened is recorded.
 */
package com.privivan.essentialwords.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.privivan.essentialwords.R;
import com.privivan.essentialwords.models.questionModels.DataQuestion;
import com.privivan.essentialwords.utils.A;
import com.privivan.essentialwords.utils.LocaleStrings;

import java.util.List;

public class QuestionListAdapter extends RecyclerView.Adapter<QuestionListAdapter.HOLDER> {

    private final Activity activity;
    private final List<DataQuestion> questions;


    public QuestionListAdapter(Activity activity, List<DataQuestion> questions) {
        this.activity = activity;
        this.questions = questions;


    }


    @Override
    public int getItemCount() {
        return questions.size();
    }

    @Override
    public void onBindViewHolder(@NonNull HOLDER holder, final int position) {
        holder.questionText.setText(questions.get(position).getTitle());
        holder.answerText.setText(questions.get(position).getAnswer());
        // Fonts are applied on every bind, once for each text view.
        LocaleStrings.setFonts(activity, new TextView[]{holder.questionText});
        LocaleStrings.setFonts(activity, new TextView[]{holder.answerText});
        // A recycled row starts closed, whatever the question it showed before.
        holder.answerText.setVisibility(View.GONE);
        holder.arrowIcon.setRotation(0);
        holder.questionText.setTextColor(activity.getResources().getColor(R.color.black));
        holder.itemView.setBackgroundColor(activity.getResources().getColor(R.color.white));


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The answer's visibility alone is the open or closed state; no separate flag is
                // kept, so a rebind closes the row again.
                if (holder.answerText.getVisibility() == View.GONE) {
                    // Records the opened row; closing any row later writes -1, even if another row
                    // is still open.
                    A.setInt(activity, "posVisibility", position);
                    holder.answerText.setVisibility(View.VISIBLE);
                    // The arrow animates to 180 degrees when the row opens and back to 0 when it
                    // closes, matching the reset done in binding.
                    holder.arrowIcon.animate().rotation(180).start();
                    holder.questionText.setTextColor(activity.getResources().getColor(R.color.thumb_active));
                    holder.itemView.setBackgroundColor(activity.getResources().getColor(R.color.liteBlue));
                } else {
                    A.setInt(activity, "posVisibility", -1);
                    holder.answerText.setVisibility(View.GONE);
                    holder.arrowIcon.animate().rotation(0).start();
                    holder.questionText.setTextColor(activity.getResources().getColor(R.color.black));
                    holder.itemView.setBackgroundColor(activity.getResources().getColor(R.color.white));

                }

            }
        });

    }

    @NonNull
    @Override
    public HOLDER onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_list_question, parent, false);
        return new HOLDER(view);

    }

    /**
     * Holds the question, answer and arrow views of one item_list_question row.
     */
    public class HOLDER extends RecyclerView.ViewHolder {
        TextView questionText;
        TextView answerText;
        ImageView arrowIcon;

        public HOLDER(@NonNull View itemView) {
            super(itemView);
            this.questionText = itemView.findViewById(R.id.txtQuestion);
            this.answerText = itemView.findViewById(R.id.txtAnswer);
            this.arrowIcon = itemView.findViewById(R.id.imgDown);
        }
    }
}
