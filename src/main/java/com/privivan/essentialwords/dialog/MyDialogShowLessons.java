/*
 * Lists the entries of the directory at C.Base_Path(activity), skipping names that contain ".zip".
 * A tapped entry's position and name go to setYesDialog together with the dialog. The dialog is
 * shown only when at least one entry remains, so with no such entries the callback can never fire.
 * Tapping an entry does not close the dialog; the callback gets the dialog so it can do that.
 */
package com.privivan.essentialwords.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Window;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.privivan.essentialwords.R;
import com.privivan.essentialwords.adapter.SimpeAdapter;
import com.privivan.essentialwords.utils.C;
import com.privivan.essentialwords.utils.A;
import com.privivan.essentialwords.utils.LocaleStrings;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MyDialogShowLessons {
    RecyclerView recyclerView;
    TextView title;
    Dialog dialog;

    public interface setYesDialog {
        public void setOkDialog(Dialog dialog, int position, String text);
    }

    public MyDialogShowLessons(Activity activity, final setYesDialog response) {
        A.D();
        this.dialog = new Dialog(activity);
        this.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.dialog.setContentView(R.layout.layout_show_lessons);
        this.dialog.setCancelable(true);
        File destination = new File(C.Base_Path(activity));
        // File.list gives bare names, not paths, in no guaranteed order, so the rows follow
        // whatever order the file system returns.
        String[] list = destination.list();
        A.setDialogOK(this.dialog);
        List<String> titlelist = new ArrayList<>();
        for (int i = 0; i < list.length; i++) {
            // contains rather than endsWith, so any name with ".zip" anywhere is dropped: both
            // "b.zip" and "a.zip.part" are skipped.
            if (!list[i].contains(".zip")) {
                titlelist.add(list[i]);
            }
        }
        this.title = (TextView) this.dialog.findViewById(R.id.txtTitle);
        this.recyclerView = (RecyclerView) this.dialog.findViewById(R.id.recyClerView);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        this.recyclerView.setAdapter(new SimpeAdapter(activity, titlelist, new SimpeAdapter.SetOnItemClickListener() {
            // position indexes titlelist, not the raw directory listing. With the names "a.zip"
            // and "b", tapping "b" gives position 0.
            public void OnItemSelected(int position, String text) {
                response.setOkDialog(dialog, position, text);
            }
        }));
        this.title.setText(LocaleStrings.deleteLessonsFolder(activity));
        // The dialog and its adapter are built even when the list is empty; only show is skipped.
        if (titlelist.size() > 0) {
            this.dialog.show();
        }
        LocaleStrings.setFonts(activity, new TextView[]{title});
    }

}
