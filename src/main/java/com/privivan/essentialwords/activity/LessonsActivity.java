/*
 * Shows the lesson list for one section of the app, chosen by the numeric "put_type" extra, and
 * offers a help screen fetched from a web service. onCreate finds the views, reads the extras,
 * colours the toolbar by type and wires the listeners. Every onResume reloads all exams from
 * Db_Part, builds the adapter that matches the type, and then restores the scroll state saved when
 * a row was clicked. The static fields lastPosition, recyclerViewState and rootLoading are shared
 * by every instance of this screen. A help button pulses until help has been opened for the type;
 * tapping it covers the list with an overlay while a Retrofit call runs, and the returned topics
 * are passed to a MySmartReviewHelperDialog.
 */
package com.privivan.essentialwords.activity;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.privivan.essentialwords.R;
import com.privivan.essentialwords.adapter.Lessons504Adapter;
import com.privivan.essentialwords.adapter.LessonsListOfExamAdapter;
import com.privivan.essentialwords.adapter.LessonsReadingAdapter;
import com.privivan.essentialwords.adapter.LessonsSmartAdapter;
import com.privivan.essentialwords.adapter.LessonsWritingAdapter;
import com.privivan.essentialwords.connection.RetrofitWebServiceAdapter;
import com.privivan.essentialwords.database.Db_Advance;
import com.privivan.essentialwords.database.Db_Part;
import com.privivan.essentialwords.encryption.Player;
import com.privivan.essentialwords.models.ExcelModels.LessonModels;
import com.privivan.essentialwords.models.updateModels.CallBackHellp504;
import com.privivan.essentialwords.models.updateModels.Topic;
import com.privivan.essentialwords.utils.A;
import com.privivan.essentialwords.utils.MySmartReviewHelperDialog;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LessonsActivity extends AppCompatActivity {

    /**
     * Row that onResume asks the previous adapter to redraw; nothing in this class assigns it.
     */
    static public int lastPosition = 0;
    /**
     * Scroll state of the list's layout manager, kept static so it outlives the instance: it is
     * set in initViews and on each row click, and restored at the end of onResume.
     */
    static public Parcelable recyclerViewState;
    /**
     * Full-screen loading overlay, kept static, so each new instance overwrites it in initViews;
     * that is why onDestroy clears it only when it still holds this screen's view.
     */
    static public RelativeLayout rootLoading;

    Activity activity;
    LinearLayoutManager layoutManager;
    List<LessonModels> lessons;
    RecyclerView recyclerView;
    ImageView helpButton;
    Toolbar toolbar;
    TextView titleView;

    /**
     * Source of the rows; loadAdapter replaces lessons with its getAllExams result on every call.
     */
    Db_Part partDatabase;
    /**
     * Only one of these adapter fields is ever set per instance, because type does not change
     * after onCreate and each type always builds the same adapter.
     */
    Lessons504Adapter adapter504;
    LessonsSmartAdapter smartAdapter;
    LessonsListOfExamAdapter examAdapter;
    LessonsReadingAdapter readingAdapter;
    LessonsWritingAdapter writingAdapter;
    String title;
    /**
     * Replaced by the topics of each successful help response.
     */
    List<Topic> topics = new ArrayList<>();
    /**
     * Section code parsed from "put_type". Types 0, 1, 2, 4 and 6 each have their own adapter,
     * help flag and toolbar colour; 7 has only a help endpoint; any other value falls back to the
     * 504 adapter.
     */
    int type;

    /**
     * Must run after setContentView, since every findViewById here needs the inflated layout.
     */
    private void initViews() {
        activity = this;
        layoutManager = new LinearLayoutManager(this);
        lessons = new ArrayList<>();
        partDatabase = new Db_Part(activity);
        new Db_Advance(activity);
        recyclerView = findViewById(R.id.lessonList);
        helpButton = findViewById(R.id.btnHelp);
        rootLoading = findViewById(R.id.rootLoading);
        recyclerView.setLayoutManager(layoutManager);
        // Snapshots the still-empty list, so a state left in the static field by an earlier
        // instance is not restored onto this one.
        recyclerViewState = recyclerView.getLayoutManager().onSaveInstanceState();
    }


    private void setupTitle() {
        setupToolbar(title);
    }

    private void loadAdapter() {
        // Reloaded on every resume, so rows changed on another screen show up when the user comes
        // back.
        lessons = partDatabase.getAllExams();
        // Each branch starts the help pulse only while that type's flag read through A is still
        // false; the help button's handler sets it to true.
        if (type == 0) {
            boolean showHelp = A.getBoolean(activity, "help_504");
            if (!showHelp)
                showHelpAnimation();
            adapter504 = new Lessons504Adapter(activity, lessons, type, new Lessons504Adapter.OnItemClickListener() {
                @Override
                public void WhenOnItemClick(LessonModels data, int position) {
                    // Stores the scroll position at the moment of the click, so the next onResume
                    // can put the list back there.
                    recyclerViewState = recyclerView.getLayoutManager().onSaveInstanceState();
                }
            });
            recyclerView.setAdapter(adapter504);
        } else if (type == 1) {
            boolean showHelp = A.getBoolean(activity, "help_exam");
            if (!showHelp)
                showHelpAnimation();

            examAdapter = new LessonsListOfExamAdapter(activity, lessons, type, new LessonsListOfExamAdapter.OnItemClickListener() {
                @Override
                public void WhenOnItemClick(LessonModels data, int position) {
                    recyclerViewState = recyclerView.getLayoutManager().onSaveInstanceState();

                }
            });
            recyclerView.setAdapter(examAdapter);

        } else if (type == 2) {
            boolean showHelp = A.getBoolean(activity, "help_smart");
            if (!showHelp)
                showHelpAnimation();
            smartAdapter = new LessonsSmartAdapter(activity, lessons, type, new LessonsSmartAdapter.OnItemClickListener() {
                @Override
                public void WhenOnItemClick(LessonModels data, int position) {
                    recyclerViewState = recyclerView.getLayoutManager().onSaveInstanceState();

                }
            });
            recyclerView.setAdapter(smartAdapter);

        } else if (type == 4) {
            boolean showHelp = A.getBoolean(activity, "help_reading");
            if (!showHelp)
                showHelpAnimation();
            readingAdapter = new LessonsReadingAdapter(activity, lessons, type, new LessonsReadingAdapter.OnItemClickListener() {
                @Override
                public void WhenOnItemClick(LessonModels data, int position) {
                    recyclerViewState = recyclerView.getLayoutManager().onSaveInstanceState();
                }
            });
            recyclerView.setAdapter(readingAdapter);

        } else if (type == 6) {
            boolean showHelp = A.getBoolean(activity, "help_writing");
            if (!showHelp)
                showHelpAnimation();
            writingAdapter = new LessonsWritingAdapter(activity, lessons, type, new LessonsWritingAdapter.OnItemClickListener() {
                @Override
                public void WhenOnItemClick(LessonModels data, int position) {
                    recyclerViewState = recyclerView.getLayoutManager().onSaveInstanceState();
                }
            });
            recyclerView.setAdapter(writingAdapter);
        } else {
            adapter504 = new Lessons504Adapter(activity, lessons, type, new Lessons504Adapter.OnItemClickListener() {
                @Override
                public void WhenOnItemClick(LessonModels data, int position) {
                    recyclerViewState = recyclerView.getLayoutManager().onSaveInstanceState();
                }
            });
            recyclerView.setAdapter(adapter504);
        }
    }


    /**
     * Counts the pulses started. A pending repeat goes on only while its pulse is the latest, so a
     * new start (each onResume) replaces the old repeat and a stop ends it.
     */
    int helpPulse;

    private void showHelpAnimation() {
        // Example: the first onResume starts pulse 1 and the second starts pulse 2; when pulse 1's
        // delay fires, 1 no longer equals 2, so only pulse 2's chain goes on.
        final int pulse = ++helpPulse;
        Animation animation = AnimationUtils.loadAnimation(activity, R.anim.heart);
        helpButton.startAnimation(animation);
        A.setDelay(2000L, new A.OnDelay() {
            @Override
            public void AfterOnDelay() {
                // Reschedules itself every 2000 ms so the pulse repeats, until it is stopped or
                // started again.
                if (pulse == helpPulse)
                    showHelpAnimation();
            }
        });
    }


    private void stopHelpAnimation() {
        // The bump makes any pending repeat see a stale pulse number, and clearAnimation stops the
        // one already running.
        helpPulse++;
        helpButton.clearAnimation();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lessons);
        A.A();
        initViews();
        // Must come before setupTitle, because setupToolbar reads both type and title.
        readIntentExtras();
        setupTitle();
        // Comes after initViews, which assigns the rootLoading and helpButton that get listeners
        // here.
        setupListeners();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Up arrow enabled in setupToolbar closes this screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // On the first resume every adapter field is null and this chain does nothing. Later it
        // redraws the row at lastPosition in the adapter from the previous load, which loadAdapter
        // then replaces with a fresh one.
        if (adapter504 != null) {
            adapter504.notifyItemChanged(lastPosition);
            recyclerView.setAdapter(adapter504);
        } else if (smartAdapter != null) {
            smartAdapter.notifyItemChanged(lastPosition);
            recyclerView.setAdapter(smartAdapter);
        } else if (examAdapter != null) {
            examAdapter.notifyItemChanged(lastPosition);
            recyclerView.setAdapter(examAdapter);
        } else if (readingAdapter != null) {
            readingAdapter.notifyItemChanged(lastPosition);
            recyclerView.setAdapter(readingAdapter);
        } else if (writingAdapter != null) {
            writingAdapter.notifyItemChanged(lastPosition);
            recyclerView.setAdapter(writingAdapter);
        }

        loadAdapter();

        // Restored only after the new adapter is set, so the layout manager applies the saved
        // position to the reloaded rows.
        if (recyclerViewState != null) {
            recyclerView.getLayoutManager().onRestoreInstanceState(recyclerViewState);
        }
    }


    @Override
    protected void onDestroy() {
        // Ends the help pulse and lets go of the overlay, unless a newer screen has taken it.
        stopHelpAnimation();
        // Compared by reference with this screen's own overlay.
        if (rootLoading == findViewById(R.id.rootLoading))
            rootLoading = null;
        super.onDestroy();
    }


    @Override
    protected void onStart() {
        super.onStart();
        // Drops the static Player reference each time this screen becomes visible; nothing is
        // called on the object first.
        if (Player.mediaPlayer != null)
            Player.mediaPlayer = null;
    }


    private void setupListeners() {
        // The empty handler consumes taps on the visible overlay, so the list and button beneath
        // cannot be used while help loads.
        rootLoading.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //to prevent click event
            }
        });
        helpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button stays disabled until an outcome arrives, and every outcome path below
                // enables it again.
                rootLoading.setVisibility(View.VISIBLE);
                helpButton.setClickable(false);
                helpButton.setEnabled(false);
                stopHelpAnimation();
                if (A.isNetworkAvailable(activity)) {
                    Call<CallBackHellp504> apiSync = null;

                    // The flag is saved before the request, so even a failed request keeps the
                    // pulse off on later loads. Type 7 fetches help without setting any flag.
                    if (type == 0) {
                        A.setBoolean(activity, "help_504", true);
                        apiSync = RetrofitWebServiceAdapter.createAPI().getHelp1100();
                    } else if (type == 1) {
                        A.setBoolean(activity, "help_exam", true);
                        apiSync = RetrofitWebServiceAdapter.createAPI().getHelpExam();
                    } else if (type == 2) {
                        A.setBoolean(activity, "help_smart", true);
                        apiSync = RetrofitWebServiceAdapter.createAPI().getHelpSmart();
                    } else if (type == 4) {
                        A.setBoolean(activity, "help_reading", true);
                        apiSync = RetrofitWebServiceAdapter.createAPI().getHelpReading();
                    } else if (type == 6) {
                        A.setBoolean(activity, "help_writing", true);
                        apiSync = RetrofitWebServiceAdapter.createAPI().getHelpDictation();
                    } else if (type == 7) {
                        apiSync = RetrofitWebServiceAdapter.createAPI().getHelpIdioms();
                    }

                    // Retrofit on Android delivers these callbacks on the main thread, so the
                    // views can be changed directly.
                    apiSync.enqueue(new Callback<CallBackHellp504>() {
                        @Override
                        public void onFailure(Call<CallBackHellp504> call, Throwable t) {
                            rootLoading.setVisibility(View.GONE);
                            helpButton.setClickable(true);
                            helpButton.setEnabled(true);
                            Toast.makeText(activity, activity.getResources().getString(R.string.errorConnection02), Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onResponse(Call<CallBackHellp504> call, Response<CallBackHellp504> response) {
                            rootLoading.setVisibility(View.GONE);
                            // Retrofit gives a null body for an unsuccessful HTTP code, so such a
                            // response only hides the overlay and re-enables the button, with no
                            // toast.
                            if (response.body() != null && response.body().getTopics() != null) {
                                topics = response.body().getTopics();
                                // The dialog gets the topics, an empty string and a confirm
                                // callback that does nothing; no reference to it is kept here.
                                MySmartReviewHelperDialog mySmartReviewHelperDialog = new MySmartReviewHelperDialog(activity, topics, "", new MySmartReviewHelperDialog.setYesDialog() {
                                    @Override
                                    public void setOkDialog(Dialog smartReviewDialog, boolean seeFuchsia) {
                                    }
                                });

                            }
                            helpButton.setClickable(true);
                            helpButton.setEnabled(true);
                        }
                    });
                } else {
                    // Without a network the same clean-up as onFailure runs and no request is
                    // made.
                    rootLoading.setVisibility(View.GONE);
                    helpButton.setClickable(true);
                    helpButton.setEnabled(true);
                    Toast.makeText(activity, activity.getResources().getString(R.string.errorConnection02), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


    private void readIntentExtras() {
        Bundle extras = getIntent().getExtras();
        // The type arrives as a String, and Integer.valueOf throws NumberFormatException if it is
        // not numeric. Example: "4" gives type 4, which means the reading adapter, the
        // help_reading flag, the getHelpReading call and the reading toolbar colour.
        type = Integer.valueOf(extras.getString("put_type"));
        title = extras.getString("put_title_name");
    }

    private void setupToolbar(String title) {
        // Relies on readIntentExtras having run, since both title and type are read here.
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        titleView = findViewById(R.id.txtTitle);
        titleView.setText(title);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        A.changeToolbarColor(activity, toolbar, R.color.white);

        // Only types 0, 1, 2, 4 and 6 get a background colour here; type 7 and any other type keep
        // the toolbar's earlier background.
        if (type == 0)
            toolbar.setBackgroundColor(getResources().getColor(R.color.colorBackMainMenu_504));
        else if (type == 4) {
            toolbar.setBackgroundColor(getResources().getColor(R.color.colorBackMainMenu_Reading));
        } else if (type == 2)
            toolbar.setBackgroundColor(getResources().getColor(R.color.colorBackMainMenu_Smart));
        else if (type == 1)
            toolbar.setBackgroundColor(getResources().getColor(R.color.colorBackMainMenu_Exams));
        else if (type == 6)
            toolbar.setBackgroundColor(getResources().getColor(R.color.colorBackMainMenu_Writing));

    }
}
