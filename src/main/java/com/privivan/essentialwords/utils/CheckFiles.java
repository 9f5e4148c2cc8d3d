/*
 * Checks, inside the constructor, that a lesson's image and audio files are on disk, and reports
 * the outcome through CheckFileDir. The constructor shows the LessonsActivity loading overlay,
 * reads the lesson's media rows from Db_Part and collects the expected image and audio names. It
 * hands each list to checkIsFile with the lesson's IMAGE or AUDIO folder, and checkIsFile appends
 * every gap to the shared missingItems list. The callback then gets (true, false) when nothing is
 * missing, (false, click) after the user closes the dialog listing gaps, or (false, true) when the
 * lesson folder itself is absent.
 */
package com.privivan.essentialwords.utils;

import android.app.Activity;
import android.view.View;

import com.privivan.essentialwords.activity.LessonsActivity;
import com.privivan.essentialwords.database.Db_Part;
import com.privivan.essentialwords.dialog.MyDialogShowLists;
import com.privivan.essentialwords.models.ExcelModels.LessonModels;
import com.privivan.essentialwords.models.ExcelModels.MediaModels;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CheckFiles {
    List<String> missingItems=new ArrayList<>();

Db_Part partDb;
    public CheckFiles(Activity activity, LessonModels lessonModels, CheckFileDir checkFileDir) {

        this.missingItems=new ArrayList<>();
        partDb = new Db_Part(activity);

        LessonsActivity.rootLoading.setVisibility(View.VISIBLE);
        List<MediaModels> mediaList = partDb.getAllMediaByLessonId(lessonModels.getId());

        String baseDir=C.Base_Path(activity);
            List<String> list=new ArrayList<>();
            List<String> listAudio=new ArrayList<>();

            // Expects two lesson-level sounds plus fourteen names per media row: word audio A and
            // B, and fast and slow variants for a, b and c. Example: 3 media rows expect 2 + 42 =
            // 44 audio names and 1 + 3 = 4 image names.
            listAudio.add(lessonModels.getSoundA());
            listAudio.add(lessonModels.getSoundB());
            list.add(lessonModels.getsImage());
            for (int i = 0; i < mediaList.size(); i++) {

            list.add(mediaList.get(i).getImage());

            listAudio.add(mediaList.get(i).getWordAudio_A());
            listAudio.add(mediaList.get(i).getWordAudio_B());

            listAudio.add(mediaList.get(i).getAudio_Fast_aB());
            listAudio.add(mediaList.get(i).getAudio_Fast_aA());
            listAudio.add(mediaList.get(i).getAudio_Slow_aB());
            listAudio.add(mediaList.get(i).getAudio_Slow_aA());

            listAudio.add(mediaList.get(i).getAudio_Fast_bB());
            listAudio.add(mediaList.get(i).getAudio_Fast_bA());
            listAudio.add(mediaList.get(i).getAudio_Slow_bB());
            listAudio.add(mediaList.get(i).getAudio_Slow_bA());

            listAudio.add(mediaList.get(i).getAudio_Fast_cB());
            listAudio.add(mediaList.get(i).getAudio_Fast_cA());
            listAudio.add(mediaList.get(i).getAudio_Slow_cB());
            listAudio.add(mediaList.get(i).getAudio_Slow_cA());
        }


        checkIsFile(baseDir+C.NAMEFILE +lessonModels.getId()+""+C.DIR_PATH_IMAGE,list);
        checkIsFile(baseDir+C.NAMEFILE +lessonModels.getId()+""+C.DIR_PATH_AUDIO,listAudio);

        File lessonDir = new File(baseDir + C.NAMEFILE + lessonModels.getId() + "");
        // checkIsFile has already run, so when the lesson folder is missing, missingItems holds
        // its "Directory" entries. That branch skips the dialog and reports (false, true), and the
        // overlay is hidden only in the dialog branch.
        if (lessonDir.exists()) {

            if (missingItems.size()>0){
                LessonsActivity.rootLoading.setVisibility(View.GONE);
                new MyDialogShowLists(activity, missingItems, new MyDialogShowLists.setYesDialog() {
                    @Override
                    public void setOkDialog(boolean click) {
                        // Cleared before the callback, so a later checkIsFile call on this object
                        // starts from an empty list.
                        missingItems=new ArrayList<>();

                        checkFileDir.WhenCheckisComplete(false,click);
                    }
                });
            }else {

                checkFileDir.WhenCheckisComplete(true, false);
            }

        }else {
            checkFileDir.WhenCheckisComplete(false,true);

        }

    }

    /**
     * Records a missing folder by its last path segment, e.g. ".../n_Lesson_7/AUDIO" adds
     * "Directory : AUDIO". Otherwise, each expected name absent from the folder listing adds "File
     * : name". Matching is by exact name, and a repeated expected name adds a repeated entry.
     */
    public void checkIsFile(String path, List<String> expectedNames) {

        File file = new File(path);

        if (!file.exists()) {
            A.T(path + " Is Not Ready");
            String []dirNames=path.split("/");
            missingItems.add("Directory : "+dirNames[dirNames.length-1]);
        } else {
            final File[]files = file.listFiles();
            List<String>fileNames=new ArrayList<>();
            for (int i = 0; i < files
                    .length; i++) {
                fileNames.add(files[i].getName());
            }

            for (int i = 0; i < expectedNames.size(); i++) {

                if (fileNames.contains(expectedNames.get(i))){

                }
                else {
                    missingItems.add("File : "+expectedNames.get(i));
                }

            }

        }

    }

    public interface CheckFileDir {
        void WhenCheckisComplete(boolean isEnsure, boolean isDown);
    }


}
