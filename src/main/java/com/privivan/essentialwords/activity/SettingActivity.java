/*
 * Builds the settings screen. It reads stored preferences through A into the widgets, then
 * attaches listeners that write each change back. Other actions arm or cancel the daily reminder
 * through NotificationScheduler, delete downloaded lesson folders under C.Base_Path, or clear exam
 * history through Db_Advance. findViews must run first, since every later step uses the fields it
 * fills. Each widget's state is set before its listener is attached: the notification switch
 * inside setupViews, the rest later in setListeners. The reminder time goes from onTimeSet into
 * saveReminderTime, the only place here that writes LocalData and the time label.
 */
package com.privivan.essentialwords.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.privivan.essentialwords.R;
import com.privivan.essentialwords.database.Db_Advance;
import com.privivan.essentialwords.dialog.MyDialogShowLessons;
import com.privivan.essentialwords.notif.AlarmReceiver;
import com.privivan.essentialwords.notif.LocalData;
import com.privivan.essentialwords.notif.NotificationScheduler;
import com.privivan.essentialwords.utils.A;
import com.privivan.essentialwords.utils.C;
import com.privivan.essentialwords.utils.DialogGetTime;
import com.privivan.essentialwords.utils.LocaleStrings;
import com.privivan.essentialwords.utils.MyDialog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Implementing OnTimeSetListener makes onTimeSet the entry point for a newly chosen reminder time.
 */
public class SettingActivity extends AppCompatActivity implements TimePickerDialog.OnTimeSetListener {
    TextView txtTime, txtFont, txtFontNumber, txtHistory
            , txtDeleteReview, txtDeleteLessons, txtLessons, SELECTLANGUAGE, SELECTDOWNLOADER;
    RadioButton downloader1, downloader2;
    Switch soundSwitch, notificationSwitch;
    SeekBar fontSizeSeekBar;
    LinearLayout rootDeleteReview, rootDeleteLessons1, rootDeleteLessons2;
    Db_Advance dbAdvance;
    /**
     * Alias of this activity, used as the Context inside anonymous listeners where "this" would
     * mean the listener object.
     */
    Activity activity;
    ImageView btnAmerican, btnUk;
    RadioButton englishRadio, persianRadio;
    /**
     * Receives the reminder hour and minute each time saveReminderTime runs.
     */
    LocalData localData;
    TextView txtSound, txtFontSize, txtNotification1, txtNotification
            , txtAutomaticWordPronunciation, txtAccent, txtYourDefaultAccent;
    /**
     * Size used for the preview text, kept equal to the seek bar progress plus 12.
     */
    int fontSize;

    /**
     * Must run before setupViews and setListeners. Besides looking up views, it creates the
     * LocalData and Db_Advance helpers that the later listeners use.
     */
    private void findViews() {

        activity = this;
        localData = new LocalData(activity);
        dbAdvance = new Db_Advance(activity);
        rootDeleteLessons1 = findViewById(R.id.rootDeleteLessons);
        rootDeleteLessons2 = findViewById(R.id.rootDeleteLessons2);
        txtTime = findViewById(R.id.txtSetTime);
        notificationSwitch = findViewById(R.id.switchShowNotification);
        soundSwitch = findViewById(R.id.switchSound);
        fontSizeSeekBar = findViewById(R.id.seekBarSize);
        txtFont = findViewById(R.id.txtFont);
        txtFontNumber = findViewById(R.id.txtFontNumber);
        txtDeleteReview = findViewById(R.id.txtDeleteReview);
        txtDeleteLessons = findViewById(R.id.txtDeleteLessons);
        txtLessons = findViewById(R.id.txtLessons);
        rootDeleteReview = findViewById(R.id.rootDeleteReview);
        btnUk = findViewById(R.id.btnAoudioBritish);
        btnAmerican = findViewById(R.id.btnAoudioAmerican);
        englishRadio = findViewById(R.id.rbEnglish);
        persianRadio = findViewById(R.id.rbPersian);
        downloader1 = findViewById(R.id.rbDowload1);
        downloader2 = findViewById(R.id.rbDowload2);
        txtSound = findViewById(R.id.txtSound);
        txtAccent = findViewById(R.id.txtAccent);
        txtFontSize = findViewById(R.id.txtFontSize);
        txtNotification1 = findViewById(R.id.txtNotification1);
        txtNotification = findViewById(R.id.txtNotification);
        txtAutomaticWordPronunciation = findViewById(R.id.txtAutomaticWordPronunciation);
        txtYourDefaultAccent = findViewById(R.id.txtYourDefaultAccent);
        txtHistory = findViewById(R.id.txtHistory);
        SELECTLANGUAGE = findViewById(R.id.SELECTLANGUAGE);
        SELECTDOWNLOADER = findViewById(R.id.SELECTDOWNLOADER);
    }

