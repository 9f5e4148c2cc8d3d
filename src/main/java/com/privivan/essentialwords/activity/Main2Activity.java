/*
 * Runs the app's main menu screen: dashboard tiles open each study section, and a left navigation
 * drawer holds profile, settings, help, premium, rating and sharing entries. onCreate wires things
 * in a fixed order: initViews fills the view and database fields, setListeners attaches click
 * handlers that use them, and refreshUi sets localized labels and the profile and premium
 * visibility from the stored user. refreshUi runs again on every restart and resume, and after a
 * language change from the login dialog, so labels and account state stay current. Two Retrofit
 * calls run in the background: one fetches the advertisement count for the drawer badge, and one
 * fetches a link that is either opened or shared. Two chained background checks decide whether the
 * lesson progress markers are shown.
 */
package com.privivan.essentialwords.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;

import com.privivan.essentialwords.R;
import com.privivan.essentialwords.connection.RetrofitWebServiceAdapter;
import com.privivan.essentialwords.database.Db_Advance;
import com.privivan.essentialwords.database.Db_Other;
import com.privivan.essentialwords.database.Db_Part;
import com.privivan.essentialwords.dialog.MyLoginDialog2;
import com.privivan.essentialwords.dialog.MyPayDialog02;
import com.privivan.essentialwords.models.advertisement.CallAdvertisementList;
import com.privivan.essentialwords.models.newServerModels.DatumUser;
import com.privivan.essentialwords.models.updateModels.UpdateModel;
import com.privivan.essentialwords.utils.C;
import com.privivan.essentialwords.utils.A;
import com.privivan.essentialwords.utils.CheckLessonsPartColor;
import com.privivan.essentialwords.utils.CheckLessonsPartDictationColor;
import com.privivan.essentialwords.utils.LocaleStrings;
import com.privivan.essentialwords.utils.MyDialog;
import com.privivan.essentialwords.utils.OnOneOffClickListener;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Serves as the TimePickerDialog listener itself. onTimeSet saves the chosen time to preferences
 * under the keys "hour", "minute" and "milSecond".
 */
public class Main2Activity extends AppCompatActivity implements TimePickerDialog.OnTimeSetListener {

    /**
     * Dashboard tiles. Each one starts a section screen through an OnOneOffClickListener, and none
     * of them touches the drawer.
     */
    LinearLayout rootMain504, rootMainReading, rootMainSmartReview, rootMainDictionary, rootMainExams,
             rootMainFavorites, rootMainWriting;
    RelativeLayout rootRateApp, rootShareApp,rootAnyQuestion, rootAdvertisement;
    ImageView btnOpenNav, imgShowColor,imgShowColor2;
    Context context;
    TextView txtOthersApp, txtAboutUs, txtSetting, txtDeleteReview, txtFavorites, txtUpdateToPremium, txtProfile
    , txtHelp, txtRate, txtShareApp,txtFrequent ,txtAdvertisement,txtAdvertisementCount;

    DrawerLayout drawerLayout;
    String basePath;
    Db_Other otherDb;
    Db_Advance advanceDb;
    /**
     * Public and static, so other classes can read it. It is loaded from otherDb.getMKUT() in
     * initViews and loaded again on every refreshUi.
     */
    public static DatumUser user;
    Activity activity;
    RelativeLayout rootHome, rootSetting,rootContactUs,
            rootAboutUs, rootFavorites, rootDeleteReview,
            rootItemHelp;
    LinearLayout btnLink;
    /**
     * Static and public, so code outside this activity can change profile and premium visibility.
     * initViews reassigns them each time this activity is created.
     */
    public static RelativeLayout rootProfile, rootUpdateToPremium, rootSelectPath;

    public static TextView txtName, txtEmail;

