/*
 * Shows one lesson word as a ViewPager page: the word, explanation, synonym, three example
 * sentences with translations, a decrypted image, and buttons that play encrypted audio or open a
 * video screen. onCreateView restores position, examId and viewMode from the arguments, loads the
 * quiz and media rows at that position, then binds data, attaches listeners, sizes text, adds
 * accent toggles and colors the word, in that order. Image mode and accent are passed to A.setInt
 * and A.setString under "sh_showPickType" and "Ameritish", then the adapter is notified. Every
 * audio button checks the static Player.mediaPlayer to choose between stopping playback and
 * starting a clip.
 */
package com.privivan.essentialwords.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.privivan.essentialwords.R;
import com.privivan.essentialwords.activity.NewVideoActivity;
import com.privivan.essentialwords.activity.SmartReaderActivity;
import com.privivan.essentialwords.activity.WordDetailActivity;
import com.privivan.essentialwords.database.Db_Part;
import com.privivan.essentialwords.dialog.MyDialogShowText;
import com.privivan.essentialwords.encryption.EncryptDecryptUtils;
import com.privivan.essentialwords.encryption.FileUtils;
import com.privivan.essentialwords.encryption.PlayDecAudio;
import com.privivan.essentialwords.encryption.Player;
import com.privivan.essentialwords.models.ExcelModels.MediaModels;
import com.privivan.essentialwords.models.ExcelModels.QuizzesModels;
import com.privivan.essentialwords.models.VideoModel;
import com.privivan.essentialwords.utils.A;
import com.privivan.essentialwords.utils.C;
import com.privivan.essentialwords.utils.MyDictionaryDialog;
import com.privivan.library.GetWordTextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The lint check is suppressed because the page state comes through the four-argument constructor.
 * It also keeps position, examId and viewMode in the arguments, so an instance the framework
 * restores through the empty constructor reads them back, and takes the adapter from its pager.
 */
@SuppressLint("ValidFragment")
public class Page01Fragment extends Fragment {

    /**
     * Static, so all instances share it: bindQuestionData sets it to the question of whichever
     * page bound most recently, not necessarily the page on screen.
     */
    public static String myWord;
    /**
     * When true, doEnDEcript passes the audio file to audioPlayer.encrypt instead of playing it;
     * it starts false.
     */
    public boolean doEncript =false;


    /**
     * Index into both the quiz list and the media list, so both lists must be ordered the same way
     * and be longer than this value.
     */
    private int position;
    /**
     * Passed both as the exam id for the quiz query and as the lesson id for the media query in
     * onCreateView.
     */
    private int examId;
    /**
     * Mode 1 greys the explanation, keeps the image area visible and lets the translate-all toggle
     * switch the explanation between gray300 and gray800; any other value hides the image area and
     * its cover.
     */
    private int viewMode;
    /**
     * Media row for this page: image names joined by "~", one audio file name per sentence, accent
     * and speed, word audio per accent, and a video name where "0" means none.
     */
    MediaModels mediaModel;

    /**
     * Set in bindViews to the same object as parentActivity, so the two are used interchangeably;
     * both are null until bindViews runs.
     */
    Activity activity;
    Db_Part partDatabase;
    PlayDecAudio audioPlayer;
    /**
     * Quiz row for this page; each option field holds "sentence#translation", a part of speech of
     * "0" leaves the label untouched and a know-smart value of "1" colors the word green.
     */
    QuizzesModels quiz;
    /**
     * Assigned in the constructor and again from the hosting ViewPager in onCreateView, so an
     * instance restored through the empty constructor still has one for refreshPages.
     */
    private FragmentAdapter adapter;

    /**
     * audioAIcon plays word audio A and selects "American"; audioBIcon plays word audio B and
     * selects "British"; the highlighted one shows the accent in accentName.
     */
    ImageView audioBIcon, audioAIcon, nextButton,translateLongmanButton;
    GetWordTextView translateLongmanText;
    Typeface typeface;

    Activity parentActivity;
    /**
     * Any value other than "American" is treated as British when choosing icons and files; the
     * long-press toggle tests for "British", so an unexpected value such as "x" flips to "British"
     * on the first long press.
     */
    String accentName;


    /**
     * Packs the three ints into one array under "page" in the order position, examId, viewMode;
     * onCreateView reads indices 0, 1 and 2, so that order must stay in step. The adapter is not
     * stored in the Bundle.
     */
    public Page01Fragment(int position, int examId, int viewMode, FragmentAdapter adapter) {
        this.position = position;
        this.examId = examId;
        this.viewMode = viewMode;
        this.adapter = adapter;
        Bundle arguments = new Bundle();
        arguments.putIntArray("page", new int[]{position, examId, viewMode});
        setArguments(arguments);
    }


    /**
     * Used when the framework recreates the fragment. onCreateView then reads the fields from the
     * arguments.
     */
    public Page01Fragment() {
    }

    private void unusedHook() {
    }

