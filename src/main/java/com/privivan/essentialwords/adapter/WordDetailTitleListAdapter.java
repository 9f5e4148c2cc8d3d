/*
 * Shows quiz rows, each with an image and the question text. For each row it fetches the media
 * record for the quiz id from Db_Part and takes the first "~"-separated image name. It reads that
 * file from the lesson's IMAGE folder, decrypts it with the key from EncryptDecryptUtils, writes
 * the bytes to a temporary .jpg and decodes that into the ImageView. Taps go to the listener
 * registered through OnItemSelected, which has to be set before a row is tapped.
 */
package com.privivan.essentialwords.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.privivan.essentialwords.R;
import com.privivan.essentialwords.database.Db_Part;
import com.privivan.essentialwords.encryption.EncryptDecryptUtils;
import com.privivan.essentialwords.encryption.FileUtils;
import com.privivan.essentialwords.models.ExcelModels.MediaModels;
import com.privivan.essentialwords.models.ExcelModels.QuizzesModels;
import com.privivan.essentialwords.utils.C;
import com.privivan.essentialwords.utils.A;

import java.io.IOException;
import java.util.List;

public class WordDetailTitleListAdapter extends RecyclerView.Adapter<WordDetailTitleListAdapter.HOLDER> {
    private final Activity activity;
    private final List<QuizzesModels> quizzes;
    SetOnItemClickListener itemClickListener;
    Db_Part partDatabase;
    /**
     * Replaced on every bind, so it holds the media of the most recently bound row.
     */
    MediaModels mediaModel;


    public interface SetOnItemClickListener {
        // Method for processing selected items
        void OnItemSelected(QuizzesModels quizzes, int position);

    }

    public class HOLDER extends RecyclerView.ViewHolder {
        ImageView wordImage;
        TextView wordText;


        public HOLDER(@NonNull View itemView) {
            super(itemView);

            wordImage = itemView.findViewById(R.id.imgWord);
            wordText = itemView.findViewById(R.id.txtWord);

        }

    }

    public WordDetailTitleListAdapter(Activity activity,
                                      List<QuizzesModels> quizzes) {
        this.activity = activity;
        this.quizzes = quizzes;
        this.partDatabase = new Db_Part(activity);
    }

    /**
     * Stores the listener that row taps call. The constructor leaves it null.
     */
    public void OnItemSelected(SetOnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Reads the whole file into memory and decodes it with the secret key, then calls
     * A.deleteCache on success. On any exception it reports the message through updateUI and
     * returns null.
     */
    public byte[] decrypt(String directory, String fileName) {
        byte[] decryptedBytes = null;
        // Every call reports the path it is about to decrypt, including on success.
        updateUI("Decrypting file..." + directory + "/" + fileName);

        try {

            byte[] buffer = FileUtils.readFile(directory + "/" + fileName);

            byte[] bytes = EncryptDecryptUtils.decode(EncryptDecryptUtils.getInstance(activity).getSecretKey(), buffer);
            decryptedBytes = bytes;
            A.deleteCache(activity);
        } catch (Exception e) {

            updateUI("File Decryption failed.\nException: " + e.getMessage());
        }
        return decryptedBytes;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows rather than failing.
        return this.quizzes != null ? this.quizzes.size() : 0;
    }

    public final void updateUI(String str) {
        A.T(str);
    }

    @Override
    public void onBindViewHolder(@NonNull HOLDER holder, int position) {
        QuizzesModels model = quizzes.get(position);


        //show image
        mediaModel = partDatabase.getMedia(model.getId());
        String imagePath;

        // A name without "~" yields a one-element array, so index 0 is then the whole string.
        String series_image[] = mediaModel.getImage().split("~");

        Bitmap imageBitmap;


        try {
            // For lesson 3 the folder is the base path followed by "/n_Lesson_3/IMAGE". The
            // decrypted bytes are written to a temporary file with the prefix "tempV" and a .jpg
            // suffix, and its path is used for decoding.
            imagePath = FileUtils.getTempFileDescriptor2("tempV", ".jpg", activity,
                    decrypt(C.Base_Path(activity)+ "/n_Lesson_" + model.getLesson_id() + "/IMAGE", series_image[0]), ".jpg").toString();
            imageBitmap = BitmapFactory.decodeFile(imagePath);
            holder.wordImage.setImageBitmap(imageBitmap);
        } catch (IOException e) {
            // If writing the temporary file fails, the row shows no image instead of a previous
            // row's bitmap.
            e.printStackTrace();
            holder.wordImage.setImageDrawable(null);
        }


        // The model and position are captured at bind time, so the listener gets the row as it was
        // bound.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClickListener.OnItemSelected(model, position);
            }
        });

        holder.wordText.setText(model.getQuestion());
    }

    @NonNull
    @Override
    public HOLDER onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity)
                .inflate(R.layout.item_word_review, parent, false);
        return new HOLDER(view);
    }
}
