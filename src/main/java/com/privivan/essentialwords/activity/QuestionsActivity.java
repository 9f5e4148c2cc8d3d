/*
 * Shows a list of frequently asked questions fetched from the web service. A loading overlay is
 * hidden once any answer arrives, and an empty view covers an empty list or an error. Below the
 * list, loadContactVisibility shows or hides the two contact rows according to the number of
 * support topics the server returns. Tapping a row calls openContact, which fetches the same
 * support links again and opens a view intent for the chosen channel. Every network call is an
 * asynchronous Retrofit call whose callback updates the views.
 */
package com.privivan.essentialwords.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.privivan.essentialwords.R;
import com.privivan.essentialwords.adapter.QuestionListAdapter;
import com.privivan.essentialwords.connection.RetrofitWebServiceAdapter;
import com.privivan.essentialwords.models.contactUs.CallContackotUs;
import com.privivan.essentialwords.models.questionModels.CallQuestion;
import com.privivan.essentialwords.utils.A;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class QuestionsActivity extends AppCompatActivity {


    RecyclerView recyclerView;
    RelativeLayout loadingRoot;
    Activity context;
    TextView emptyView;
    QuestionListAdapter adapter;

    /**
     * Contact rows whose visibility follows the support topic count from the server.
     */
    LinearLayout whatsAppRoot;
    LinearLayout telegramRoot;


    /**
     * Channel 1 stands for the WhatsApp row and channel 2 for the Telegram row; openContact
     * branches on these codes.
     */
    private void setContactListeners() {
        whatsAppRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openContact(1);
            }
        });
        telegramRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openContact(2);
            }
        });
    }


    /**
     * network call for loading question list
     */
    private void loadQuestions() {
        // Asynchronous; Retrofit delivers the callbacks on the main thread, so views can be
        // changed there. A null body (an error status) shows the empty view.
        RetrofitWebServiceAdapter.createAPI()
                .GetQuestionList("YOUR_DEVICE_ID")
                .enqueue(new Callback<CallQuestion>() {
                    @Override
                    public void onResponse(Call<CallQuestion> call, Response<CallQuestion> response) {
                        if (response.body() != null) {
                            loadingRoot.setVisibility(View.GONE);
                            // An empty list shows the empty view along with the server's message
                            // as a toast.
                            if (response.body().getData().size() > 0) {
                                adapter = new QuestionListAdapter(context, response.body().getData());
                                recyclerView.setAdapter(adapter);
                                emptyView.setVisibility(View.GONE);
                            } else {
                                emptyView.setVisibility(View.VISIBLE);
                                Toast.makeText(context, response.body().getMsg(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            loadingRoot.setVisibility(View.GONE);
                            emptyView.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onFailure(Call<CallQuestion> call, Throwable t) {
                        // A failed request also ends loading, shows the empty view and shows a
                        // connection error toast.
                        loadingRoot.setVisibility(View.GONE);
                        emptyView.setVisibility(View.VISIBLE);
                        Toast.makeText(context, "اشکال در برقراری ارتباط", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * make initial bind of the activity
     */
    private void bindViews() {
        // Set first, since the listeners and callbacks use it for toasts, intents and the adapter.
        context = this;
        recyclerView = findViewById(R.id.recyQuestion);
        loadingRoot = findViewById(R.id.rootLoading);
        emptyView = findViewById(R.id.txtEmpty);
        telegramRoot = findViewById(R.id.rootTelegram);
        whatsAppRoot = findViewById(R.id.rootWhatsApp);
    }

    /**
     * setup recycler view
     */
    private void setupRecycler() {
        // The layout manager is set before the request starts, so the adapter can be attached as
        // soon as data arrives.
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
    }

    /**
     * setup the toobar to be used
     */
    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView title = findViewById(R.id.txtTitle);
        title.setText("سوالات متداول");

        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        // The navigation icon only exists once home-as-up is enabled above, so this step has to
        // come after it.
        Drawable icon = toolbar.getNavigationIcon();
        icon.setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.MULTIPLY);
    }


    /**
     * getPackageInfo throws NameNotFoundException when no package of that name is installed, and
     * that case returns false.
     */
    private boolean isWhatsAppInstalled() {
        PackageManager packageManager = getPackageManager();
        boolean isWhatsAppInstalled;
        try {
            packageManager.getPackageInfo("com.whatsapp", PackageManager.GET_ACTIVITIES);
            isWhatsAppInstalled = true;
        } catch (PackageManager.NameNotFoundException e) {
            isWhatsAppInstalled = false;
        }

        return isWhatsAppInstalled;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_questions);
        A.A();

        // bindViews comes first because every later step uses the views or context it sets; the
        // two requests run side by side and may finish in either order.
        bindViews();
        setupRecycler();
        loadQuestions();
        setupToolbar();
        setContactListeners();
        loadContactVisibility();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's up arrow closes the screen.
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Fetches the support links again on each tap instead of reusing loadContactVisibility's
     * result, so both the row visibility and the link come from the latest response.
     */
    private void openContact(final int channel) {
        RetrofitWebServiceAdapter.createAPI().getLinkSupport().enqueue(new Callback<CallContackotUs>() {
            @Override
            public void onResponse(Call<CallContackotUs> call, Response<CallContackotUs> response) {
                if (response.body() !=null) {
                    String wh = "";
                    String tel = "";
                    // With two topics, the first field of topic 0 is the WhatsApp number and the
                    // first field of topic 1 is the Telegram name. With one topic, its value
                    // serves both and the Telegram row is hidden. Otherwise both rows are hidden
                    // and both values stay empty.
                    if (response.body().getTopicsCount() == 2) {
                        telegramRoot.setVisibility(View.VISIBLE);
                        whatsAppRoot.setVisibility(View.VISIBLE);

                        wh = response.body().getTopics().get(0).getFields().get(0).getValue();
                        tel = response.body().getTopics().get(1).getFields().get(0).getValue();
                    } else if (response.body().getTopicsCount() == 1) {
                        telegramRoot.setVisibility(View.GONE);
                        wh = response.body().getTopics().get(0).getFields().get(0).getValue();
                        tel = wh;
                    } else {
                        telegramRoot.setVisibility(View.GONE);

                        whatsAppRoot.setVisibility(View.GONE);
                    }

                    if (channel == 1) {
                        // The link opens only when the WhatsApp package is installed; otherwise a
                        // toast asks the user to install it.
                        if (isWhatsAppInstalled()) {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            // The number is appended as the phone query value, so 12345 gives
                            // send?phone=12345.
                            intent.setData(Uri.parse("http://api.whatsapp.com/send?phone=" + wh));
                            startActivity(intent);
                        } else {
                            Toast.makeText(context, "اپلیکیشن واست آپ را نصب کنید", Toast.LENGTH_SHORT).show();
                        }

                    }

                    if (channel == 2) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        // The Telegram value becomes the path of the t.me address that the view
                        // intent opens.
                        intent.setData(Uri.parse("https://t.me/" + tel));
                        startActivity(intent);
                    }

                }
            }

            @Override
            public void onFailure(Call<CallContackotUs> call, Throwable t) {
                // Only shows a toast; the row visibility is left unchanged.
                Toast.makeText(context, "اشکال در برقراری ارتباط", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Runs once at startup to decide which contact rows are shown before any tap.
     */
    private void loadContactVisibility() {
        RetrofitWebServiceAdapter.createAPI().getLinkSupport().enqueue(new Callback<CallContackotUs>() {
            @Override
            public void onResponse(Call<CallContackotUs> call, Response<CallContackotUs> response) {
                if (response.body() !=null) {
                    String wh = "";
                    String tel = "";
                    if (response.body().getTopicsCount() == 2) {
                        telegramRoot.setVisibility(View.VISIBLE);
                        whatsAppRoot.setVisibility(View.VISIBLE);

                        wh = response.body().getTopics().get(0).getFields().get(0).getValue();
                        tel = response.body().getTopics().get(1).getFields().get(0).getValue();
                    } else if (response.body().getTopicsCount() == 1) {
                        whatsAppRoot.setVisibility(View.VISIBLE);
                        telegramRoot.setVisibility(View.GONE);
                        tel = response.body().getTopics().get(0).getFields().get(0).getValue();
                    } else {
                        telegramRoot.setVisibility(View.GONE);
                        whatsAppRoot.setVisibility(View.GONE);
                    }



                }
            }

            // A failed request leaves both rows as the layout defines them.
            @Override
            public void onFailure(Call<CallContackotUs> call, Throwable t) {

            }
        });
    }
}
