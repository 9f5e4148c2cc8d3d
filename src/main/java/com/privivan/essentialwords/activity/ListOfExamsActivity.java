/*
 * Runs a twelve-question fill-in-the-blank exam screen and scores it. onCreate reads the exam id,
 * type and title from the launching intent. It loads the quizzes for that type, plus the question
 * texts and ids of the same exam's type-0 quizzes, which serve as the answer pool. Tapping an
 * answer button opens an AnswerDialog with four choices; the pick is stored in userAnswers and
 * shown in red inside the sentence. The result button scores every position, records each outcome
 * through Db_Advance and opens MyDialogResultExams. That dialog either relaunches the same exam or
 * switches to review mode, which shows the correct answers and per-question status icons.
 */
package com.privivan.essentialwords.activity;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.privivan.essentialwords.R;
import com.privivan.essentialwords.database.Db_Advance;
import com.privivan.essentialwords.database.Db_Part;
import com.privivan.essentialwords.models.ExcelModels.QuizzesModels;
import com.privivan.essentialwords.utils.A;
import com.privivan.essentialwords.utils.AnswerDialog;
import com.privivan.essentialwords.utils.C;
import com.privivan.essentialwords.utils.MyDialogResultExams;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Serves as the click listener for all twelve answer buttons and the result button, so every tap
 * arrives in onClick.
 */
public class ListOfExamsActivity extends AppCompatActivity implements View.OnClickListener {

    Activity activity;
    Db_Part partDb;
    Db_Advance advanceDb;
    /**
     * Holds the quizzes for examId and examType; positions 0 to 11 match the numbered question,
     * answer and status views.
     */
    List<QuizzesModels> quizzes;
    /**
     * Holds the ids of the type-0 quizzes in the same order as questions; getResult indexes it
     * with the same position it uses for quizzes and userAnswers.
     */
    List<Integer> questionIds;
    /**
     * Holds the type-0 question texts; they are the random pool for wrong choices, and their count
     * sets how many positions getResult scores.
     */
    List<String> questions;
    /**
     * Rebuilt on every chooseAnswer call, so it only ever holds the choices for the dialog
     * currently being built.
     */
    List<String> choices;
    TextView question1View;
    TextView question2View;
    TextView question3View;
    TextView question4View;
    TextView question5View;
    TextView question6View;
    TextView question7View;
    TextView question8View;
    TextView question9View;
    TextView question10View;
    TextView question11View;
    TextView question12View;
    TextView answer1View;
    TextView answer2View;
    TextView answer3View;
    TextView answer4View;
    TextView answer5View;
    TextView answer6View;
    TextView answer7View;
    TextView answer8View;
    TextView answer9View;
    TextView answer10View;
    TextView answer11View;
    TextView answer12View;
    TextView resultButton;
    ImageView status1Image;
    ImageView status2Image;
    ImageView status3Image;
    ImageView status4Image;
    ImageView status5Image;
    ImageView status6Image;
    ImageView status7Image;
    ImageView status8Image;
    ImageView status9Image;
    ImageView status10Image;
    ImageView status11Image;
    ImageView status12Image;
    private int examId;
    private String examTitle;
    private int examType;

    int blankCount = 0, wrongCount = 0, correctCount = 0;
    /**
     * One slot per question, where an empty string means unanswered; chooseAnswer overwrites a
     * slot each time the user picks again.
     */
    String[] userAnswers = {"", "", "", "", "", "", "", "", "", "", "", ""};