    /**
     * Must run before setListeners and refreshUi, because both dereference these fields. It also
     * sets activity and context, which every later helper uses.
     */
    private void initViews() {
        rootHome = findViewById(R.id.rootHome);
        rootSetting = findViewById(R.id.rootSetting);
        rootAboutUs = findViewById(R.id.rootAboutUs);
        rootContactUs = findViewById(R.id.rootContactUs);
        rootFavorites = findViewById(R.id.rootFavorites);
        rootDeleteReview = findViewById(R.id.rootDeleteReview);
        rootProfile = findViewById(R.id.rootProfile);
        rootUpdateToPremium = findViewById(R.id.rootUpdateToPremium);
        rootSelectPath = findViewById(R.id.rootSelectPath);
        rootItemHelp = findViewById(R.id.rootItemHelp);


        txtName = findViewById(R.id.txtName);
        txtEmail = findViewById(R.id.txtEmail);
        btnLink = findViewById(R.id.btnLink);

        imgShowColor = findViewById(R.id.imgShowColor);
        imgShowColor2 = findViewById(R.id.imgShowColor2);
        txtAdvertisement = findViewById(R.id.txtAdvertisement);
        txtAdvertisementCount = findViewById(R.id.txtAdvertisementCount);

        rootMain504 = findViewById(R.id.rootMain504);
        rootMainReading = findViewById(R.id.rootMainReading);

        rootMainSmartReview = findViewById(R.id.rootMainSmartReview);
        rootMainDictionary = findViewById(R.id.rootMainDictionary);
        rootMainExams = findViewById(R.id.rootMainExams);
        rootMainWriting = findViewById(R.id.rootMainWriting);

        rootRateApp = findViewById(R.id.rootRateApp);
        rootShareApp = findViewById(R.id.rootShareApp);
        rootAnyQuestion = findViewById(R.id.rootAnyQuestion);
        rootAdvertisement = findViewById(R.id.rootAdvertisement);

        rootMainFavorites = findViewById(R.id.rootMainFavorites);
        btnOpenNav = findViewById(R.id.btnOpenNav);

        txtOthersApp = findViewById(R.id.txtOther);
        txtAboutUs= findViewById(R.id.txtAboutUs);
        txtSetting= findViewById(R.id.txtSetting);
        txtDeleteReview= findViewById(R.id.txtDeleteReview);
        txtFavorites = findViewById(R.id.txtFavorites);
        txtUpdateToPremium= findViewById(R.id.txtUpdateToPrimum);
        txtProfile= findViewById(R.id.txtProfile);
        txtHelp= findViewById(R.id.txtHelp);
        txtRate= findViewById(R.id.txtRate);
        txtShareApp= findViewById(R.id.txtShareApp);
        txtFrequent= findViewById(R.id.txtFrequent);


        activity = Main2Activity.this;
        context = Main2Activity.this;
        // The Db_Part instance is not stored, so only the work done in its constructor has an
        // effect here.
        new Db_Part(activity);
        advanceDb = new Db_Advance(activity);
        otherDb = new Db_Other(activity);
        // Loads the stored user once here. refreshUi replaces it with a fresh copy each time it
        // runs.
        user = otherDb.getMKUT();

    }