    /**
     * Needs bindViews to have run and quiz, mediaModel and accentName to be set, since every step
     * dereferences them without null checks.
     */
    private void bindQuestionData() {
        // 1 shows the imgHide cover and hides the half image, 2 shows the half image, and 3 hides
        // both plus the whole hide-image root; any other value leaves the image views and the
        // three mode icons as inflated. The "on" icon marks the active mode.
        int showPickType = A.getInt(activity, "sh_showPickType", 2);

        if (showPickType == 1) {

            imgHide.setVisibility(View.VISIBLE);
            halfShowImage.setVisibility(View.GONE);
            hideImageRoot.setVisibility(View.VISIBLE);

            hideImageButton.setImageResource(R.drawable.ic_sv_image_off_outline_on);
            halfShowButton.setImageResource(R.drawable.ic_sv_image_multiple_outline);
            showButton.setImageResource(R.drawable.ic_sv_image_multiple);

            imgHide.setVisibility(View.VISIBLE);
            halfShowImage.setVisibility(View.GONE);

            hideImageButton.setImageResource(R.drawable.ic_sv_image_off_outline_on);
            halfShowButton.setImageResource(R.drawable.ic_sv_image_multiple_outline);
            showButton.setImageResource(R.drawable.ic_sv_image_multiple);

        } else if (showPickType == 2) {
            imgHide.setVisibility(View.GONE);
            halfShowImage.setVisibility(View.VISIBLE);
            hideImageRoot.setVisibility(View.VISIBLE);
            hideImageButton.setImageResource(R.drawable.ic_sv_image_off_outline);
            halfShowButton.setImageResource(R.drawable.ic_sv_image_multiple_outline_on);
            showButton.setImageResource(R.drawable.ic_sv_image_multiple);

            imgHide.setVisibility(View.GONE);
            halfShowImage.setVisibility(View.VISIBLE);
            hideImageButton.setImageResource(R.drawable.ic_sv_image_off_outline);
            halfShowButton.setImageResource(R.drawable.ic_sv_image_multiple_outline_on);
            showButton.setImageResource(R.drawable.ic_sv_image_multiple);

        } else if (showPickType == 3) {
            imgHide.setVisibility(View.GONE);
            halfShowImage.setVisibility(View.GONE);
            hideImageRoot.setVisibility(View.GONE);

            hideImageButton.setImageResource(R.drawable.ic_sv_image_off_outline);
            halfShowButton.setImageResource(R.drawable.ic_sv_image_multiple_outline);
            showButton.setImageResource(R.drawable.ic_sv_image_multiple_on);

            imgHide.setVisibility(View.GONE);
            halfShowImage.setVisibility(View.GONE);

            hideImageButton.setImageResource(R.drawable.ic_sv_image_off_outline);
            halfShowButton.setImageResource(R.drawable.ic_sv_image_multiple_outline);
            showButton.setImageResource(R.drawable.ic_sv_image_multiple_on);
        }

        // Same drawing as setImageAll: the three fast buttons get the accent's idle icon, and of
        // the two word-audio buttons only the active accent gets its lit asset.
        if (accentName.equals("American")) {
            btnAoudioFast_A.setImageResource(R.drawable.ic_sv_e_american);
            btnAoudioFast_B.setImageResource(R.drawable.ic_sv_e_american);
            btnAoudioFast_C.setImageResource(R.drawable.ic_sv_e_american);

            audioAIcon.setImageResource(R.mipmap.americanaccent);
            audioBIcon.setImageResource(R.mipmap.englishaccentoff);
        } else {
            btnAoudioFast_A.setImageResource(R.drawable.ic_sv_e_british);
            btnAoudioFast_B.setImageResource(R.drawable.ic_sv_e_british);
            btnAoudioFast_C.setImageResource(R.drawable.ic_sv_e_british);

            audioAIcon.setImageResource(R.mipmap.americanaccentoff);
            audioBIcon.setImageResource(R.mipmap.englishaccent);


        }

        btnAoudioSlow_A.setImageResource(R.drawable.ic_sv_slow);
        btnAoudioSlow_B.setImageResource(R.drawable.ic_sv_slow);
        btnAoudioSlow_C.setImageResource(R.drawable.ic_sv_slow);

        // Loaded from the app assets on every bind and applied to the four sentence views below.
        typeface = Typeface.createFromAsset(getActivity().getAssets(), "font/Montserrat-Regular.ttf");
        Typeface.createFromAsset(getActivity().getAssets(), "font/Montserrat-Bold.ttf");

        txtSentens_A.setTypeface(typeface);
        txtSentens_B.setTypeface(typeface);
        txtSentens_C.setTypeface(typeface);
        txtSentensAll.setTypeface(typeface);

        // Toggles the synonym text; the button shows the "off" icon while the text is visible, and
        // the first tap's direction depends on the visibility set in the layout.
        btnSynonym.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (translateLongmanText.getVisibility() == View.GONE) {
                    btnSynonym.setImageResource(R.drawable.ic_sv_synonymoff);
                    translateLongmanText.setVisibility(View.VISIBLE);
                } else {
                    btnSynonym.setImageResource(R.drawable.ic_sv_synonym);
                    translateLongmanText.setVisibility(View.GONE);
                }
            }
        });

        // A part of speech of "0" leaves the label with whatever text the layout gave it.
        if (!quiz.getPartOdSpeech().equals("0")) {
            partOfSpeechText.setText(quiz.getPartOdSpeech());
        }

        myWord = quiz.getQuestion();

        // Each option splits on "#" into sentence at index 0 and translation at index 1, e.g. "I
        // <b>run</b>#tr" gives ["I <b>run</b>", "tr"]; text after a second "#" is not shown, and
        // an option without "#" yields a one-element array, so reading index 1 throws
        // ArrayIndexOutOfBoundsException and onCreateView fails.
        String[] fOption_a = quiz.getOption_a().split("#");
        String[] fOption_b = quiz.getOption_b().split("#");
        String[] fOption_c = quiz.getOption_c().split("#");

        // Html.fromHtml with a flags argument exists only from API 24 (N); older devices use the
        // one-argument form, so the sentences keep their HTML styling on both.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

            txtSentens_A.setText(Html.fromHtml((fOption_a[0]), Html.FROM_HTML_MODE_COMPACT));
            txtTranslate_A.setText(Html.fromHtml((fOption_a[1]), Html.FROM_HTML_MODE_COMPACT));

            txtSentens_B.setText(Html.fromHtml((fOption_b[0]), Html.FROM_HTML_MODE_COMPACT));
            txtTranslate_B.setText(Html.fromHtml((fOption_b[1]), Html.FROM_HTML_MODE_COMPACT));

            txtSentens_C.setText(Html.fromHtml((fOption_c[0]), Html.FROM_HTML_MODE_COMPACT));
            txtTranslate_C.setText(Html.fromHtml((fOption_c[1]), Html.FROM_HTML_MODE_COMPACT));

        } else {
            txtSentens_A.setText(Html.fromHtml(fOption_a[0]));
            txtTranslate_A.setText(Html.fromHtml(fOption_a[1]));

            txtSentens_B.setText(Html.fromHtml(fOption_b[0]));
            txtTranslate_B.setText(Html.fromHtml(fOption_b[1]));

            txtSentens_C.setText(Html.fromHtml(fOption_c[0]));
            txtTranslate_C.setText(Html.fromHtml(fOption_c[1]));

        }

        txtWordAll.setText(quiz.getQuestion());
        txtSentensAll.setText(quiz.getExplanation1());
        translateLongmanText.setText(quiz.getSynonym());

        // Image names are joined by "~"; more than one name hides the single image view, and only
        // the single-name branch below loads a bitmap, applies the viewMode visibility, fills the
        // translation text and wires the study-more button.
        String[] imageNames = mediaModel.getImage().split("~");

        if (imageNames.length > 1) {
            img.setVisibility(View.GONE);

            List<VideoModel> data = new ArrayList<>();
            for (int i = 0; i < imageNames.length; i++) {
                final VideoModel subjectItemData = new VideoModel();
                subjectItemData.setVideoName(imageNames[i]);

                data.add(subjectItemData);
            }
        } else {
            img.setVisibility(View.VISIBLE);

            try {
                String imageName = imageNames[0];

                // Path built as the string from C.Base_Path plus "/n_Lesson_<lesson id>/IMAGE",
                // e.g. lesson 3 gives "<base>/n_Lesson_3/IMAGE"; decrypt returns null when reading
                // or decoding fails.
                byte[] decrypted = decrypt(C.Base_Path(activity) + "/n_Lesson_" + quiz.getLesson_id() + "/IMAGE", imageName);


                // The decrypted bytes go to FileUtils.getTempFileDescriptor2 with prefix "tempV"
                // and suffix ".jpg", and the string form of its result is the path
                // BitmapFactory.decodeFile reads; decodeFile returns null for an unreadable file,
                // which leaves the view without a picture.
                Bitmap bitmap = BitmapFactory.decodeFile(FileUtils.getTempFileDescriptor2("tempV", ".jpg", activity, decrypted, ".jpg").toString());

                img.setImageBitmap(bitmap);

            } catch (IOException e) {
                // An IOException is only printed, so the page still opens with an empty image.
                e.printStackTrace();
            }

            // Runs after the showPickType block and overrides it: mode 1 makes the half image
            // visible whatever showPickType chose, and other modes hide the half image and the
            // cover.
            if (viewMode == 1) {
                txtSentensAll.setTextColor(getResources().getColor(R.color.gray300));
                showPicRoot.setVisibility(View.VISIBLE);
                halfShowImage.setVisibility(View.VISIBLE);

            } else {
                showPicRoot.setVisibility(View.GONE);
                halfShowImage.setVisibility(View.GONE);
                imgHide.setVisibility(View.GONE);
            }


            txtWordAll.setText(quiz.getQuestion());
            txtTranslateAll.setText(quiz.getExplanation2());

            translateLongmanButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Opens a dialog with the word as title and the study-more text from the quiz
                    // row.
                    new MyDialogShowText(activity, quiz.getQuestion(), quiz.getStudyMore());

                }
            });
        }

    }

    /**
     * A know-smart value of "1" paints the word green; anything else uses the review color, and a
     * null value throws NullPointerException.
     */
    private void updateKnowSmartColor() {
        if (quiz.getKnowSmart().equals("1")) {
            txtWordAll.setTextColor(getResources().getColor(R.color.green));
        } else {
            txtWordAll.setTextColor(getResources().getColor(R.color.textWordRiviewColor));

        }
    }

    private void applyTextSize() {
        // Text sizes are in sp (setTextSize with one float argument); each view gets the stored
        // "fontSize" minus 2, with 19 as the third argument to A.getInt, e.g. 19 gives 17sp and 22
        // gives 20sp.
        txtSentensAll.setTextSize(A.getInt(parentActivity, "fontSize", 19) - 2);
        txtTranslateAll.setTextSize(A.getInt(parentActivity, "fontSize", 19) - 2);
        translateLongmanText.setTextSize(A.getInt(parentActivity, "fontSize", 19) - 2);

        txtSentens_A.setTextSize(A.getInt(parentActivity, "fontSize", 19) - 2);
        txtSentens_B.setTextSize(A.getInt(parentActivity, "fontSize", 19) - 2);
        txtSentens_C.setTextSize(A.getInt(parentActivity, "fontSize", 19) - 2);


        txtTranslate_A.setTextSize(A.getInt(parentActivity, "fontSize", 19) - 2);
        txtTranslate_B.setTextSize(A.getInt(parentActivity, "fontSize", 19) - 2);
        txtTranslate_C.setTextSize(A.getInt(parentActivity, "fontSize", 19) - 2);
    }

    /**
     * Long-press on any fast button flips accentName for this page only, without passing anything
     * to A, and redraws the icons through setImageAll.
     */
    private void setupAccentToggle() {
        btnAoudioFast_A.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (accentName.equals("British")) {
                    accentName = "American";
                } else {
                    accentName = "British";
                }
                setImageAll();

                // Returning false leaves the long press unconsumed, so on release the button's
                // click listener may also run, playing the clip in the accent just chosen.
                return false;
            }
        });
        btnAoudioFast_B.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (accentName.equals("British")) {
                    accentName = "American";
                } else {
                    accentName = "British";
                }
                setImageAll();
                return false;
            }
        });
        btnAoudioFast_C.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (accentName.equals("British")) {
                    accentName = "American";
                } else {
                    accentName = "British";
                }
                setImageAll();
                return false;
            }
        });
    }


    /**
     * Reads the whole file into memory, decodes it with the key from EncryptDecryptUtils, then
     * calls A.deleteCache; any exception is reported through updateUI and turns into a null
     * result, which callers must allow for. A status message with the full path goes to updateUI
     * before each attempt.
     */
    public byte[] decrypt(String filePath, String fileName) {
        updateUI("Decrypting file..." + filePath + "/" + fileName);
        try {
            byte[] encrypted = FileUtils.readFile(filePath + "/" + fileName);
            byte[] decrypted = EncryptDecryptUtils.decode(EncryptDecryptUtils.getInstance(activity).getSecretKey(), encrypted);
            A.deleteCache(activity);
            return decrypted;
        } catch (Exception e) {
            updateUI("File Decryption failed.\nException: " + e.getMessage());
        }
        return null;
    }

    /**
     * Audio lives under "<base>/n_Lesson_<lesson id>/AUDIO", e.g. lesson 5 gives
     * "<base>/n_Lesson_5/AUDIO"; when playback completes, the callback runs setImageAll, which
     * turns every lit play icon back to idle.
     */
    public void doEnDEcript(String fileName) {

        if (doEncript) {
            audioPlayer.encrypt(C.Base_Path(parentActivity) + "/n_Lesson_" + quiz.getLesson_id() + "/AUDIO", fileName);
        } else {
            audioPlayer.play(C.Base_Path(parentActivity) + "/n_Lesson_" + quiz.getLesson_id() + "/AUDIO", fileName, new PlayDecAudio.AfterComplite() {
                @Override
                public void WhenComplite() {
                    setImageAll();
                }
            });
        }
    }

    /**
     * A video name of "0" means the word has none and only a short toast appears; otherwise
     * NewVideoActivity starts with the quiz id under "put_id", not the video file name.
     */
    public void doEnDEcriptVideo(String fileName) {
        if (fileName.equals("0")) {
            Toast.makeText(activity, "این کلمه فاقد ویدئو است", Toast.LENGTH_SHORT).show();

        } else {
            Intent intent = new Intent(getActivity(), NewVideoActivity.class);
            intent.putExtra("put_id", quiz.getId());

            startActivity(intent);
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated from the activity's inflater without attaching to the container; the ViewPager
        // adds the returned view itself.
        View v = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_page01, container, false);
        A.F();
        // getArguments must hold the "page" array, which only the four-argument constructor
        // writes; a restored instance gets it back from the saved arguments.
        int[] page = getArguments().getIntArray("page");
        position = page[0];
        examId = page[1];
        viewMode = page[2];
        // The container must be the ViewPager itself, or this cast throws ClassCastException.
        adapter = (FragmentAdapter) ((ViewPager) container).getAdapter();

        bindViews(v);

        // Both lookups index by the same position, so the quiz list (type 0) and the media list
        // for examId must line up one to one and be longer than position, or get throws
        // IndexOutOfBoundsException.
        quiz = partDatabase.getAllQuizzByExamIdAndType(examId, 0).get(position);
        mediaModel = partDatabase.getAllMediaByLessonId(examId).get(position);

        // Must be read before bindQuestionData and setupClickListeners, since both call
        // accentName.equals and would throw NullPointerException on null; "American" is the third
        // argument.
        accentName = A.getString(getActivity(), "Ameritish", "American");

        // bindViews has set every view field by now; setupClickListeners then redraws the fast
        // icons bindQuestionData already drew, and applyTextSize runs after the text is set.
        bindQuestionData();
        setupClickListeners();
        unusedHook();
        applyTextSize();
        setupAccentToggle();
        updateKnowSmartColor();
        return v;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        A.deleteCache02(activity);

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    /**
     * Called after the image mode or accent is passed to A, so the pager's adapter is told its
     * data changed and can rebuild pages that read those values.
     */
    public void refreshPages() {
        this.adapter.notifyDataSetChanged();

    }


    /**
     * Resets every play icon to its idle state: fast buttons get the accent's icon, slow buttons
     * get ic_sv_slow, and the word-audio buttons highlight the accent in accentName. Any exception
     * is swallowed, leaving the icons as they were.
     */
    public void setImageAll() {
        try {
            if (accentName.equals("American")) {

                btnAoudioFast_A.setImageResource(R.drawable.ic_sv_e_american);
                btnAoudioFast_B.setImageResource(R.drawable.ic_sv_e_american);
                btnAoudioFast_C.setImageResource(R.drawable.ic_sv_e_american);

                audioAIcon.setImageResource(R.mipmap.americanaccent);
                audioBIcon.setImageResource(R.mipmap.englishaccentoff);

            } else {
                btnAoudioFast_A.setImageResource(R.drawable.ic_sv_e_british);
                btnAoudioFast_B.setImageResource(R.drawable.ic_sv_e_british);
                btnAoudioFast_C.setImageResource(R.drawable.ic_sv_e_british);

                audioAIcon.setImageResource(R.mipmap.americanaccentoff);
                audioBIcon.setImageResource(R.mipmap.englishaccent);


            }

            btnAoudioSlow_A.setImageResource(R.drawable.ic_sv_slow);
            btnAoudioSlow_B.setImageResource(R.drawable.ic_sv_slow);
            btnAoudioSlow_C.setImageResource(R.drawable.ic_sv_slow);
        } catch (Exception e) {

        }
    }

    /**
     * Status and error text from decrypt is routed to A.T.
     */
    public final void updateUI(String msg) {

        A.T(msg);

    }


    public void update() {


    }


    /**
     * Per-sentence playback buttons: fast and slow for sentences A, B and C, each choosing an
     * American or British file from mediaModel by accentName.
     */
    protected ImageView btnAoudioFast_A;
    protected ImageView btnAoudioSlow_A;
    protected ImageView btnAoudioFast_B;
    protected ImageView btnAoudioSlow_B;
    protected ImageView btnAoudioFast_C;
    protected ImageView btnAoudioSlow_C;
    
    protected ImageView btnTranslateAll;
    protected ImageView btnTranslate_A;
    protected ImageView btnTranslate_B;
    protected ImageView btnTranslate_C;
    protected ImageView btnSynonym;
    protected ImageView btnVideo;
    ImageView prevButton;
    ImageView showButton;
    /**
     * Cover view shown over the picture in image mode 1.
     */
    public ImageView imgHide;
    protected ImageView img;
    protected GetWordTextView txtWordAll;
    protected GetWordTextView txtSentensAll;
    protected GetWordTextView txtTranslateAll;
    protected GetWordTextView txtSentens_A;
    protected GetWordTextView txtSentens_B;
    protected GetWordTextView txtSentens_C;
    protected GetWordTextView txtTranslate_A;
    protected GetWordTextView txtTranslate_B;
    protected GetWordTextView txtTranslate_C;


    TextView partOfSpeechText;
    /**
     * halfShowImage is the partly revealed picture of mode 2; the three buttons select modes 1, 2
     * and 3.
     */
    ImageView halfShowImage, hideImageButton, halfShowButton;
    RelativeLayout hideImageRoot;
    LinearLayout showPicRoot;

    /**
     * Must run first in onCreateView: it sets activity and parentActivity, creates the database
     * and audio player, and finds every view the later steps use.
     */
    private void bindViews(View v) {
        activity = getActivity();
        parentActivity = getActivity();

        partDatabase = new Db_Part(activity);
        audioPlayer = new PlayDecAudio(parentActivity);
        Player player = new Player(new Handler());


        showPicRoot = v.findViewById(R.id.rootShowPic);
        hideImageRoot = v.findViewById(R.id.rootHideImage);

        audioBIcon = v.findViewById(R.id.btnAudio_B);
        audioAIcon = v.findViewById(R.id.btnAudio_A);
       
        btnVideo = v.findViewById(R.id.btnVideo);
        txtWordAll = v.findViewById(R.id.txtWordAll);
        nextButton = v.findViewById(R.id.btnRight);
        prevButton = v.findViewById(R.id.btnLeft);
        hideImageButton = v.findViewById(R.id.btnHideImage);
        halfShowButton = v.findViewById(R.id.btnHalfShow);
        showButton = v.findViewById(R.id.btnShow);
        txtSentensAll = v.findViewById(R.id.txtSentensAll);
        btnTranslateAll = v.findViewById(R.id.btnTranslateAll);

        txtTranslateAll = v.findViewById(R.id.txtTranslateAll);

        translateLongmanButton = v.findViewById(R.id.btnTranslateLongman);
        translateLongmanText = v.findViewById(R.id.txtTranslateLongman);

        txtSentens_A = v.findViewById(R.id.txtSentens_A);
        txtTranslate_A = v.findViewById(R.id.txtTranslate_A);
        btnAoudioSlow_A = v.findViewById(R.id.btnAoudioSlow_A);
        btnAoudioFast_A = v.findViewById(R.id.btnAoudioFast_A);
        btnTranslate_A = v.findViewById(R.id.btnTranslate_A);
        btnSynonym = v.findViewById(R.id.btnSynonym);

        txtSentens_B = v.findViewById(R.id.txtSentens_B);
        txtTranslate_B = v.findViewById(R.id.txtTranslate_B);
        btnAoudioSlow_B = v.findViewById(R.id.btnAoudioSlow_B);
        btnAoudioFast_B = v.findViewById(R.id.btnAoudioFast_B);
        btnTranslate_B = v.findViewById(R.id.btnTranslate_B);

        txtSentens_C = v.findViewById(R.id.txtSentens_C);
        txtTranslate_C = v.findViewById(R.id.txtTranslate_C);
        btnAoudioSlow_C = v.findViewById(R.id.btnAoudioSlow_C);
        btnAoudioFast_C = v.findViewById(R.id.btnAoudioFast_C);
        btnTranslate_C = v.findViewById(R.id.btnTranslate_C);

        img = v.findViewById(R.id.img);
        halfShowImage = v.findViewById(R.id.imgHalfShow);
        imgHide = v.findViewById(R.id.imgHide);
        partOfSpeechText = v.findViewById(R.id.txtPartOfSpeach);
    }

    private void setupClickListeners() {
        // Each image-mode button passes its mode (1, 2 or 3) to A.setInt under "sh_showPickType",
        // notifies the adapter, then updates this page's views and icons directly.
        hideImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                A.setInt(activity, "sh_showPickType", 1);
                refreshPages();

                imgHide.setVisibility(View.VISIBLE);
                halfShowImage.setVisibility(View.GONE);

                hideImageButton.setImageResource(R.drawable.ic_sv_image_off_outline_on);
                halfShowButton.setImageResource(R.drawable.ic_sv_image_multiple_outline);
                showButton.setImageResource(R.drawable.ic_sv_image_multiple);

            }
        });
        halfShowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                A.setInt(activity, "sh_showPickType", 2);

                refreshPages();

                imgHide.setVisibility(View.GONE);
                halfShowImage.setVisibility(View.VISIBLE);


                hideImageButton.setImageResource(R.drawable.ic_sv_image_off_outline);
                halfShowButton.setImageResource(R.drawable.ic_sv_image_multiple_outline_on);
                showButton.setImageResource(R.drawable.ic_sv_image_multiple);
            }
        });
        showButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                A.setInt(activity, "sh_showPickType", 3);
                refreshPages();
                adapter.notifyDataSetChanged();

                imgHide.setVisibility(View.GONE);
                halfShowImage.setVisibility(View.GONE);


                hideImageButton.setImageResource(R.drawable.ic_sv_image_off_outline);
                halfShowButton.setImageResource(R.drawable.ic_sv_image_multiple_outline);
                showButton.setImageResource(R.drawable.ic_sv_image_multiple_on);
            }
        });
        // Passes "British" to A.setString but leaves this page's accentName unchanged, so
        // setImageAll redraws with the accent the page already had.
        audioBIcon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                A.setString(parentActivity, "Ameritish", "British");
                refreshPages();
                setImageAll();

                // A tap while a clip is playing only stops it; a second tap plays word audio B.
                // With no player yet, or an idle one, the tap starts playback at once.
                if (Player.mediaPlayer != null  ) {
                    if (Player.mediaPlayer.isPlaying()) {
                        Player.mediaPlayer.stop();
                    } else {
                        doEnDEcript(mediaModel.getWordAudio_B());
                        setImageAll();
                    }
                } else {
                    doEnDEcript(mediaModel.getWordAudio_B());
                }


            }

        });
        audioAIcon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                A.setString(parentActivity, "Ameritish", "American");
                refreshPages();
                setImageAll();

                if (Player.mediaPlayer != null ) {
                    if (Player.mediaPlayer.isPlaying()) {
                        Player.mediaPlayer.stop();
                    } else {
                        doEnDEcript(mediaModel.getWordAudio_A());
                    }
                } else {
                    doEnDEcript(mediaModel.getWordAudio_A());
                }


            }

        });

        btnVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doEnDEcriptVideo(mediaModel.getVideo());
            }
        });

        // The slow file depends on the accent: "American" picks getAudio_Slow_aA, anything else
        // getAudio_Slow_aB. setImageAll first clears every lit icon, then this button is lit only
        // if playback was started.
        btnAoudioSlow_A.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String fileName;
                if (accentName.equals("American")) {
                    fileName = mediaModel.getAudio_Slow_aA();
                } else {
                    fileName = mediaModel.getAudio_Slow_aB();
                }
                setImageAll();
                if (Player.mediaPlayer != null ) {
                    if (Player.mediaPlayer.isPlaying()) {
                        Player.mediaPlayer.stop();
                        // Stopping sets the slow icon back by hand because the completion callback
                        // that would reset it belongs to the playback being stopped.
                        btnAoudioSlow_A.setImageResource(R.drawable.ic_sv_slow);
                    } else {
                        doEnDEcript(fileName);
                        setImageAll();
                        btnAoudioSlow_A.setImageResource(R.drawable.ic_sv_slowon);
                    }
                } else {

                    doEnDEcript(fileName);
                    btnAoudioSlow_A.setImageResource(R.drawable.ic_sv_slowon);
                }
            }
        });
        // Draws the idle fast icons for the starting accent before their click listeners are
        // attached.
        if (accentName.equals("American")) {
            btnAoudioFast_A.setImageResource(R.drawable.ic_sv_e_american);
            btnAoudioFast_B.setImageResource(R.drawable.ic_sv_e_american);
            btnAoudioFast_C.setImageResource(R.drawable.ic_sv_e_american);
        } else {
            btnAoudioFast_A.setImageResource(R.drawable.ic_sv_e_british);
            btnAoudioFast_B.setImageResource(R.drawable.ic_sv_e_british);
            btnAoudioFast_C.setImageResource(R.drawable.ic_sv_e_british);
        }
        // The lit icon set before setImageAll is cleared by it straight away; the branch below
        // decides the final state, lit after starting playback and idle after stopping.
        btnAoudioFast_A.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String fileName;
                if (accentName.equals("American")) {
                    btnAoudioFast_A.setImageResource(R.drawable.ic_sv_e_americanon);
                    fileName = mediaModel.getAudio_Fast_aA();
                } else {
                    btnAoudioFast_A.setImageResource(R.drawable.ic_sv_e_britishon);
                    fileName = mediaModel.getAudio_Fast_aB();
                }

                setImageAll();

                if (Player.mediaPlayer != null  ) {
                    if (Player.mediaPlayer.isPlaying()) {
                        if (accentName.equals("American")) {
                            btnAoudioFast_A.setImageResource(R.drawable.ic_sv_e_american);
                        } else {
                            btnAoudioFast_A.setImageResource(R.drawable.ic_sv_e_british);
                        }
                        Player.mediaPlayer.stop();

                    } else {
                        doEnDEcript(fileName);
                        setImageAll();

                        if (accentName.equals("American")) {
                            btnAoudioFast_A.setImageResource(R.drawable.ic_sv_e_americanon);
                        } else {
                            btnAoudioFast_A.setImageResource(R.drawable.ic_sv_e_britishon);
                        }
                    }
                } else {
                    doEnDEcript(fileName);
                    if (accentName.equals("American")) {
                        btnAoudioFast_A.setImageResource(R.drawable.ic_sv_e_americanon);
                    } else {
                        btnAoudioFast_A.setImageResource(R.drawable.ic_sv_e_britishon);
                    }
                }

            }
        });

        // Same stop-or-play logic as the slow A button, with sentence B's files.
        btnAoudioSlow_B.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String fileName;
                if (accentName.equals("American")) {
                    fileName = mediaModel.getAudio_Slow_bA();
                } else {
                    fileName = mediaModel.getAudio_Slow_bB();
                }
                setImageAll();

                if (Player.mediaPlayer != null  ) {
                    if (Player.mediaPlayer.isPlaying()) {
                        Player.mediaPlayer.stop();
                        btnAoudioSlow_B.setImageResource(R.drawable.ic_sv_slow);
                    } else {
                        doEnDEcript(fileName);
                        setImageAll();
                        btnAoudioSlow_B.setImageResource(R.drawable.ic_sv_slowon);

                    }
                } else {

                    doEnDEcript(fileName);
                    btnAoudioSlow_B.setImageResource(R.drawable.ic_sv_slowon);


                }
            }
        });

        // Same flow as the fast A button, using sentence B's files for the current accent.
        btnAoudioFast_B.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String fileName;
                if (accentName.equals("American")) {
                    btnAoudioFast_B.setImageResource(R.drawable.ic_sv_e_americanon);
                    fileName = mediaModel.getAudio_Fast_bA();
                } else {
                    btnAoudioFast_B.setImageResource(R.drawable.ic_sv_e_britishon);
                    fileName = mediaModel.getAudio_Fast_bB();

                }
                setImageAll();

                if (Player.mediaPlayer != null  ) {
                    if (Player.mediaPlayer.isPlaying()) {
                        if (accentName.equals("American")) {
                            btnAoudioFast_B.setImageResource(R.drawable.ic_sv_e_american);
                        } else {
                            btnAoudioFast_B.setImageResource(R.drawable.ic_sv_e_british);
                        }
                        Player.mediaPlayer.stop();
                    } else {
                        doEnDEcript(fileName);
                        setImageAll();
                        if (accentName.equals("American")) {
                            btnAoudioFast_B.setImageResource(R.drawable.ic_sv_e_americanon);
                        } else {
                            btnAoudioFast_B.setImageResource(R.drawable.ic_sv_e_britishon);
                        }
                    }
                } else {
                    doEnDEcript(fileName);
                    if (accentName.equals("American")) {
                        btnAoudioFast_B.setImageResource(R.drawable.ic_sv_e_americanon);
                    } else {
                        btnAoudioFast_B.setImageResource(R.drawable.ic_sv_e_britishon);
                    }
                }

            }
        });

        // The lit icon set before setImageAll is cleared by it; the final icon again follows
        // whether this tap stopped or started playback.
        btnAoudioSlow_C.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String fileName;
                if (accentName.equals("American")) {
                    btnAoudioSlow_C.setImageResource(R.drawable.ic_sv_slowon);
                    fileName = mediaModel.getAudio_Slow_cA();
                } else {
                    btnAoudioSlow_C.setImageResource(R.drawable.ic_sv_slowon);
                    fileName = mediaModel.getAudio_Slow_cB();
                }
                setImageAll();

                if (Player.mediaPlayer != null  ) {
                    if (Player.mediaPlayer.isPlaying()) {
                        Player.mediaPlayer.stop();
                        btnAoudioSlow_C.setImageResource(R.drawable.ic_sv_slow);
                    } else {
                        doEnDEcript(fileName);
                        setImageAll();
                        btnAoudioSlow_C.setImageResource(R.drawable.ic_sv_slowon);
                    }
                } else {

                    doEnDEcript(fileName);
                    btnAoudioSlow_C.setImageResource(R.drawable.ic_sv_slowon);
                }
            }
        });

        // Same stop-or-play flow as the other fast buttons, with sentence C's files; here the icon
        // is set only after setImageAll.
        btnAoudioFast_C.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String fileName;
                if (accentName.equals("American")) {
                    fileName = mediaModel.getAudio_Fast_cA();
                } else {
                    fileName = mediaModel.getAudio_Fast_cB();
                }
                setImageAll();
                if (Player.mediaPlayer != null  ) {
                    if (Player.mediaPlayer.isPlaying()) {
                        if (accentName.equals("American")) {
                            btnAoudioFast_C.setImageResource(R.drawable.ic_sv_e_american);
                        } else {
                            btnAoudioFast_C.setImageResource(R.drawable.ic_sv_e_british);
                        }
                        Player.mediaPlayer.stop();
                    } else {
                        doEnDEcript(fileName);
                        setImageAll();
                        if (accentName.equals("American")) {
                            btnAoudioFast_C.setImageResource(R.drawable.ic_sv_e_americanon);
                        } else {
                            btnAoudioFast_C.setImageResource(R.drawable.ic_sv_e_britishon);
                        }
                    }
                } else {
                    doEnDEcript(fileName);
                    if (accentName.equals("American")) {
                        btnAoudioFast_C.setImageResource(R.drawable.ic_sv_e_americanon);
                    } else {
                        btnAoudioFast_C.setImageResource(R.drawable.ic_sv_e_britishon);
                    }
                }

            }
        });

        // Shows or hides the translation; in viewMode 1 the explanation turns gray800 while the
        // translation is shown and back to gray300 when hidden.
        btnTranslateAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (txtTranslateAll.getVisibility() == View.VISIBLE) {
                    txtTranslateAll.setVisibility(View.GONE);
                    btnTranslateAll.setImageResource(R.drawable.ic_sv_translate);
                    if (viewMode == 1) {
                        txtSentensAll.setTextColor(getResources().getColor(R.color.gray300));
                    }
                } else {
                    txtTranslateAll.setVisibility(View.VISIBLE);
                    btnTranslateAll.setImageResource(R.drawable.ic_sv_translateoff);
                    if (viewMode == 1) {
                        txtSentensAll.setTextColor(getResources().getColor(R.color.gray800));
                    }
                }
            }
        });
        // Tapping a word in any of these text views opens a dictionary dialog for that single
        // word.
        txtSentensAll.setOnWordClickListener(new GetWordTextView.OnWordClickListener() {
            @Override
            public void onClick(String word) {
                new MyDictionaryDialog(getActivity(), word);

            }
        });
        txtSentens_A.setOnWordClickListener(new GetWordTextView.OnWordClickListener() {
            @Override
            public void onClick(String word) {
                new MyDictionaryDialog(parentActivity, word);
            }
        });
        txtTranslate_A.setOnWordClickListener(new GetWordTextView.OnWordClickListener() {
            @Override
            public void onClick(String word) {
                new MyDictionaryDialog(parentActivity, word);

            }
        });
        txtTranslateAll.setOnWordClickListener(new GetWordTextView.OnWordClickListener() {
            @Override
            public void onClick(String word) {
                new MyDictionaryDialog(parentActivity, word);
            }
        });

        translateLongmanText.setOnWordClickListener(new GetWordTextView.OnWordClickListener() {
            @Override
            public void onClick(String word) {
                new MyDictionaryDialog(parentActivity, word);
            }
        });

        txtSentens_B.setOnWordClickListener(new GetWordTextView.OnWordClickListener() {
            @Override
            public void onClick(String word) {
                new MyDictionaryDialog(parentActivity, word);
            }
        });
        txtTranslate_B.setOnWordClickListener(new GetWordTextView.OnWordClickListener() {
            @Override
            public void onClick(String word) {
                new MyDictionaryDialog(parentActivity, word);
            }
        });
        txtSentens_C.setOnWordClickListener(new GetWordTextView.OnWordClickListener() {
            @Override
            public void onClick(String word) {
                new MyDictionaryDialog(parentActivity, word);
            }
        });
        txtTranslate_C.setOnWordClickListener(new GetWordTextView.OnWordClickListener() {
            @Override
            public void onClick(String word) {
                new MyDictionaryDialog(parentActivity, word);
            }
        });
        // Each sentence's translate button toggles only its own translation; the "off" icon means
        // the translation is currently visible.
        btnTranslate_A.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (txtTranslate_A.getVisibility() == View.GONE) {
                    txtTranslate_A.setVisibility(View.VISIBLE);
                    btnTranslate_A.setImageResource(R.drawable.ic_sv_translateoff);
                } else {
                    txtTranslate_A.setVisibility(View.GONE);
                    btnTranslate_A.setImageResource(R.drawable.ic_sv_translate);
                }
            }
        });
        btnTranslate_B.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (txtTranslate_B.getVisibility() == View.GONE) {
                    txtTranslate_B.setVisibility(View.VISIBLE);
                    btnTranslate_B.setImageResource(R.drawable.ic_sv_translateoff);
                } else {
                    txtTranslate_B.setVisibility(View.GONE);
                    btnTranslate_B.setImageResource(R.drawable.ic_sv_translate);
                }
            }
        });
        btnTranslate_C.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (txtTranslate_C.getVisibility() == View.GONE) {
                    txtTranslate_C.setVisibility(View.VISIBLE);
                    btnTranslate_C.setImageResource(R.drawable.ic_sv_translateoff);
                } else {
                    txtTranslate_C.setVisibility(View.GONE);
                    btnTranslate_C.setImageResource(R.drawable.ic_sv_translate);
                }
            }
        });
        // SmartReaderActivity is checked first; its static pPosition is lowered and the pager
        // moved only while above 0, so index 0 is the lowest reachable page. WordDetailActivity is
        // used only when SmartReaderActivity's pager is null.
        prevButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SmartReaderActivity.viewPager != null) {
                    if (SmartReaderActivity.pPosition > 0) {

                        SmartReaderActivity.pPosition = SmartReaderActivity.pPosition - 1;
                        SmartReaderActivity.viewPager.setCurrentItem(SmartReaderActivity.pPosition);
                    }
                } else if (WordDetailActivity.viewPager != null) {
                    if (WordDetailActivity.questionPosition > 0) {
                        WordDetailActivity.questionPosition = WordDetailActivity.questionPosition - 1;
                        WordDetailActivity.viewPager.setCurrentItem(WordDetailActivity.questionPosition);
                    }
                }

            }
        });
        // Moves forward only while the stored index is below 11, so index 11 is the last
        // reachable; e.g. from 10 it goes to 11, and from 11 nothing happens.
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SmartReaderActivity.viewPager != null) {

                    if (SmartReaderActivity.pPosition < 11) {
                        SmartReaderActivity.pPosition = SmartReaderActivity.pPosition + 1;
                        SmartReaderActivity.viewPager.setCurrentItem(SmartReaderActivity.pPosition);
                    }
                } else if (WordDetailActivity.viewPager != null) {
                    if (WordDetailActivity.questionPosition < 11) {
                        WordDetailActivity.questionPosition = WordDetailActivity.questionPosition + 1;
                        WordDetailActivity.viewPager.setCurrentItem(WordDetailActivity.questionPosition);
                    }
                }
            }
        });
    }
}