    /**
     * Needs quizzes to hold at least twelve entries; with fewer, get throws
     * IndexOutOfBoundsException.
     */
    private void showQuestionTexts() {
        question1View.setText(quizzes.get(0).getQuestion());
        question2View.setText(quizzes.get(1).getQuestion());
        question3View.setText(quizzes.get(2).getQuestion());
        question4View.setText(quizzes.get(3).getQuestion());
        question5View.setText(quizzes.get(4).getQuestion());
        question6View.setText(quizzes.get(5).getQuestion());
        question7View.setText(quizzes.get(6).getQuestion());
        question8View.setText(quizzes.get(7).getQuestion());
        question9View.setText(quizzes.get(8).getQuestion());
        question10View.setText(quizzes.get(9).getQuestion());
        question11View.setText(quizzes.get(10).getQuestion());
        question12View.setText(quizzes.get(11).getQuestion());
    }

    private void loadExamData() {
        // Assumes the extras exist; if the intent carried none, bundle is null and the next line
        // throws.
        Bundle bundle = getIntent().getExtras();
        examId = bundle.getInt("put_examid");
        examType = bundle.getInt("put_type");
        examTitle = bundle.getString("put_examstitle");
        partDb.getAllQuizzByExamIdAndType(examId, examType);
        // Always queries type 0, whatever examType is, so the choice pool comes from the same exam
        // no matter which quiz type is shown.
        List<QuizzesModels> quizMax = partDb.getAllQuizzByExamIdAndType(examId, 0);

        questions = new ArrayList<>();
        questionIds = new ArrayList<>();
        // Fills questions and questionIds together so that index i in both refers to the same
        // quiz.
        for (int index = 0; index < quizMax.size(); index++) {
            questions.add(quizMax.get(index).getQuestion());
            questionIds.add(quizMax.get(index).getId());
        }
        setupToolbar("Exam - " + examTitle);
    }

    private void bindViews() {
        // Sets activity and both databases first, because loadExamData and setupToolbar use them.
        activity = ListOfExamsActivity.this;
        partDb = new Db_Part(activity);
        advanceDb = new Db_Advance(activity);
        resultButton = findViewById(R.id.btnResult);
        question1View = findViewById(R.id.txtExam01);
        question2View = findViewById(R.id.txtExam02);
        question3View = findViewById(R.id.txtExam03);
        question4View = findViewById(R.id.txtExam04);
        question5View = findViewById(R.id.txtExam05);
        question6View = findViewById(R.id.txtExam06);
        question7View = findViewById(R.id.txtExam07);
        question8View = findViewById(R.id.txtExam08);
        question9View = findViewById(R.id.txtExam09);
        question10View = findViewById(R.id.txtExam10);
        question11View = findViewById(R.id.txtExam11);
        question12View = findViewById(R.id.txtExam12);
        answer1View = findViewById(R.id.btnAnswer01);
        answer2View = findViewById(R.id.btnAnswer02);
        answer3View = findViewById(R.id.btnAnswer03);
        answer4View = findViewById(R.id.btnAnswer04);
        answer5View = findViewById(R.id.btnAnswer05);
        answer6View = findViewById(R.id.btnAnswer06);
        answer7View = findViewById(R.id.btnAnswer07);
        answer8View = findViewById(R.id.btnAnswer08);
        answer9View = findViewById(R.id.btnAnswer09);
        answer10View = findViewById(R.id.btnAnswer10);
        answer11View = findViewById(R.id.btnAnswer11);
        answer12View = findViewById(R.id.btnAnswer12);
        status1Image = findViewById(R.id.imgStatus01);
        status2Image = findViewById(R.id.imgStatus02);
        status3Image = findViewById(R.id.imgStatus03);
        status4Image = findViewById(R.id.imgStatus04);
        status5Image = findViewById(R.id.imgStatus05);
        status6Image = findViewById(R.id.imgStatus06);
        status7Image = findViewById(R.id.imgStatus07);
        status8Image = findViewById(R.id.imgStatus08);
        status9Image = findViewById(R.id.imgStatus09);
        status10Image = findViewById(R.id.imgStatus10);
        status11Image = findViewById(R.id.imgStatus11);
        status12Image = findViewById(R.id.imgStatus12);
    }

