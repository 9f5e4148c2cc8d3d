package com.privivan.essentialwords.dialog;

import android.app.Activity;
import android.app.Dialog;

import com.privivan.essentialwords.R;
import com.privivan.essentialwords.utils.AppUtils;

import java.util.List;

public class MyAdapterFavDialog {
    Dialog dialog;

    public interface SetOnItemClickListener {
        public void OnEditClickListener(int position);

        public void OnDeleteClickListener(int position);

        public void OnItemSelected(int position, String text);
    }

    /**
     * Shows the favourites layout as a cancelable, title-less dialog. The no-title feature must be
     * requested before setContentView.
     */
    public MyAdapterFavDialog(Activity activity, List<String> items, final SetOnItemClickListener response) {
        AppUtils.logDialog();
        this.dialog = new Dialog(activity);
        this.dialog.requestWindowFeature(1);
        this.dialog.setContentView(R.layout.layout_fav_adapter_dialog);
        this.dialog.setCancelable(true);
        AppUtils.setDialogOK(this.dialog);
        this.dialog.show();
    }
}