    private void setupViews() {
        // Defaults to 17 when nothing is stored. The seek bar counts from 12, so 17 becomes
        // progress 5; the seek bar listener is not attached yet, so this does not write the value
        // back.
        fontSize = A.getInt(activity, "fontSize", 17);
        txtFont.setTextSize(fontSize);
        txtFontNumber.setText("" + fontSize);
        fontSizeSeekBar.setProgress(fontSize - 12);

        // Any stored value other than "persian" checks English, and an unset value counts as
        // Persian. The language listeners come later in setListeners, so this does not finish and
        // restart the activity.
        if (A.getString(activity, "language", "persian").equals("persian")) {
            persianRadio.setChecked(true);
            englishRadio.setChecked(false);
        } else {
            persianRadio.setChecked(false);
            englishRadio.setChecked(true);
        }


        // An unset flag reads as false, which checks the first downloader option.
        if (A.getBoolean(activity, "alwaysOldDownloader", false)) {
            downloader2.setChecked(true);
            downloader1.setChecked(false);
        } else {
            downloader2.setChecked(false);
            downloader1.setChecked(true);
        }

        // Sound counts as on when it has never been saved.
        soundSwitch.setChecked(A.getBoolean(activity, "playSound", true));

        // Shows the stored time and copies it into LocalData. If showNotification is already true,
        // this also arms the reminder.
        saveReminderTime(A.getInt(activity, "hour"), A.getInt(activity, "minute"));

        // Re-applies the stored reminder state each time the screen opens: it arms the reminder
        // when on and cancels it when off. The switch is set before its listener is attached
        // below, so this setChecked does not write the flag again.
        if (A.getBoolean(activity, "showNotification")) {

            notificationSwitch.setChecked(true);
            A.L("Remember", "onCheckedChanged: true");
            NotificationScheduler.setReminder(activity, AlarmReceiver.class, A.getInt(activity, "hour"), A.getInt(activity, "minute"));
        } else {

            notificationSwitch.setChecked(false);
            A.L("Remember", "onCheckedChanged: false");
            NotificationScheduler.cancelReminder(activity, AlarmReceiver.class);
        }
        // Each toggle saves the flag, then arms the reminder or cancels it. Arming uses the hour
        // and minute stored through A, not the LocalData copy.
        notificationSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    A.L("Remember", "onCheckedChanged: true");
                    A.setBoolean(activity, "showNotification", true);
                    NotificationScheduler.setReminder(activity, AlarmReceiver.class, A.getInt(activity, "hour"), A.getInt(activity, "minute"));

                } else {
                    A.L("Remember", "onCheckedChanged: false");
                    NotificationScheduler.cancelReminder(activity, AlarmReceiver.class);
                    A.setBoolean(activity, "showNotification", false);

                }
            }
        });

        txtTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showTimePicker();
            }
        });

        // Exam history is cleared and a success toast shown only when the dialog callback reports
        // hasSelected false. Otherwise the dialog just closes.
        rootDeleteReview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new MyDialog(activity, LocaleStrings.DeleteHistoryTitle(activity), LocaleStrings.DeleteHistoryQuestion(activity), LocaleStrings.No(activity), LocaleStrings.Yes(activity), new MyDialog.setYesDialog() {
                    @Override
                    public void setOkDialog(Dialog dialog, boolean hasSelected) {
                        if (!hasSelected) {
                            dbAdvance.deleteAllHistoryOfExam();
                            dialog.dismiss();
                            Toast.makeText(activity, getResources().getString(R.string.delete_History_Success), Toast.LENGTH_SHORT).show();
                        } else {
                            dialog.dismiss();
                        }
                    }
                });
            }
        });


        // Collects entries in the download folder whose names lack ".zip". For example, entries
        // "1" and "1.zip" give one lesson, so both delete rows show; a folder holding only
        // "1.zip", or no folder at all, hides them.
        File dir = new File(C.Base_Path(activity));
        List<String> DownloadedFilesList = new ArrayList<>();
        if (dir.exists()) {
            String[] files = dir.list();

            for (int i = 0; i < files.length; i++) {
                if (!files[i].contains(".zip")) {
                    DownloadedFilesList.add(files[i]);
                }
            }

        }

        if (DownloadedFilesList.size() > 0) {
            rootDeleteLessons1.setVisibility(View.VISIBLE);
            rootDeleteLessons2.setVisibility(View.VISIBLE);
        } else {
            rootDeleteLessons1.setVisibility(View.GONE);
            rootDeleteLessons2.setVisibility(View.GONE);
        }

        // Lesson deletion has two steps: pick a lesson in MyDialogShowLessons, then confirm. On
        // hasSelected false, deleteLesson removes that folder and reopens the list. Otherwise only
        // the confirm dialog closes and the list stays open.
        rootDeleteLessons1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new MyDialogShowLessons(activity, new MyDialogShowLessons.setYesDialog() {
                    @Override
                    public void setOkDialog(Dialog dialog, int index, String itemValue) {


                        new MyDialog(activity, LocaleStrings.DialogDeleteLessonTitle(activity), LocaleStrings.DialogDeleteLesson(activity), LocaleStrings.No(activity), LocaleStrings.Yes(activity), new MyDialog.setYesDialog() {
                            @Override
                            public void setOkDialog(Dialog dialog1, boolean hasSelected) {
                                if (!hasSelected) {
                                    deleteLesson(dialog, index, itemValue);

                                } else {
                                    dialog1.dismiss();
                                }
                            }
                        });
                        A.C();


                    }
                });
            }
        });


        // Any stored accent other than "American" shows the British icon as active; an unset value
        // counts as American.
        if (A.getString(activity, "Ameritish", "American").equals("American")) {
            btnAmerican.setImageResource(R.mipmap.us);
            btnUk.setImageResource(R.mipmap.ukoff);
        } else {
            btnAmerican.setImageResource(R.mipmap.usoff);
            btnUk.setImageResource(R.mipmap.uk);
        }

        // Each accent button saves its value and swaps both icons, so exactly one flag shows as
        // on.
        btnAmerican.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                A.setString(activity, "Ameritish", "American");
                btnAmerican.setImageResource(R.mipmap.us);
                btnUk.setImageResource(R.mipmap.ukoff);
            }
        });

        btnUk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                A.setString(activity, "Ameritish", "British");
                btnAmerican.setImageResource(R.mipmap.usoff);
                btnUk.setImageResource(R.mipmap.uk);
            }
        });

        txtSound.setText(LocaleStrings.Sound(activity));
        txtFontSize.setText(LocaleStrings.Font_Size(activity));
        txtNotification1.setText(LocaleStrings.Notification(activity));
        txtNotification.setText(LocaleStrings.LessonReviewReminder(activity));
        txtAutomaticWordPronunciation.setText(LocaleStrings.AutomaticWordPronunciation(activity));
        txtAccent.setText(LocaleStrings.Accent(activity));
        txtYourDefaultAccent.setText(LocaleStrings.YourDefaultAccent(activity));
        txtHistory.setText(LocaleStrings.HISTORY(activity));
        txtDeleteReview.setText(LocaleStrings.DeleteReviewHistory(activity));
        txtDeleteLessons.setText(LocaleStrings.DeleteLessons(activity));
        txtLessons.setText(LocaleStrings.DeleteLessons0(activity));
        SELECTLANGUAGE.setText(LocaleStrings.SELECTLANGUAGE(activity));
        SELECTLANGUAGE.setText(LocaleStrings.SELECTLANGUAGE(activity));
        SELECTDOWNLOADER.setText(LocaleStrings.SELECTDOWNLOADER(activity));
        downloader1.setText(LocaleStrings.DownloaderType1(activity));
        downloader2.setText(LocaleStrings.DownloaderType2(activity));

        // Only these labels get the LocaleStrings font; the radio buttons, the time label and the
        // font preview keep the layout's font.
        LocaleStrings.setFonts(activity, new TextView[]{txtSound, txtFontSize, txtNotification1, txtNotification, txtAutomaticWordPronunciation
                , txtAccent, txtYourDefaultAccent, txtHistory, txtDeleteReview, txtDeleteLessons
                , txtLessons, SELECTDOWNLOADER, SELECTLANGUAGE});
    }

    /**
     * Runs after setupViews, so the states restored there do not trigger these listeners. This
     * matters most for the language radios, which would finish and restart the activity.
     */
    private void setListeners() {

        // Tapping the notification heading deletes every downloaded lesson, after the same Yes as
        // the lesson-delete rows.
        txtNotification1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new MyDialog(activity, LocaleStrings.DeleteLessons(activity), LocaleStrings.No(activity)
                        , LocaleStrings.Yes(activity), new MyDialog.setYesDialog() {
                    @Override
                    public void setOkDialog(Dialog dialog, boolean hasSelected) {
                        if (!hasSelected) {
                            clearDownloads();
                        } else {
                            dialog.dismiss();
                        }
                    }
                });
            }
        });

        fontSizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress maps to size by adding 12; progress 8, for example, gives 20. Each
                // change is saved at once, not when the thumb is released.
                fontSize = progress + 12;

                A.setInt(activity, "fontSize", fontSize);
                txtFont.setTextSize(fontSize);
                txtFontNumber.setText("" + fontSize);
                A.T(fontSize);

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });


        soundSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {

                // Saved on every toggle. true is also the default read back in setupViews.
                A.setBoolean(activity, "playSound", isChecked);


            }
        });

        // Choosing a language saves it, then finishes and restarts this activity with the same
        // intent, so every label is read again from LocaleStrings. Only the button being checked
        // acts, so each switch restarts once.
        persianRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    A.setString(activity, "language", "persian");
                    finish();
                    startActivity(getIntent());

                }
            }
        });


        englishRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    A.setString(activity, "language", "english");
                    finish();
                    startActivity(getIntent());

                }
            }
        });


        // The two downloader buttons act only on becoming checked, so one switch writes the flag
        // once, from the button being turned on.
        downloader1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    A.setBoolean(activity, "alwaysOldDownloader", false);

                }
            }
        });

        downloader2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    A.setBoolean(activity, "alwaysOldDownloader", true);

                }
            }
        });


    }

    /**
     * Turns a 24-hour time into 12-hour text with an AM/PM marker in the current locale. For
     * example, hour 21 and minute 5 become "21:5", which parses as 21:05 and formats as "09:05 PM"
     * under an English locale. A parse or format error is printed and yields an empty string.
     */
    public String getFormatedTime(int hour, int minute) {
        String time = "" + hour + ":" + minute;
        String returnVal = "";
        SimpleDateFormat sdf = null;
        try {
            sdf = new SimpleDateFormat("HH:mm", getCurrentLocale());

            Date dt = sdf.parse(time);
            sdf.applyPattern("hh:mm a");
            returnVal = sdf.format(dt);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return returnVal;
    }

    /**
     * Zero-pads both parts, so 7 and 5 give "07:05". There is no AM/PM, so hour 21 stays "21".
     * Fixing Locale.ENGLISH keeps the digits ASCII whatever the device locale.
     */
    public String getFormatedTime02(int hour, int minute) {
        return String.format(Locale.ENGLISH, "%02d", hour) + ":" + String.format(Locale.ENGLISH, "%02d", minute);
    }

    /**
     * Shows the picker as a fragment dialog under the "TimePicker" tag. Nothing is read back here;
     * a new time is handled in onTimeSet.
     */
    private void showTimePicker() {
        DialogGetTime timePicker = new DialogGetTime();
        timePicker.show(getSupportFragmentManager(), "TimePicker");
    }

    /**
     * From API 24 the first entry of the configuration's locale list is used; older releases read
     * the single locale field.
     */
    @TargetApi(Build.VERSION_CODES.N)
    public Locale getCurrentLocale() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return getResources().getConfiguration().getLocales().get(0);
        } else {
            return getResources().getConfiguration().locale;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);

        A.A();
        findViews();
        setupViews();
        setListeners();
    }

    /**
     * The hour is 0–23. Today's date is kept and the seconds field is set
     * to 1 before the milliseconds are stored as "milSecond".
     */
    @Override
    public void onTimeSet(TimePicker timePicker, int hour, int minute) {
        // Starts from the current date and time, so a chosen time that has already passed gives a
        // stored value earlier today. The millisecond field is left as read from the clock.
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, minute);
        c.set(Calendar.SECOND, 1);
        long startUpTime = c.getTimeInMillis();
        A.setLong(activity, "milSecond", startUpTime);
        A.setInt(activity, "hour", hour);
        A.setInt(activity, "minute", minute);
        // Reads hour and minute back from storage, then updates LocalData and the label. If the
        // reminder is on, it also reschedules for the new time.
        saveReminderTime(A.getInt(activity, "hour"), A.getInt(activity, "minute"));
    }


    /**
     * Removes the whole download folder: deleteDir2 runs first, then the folder itself is deleted
     * if it still exists.
     */
    private void clearDownloads() {

        File dir = new File(C.Base_Path(activity));
        A.deleteDir2(dir);
        if (dir.exists()) {
            dir.delete();
        }

        A.C();

    }


    /**
     * Deletes the folder named itemValue under the download path, closes the current list dialog
     * and opens a fresh one. Each later pick asks again and calls this method with the new list
     * dialog, so the user can keep deleting lessons one after another.
     */
    private void deleteLesson(Dialog dialog, int index, String itemValue) {
        File dir = new File(C.Base_Path(activity) + "/" + itemValue);
        A.deleteDir2(dir);
        if (dir.exists()) {
            dir.delete();
        }

        dialog.dismiss();
        new MyDialogShowLessons(activity, new MyDialogShowLessons.setYesDialog() {
            @Override
            public void setOkDialog(Dialog dialog1, int index, String itemValue) {


                new MyDialog(activity, LocaleStrings.DialogDeleteLesson(activity), LocaleStrings.No(activity)
                        , LocaleStrings.Yes(activity), new MyDialog.setYesDialog() {
                    @Override
                    public void setOkDialog(Dialog dialog, boolean hasSelected) {
                        if (!hasSelected) {
                            deleteLesson(dialog1, index, itemValue);
                        } else {
                            dialog.dismiss();
                        }
                    }
                });
                A.C();


            }
        });
    }


    /**
     * Stores the time in LocalData, shows it as zero-padded text, and, when the reminder is on,
     * arms it for that hour and minute.
     */
    private void saveReminderTime(int hour, int minutes) {

        localData.set_hour(hour);
        localData.set_min(minutes);

        txtTime.setText(getFormatedTime02(hour, minutes));
        // The flag is checked on each call, so with the reminder off the time is saved and shown
        // without scheduling anything.
        if (A.getBoolean(activity, "showNotification"))
            NotificationScheduler.setReminder(activity, AlarmReceiver.class, hour, minutes);
    }
}