    /**
     * Checks each position in a fixed order: a match with the stored answer gives code 0, then an
     * empty answer gives 1, and anything else gives 2. Because the match test comes first, a quiz
     * whose answer is empty would mark a blank slot as correct.
     */
    private void updateStatusImages() {
        if (userAnswers[0].equals(quizzes.get(0).getAnswer())) {
            setImage(status1Image, 0);
        } else if (userAnswers[0].equals("")) {
            setImage(status1Image, 1);
        } else {
            setImage(status1Image, 2);
        }

        if (userAnswers[1].equals(quizzes.get(1).getAnswer())) {
            setImage(status2Image, 0);
        } else if (userAnswers[1].equals("")) {
            setImage(status2Image, 1);
        } else {
            setImage(status2Image, 2);
        }

        if (userAnswers[2].equals(quizzes.get(2).getAnswer())) {
            setImage(status3Image, 0);
        } else if (userAnswers[2].equals("")) {
            setImage(status3Image, 1);
        } else {
            setImage(status3Image, 2);
        }

        if (userAnswers[3].equals(quizzes.get(3).getAnswer())) {
            setImage(status4Image, 0);
        } else if (userAnswers[3].equals("")) {
            setImage(status4Image, 1);
        } else {
            setImage(status4Image, 2);
        }

        if (userAnswers[4].equals(quizzes.get(4).getAnswer())) {
            setImage(status5Image, 0);
        } else if (userAnswers[4].equals("")) {
            setImage(status5Image, 1);
        } else {
            setImage(status5Image, 2);
        }

        if (userAnswers[5].equals(quizzes.get(5).getAnswer())) {
            setImage(status6Image, 0);
        } else if (userAnswers[5].equals("")) {
            setImage(status6Image, 1);
        } else {
            setImage(status6Image, 2);
        }

        if (userAnswers[6].equals(quizzes.get(6).getAnswer())) {
            setImage(status7Image, 0);
        } else if (userAnswers[6].equals("")) {
            setImage(status7Image, 1);
        } else {
            setImage(status7Image, 2);
        }

        if (userAnswers[7].equals(quizzes.get(7).getAnswer())) {
            setImage(status8Image, 0);
        } else if (userAnswers[7].equals("")) {
            setImage(status8Image, 1);
        } else {
            setImage(status8Image, 2);
        }

        if (userAnswers[8].equals(quizzes.get(8).getAnswer())) {
            setImage(status9Image, 0);
        } else if (userAnswers[8].equals("")) {
            setImage(status9Image, 1);
        } else {
            setImage(status9Image, 2);
        }

        if (userAnswers[9].equals(quizzes.get(9).getAnswer())) {
            setImage(status10Image, 0);
        } else if (userAnswers[9].equals("")) {
            setImage(status10Image, 1);
        } else {
            setImage(status10Image, 2);
        }

        if (userAnswers[10].equals(quizzes.get(10).getAnswer())) {
            setImage(status11Image, 0);
        } else if (userAnswers[10].equals("")) {
            setImage(status11Image, 1);
        } else {
            setImage(status11Image, 2);
        }

        if (userAnswers[11].equals(quizzes.get(11).getAnswer())) {
            setImage(status12Image, 0);
        } else if (userAnswers[11].equals("")) {
            setImage(status12Image, 1);
        } else {
            setImage(status12Image, 2);
        }
    }

    private void loadQuizzes() {
        quizzes = new ArrayList<>();
        // The list created on the line above is replaced at once by the query result.
        quizzes = partDb.getAllQuizzByExamIdAndType(examId, examType);

    }

