/*
 * Opens a dictionary lookup dialog seeded with a word. It queries Db_Dic2 for that word right away
 * and again on every edit of the search box. Matches are shown through DictionaRyListAdapter, and
 * two empty-state labels are toggled otherwise. The nonLatin field is shared by both lookups: it
 * is recomputed from each non-empty query and passed to both the database query and the adapter. A
 * TextToSpeech engine set to UK English reads the current search text aloud and is shut down when
 * the dialog is dismissed.
 */
package com.privivan.essentialwords.utils;

import android.app.Activity;
import android.app.Dialog;
import android.speech.tts.TextToSpeech;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.privivan.essentialwords.R;
import com.privivan.essentialwords.adapter.DictionaRyListAdapter;
import com.privivan.essentialwords.database.Db_Dic2;
import com.privivan.essentialwords.models.DictionaryListModels;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MyDictionaryDialog {

    Dialog dialog;

    EditText  searchInput;
    RecyclerView resultList;
    TextView emptyText, emptyText2;
    ImageView speakButton, clearButton;

    Db_Dic2 database;

    TextToSpeech tts;

    /**
     * True when the current query has no ASCII Latin letter; it starts false and keeps its last
     * value when the box is cleared.
     */
    boolean nonLatin;

    public MyDictionaryDialog(final Activity activity, String word) {


        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.activity_dictionary2);
        dialog.setCancelable(true);


        searchInput = dialog.findViewById(R.id.edtSearch);
        resultList = dialog.findViewById(R.id.recyClerView);
        emptyText = dialog.findViewById(R.id.listIsEmpty);
        emptyText2 = dialog.findViewById(R.id.listIsEmpty2);
        speakButton = dialog.findViewById(R.id.btnSpeak);
        clearButton = dialog.findViewById(R.id.btnClear);
        database = new Db_Dic2(activity);

        resultList.setLayoutManager(new LinearLayoutManager(activity));

        // The text is set before the watcher is attached below, so this seed does not fire
        // onTextChanged; the initial lookup is therefore done explicitly after show().
        searchInput.setText(word);

        tts = new TextToSpeech(activity, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                // The UK locale is applied only when the engine initialized without error.
                if (status != TextToSpeech.ERROR) {
                    tts.setLanguage(Locale.UK);
                }
            }
        });
        // The speech engine is released with the dialog, however it is closed.
        dialog.setOnDismissListener(d -> tts.shutdown());

        // This button closes the dialog rather than clearing the box, and dismissal also shuts the
        // speech engine down.
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        speakButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Speaks whatever is in the search box at tap time, not the original word;
                // QUEUE_FLUSH drops anything still being spoken.
                String toSpeak = searchInput.getText().toString();
                Toast.makeText(activity, toSpeak, Toast.LENGTH_SHORT).show();
                tts.speak(toSpeak, TextToSpeech.QUEUE_FLUSH, null);
            }
        });

        dialog.show();
        A.T(word);

        // word must be non-null; an empty word is not looked up.
        if (word.length() > 0) {

            // Any Latin letter, upper or lower case, makes the word English.
            nonLatin = !word.matches(".*[a-zA-Z].*");

            // "book" gives nonLatin false and "123" gives true; the flag is passed to both the
            // query and the adapter.
            final List<DictionaryListModels> result = database.getResultByWord(word, nonLatin);

            // Hiding both labels lets the list show; with no match no adapter is set, so the list
            // stays empty and the labels stay visible.
            if (result.size() > 0) {

                emptyText.setVisibility(View.GONE);
                emptyText2.setVisibility(View.GONE);

                resultList.setAdapter(new DictionaRyListAdapter(activity, result, nonLatin));

            } else {

                if (searchInput.getText().toString().length() > 0) {
                    emptyText.setVisibility(View.VISIBLE);
                    emptyText2.setVisibility(View.VISIBLE);
                } else {
                    emptyText.setVisibility(View.VISIBLE);
                    emptyText2.setVisibility(View.GONE);
                    emptyText.setText("عبارت مورد نظر خود را وارد کنید");

                }
            }


        } else {

            // An empty word gets an empty adapter with nonLatin still at its default false, and
            // both empty labels are shown.
            List<DictionaryListModels> resultEmpty = new ArrayList<>();
            DictionaRyListAdapter empty = new DictionaRyListAdapter(activity, resultEmpty,nonLatin);
            resultList.setAdapter(empty);

            emptyText.setVisibility(View.VISIBLE);
            emptyText2.setVisibility(View.VISIBLE);
        }

        // Each edit repeats the lookup for the whole current text, replacing the adapter every
        // time rather than filtering the old rows.
        searchInput.addTextChangedListener(new TextWatcher() {
                                               @Override
                                               public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                                                   A.C();
                                               }

                                               @Override
                                               public void onTextChanged(CharSequence s, int start, int before, int count) {

                                                   final String data = s.toString();

                                                   if (data.length() > 0) {

                                                       nonLatin = !s.toString().matches(".*[a-zA-Z].*");

                                                       final List<DictionaryListModels> result = database.getResultByWord(data, nonLatin);

                                                       // Setting the adapter before the size check means a
                                                       // query with no match still replaces the previous
                                                       // rows with an empty list.
                                                       resultList.setAdapter(new DictionaRyListAdapter(activity, result, nonLatin));


                                                       if (result.size() > 0) {

                                                           emptyText.setVisibility(View.GONE);
                                                           emptyText2.setVisibility(View.GONE);

                                                           resultList.setAdapter(new DictionaRyListAdapter(activity, result, nonLatin));
                                                       } else {

                                                           // No match: both labels are shown over the emptied
                                                           // list.
                                                           if (searchInput.getText().toString().length() > 0) {
                                                               emptyText.setVisibility(View.VISIBLE);
                                                               emptyText2.setVisibility(View.VISIBLE);
                                                           } else {
                                                               emptyText.setVisibility(View.VISIBLE);
                                                               emptyText2.setVisibility(View.GONE);
                                                               emptyText.setText("عبارت مورد نظر خود را وارد کنید");

                                                           }
                                                       }
                                                   } else {
                                                       // Clearing the box empties the list and shows both
                                                       // labels; nonLatin stays at the value from the last
                                                       // non-empty query.
                                                       List<DictionaryListModels> resultEmpty = new ArrayList<>();
                                                       DictionaRyListAdapter empty = new DictionaRyListAdapter(activity, resultEmpty, nonLatin);
                                                       resultList.setAdapter(empty);

                                                       emptyText.setVisibility(View.VISIBLE);
                                                       emptyText2.setVisibility(View.VISIBLE);
                                                   }
                                               }


                                               @Override
                                               public void afterTextChanged(Editable s) {

                                                   A.C();
                                               }
                                           }

        );
    }


}