    private void openMarket() {
        String myPackageName = getPackageName();
        Uri uri = Uri.parse("market://details?id=" + myPackageName);
        Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(myAppLinkToMarket);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(Main2Activity.this, " unable to find market app", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Both markers are hidden first, so a marker only shows when its check reports a record. The
     * dictation check is started inside the first check's callback, so the two checks run one
     * after the other, never in parallel.
     */
    private void refreshColors() {

        // Looks the views up again instead of reusing the fields set in initViews, so this method
        // works on whatever views the current layout holds.
        imgShowColor= findViewById(R.id.imgShowColor);
        imgShowColor2= findViewById(R.id.imgShowColor2);
        imgShowColor.setVisibility(View.GONE);
        imgShowColor2.setVisibility(View.GONE);
        new CheckLessonsPartColor(activity, new CheckLessonsPartColor.CheckComplete() {
            @Override
            public void WhenComplite(boolean hasRecord) {
                if (hasRecord) {
                    imgShowColor.setVisibility(View.VISIBLE);

                } else {
                    imgShowColor.setVisibility(View.GONE);
                }
                new CheckLessonsPartDictationColor(activity, new CheckLessonsPartDictationColor.CheckComplete() {
                    @Override
                    public void WhenComplite(boolean hasRecord) {
                        if (hasRecord) {
                            imgShowColor2.setVisibility(View.VISIBLE);

                        } else {
                            imgShowColor2.setVisibility(View.GONE);
                        }
                    }
                }).execute();
            }
        }).execute();

    }

    /**
     * Every label is set through LocaleStrings, so calling this again after a language change
     * redraws the drawer in the new language. Fonts are applied after the text.
     */
    private void refreshUi() {
        user = otherDb.getMKUT();
        txtOthersApp.setText(LocaleStrings.OthersApp(activity));
        txtAboutUs.setText(LocaleStrings.AboutUs(activity));
        txtSetting.setText(LocaleStrings.Setting(activity));
        txtDeleteReview.setText(LocaleStrings.DeleteReviewHistory(activity));
        txtFavorites.setText(LocaleStrings.Favorites(activity));
        txtUpdateToPremium.setText(LocaleStrings.UpdateToPremium(activity));
        txtProfile.setText(LocaleStrings.Profile(activity));
        txtHelp.setText(LocaleStrings.Help(activity));
        txtRate.setText(LocaleStrings.RateApp(activity));
        txtShareApp.setText(LocaleStrings.ShareApp(activity));
        txtFrequent.setText(LocaleStrings.Frequent(activity));
        txtAdvertisement.setText(LocaleStrings.Advertisement(activity));

        LocaleStrings.setFonts(activity,txtAdvertisementCount, txtAdvertisement);
        LocaleStrings.setFonts(activity,txtOthersApp, txtAboutUs, txtSetting, txtDeleteReview, txtFavorites, txtUpdateToPremium, txtProfile
                , txtHelp, txtRate, txtShareApp,txtFrequent );


        // Clears the "isFirstTime" flag on every refresh, not only on the first run.
        A.setBoolean(activity, "isFirstTime", false);
        // Logged out: the premium entry is always shown and the profile row is hidden. Logged in:
        // the profile row is shown and the premium entry depends on the package flags below.
        if (C.isLogin(activity)) {
            rootProfile.setVisibility(View.VISIBLE);
            // The premium entry shows only when at least one of package1 to package3 is "0" and
            // package4 is also "0". For example, flags "1","0","1","0" show it, "1","0","1","1"
            // hide it, and "1","1","1" hide it whatever package4 holds.
            if (C.getUSER(activity).getPackage1().equals("0") ||
                    C.getUSER(activity).getPackage2().equals("0") ||
                    C.getUSER(activity).getPackage3().equals("0")
                    ) {
                if (C.getUSER(activity).getPackage4().equals("0")) {
                    rootUpdateToPremium.setVisibility(View.VISIBLE);
                } else rootUpdateToPremium.setVisibility(View.GONE);

            } else {
                rootUpdateToPremium.setVisibility(View.GONE);
            }
            // Null, an empty string and the literal text "null" all count as no name, and in that
            // case the mobile number is shown. Both branches use the same text color.
            if (user.getName() != null && !user.getName().equals("") && !user.getName().equals("null")) {
                txtName.setText(user.getName());
                txtName.setTextColor(getResources().getColor(R.color.thumb_active));
            } else {
                txtName.setText(user.getMobile());

                txtName.setTextColor(getResources().getColor(R.color.thumb_active));
            }
            // A missing email uses INVISIBLE rather than GONE, so the row keeps its space in the
            // drawer layout.
            if (user.getEmail() != null && !user.getEmail().equals("") && !user.getEmail().equals("null")) {
                txtEmail.setVisibility(View.VISIBLE);
                txtEmail.setText(user.getEmail());
            } else {
                txtEmail.setVisibility(View.INVISIBLE);
            }
        } else {
            rootUpdateToPremium.setVisibility(View.VISIBLE);
            rootProfile.setVisibility(View.GONE);
        }
    }


    /**
     * On API 24 and later it takes the first entry of the configuration's locale list. Older
     * versions only expose the single deprecated locale field.
     */
    @TargetApi(Build.VERSION_CODES.N)
    @SuppressWarnings("deprecation")
    public Locale getCurrentLocale() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return getResources().getConfiguration().getLocales().get(0);
        } else {
            //noinspection deprecation
            return getResources().getConfiguration().locale;
        }
    }

    /**
     * Builds "H:m" text, parses it with HH:mm, then reformats the same Date as 12-hour time with
     * an AM/PM marker in the current locale. For example, 14 and 5 become "14:5", which is parsed
     * as 14:05 and printed as "02:05 PM" in an English locale. If parsing throws, the stack trace
     * is printed and an empty string is returned.
     */
    public String getFormatedTime(int hour, int minute) {
        String time = hour + ":" + minute;
        Date date;
        String Formatted_time = "";
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", getCurrentLocale());
            date = sdf.parse(time);
            sdf.applyPattern("hh:mm a");

            Formatted_time = sdf.format(date);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return Formatted_time;
    }