    private void highlightCorrectAnswers() {
        String question1 = quizzes.get(0).getQuestion().replace("..........", quizzes.get(0).getAnswer());
        settextColorcorrect(question1View, question1, quizzes.get(0).getAnswer());
        String question2 = quizzes.get(1).getQuestion().replace("..........", quizzes.get(1).getAnswer());
        settextColorcorrect(question2View, question2, quizzes.get(1).getAnswer());
        String question3 = quizzes.get(2).getQuestion().replace("..........", quizzes.get(2).getAnswer());
        settextColorcorrect(question3View, question3, quizzes.get(2).getAnswer());
        String question4 = quizzes.get(3).getQuestion().replace("..........", quizzes.get(3).getAnswer());
        settextColorcorrect(question4View, question4, quizzes.get(3).getAnswer());
        String question5 = quizzes.get(4).getQuestion().replace("..........", quizzes.get(4).getAnswer());
        settextColorcorrect(question5View, question5, quizzes.get(4).getAnswer());
        String question6 = quizzes.get(5).getQuestion().replace("..........", quizzes.get(5).getAnswer());
        settextColorcorrect(question6View, question6, quizzes.get(5).getAnswer());
        String question7 = quizzes.get(6).getQuestion().replace("..........", quizzes.get(6).getAnswer());
        settextColorcorrect(question7View, question7, quizzes.get(6).getAnswer());
        String question8 = quizzes.get(7).getQuestion().replace("..........", quizzes.get(7).getAnswer());
        settextColorcorrect(question8View, question8, quizzes.get(7).getAnswer());
        String question9 = quizzes.get(8).getQuestion().replace("..........", quizzes.get(8).getAnswer());
        settextColorcorrect(question9View, question9, quizzes.get(8).getAnswer());
        String question10 = quizzes.get(9).getQuestion().replace("..........", quizzes.get(9).getAnswer());
        settextColorcorrect(question10View, question10, quizzes.get(9).getAnswer());
        String question11 = quizzes.get(10).getQuestion().replace("..........", quizzes.get(10).getAnswer());
        settextColorcorrect(question11View, question11, quizzes.get(10).getAnswer());
        String question12 = quizzes.get(11).getQuestion().replace("..........", quizzes.get(11).getAnswer());
        settextColorcorrect(question12View, question12, quizzes.get(11).getAnswer());
        updateStatusImages();
    }

