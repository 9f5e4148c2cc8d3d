/*
 * Searches a Db_Dic2 dictionary as the user types and shows the matches in a RecyclerView, with an
 * empty-state view when nothing matches. onCreate binds the views before wiring the list, the
 * search watcher, the buttons and the toolbar, because each later step uses fields that bindViews
 * fills. The text watcher works out the search direction, stores it in isPersianSearch and hands
 * it to both the database query and a new DictionaRyListAdapter. One TextToSpeech engine is
 * created in setupButtons and released in onDestroy.
 */
package com.privivan.essentialwords.activity;

import android.app.Activity;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.privivan.essentialwords.R;
import com.privivan.essentialwords.adapter.DictionaRyListAdapter;
import com.privivan.essentialwords.database.Db_Dic2;
import com.privivan.essentialwords.models.DictionaryListModels;
import com.privivan.essentialwords.utils.C;
import com.privivan.essentialwords.utils.A;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Dictionary search screen: each edit of the search box queries Db_Dic2 again, and the speak button
 * reads the typed text aloud.
 */
public class DictionaryActivity extends AppCompatActivity {

    EditText searchInput;
    RecyclerView resultList;
    ImageView emptyIcon, speakButton, clearButton ,backButton;
    LinearLayout emptyStateLayout;
    Db_Dic2 dictionaryDb;
    Activity hostActivity;

    TextToSpeech textToSpeech;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dictionary);
        // FLAG_SECURE stops screenshots and recent-apps previews of this screen while
        // C.screenShotIsOn is set.
        if (C.screenShotIsOn) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);

        }
        A.A();
        // bindViews must come first: until it runs, searchInput, resultList, the buttons and
        // dictionaryDb are all null, and the later setup calls use them.
        bindViews();
        setupRecyclerView();
        setupSearch();
        setupButtons();
        setupToolbar("Dictionary");
    }

    private void bindViews() {
        hostActivity = this;
        searchInput =findViewById(R.id.edtSearch);
        resultList = findViewById(R.id.recyClerView);
        emptyIcon = findViewById(R.id.listIsEmpty);
        speakButton = findViewById(R.id.btnSpeak);
        clearButton = findViewById(R.id.btnClear);
        backButton = findViewById(R.id.imgBack);
        emptyStateLayout = findViewById(R.id.rootDetail);
        // The database helper is built with this activity as its context, so it belongs to this
        // screen instance.
        dictionaryDb = new Db_Dic2(hostActivity);
    }

    private void setupRecyclerView() {
        resultList.setLayoutManager(new LinearLayoutManager(hostActivity));
    }

    private void setupSearch() {
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Empty text, such as after the clear button sets "", skips the database and goes
                // to the else branch, which shows the empty state.
                if (s.toString().length() > 0) {
                    // Check if user is Searching in "English" or "Persian"
                    String query = s.toString();
                    // Any Latin letter, upper or lower case, makes the query English.
                    boolean isEnglish = query.matches(".*[a-zA-Z].*");
                    // Example: "book" or "بook" contains a Latin letter, so isPersianSearch
                    // becomes false; text with no Latin letter, like digits or Persian script
                    // only, sets it true.
                    if (isEnglish) {
                        isPersianSearch = false;
                    } else {
                        isPersianSearch = true;
                    }
                    // Search in Database
                    List<DictionaryListModels> listOfResult = dictionaryDb.getResultByWord(s.toString(), isPersianSearch);
                    // Add Result to RecyclerView
                    resultList.setAdapter(new DictionaRyListAdapter(hostActivity, listOfResult, isPersianSearch));
                    // The empty icon and the empty-state layout are shown or hidden together,
                    // based only on the result count of this query.
                    if (listOfResult.size() > 0) {
                        emptyIcon.setVisibility(View.GONE);
                        emptyStateLayout.setVisibility(View.GONE);
                    } else {
                        emptyIcon.setVisibility(View.VISIBLE);
                        emptyStateLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    // A fresh adapter with an empty list clears the previous results.
                    // isPersianSearch is not recomputed here, so it keeps the value from the last
                    // non-empty search, or false before any search.
                    List<DictionaryListModels> listOfResult = new ArrayList<DictionaryListModels>();
                    resultList.setAdapter(new DictionaRyListAdapter(hostActivity, listOfResult, isPersianSearch));
                    emptyIcon.setVisibility(View.VISIBLE);
                    emptyStateLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Written only by the text watcher before each database query, so the query and the adapter
     * always get the same direction for a given text.
     */
    boolean isPersianSearch;

    private void setupButtons() {
        textToSpeech = new TextToSpeech(hostActivity, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                // The UK locale is set only when the engine starts without error; otherwise the
                // engine keeps its default language.
                if (status != TextToSpeech.ERROR) {
                    textToSpeech.setLanguage(Locale.UK);
                }
            }
        });
        speakButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the box at click time, so even empty text is passed on. QUEUE_FLUSH drops
                // anything still being spoken before the new text.
                String toSpeak = searchInput.getText().toString();
                textToSpeech.speak(toSpeak, TextToSpeech.QUEUE_FLUSH, null);
            }
        });
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting the text triggers onTextChanged with an empty string, so the list and
                // empty-state views reset through the watcher and no separate update is needed.
                searchInput.setText("");
            }
        });
    }
    @Override
    protected void onDestroy() {
        // Releases the speech engine's service connection, which otherwise keeps this screen.
        textToSpeech.shutdown();
        super.onDestroy();
    }

    private void setupToolbar(String title) {
        Toolbar mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        TextView mToolbarTitle = findViewById(R.id.txtTitle);
        mToolbarTitle.requestFocus();
        mToolbar.setBackgroundColor(getResources().getColor(R.color.colorBackMainMenu_Dic));
        mToolbarTitle.setText(title);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back icon closes this screen. Its listener is set here because bindViews has
                // already found backButton.
                finish();
            }
        });
    }

}
