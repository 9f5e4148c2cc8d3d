/*
 * Shows a title-less, cancelable dialog that lists the given topics in a vertical RecyclerView
 * backed by HellperAppAdapter.
 */
package com.privivan.essentialwords.utils;

import android.app.Activity;
import android.app.Dialog;
import android.view.Window;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.privivan.essentialwords.R;
import com.privivan.essentialwords.adapter.HellperAppAdapter;
import com.privivan.essentialwords.models.updateModels.Topic;

import java.util.List;

public class MySmartReviewHelperDialog {
    Dialog dialog;
    RecyclerView recyclerView;
    HellperAppAdapter adapter;
    public MySmartReviewHelperDialog(Activity context, List<Topic> list,String title , final setYesDialog callback) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_smart_review_helper);
        // No button handler is attached in this class, so cancelling with the back key is how the
        // dialog closes.
        dialog.setCancelable(true);
        recyclerView = dialog.findViewById(R.id.rvList);
        // A RecyclerView lays out no items until it has a layout manager, and a
        // LinearLayoutManager stacks them vertically.
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new HellperAppAdapter(context, list);
        recyclerView.setAdapter(adapter);
        A.setDialogOK(dialog);
        dialog.show();


    }


    public interface setYesDialog {
        void setOkDialog(Dialog sDialog, boolean flage);

    }

}