    /**
     * Resets the counts so that a second tap on the result button does not add to the earlier
     * totals.
     */
    public void getResult() {
        correctCount = 0;
        blankCount = 0;
        wrongCount = 0;
        // Loops over questions.size(), not twelve: that size must not exceed 12 (the length of
        // userAnswers) or the quizzes count. The outcome is written as 1 for correct and 0 for
        // blank or wrong.
        for (int i = 0; i < questions.size(); i++) {
            if (userAnswers[i].equals(quizzes.get(i).getAnswer())) {
                advanceDb.updateKnowExams(questionIds.get(i), 1);
                correctCount++;
            } else if (userAnswers[i].equals("")) {
                advanceDb.updateKnowExams(questionIds.get(i), 0);
                blankCount++;
            } else {
                advanceDb.updateKnowExams(questionIds.get(i), 0);
                wrongCount++;
            }
        }
        // The percentage uses integer division. For example, 7 correct out of 12 gives 700 / 12 =
        // 58. An empty questions list would divide by zero here.
        MyDialogResultExams dialog = new MyDialogResultExams(activity, correctCount, wrongCount, blankCount, correctCount * 100 / questions.size(), new MyDialogResultExams.setYesDialog() {
            @Override
            public void setOkDialog(Dialog mydialog, boolean yes) {
                mydialog.dismiss();
                if (yes) {
                    // getIntent() still carries the original extras, so the relaunched screen
                    // loads the same exam with every answer cleared.
                    finish(); // Restart the Activity after finishing
                    startActivity(getIntent());
                } else {
                    mydialog.dismiss();
                    // Review mode leaves the activity running, so the answer buttons still respond
                    // after highlighting.
                    highlightCorrectAnswers();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Maps each answer button to its zero-based position and the question view that shows the
        // chosen word.
        switch (v.getId()) {
            case R.id.btnResult:
                getResult();
                break;
            case R.id.btnAnswer01:
                chooseAnswer(0, question1View);
                break;
            case R.id.btnAnswer02:
                chooseAnswer(1, question2View);
                break;
            case R.id.btnAnswer03:
                chooseAnswer(2, question3View);
                break;
            case R.id.btnAnswer04:
                chooseAnswer(3, question4View);
                break;
            case R.id.btnAnswer05:
                chooseAnswer(4, question5View);
                break;
            case R.id.btnAnswer06:
                chooseAnswer(5, question6View);
                break;
            case R.id.btnAnswer07:
                chooseAnswer(6, question7View);
                break;
            case R.id.btnAnswer08:
                chooseAnswer(7, question8View);
                break;
            case R.id.btnAnswer09:
                chooseAnswer(8, question9View);
                break;
            case R.id.btnAnswer10:
                chooseAnswer(9, question10View);
                break;
            case R.id.btnAnswer11:
                chooseAnswer(10, question11View);
                break;
            case R.id.btnAnswer12:
                chooseAnswer(11, question12View);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_of_exams);
        // When C.screenShotIsOn is true, FLAG_SECURE keeps this window out of screenshots
        // and screen recordings.
        if (C.screenShotIsOn) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE);
        }
        A.A();
        // Order matters: bindViews creates partDb, loadExamData sets examId and examType, and
        // loadQuizzes needs both before showQuestionTexts reads quizzes.
        bindViews();
        loadExamData();
        loadQuizzes();
        showQuestionTexts();
        registerClickListeners();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handles the up arrow that setupToolbar enables by closing the screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    public void setImage(ImageView imageView, int code) {
        // Makes the icon visible before setting its image. Codes 0 and 1 pick the tick and the
        // yellow minus; any other value, not just 2, shows the cross.
        imageView.setVisibility(View.VISIBLE);
        if (code == 0) {
            imageView.setImageResource(R.mipmap.tik);
        } else if (code == 1) {
            imageView.setImageResource(R.mipmap.minusyellow256);
        } else {
            imageView.setImageResource(R.mipmap.cancle256);
        }

    }

    public void settextColor(TextView txtView, String text, String KeyWord) {
        // Splits on single spaces only, so a double space leaves an empty word in the array.
        String[] words = text.split(" ");

        int StartIndex = 0;
        for (int i = 0; i < words.length; i++) {
            // Takes the first word that contains KeyWord. If none does (for example, a two-word
            // answer such as "look after"), StartIndex stays 0 and the first word is coloured. An
            // empty KeyWord matches word 0.
            if (words[i].contains(KeyWord)) {
                StartIndex = i;
                break;
            }
        }
        String bfKeyWord = "";
        String ndKeyWord = "";
        for (int i = 0; i < StartIndex; i++) {
            bfKeyWord = bfKeyWord + words[i] + " ";
        }
        String color = words[StartIndex] + " ";
        for (int i = StartIndex + 1; i < words.length; i++) {
            ndKeyWord = ndKeyWord + words[i] + " ";
        }
        // Rebuilds the sentence as before, coloured word, after; for example, "She is very happy
        // today" with KeyWord "happy" becomes "She is very " + red "happy " + " today ". The text
        // is not escaped, so markup characters in a question or answer are parsed as HTML.
        txtView.setText(Html.fromHtml(bfKeyWord + "<font color='red'>" + color + "</font> " + ndKeyWord), TextView.BufferType.SPANNABLE);
    }

    /**
     * Works like settextColor but takes its colour from the reviewDayLeftColor resource;
     * highlightCorrectAnswers uses it to show the correct answer.
     */
    public void settextColorcorrect(TextView txtView, String text, String KeyWord) {
        String[] words = text.split(" ");

        int StartIndex = 0;
        for (int i = 0; i < words.length; i++) {
            if (words[i].contains(KeyWord)) {
                StartIndex = i;
                break;
            }
        }

        // StartIndex is at least 0 and below words.length, so pStartIndex always equals
        // StartIndex.
        int pStartIndex = Math.max(0, StartIndex);

        String bfKeyWord = "";
        String ndKeyWord = "";
        for (int i = 0; i < pStartIndex; i++) {
            bfKeyWord = bfKeyWord + words[i] + " ";
        }

        String color = words[pStartIndex] + " ";

        for (int i = pStartIndex + 1; i < words.length; i++) {
            ndKeyWord = ndKeyWord + words[i] + " ";
        }

        // The colour resource's int value is written straight into the font tag's color attribute.
        txtView.setText(Html.fromHtml(bfKeyWord + "<font color='" + getResources().getColor(R.color.reviewDayLeftColor) + "'>" + color + "</font> " + ndKeyWord), TextView.BufferType.SPANNABLE);
    }

    /**
     * Only the answer buttons and the result button get the listener; the question text views do
     * not respond to taps.
     */
    private void registerClickListeners() {
        answer1View.setOnClickListener(this);
        answer2View.setOnClickListener(this);
        answer3View.setOnClickListener(this);
        answer4View.setOnClickListener(this);
        answer5View.setOnClickListener(this);
        answer6View.setOnClickListener(this);
        answer7View.setOnClickListener(this);
        answer8View.setOnClickListener(this);
        answer9View.setOnClickListener(this);
        answer10View.setOnClickListener(this);
        answer11View.setOnClickListener(this);
        answer12View.setOnClickListener(this);
        resultButton.setOnClickListener(this);
    }

    private void chooseAnswer(int position, TextView textView) {
        choices = new ArrayList<>();
        // Puts the correct answer first; the loop then adds three different random pool entries to
        // make four choices.
        choices.add(quizzes.get(position).getAnswer());
        int startRandom = 0;
        int endRandom = questions.size() - 1;
        // Ends only when the pool holds at least three distinct texts that differ from the correct
        // answer; with fewer, this loop never finishes.
        while (choices.size() < 4) {
            Random random = new Random();
            // Gives an index from 0 to questions.size() - 1; for example, a pool of 12 yields 0 to
            // 11. An empty pool makes nextInt(0) throw IllegalArgumentException.
            int index = random.nextInt((endRandom - startRandom) + 1) + startRandom;
            String item = questions.get(index);
            if (!choices.contains(item)) {
                // When the random draw hits the correct answer, it is not added a second time; a
                // toast is shown and the loop draws again.
                if (item.equals(quizzes.get(position).getAnswer())) {
                    Toast.makeText(activity, "جواب صحیح است", Toast.LENGTH_SHORT).show();
                } else {
                    choices.add(item);
                }
            }
        }
        AnswerDialog dialog = new AnswerDialog(quizzes.get(position).getQuestion(), activity, choices, new AnswerDialog.setYesDialog() {
            @Override
            public void setOkDialog(Dialog mydialog, String answer) {
                // Storing the pick at this position is what getResult and updateStatusImages
                // compare later. The sentence is then redrawn with the pick in the blank, coloured
                // red.
                userAnswers[position] = answer;
                String question1 = quizzes.get(position).getQuestion().replace("..........", answer);
                settextColor(textView, question1, answer);
                mydialog.dismiss();
            }
        });
    }

    /**
     * Called from loadExamData, so activity must already be set by bindViews for the
     * A.changeToolbarColor call.
     */
    private void setupToolbar(String title) {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        TextView txtTitle = findViewById(R.id.txtTitle);
        txtTitle.setText(title);
        // getSupportActionBar can return null, so the up arrow is only enabled when an action bar
        // exists.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        toolbar.setBackgroundColor(getResources().getColor(R.color.colorBackMainMenu_Exams));
        txtTitle.setTextColor(getResources().getColor(R.color.white));
        A.changeToolbarColor(activity, toolbar, R.color.white);
    }
}
