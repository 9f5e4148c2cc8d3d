/*
 * Shows a read-only list of strings with OK and cancel buttons and reports which button was
 * pressed through setYesDialog. SimpeListAdapter renders the rows, but taps on them are ignored.
 * Both buttons dismiss the dialog before calling back. The dialog is never shown for an empty
 * list, so the callback is then never called.
 */
package com.privivan.essentialwords.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.privivan.essentialwords.R;
import com.privivan.essentialwords.adapter.SimpeListAdapter;
import com.privivan.essentialwords.utils.A;
import com.privivan.essentialwords.utils.LocaleStrings;

import java.util.List;

public class MyDialogShowLists {
    RecyclerView recyclerView;
    TextView okButton, cancelButton, title;
    Dialog dialog;

    public interface setYesDialog {
        public void setOkDialog(boolean status);
    }

    /**
     * list must not be null, because its size decides whether the dialog is shown.
     */
    public MyDialogShowLists(Activity activity, List<String> list, final setYesDialog response) {
        A.D();
        this.dialog = new Dialog(activity);
        this.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.dialog.setContentView(R.layout.layout_show_lists);
        // Cancelable, so a back press or an outside tap closes the dialog without any callback;
        // only the two buttons report a result.
        this.dialog.setCancelable(true);
        A.setDialogOK(this.dialog);
        this.title = (TextView) this.dialog.findViewById(R.id.txtTitle);
        this.okButton = (TextView) this.dialog.findViewById(R.id.btnOk);
        this.cancelButton = (TextView) this.dialog.findViewById(R.id.btnCancel);
        this.recyclerView = (RecyclerView) this.dialog.findViewById(R.id.recyClerView);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // The empty OnItemSelected only satisfies the adapter's constructor; a tapped row changes
        // nothing.
        this.recyclerView.setAdapter(new SimpeListAdapter(activity, list, new SimpeListAdapter.SetOnItemClickListener() {
            public void OnItemSelected(int position, String text) {
            }
        }));
        // The two buttons differ only in the flag they report: true for OK, false for cancel.
        this.okButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
                response.setOkDialog(true);
            }
        });
        this.cancelButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
                response.setOkDialog(false);
            }
        });
        this.title.setText(LocaleStrings.showFileLists(activity));
        // Fonts are applied below even when the dialog stays hidden.
        if (list.size() > 0) {
            this.dialog.show();
        }
        LocaleStrings.setFonts(activity, new TextView[]{this.title});
    }

}