    /**
     * Zero-pads both fields to 24-hour "HH:mm". Locale.ENGLISH keeps the digits Latin whatever the
     * device locale, so 9 and 5 give "09:05".
     */
    public String getFormatedTime02(int hour, int minute) {
        return String.format(Locale.ENGLISH, "%02d", hour) + ":" + String.format(Locale.ENGLISH, "%02d", minute);
    }

    /**
     * Needs at least two strings: strings[0] goes into "put_type" and strings[1] into
     * "put_title_name". Any extra strings are ignored, and fewer than two throw
     * ArrayIndexOutOfBoundsException.
     */
    public void goToClass(Class<?> Myclass, String... strings) {
        Intent intent = new Intent(activity, Myclass);
        intent.putExtra("put_type", strings[0]);
        intent.putExtra("put_title_name", strings[1]);
        startActivity(intent);
    }

    /**
     * Same extras as goToClass, started with request code 10. onActivityResult only calls super,
     * so the result is not acted on here.
     */
    public void goToClassForresult(Class<?> Myclass, String... strings) {
        Intent intent = new Intent(activity, Myclass);
        intent.putExtra("put_type", strings[0]);
        intent.putExtra("put_title_name", strings[1]);
        startActivityForResult(intent, 10);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * While the left drawer is open, Back only closes it. Only when the drawer is already closed
     * is the press handed to A.doFinish.
     */
    @Override
    public void onBackPressed() {
        if (drawerLayout.isDrawerOpen(Gravity.LEFT)) {
            drawerLayout.closeDrawer(Gravity.LEFT);
        } else {
            A.doFinish(Main2Activity.this);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, because every findViewById call depends on it.
        setContentView(R.layout.activity_main3);
        A.A();


        // The order matters: listeners and refreshUi dereference the fields that initViews fills.
        initViews();
        setListeners();
        refreshUi();
        setSupportActionBar(findViewById(R.id.toolbar));
        // Reads the hour and minute saved earlier by onTimeSet.
        scheduleAlarm(A.getInt(activity, "hour"), A.getInt(activity, "minute"));

        basePath = C.Base_Path(activity);
        A.L("DIR_PATH", basePath);


        // Assigned after setListeners. That still works because the handlers only read
        // drawerLayout when clicked, and by then it is set.
        drawerLayout = findViewById(R.id.drawer_layout);


        // Asynchronous: the badge is updated whenever the response arrives, possibly after the
        // first frame is drawn.
        loadAdvertisementCount();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home button goes through A.doFinish, and the super result is still returned.
        if (item.getItemId() == android.R.id.home) {
            A.doFinish(Main2Activity.this);
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * A restart is followed by onStart and onResume, so refreshUi runs twice in that path: once
     * here and once in onResume.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        refreshUi();
    }

    /**
     * Runs every time the screen returns to the front, so progress markers and account state
     * reflect changes made on other screens.
     */
    @Override
    protected void onResume() {
        super.onResume();
        refreshColors();
        refreshUi();
    }

    /**
     * Uses today's date with the chosen hour and minute, and the seconds set to 1. Milliseconds
     * are not reset, and a time earlier than now stays in the past. For example, choosing 7:30
     * stores hour 7, minute 30, and milSecond as today's 07:30:01 in epoch milliseconds.
     */
    @Override
    public void onTimeSet(TimePicker view, int hour, int minute) {
        Calendar calSet = Calendar.getInstance();
        calSet.set(Calendar.HOUR_OF_DAY, hour);
        calSet.set(Calendar.MINUTE, minute);
        calSet.set(Calendar.SECOND, 1);

        long milSecond = calSet.getTimeInMillis();

        A.setLong(activity, "milSecond", milSecond);
        A.setInt(activity, "hour", hour);
        A.setInt(activity, "minute", minute);
        // Passes the values read back from preferences rather than the callback arguments. They
        // are equal, since they were just written.
        scheduleAlarm(A.getInt(activity, "hour"), A.getInt(activity, "minute"));

    }

    private void scheduleAlarm(int hour, int minute) {
    }

    /**
     * Asynchronous: the link opens only when the response arrives with a non-null body. The
     * response must contain at least one topic with at least one field, because the first field's
     * value of the first topic is used as the URI for ACTION_VIEW.
     */
    private void openLink() {
        Call<UpdateModel> call = RetrofitWebServiceAdapter.createAPI().getLink();
        call.enqueue(new Callback<UpdateModel>() {
            @Override
            public void onResponse(Call<UpdateModel> call, Response<UpdateModel> response) {
                if (response.body() != null) {
                    String link = response.body().getTopics().get(0).getFields().get(0).getValue();
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(link));
                    startActivity(intent);
                }
            }

            @Override
            public void onFailure(Call<UpdateModel> call, Throwable t) {
            }
        });

    }

    /**
     * Sends the "ADVERTISEMENT_APP_ID" key together with the current user id. The badge changes
     * only when the body is non-null and its success field equals "1". Otherwise the badge keeps
     * its previous text.
     */
    private void loadAdvertisementCount() {
        Call<CallAdvertisementList> callAdvertisement = RetrofitWebServiceAdapter
                .createAPI()
                .getAdvertisement("ADVERTISEMENT_APP_ID", C.getUSERId(activity));
        callAdvertisement.enqueue(new Callback<CallAdvertisementList>() {
            @Override
            public void onResponse(Call<CallAdvertisementList> call, Response<CallAdvertisementList> response) {
                if (response.body() != null) {
                    if (response.body().getSuccess().equals("1")) {
                        setAdvertisementCount(response.body().getData().size());
                    }
                }


            }

            @Override
            public void onFailure(Call<CallAdvertisementList> call, Throwable t) {

            }
        });
    }

    private void setAdvertisementCount(int size) {

        // The size is converted to a String because setText(int) would treat the number as a
        // string resource id.
        txtAdvertisementCount.setText(String.valueOf(size));
    }

    /**
     * Drawer entries close the drawer after starting their action. Dashboard tiles and the rate,
     * share, question and advertisement rows do not touch the drawer.
     */
    private void setListeners() {
        rootHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The drawer closes right away, while the link opens later, once the network
                // response arrives.
                openLink();
                drawerLayout.closeDrawer(Gravity.LEFT);
            }
        });

        rootSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent=new Intent(activity,SettingActivity.class);
                startActivity(intent);
                drawerLayout.closeDrawer(Gravity.LEFT);

            }
        });
        rootAboutUs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent=new Intent(activity,AboutUsActivity.class);
                startActivity(intent);
                drawerLayout.closeDrawer(Gravity.LEFT);
            }
        });
        rootContactUs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent=new Intent(activity,ContactUsActivity.class);
                startActivity(intent);
                drawerLayout.closeDrawer(Gravity.LEFT);
            }
        });



        rootFavorites.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToClass(FavoritesActivity.class, "1", "Favorites");
                drawerLayout.closeDrawer(Gravity.LEFT);
            }
        });
        rootDeleteReview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A confirmation dialog: only the yes answer deletes the exam history through
                // advanceDb and shows a success toast. Both answers dismiss the dialog. The drawer
                // closes while the dialog is still showing.
                MyDialog myDialog = new MyDialog(activity, "", LocaleStrings.DeleteHistoryQuestion(activity), LocaleStrings.Yes(activity),
                        LocaleStrings.No(activity), new MyDialog.setYesDialog() {
                    @Override
                    public void setOkDialog(Dialog dialog, boolean bool) {
                        if (bool) {
                            advanceDb.deleteAllHistoryOfExam();
                            dialog.dismiss();
                            Toast.makeText(activity, getResources().getString(R.string.delete_History_Success), Toast.LENGTH_SHORT).show();

                        } else {
                            dialog.dismiss();
                        }
                    }
                });
                drawerLayout.closeDrawer(Gravity.LEFT);
            }
        });
        rootProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, UpdateProfileActivity.class);
                intent.putExtra("put_type", "1");
                intent.putExtra("put_title_name", "Profile");
                startActivity(intent);
                drawerLayout.closeDrawer(Gravity.LEFT);
            }
        });

        // Tapping the name or email opens the profile only when C.isLogin returns true. Otherwise
        // the tap just closes the drawer.
        txtName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (C.isLogin(activity)) {
                    Intent intent = new Intent(activity, UpdateProfileActivity.class);
                    intent.putExtra("put_type", "1");
                    intent.putExtra("put_title_name", "Profile");
                    startActivity(intent);
                }
                drawerLayout.closeDrawer(Gravity.LEFT);
            }
        });
        txtEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (C.isLogin(activity)) {
                    Intent intent = new Intent(activity, UpdateProfileActivity.class);
                    intent.putExtra("put_type", "1");
                    intent.putExtra("put_title_name", "Profile");
                    startActivity(intent);
                }
                drawerLayout.closeDrawer(Gravity.LEFT);
            }
        });
        rootItemHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Help opens IntroScreen with put_type "1" and the title "Profile".
                goToClass(IntroScreen.class, "1", "Profile");
                drawerLayout.closeDrawer(Gravity.LEFT);
            }
        });
        // The drawer closes first. A positive user id opens the pay dialog directly, and any other
        // id opens the login dialog first.
        rootUpdateToPremium.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawerLayout.closeDrawer(Gravity.LEFT);

                if (C.getUSERId(activity) > 0) {
                    MyPayDialog02 dialog = new MyPayDialog02(activity, new MyPayDialog02.GetListParam() {
                        @Override
                        public void GetListOfItems(Dialog pay_dialog, List<Integer> alItemList, String TotalPrice) {
                            // The pay dialog hands back the chosen item ids and the total price,
                            // which are passed to a new ShoppingManager.
                            new ShoppingManager(activity, alItemList, TotalPrice);
                            A.C();
                        }
                    });
                } else {
                    MyLoginDialog2 dialog = new MyLoginDialog2(activity, new MyLoginDialog2.AfterLogin() {
                        @Override
                        public void VenLogin(Dialog tryAgainDialog, boolean IsLogin,
                                             String mobile, DatumUser uu) {
                            // After a successful login the profile row is shown. If at least one
                            // of package1 to package3 is "0", the pay dialog opens only when
                            // package1 itself is "0". This check uses package1, whereas refreshUi
                            // checks package4. In every other case the premium entry is hidden.
                            // For example, flags "1","0","1" hide it without showing the pay
                            // dialog.
                            if (IsLogin) {
                                rootProfile.setVisibility(View.VISIBLE);
                                if (C.getUSERId(activity) > 0) {
                                    if (C.getUSER(activity).getPackage1().equals("0") ||
                                            C.getUSER(activity).getPackage2().equals("0") ||
                                            C.getUSER(activity).getPackage3().equals("0")) {
                                        if (C.getUSER(activity).getPackage1().equals("0")) {
                                            MyPayDialog02 dialog = new MyPayDialog02(activity, new MyPayDialog02.GetListParam() {
                                                @Override
                                                public void GetListOfItems(Dialog pay_dialog, List<Integer> alItemList, String TotalPrice) {
                                                    new ShoppingManager(activity, alItemList, TotalPrice);
                                                    A.C();

                                                }
                                            });
                                        } else {
                                            rootUpdateToPremium.setVisibility(View.GONE);
                                            rootProfile.setVisibility(View.VISIBLE);
                                            drawerLayout.closeDrawer(Gravity.LEFT);
                                        }
                                    } else {
                                        rootUpdateToPremium.setVisibility(View.GONE);
                                        drawerLayout.closeDrawer(Gravity.LEFT);

                                    }

                                }
                            }
                            // The login dialog is dismissed whether or not the login succeeded.
                            tryAgainDialog.dismiss();
                        }

                        @Override
                        public void AfterChangeLanguage(Dialog MyLoginDialog, String message) {
                            // The login dialog can switch the language, so the labels are set
                            // again right away.
                            refreshUi();

                        }
                    });
                }
            }
        });


        // Each lesson tile opens LessonsActivity with its own put_type: "0", "4", "2", "1" and
        // "6", each with a matching title.
        rootMain504.setOnClickListener(new OnOneOffClickListener() {
            @Override
            public void onSingleClick(View v) {
                goToClass(LessonsActivity.class, "0", "504 Words");

            }
        });
        rootMainReading.setOnClickListener(new OnOneOffClickListener() {
            @Override
            public void onSingleClick(View v) {
                goToClass(LessonsActivity.class, "4", "Choose Reading");

            }
        });

        rootMainSmartReview.setOnClickListener(new OnOneOffClickListener() {
            @Override
            public void onSingleClick(View v) {
                goToClass(LessonsActivity.class, "2", "Smart Review");

            }
        });
        rootMainDictionary.setOnClickListener(new OnOneOffClickListener() {
            @Override
            public void onSingleClick(View v) {
                // A direct Intent is used because only a title is passed here, while goToClass
                // always needs two strings.
                Intent intent = new Intent(activity, DictionaryActivity.class);
                intent.putExtra("put_title_name", "Dictionary");
                startActivity(intent);
            }
        });
        rootMainExams.setOnClickListener(new OnOneOffClickListener() {
            @Override
            public void onSingleClick(View v) {
                goToClass(LessonsActivity.class, "1", "Choose Exam");

            }
        });

        rootMainFavorites.setOnClickListener(new OnOneOffClickListener() {
            @Override
            public void onSingleClick(View v) {
                goToClass(FavoritesActivity.class, "1", "Favorites");

            }
        });

        rootMainWriting.setOnClickListener(new OnOneOffClickListener() {
            @Override
            public void onSingleClick(View v) {
                goToClass(LessonsActivity.class, "6", "Writing");

            }
        });


        rootRateApp.setOnClickListener(new OnOneOffClickListener() {
            @Override
            public void onSingleClick(View v) {
                openMarket();
            }
        });
        // Fetches the link the same way openLink does and hands it to shareApp. Nothing is shared
        // when the body is null or the call fails.
        rootShareApp.setOnClickListener(new OnOneOffClickListener() {
            @Override
            public void onSingleClick(View v) {
                Call<UpdateModel> call = RetrofitWebServiceAdapter.createAPI().getLink();
                call.enqueue(new Callback<UpdateModel>() {
                    @Override
                    public void onResponse(Call<UpdateModel> call, Response<UpdateModel> response) {
                        if (response.body() != null) {
                            String link = response.body().getTopics().get(0).getFields().get(0).getValue();
                            shareApp(link);
                        }
                    }

                    @Override
                    public void onFailure(Call<UpdateModel> call, Throwable t) {
                    }
                });
            }
        });

        rootAnyQuestion.setOnClickListener(new OnOneOffClickListener() {
            @Override
            public void onSingleClick(View v) {
                // The questions screen opens only when A.isNetworkAvailable returns true.
                // Otherwise a short toast is shown.
                if (A.isNetworkAvailable(activity)) {
                    Intent intent = new Intent(activity, QuestionsActivity.class);
                    startActivity(intent);

                } else {
                    Toast.makeText(context, "دسترسی به اینترنت خود را چک کنید", Toast.LENGTH_SHORT).show();

                }

            }
        });

        rootAdvertisement.setOnClickListener(new OnOneOffClickListener() {
            @Override
            public void onSingleClick(View v) {
                // The same network gate guards the advertisement list.
                if (A.isNetworkAvailable(activity)) {
                    Intent intent = new Intent(activity, AdvertisementListActivity.class);
                    startActivity(intent);

                } else {
                    Toast.makeText(context, "دسترسی به اینترنت خود را چک کنید", Toast.LENGTH_SHORT).show();

                }

            }
        });

        btnOpenNav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the left drawer, so one button both opens and closes it.
                if (drawerLayout.isDrawerOpen(Gravity.LEFT)) {
                    drawerLayout.closeDrawer(Gravity.LEFT);
                } else {
                    drawerLayout.openDrawer(Gravity.LEFT);
                }
            }
        });

        btnLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same action as the drawer's home entry, except that the drawer is not closed.
                openLink();
            }
        });





    }


    /**
     * Sends plain text with a fixed subject, and the body is a recommendation line followed by the
     * link. A chooser lets the user pick the target app. Any exception is caught and ignored, so a
     * failed share leaves the screen unchanged.
     */
    private void shareApp(String share_link_path) {
        try {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            String sub = "My application name";
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, sub);
            String text = "\nLet me recommend you this application\n\n";
            shareIntent.putExtra(Intent.EXTRA_TEXT, text + share_link_path);
            startActivity(Intent.createChooser(shareIntent, "choose one"));
        } catch (Exception e) {

        }

    }

}
