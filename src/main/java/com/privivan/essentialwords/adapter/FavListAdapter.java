/*
 * Lists favorite dictionary entries and lets each one be spoken or removed from favorites. Each
 * bind sets the heart icon from the entry's favorites flag, creates a shared TextToSpeech on first
 * use, and wires the speak and heart buttons. Removing an entry calls updateFavFa and updateFavEn
 * with "0" and the current time, drops the entry from the list and redraws. Afterwards it notifies
 * the optional listener. The speech engine lasts until the adapter is detached from its
 * RecyclerView.
 */
package com.privivan.essentialwords.adapter;

import android.content.Context;
import android.speech.tts.TextToSpeech;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.privivan.essentialwords.R;
import com.privivan.essentialwords.database.Db_Dic2;
import com.privivan.essentialwords.models.DictionaryListModels;
import com.privivan.essentialwords.utils.A;

import java.util.List;
import java.util.Locale;

public class FavListAdapter extends RecyclerView.Adapter<FavListAdapter.HOLDER_DictionaryList> {

    Db_Dic2 favDb;

    private final Context context;
    /**
     * Created lazily on the first bind and shared by all rows. Detaching shuts it down and clears
     * it, so the next bind creates a new engine.
     */
    TextToSpeech textToSpeech;
    private final List<DictionaryListModels> items;
    /**
     * Chooses what the speak button reads: the translation text when true, the word otherwise.
     */
    private boolean showTranslation;

    /**
     * Optional. When set, it is called after each removal; when null, the tapped row's heart icon
     * is reset instead.
     */
    doUpdaye clickListener;

    public FavListAdapter(Context context, List<DictionaryListModels> items, boolean show) {
        this.context = context;
        this.items = items;
        favDb = new Db_Dic2(context);
        this.showTranslation = show;

        A.AD();
    }

    @Override
    public int getItemCount() {
        if (items != null)
            return items.size();
        else
            return 0;
    }

    public void setOnButtonClickListener(doUpdaye listener) {
        this.clickListener = listener;
    }

    /**
     * Epoch milliseconds as decimal text. Each of the two favorites updates calls it separately,
     * so their stored values can differ.
     */
    private String currentTimestamp() {
        return String.valueOf(System.currentTimeMillis());
    }

    @Override
    public void onBindViewHolder(HOLDER_DictionaryList holder, final int position) {
        final DictionaryListModels data = items.get(position);

        // "0" means not a favorite and shows the add icon; any other value shows the remove icon.
        if (data.getFavorites().equals("0")) {
            holder.favButton.setImageResource(R.drawable.ic_sv_heart_plus_outline);
        } else {
            holder.favButton.setImageResource(R.drawable.ic_heart_remove);
        }

        // The language is set to UK English only when the engine reports an init status other than
        // ERROR.
        if (textToSpeech == null) textToSpeech = new TextToSpeech(context, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int i) {
                if (i != TextToSpeech.ERROR) {
                    textToSpeech.setLanguage(Locale.UK);
                }
            }
        });

        holder.speakButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String textToSpeak;
                // The spoken translation is the raw result, so any "<BR>" markers are passed to
                // the engine; only the displayed copy replaces them.
                if (showTranslation) {
                    textToSpeak = data.getResult();
                    textToSpeech.speak(textToSpeak, TextToSpeech.QUEUE_FLUSH, null);
                } else {
                    textToSpeak = data.getWord();
                    textToSpeech.speak(textToSpeak, TextToSpeech.QUEUE_FLUSH, null);
                }

            }
        });

        holder.wordText.setText(data.getWord()); // set word
        // "<BR>" markers become line breaks for display.
        holder.translationText.setText(data.getResult().replace("<BR>", "\n")); // set result
        holder.favButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                favDb.updateFavFa(data.getWord(), "0", currentTimestamp());
                favDb.updateFavEn(data.getWord(), "0", currentTimestamp());
                data.setFavorites("0"); // set fav to 0
                // Removes by the position captured at bind time. notifyDataSetChanged then rebinds
                // every row, so the remaining listeners get current positions.
                items.remove(position);
                notifyDataSetChanged();
                Toast.makeText(context, "از علاقه مندی ها حذف شد", Toast.LENGTH_SHORT).show();
                doUpdaye listener = clickListener;
                if (listener != null) {
                    listener.WhenClickButton();
                } else {
                    holder.favButton.setImageResource(R.drawable.ic_sv_heart_plus_outline);
                }
            }
        });
    }

    /** The speech engine ends with the list that showed this adapter, for example when a sort replaces it. */
    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        if (textToSpeech != null) textToSpeech.shutdown();
        textToSpeech = null;
    }

    @Override
    public HOLDER_DictionaryList onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_dictionary_list, parent, false);
        return new HOLDER_DictionaryList(view);
    }

    public class HOLDER_DictionaryList extends RecyclerView.ViewHolder {

        ImageView favButton, speakButton;
        TextView translationText, wordText;

        public HOLDER_DictionaryList(View itemView) {
            super(itemView);
            favButton = itemView.findViewById(R.id.btnAddToFav);
            translationText = itemView.findViewById(R.id.txtTranslate);
            wordText = itemView.findViewById(R.id.txtWord);
            speakButton = itemView.findViewById(R.id.btnSpeak);
        }
    }

    /**
     * Callback the host registers through setOnButtonClickListener; it is called once after each
     * removal.
     */
    public interface doUpdaye {
        void WhenClickButton();
    }

}
