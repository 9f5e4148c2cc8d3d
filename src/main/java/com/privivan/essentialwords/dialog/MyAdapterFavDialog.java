/*
 * Lets the user pick, edit or delete one entry of a list of titles in a RecyclerView dialog. Each
 * string becomes a DicCategoryModels with only its title set, shown by SimpeFavAdapter. Tapping a
 * row only stores its position in selectedPosition, and nothing is reported until OK is pressed.
 * Edit and delete close the dialog at once and report the row position to SetOnItemClickListener,
 * so showing a changed list needs a new dialog.
 */
package com.privivan.essentialwords.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.privivan.essentialwords.R;
import com.privivan.essentialwords.adapter.SimpeFavAdapter;
import com.privivan.essentialwords.models.DicCategoryModels;
import com.privivan.essentialwords.utils.A;
import com.privivan.essentialwords.utils.C;

import java.util.ArrayList;
import java.util.List;

public class MyAdapterFavDialog {
    Dialog dialog;
    /**
     * -1 means no row has been chosen; OK with this value closes the dialog without calling
     * OnItemSelected.
     */
    int selectedPosition = -1;

    public interface SetOnItemClickListener {
        public void OnEditClickListener(int position);

        public void OnDeleteClickListener(int position);

        public void OnItemSelected(int position, String text);
    }

    /**
     * Shows the favourites layout as a cancelable, title-less dialog. The no-title feature must be
     * requested before setContentView. The lists are radio rows of SimpeFavAdapter, which preselects
     * the one chosen last; OK reports the checked row and remembers it.
     */
    public MyAdapterFavDialog(Activity activity, List<String> items, final SetOnItemClickListener response) {
        A.D();
        this.dialog = new Dialog(activity);
        this.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.dialog.setContentView(R.layout.layout_fav_adapter_dialog);
        this.dialog.setCancelable(true);
        A.setDialogOK(this.dialog);
        // The models keep the order of items, so an adapter position is also an index into items,
        // which the OK handler relies on when it calls items.get(selectedPosition).
        List<DicCategoryModels> lists = new ArrayList<>();
        for (String title : items) {
            DicCategoryModels list = new DicCategoryModels();
            list.setTitle(title);
            lists.add(list);
        }
        RecyclerView listView = this.dialog.findViewById(R.id.recyClerView);
        listView.setLayoutManager(new LinearLayoutManager(activity));
        listView.setAdapter(new SimpeFavAdapter(activity, lists, new SimpeFavAdapter.SetOnItemClickListener() {
            @Override
            public void OnItemSelected(int pos, DicCategoryModels item) {
                selectedPosition = pos;
            }

            @Override
            public void OnDeleteClickListener(int pos, DicCategoryModels item) {
                // The dialog is closed before the callback, so the callback runs with this dialog
                // already gone. The position is passed on exactly as the adapter reported it.
                dialog.dismiss();
                response.OnDeleteClickListener(pos);
            }

            @Override
            public void OnEditClickListener(int pos, DicCategoryModels item) {
                dialog.dismiss();
                response.OnEditClickListener(pos);
            }
        }));
        this.dialog.findViewById(R.id.btnOk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: choosing the third row sets selectedPosition to 2. OK then passes 2 to
                // A.setInt under C.LASTFAVPOSITION and reports 2 together with items.get(2). If no
                // row was chosen, OK only closes the dialog.
                dialog.dismiss();
                if (selectedPosition >= 0) {
                    A.setInt(activity, C.LASTFAVPOSITION, selectedPosition);
                    response.OnItemSelected(selectedPosition, items.get(selectedPosition));
                }
            }
        });
        this.dialog.show();
    }
}
