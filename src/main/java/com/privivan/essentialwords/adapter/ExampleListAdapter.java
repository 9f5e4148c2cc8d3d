/*
 * Shows a lesson's words as a RecyclerView list, followed by one extra row that opens the lesson's
 * reading. The constructor loads the lesson's media rows from Db_Part once. Each word row takes
 * its text from the quiz entry at its position and its audio and image names from the media entry
 * at that same position, so both lists are read by one index. Word rows open a word detail screen
 * and play British or American audio through one shared PlayDecAudio. Their image is decrypted
 * from the lesson folder into a temporary JPEG and decoded into a bitmap. The trailing row finds
 * the lesson through the previous word's lesson id and launches the reading screen.
 */
package com.privivan.essentialwords.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.privivan.essentialwords.R;
import com.privivan.essentialwords.activity.ReadingActivity;
import com.privivan.essentialwords.activity.WordDetailActivity;
import com.privivan.essentialwords.database.Db_Advance;
import com.privivan.essentialwords.database.Db_Part;
import com.privivan.essentialwords.encryption.EncryptDecryptUtils;
import com.privivan.essentialwords.encryption.FileUtils;
import com.privivan.essentialwords.encryption.PlayDecAudio;
import com.privivan.essentialwords.models.ExcelModels.LessonModels;
import com.privivan.essentialwords.models.ExcelModels.MediaModels;
import com.privivan.essentialwords.models.ExcelModels.QuizzesModels;
import com.privivan.essentialwords.utils.A;
import com.privivan.essentialwords.utils.C;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class ExampleListAdapter extends RecyclerView.Adapter<ExampleListAdapter.HOLDER_ExampleList> {
    Db_Part dbPart;

    /**
     * Created once in the constructor and shared by the audio buttons of every row.
     */
    PlayDecAudio audioPlayer;

    /**
     * Its size plus one is the row count, and the position equal to its size is the reading row.
     */
    private final List<QuizzesModels> quizzes;
    /**
     * Loaded by lesson id and read with the same position as quizzes, so it must hold at least as
     * many entries as there are words.
     */
    private final List<MediaModels> mediaList;

    final Activity activity;
    public static final int ITEM_TYPE_ONE = 0;
    public static final int ITEM_TYPE_TWO = 1;

    private int readingType;
    /**
     * Keeps a word tap from launching the detail screen twice. The first tap clears it, and
     * nothing in this adapter sets it back, though the field is package-visible.
     */
    boolean clickEnabled = true;

    /**
     * lesson_id selects the media rows, and readingType is only passed on to the reading screen.
     */
    public ExampleListAdapter(Activity context, int lesson_id, List<QuizzesModels> exampleList, int readingType) {
        this.activity = context;
        this.quizzes = exampleList;
        dbPart = new Db_Part(context);
        this.mediaList = dbPart.getAllMediaByLessonId(lesson_id);
        Db_Advance dbAdv = new Db_Advance(context);
        audioPlayer = new PlayDecAudio(activity);
        this.readingType = readingType;
        A.AD();
    }


    /**
     * A null list shows no rows, so onBindViewHolder is never called on it. 10 words give 11 rows:
     * rows 0 to 9 are words and row 10 is the reading.
     */
    @Override
    public int getItemCount() {
        // one extra row at the end for the lesson's reading
        if (quizzes != null)
            return quizzes.size() + 1;
        else
            return 0;
    }

    /**
     * Reads the whole encrypted file at folder/encFile into memory and decodes it with the secret
     * key from the EncryptDecryptUtils instance. It then calls A.deleteCache and returns the plain
     * bytes. Any exception is reported through updateUI and turned into a null return.
     */
    public byte[] decrypt(String folder, String encFile) {
        updateUI("Decrypting file..." + folder + "/" + encFile);
        try {
            byte[] plainText = FileUtils.readFile(folder + "/" + encFile);
            EncryptDecryptUtils instance = EncryptDecryptUtils.getInstance(activity);
            byte[] outBuffer = EncryptDecryptUtils.decode(instance.getSecretKey(), plainText);
            A.deleteCache(activity);
            return outBuffer;
        } catch (Exception e) {
            updateUI("File Decryption failed.\nException: " + e.getMessage());
            return null;
        }
    }

    public final void updateUI(String message) {
        A.T(message);
    }

    @Override
    public void onBindViewHolder(final HOLDER_ExampleList holder, final int position) {
        // Holders are reused between both kinds of row, so each branch sets the visibility of both
        // roots explicitly.
        if (position != quizzes.size()) {
            holder.rootItem.setVisibility(View.VISIBLE);
            holder.rootItemTwo.setVisibility(View.GONE);

            final QuizzesModels quizze = quizzes.get(position);
            final MediaModels mediaModel = mediaList.get(position);
            // A phonetic of "0" is shown as empty text.
            holder.phoneticText.setText(quizze.getPhonetic().equals("0") ? "" : quizze.getPhonetic());
            // The listener keeps the position from bind time and sends it as put_position,
            // together with the lesson id, word id and word text. Request code 10 is also used by
            // the reading row.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (clickEnabled) {
                        clickEnabled = false;
                        Intent intent = new Intent(activity, WordDetailActivity.class);
                        intent.putExtra("put_position", position);
                        intent.putExtra("put_examid", quizze.getLesson_id());
                        intent.putExtra("put_id", quizze.getId());
                        intent.putExtra("put_word", quizze.getQuestion());
                        activity.startActivityForResult(intent, 10);
                    }
                }
            });

            // Numbers are 1-based: position 0 shows "1".
            holder.numberText.setText(String.valueOf(position + 1));

            // update read view
            if (quizze.getView().equals("1")) {
                // A view flag of "1" gives the number the filled background; any other value gives
                // the plain one.
                holder.numberText.setBackground(activity.getResources().getDrawable(R.drawable.oval_background_true));
            } else {
                holder.numberText.setBackground(activity.getResources().getDrawable(R.drawable.oval_background));
            }

            holder.titleText.setText(quizze.getQuestion());
            holder.phoneticTextAlt.setText(quizze.getQuestion());
            holder.idiomTitleText.setText("Today's Idiom:");
            String lessonImage;
            // The image field can hold several names joined by "~", and only the first is kept, so
            // "a~b" gives "a". This lookup goes by word id, while the bitmap below uses the media
            // entry by position.
            lessonImage = dbPart.getMedia(quizzes.get(position).getId()).getImage();
            if (lessonImage.contains("~")) {
                lessonImage = dbPart.getMedia(quizzes.get(position).getId()).getImage().split("~")[0];
            }
            // Built from the lesson id, so lesson 3 gives "/n_Lesson_3". Audio is read from its
            // AUDIO subfolder and images from IMAGE.
            final String folder = "/n_Lesson_" + quizze.getLesson_id();
            A.T(C.Base_Path(activity) + folder + "/IMAGE/" + lessonImage);

            // Marks the British icon as active, resets the American one and plays the British
            // file. The completion callback restores the British icon.
            holder.britishAudioButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (audioPlayer != null) {
                        holder.britishAudioButton.setImageResource(R.mipmap.btn_british_02);
                        holder.americanAudioButton.setImageResource(R.mipmap.americanword);
                        audioPlayer.play(C.Base_Path(activity) + folder + "/AUDIO",
                                mediaModel.getWordAudio_B(), new PlayDecAudio.AfterComplite() {
                                    @Override
                                    public void WhenComplite() {
                                        holder.britishAudioButton.setImageResource(R.mipmap.englishword);
                                    }
                                });
                    }
                }
            });

            // The American button mirrors the British one: it resets the British icon, highlights
            // the American one and restores it when playback completes.
            holder.americanAudioButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (audioPlayer != null) {
                        holder.britishAudioButton.setImageDrawable(activity.getResources().getDrawable(R.mipmap.englishword));
                        holder.americanAudioButton.setImageDrawable(activity.getResources().getDrawable(R.mipmap.btn_american_02));
                        audioPlayer.play(C.Base_Path(activity) + folder + "/AUDIO",
                                mediaModel.getWordAudio_A(), new PlayDecAudio.AfterComplite() {
                                    @Override
                                    public void WhenComplite() {
                                        holder.americanAudioButton.setImageDrawable(activity.getResources().getDrawable(R.mipmap.americanword));
                                    }
                                });
                    }
                }
            });

            // Only the first "~"-separated name is decrypted, synchronously on each bind, and
            // written to a temporary .jpg for BitmapFactory. An IOException clears the image so a
            // reused holder does not show the previous picture. If the file does not exist, the
            // image is left as it was.
            String[] files = mediaModel.getImage().split("~");
            byte[] dec = null;
            try {
                File currentImage = null;
                dec = decrypt(C.Base_Path(activity) + "/n_Lesson_" + quizze.getLesson_id() + "/IMAGE", files[0]);
                currentImage = FileUtils.getTempFileDescriptor2("tempV", ".jpg", activity, dec, ".jpg");
                if (currentImage.exists()) {
                    Bitmap myBitmap = BitmapFactory.decodeFile(currentImage.toString());
                    holder.lessonImage.setImageBitmap(myBitmap);
                }

            } catch (IOException e) {
                e.printStackTrace();
                holder.lessonImage.setImageDrawable(null);
            }

        } else {

            // Reading row: shows the second root and hides the word layout.
            holder.rootItem.setVisibility(View.GONE);
            holder.rootItemTwo.setVisibility(View.VISIBLE);
            // Reads the last word's lesson id at position - 1, so the list needs at least one word
            // when this row binds.
            final LessonModels examsById = dbPart.getExamsById(quizzes.get(position - 1).getLesson_id());

            // This launch is not guarded by clickEnabled. It sends the lesson id, readingType and
            // lesson title.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(activity, ReadingActivity.class);
                    intent.putExtra("put_examid", examsById.getId());
                    intent.putExtra("put_type", readingType);
                    intent.putExtra("put_examstitle", examsById.getTitle());
                    activity.startActivityForResult(intent, 10);
                }
            });
            // Only the text before the first "/" is shown, so "Travel/Part 1" shows "Travel".
            holder.subjectText.setText(examsById.getSubject().split("/")[0]);
        }

    }

    @Override
    public HOLDER_ExampleList onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored: every row inflates item_words, which holds both the word root and
        // the reading root.
        View view = LayoutInflater.from(activity).inflate(R.layout.item_words, parent, false);
        return new HOLDER_ExampleList(view);
    }

    /**
     * Holds the views of both row layouts: rootItem for words and rootItemTwo for the reading row.
     */
    public class HOLDER_ExampleList extends RecyclerView.ViewHolder {

        ImageView lessonImage, britishAudioButton, americanAudioButton;
        TextView titleText, phoneticText, idiomTitleText, phoneticTextAlt, numberText, subjectText;
        RelativeLayout rootItem, rootItemTwo;

        public HOLDER_ExampleList(View itemView) {
            super(itemView);
            britishAudioButton = itemView.findViewById(R.id.btnPlayAudioBritish);
            americanAudioButton = itemView.findViewById(R.id.btnPlayAudioAmerican);
            ImageView favButton = itemView.findViewById(R.id.btnShowLesson);
            favButton = itemView.findViewById(R.id.btnShowLesson);
            titleText = itemView.findViewById(R.id.txtTitle);
            idiomTitleText = itemView.findViewById(R.id.txtTitle03);
            lessonImage = itemView.findViewById(R.id.imgLesson);
            ImageView tikImage = itemView.findViewById(R.id.imgTik);
            phoneticText = itemView.findViewById(R.id.txtPhonetic);
            phoneticTextAlt = itemView.findViewById(R.id.txtPhonetic03);
            numberText = itemView.findViewById(R.id.txtNumber);
            rootItem = itemView.findViewById(R.id.rootItem);
            rootItemTwo = itemView.findViewById(R.id.rootItem02);
            subjectText = itemView.findViewById(R.id.txtTitle02);
        }
    }

}
