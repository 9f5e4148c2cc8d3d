/*
 * Binds dictionary search results to rows that show the word and its meaning, with each <BR> in
 * the meaning turned into a line break. The heart icon follows the row's favourites flag: "0"
 * offers adding, which opens the list chooser, while any other value removes the word through
 * Db_Dic2 and resets the flag. In the chooser the user can rename or delete lists, and after
 * either change chooseList runs again on freshly read lists. Every favourite change updates the
 * model in place and calls notifyItemChanged, so only that row rebinds.
 */
package com.privivan.essentialwords.adapter;

import android.app.Activity;
import android.app.Dialog;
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
import com.privivan.essentialwords.dialog.MyAdapterFavDialog;
import com.privivan.essentialwords.dialog.MyGetParamDialog;
import com.privivan.essentialwords.models.DicCategoryModels;
import com.privivan.essentialwords.models.DictionaryListModels;
import com.privivan.essentialwords.utils.A;
import com.privivan.essentialwords.utils.MyDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Rows of a dictionary search. isPersian tells which table the rows come from: dic_fa_en (Persian
 * word, English meaning) or dic_en_fa. Speak reads the English side. The heart files the word under
 * a favourite list chosen in MyAdapterFavDialog, or takes it off the lists when it is already one.
 */
public class DictionaRyListAdapter extends RecyclerView.Adapter<DictionaRyListAdapter.HOLDER_DictionaryList> {

    private final Activity activity;
    private final List<DictionaryListModels> items;
    private final boolean isPersian;
    /**
     * Null until the first speak tap; after that, this one engine is reused for every row of the
     * adapter.
     */
    TextToSpeech textToSpeech;

    public DictionaRyListAdapter(Activity activity, List<DictionaryListModels> items, boolean isPersian) {
        this.activity = activity;
        this.items = items;
        this.isPersian = isPersian;
        A.AD();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Milliseconds since the epoch, as text, passed along with each favourite add or remove.
     */
    private String currentTimestamp() {
        return String.valueOf(System.currentTimeMillis());
    }

    /**
     * The engine starts on the first tap and speaks once it is ready, so typing a search does not
     * start one engine per keystroke.
     */
    private void speak(final String text) {
        // On the first call the text is spoken from onInit, after the engine reports it is ready.
        // If init returns ERROR nothing is spoken, yet the engine stays assigned, so later taps go
        // to the else branch.
        if (textToSpeech == null) {
            textToSpeech = new TextToSpeech(activity, new TextToSpeech.OnInitListener() {
                @Override
                public void onInit(int status) {
                    // Any status other than ERROR counts as ready. UK English is set only here,
                    // once per engine.
                    if (status != TextToSpeech.ERROR) {
                        textToSpeech.setLanguage(Locale.UK);
                        textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null);
                    }
                }
            });
        } else {
            // QUEUE_FLUSH drops any speech still playing, so the newest tap is heard at once.
            textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null);
        }
    }

    @Override
    public void onBindViewHolder(HOLDER_DictionaryList holder, final int position) {
        final DictionaryListModels data = items.get(position);

        // Only "0" counts as not favourite. Every other value shows the remove icon, and a tap
        // then removes the word.
        if (data.getFavorites().equals("0")) {
            holder.favButton.setImageResource(R.drawable.ic_sv_heart_plus_outline);
        } else {
            holder.favButton.setImageResource(R.drawable.ic_heart_remove);
        }
        holder.wordText.setText(data.getWord());
        holder.translationText.setText(data.getResult().replace("<BR>", "\n"));

        holder.speakButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // In the Persian table the English text is the result, and in the English table it
                // is the word, so the engine always gets the English side.
                speak(isPersian ? data.getResult() : data.getWord());
            }
        });

        holder.favButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (data.getFavorites().equals("0")) {
                    chooseList(data, position);
                } else {
                    // Removal writes "0" through the table that matches isPersian, keyed by the
                    // word text.
                    Db_Dic2 dicDb = new Db_Dic2(activity);
                    if (isPersian) dicDb.updateFavFa(data.getWord(), "0", currentTimestamp());
                    else dicDb.updateFavEn(data.getWord(), "0", currentTimestamp());
                    // Setting the model's flag before notifyItemChanged makes the rebind show the
                    // add icon without a new query.
                    data.setFavorites("0");
                    notifyItemChanged(position);
                    Toast.makeText(activity, "از علاقه مندی ها حذف شد", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Opens the list chooser. Renaming or deleting a list there closes it, and it opens again on
     * the changed lists.
     */
    private void chooseList(final DictionaryListModels data, final int position) {
        // Lists are read fresh on each call. lists, titles and dicDb are final, so the dialog
        // callbacks use the same snapshot that the dialog shows.
        final Db_Dic2 dicDb = new Db_Dic2(activity);
        final List<DicCategoryModels> lists = dicDb.getAllCategory();
        final List<String> titles = new ArrayList<>();
        for (DicCategoryModels list : lists) titles.add(list.getTitle());

        new MyAdapterFavDialog(activity, titles, new MyAdapterFavDialog.SetOnItemClickListener() {
            @Override
            public void OnItemSelected(int pos, String text) {
                // pos indexes lists, which has the same order as the titles shown in the dialog.
                if (isPersian) dicDb.addToFavFa(data.getWord(), lists.get(pos).getId(), currentTimestamp());
                else dicDb.addToFavEn(data.getWord(), lists.get(pos).getId(), currentTimestamp());
                data.setFavorites("1");
                notifyItemChanged(position);
                Toast.makeText(activity, "به " + text + " اضافه شد", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void OnEditClickListener(final int pos) {
                new MyGetParamDialog(activity, "نام دسته بندی را وارد کنید", "تایید", "انصراف", new MyGetParamDialog.setYesDialog() {
                    @Override
                    public void setOkDialog(final Dialog dialog, String name) {
                        // An empty name, or one already in titles, is refused with a toast and the
                        // rename dialog stays open. The duplicate check is an exact,
                        // case-sensitive match against the titles read when the chooser opened.
                        if (name.length() == 0) {
                            Toast.makeText(activity, "نام دسته بندی را وارد کنید", Toast.LENGTH_SHORT).show();
                        } else if (titles.contains(name)) {
                            Toast.makeText(activity, "نام تکراریست", Toast.LENGTH_SHORT).show();
                        } else {
                            // The title is set on the in-memory list object, and that object is
                            // passed to updateCategory. The rename dialog closes and the chooser
                            // reopens only in the completion callback.
                            lists.get(pos).setTitle(name);
                            dicDb.updateCategory(lists.get(pos), new Db_Dic2.AfterUpdate() {
                                @Override
                                public void WhenUpdateComplite(int rowAffected) {
                                    dialog.dismiss();
                                    chooseList(data, position);
                                }
                            });
                        }
                    }
                });
            }

            @Override
            public void OnDeleteClickListener(final int pos) {
                new MyDialog(activity, "پاک کردن یک دسته", "با حذف این دسته، لفات آن نیز حذف میگردد", "حذف", "انصراف", new MyDialog.setYesDialog() {
                    @Override
                    public void setOkDialog(Dialog dialog, boolean OK) {
                        dialog.dismiss();
                        if (OK) {
                            // Deletion happens only when the user confirms, and the chooser then
                            // reopens on the remaining lists. This row's own favourites flag is
                            // not changed here.
                            dicDb.deleteFavCategoryById(lists.get(pos).getId());
                            chooseList(data, position);
                        }
                    }
                });
            }
        });
    }

    @Override
    public HOLDER_DictionaryList onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_dictionary_list, parent, false);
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
}
