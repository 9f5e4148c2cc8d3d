/*
 * Shows the saved favorite words of one category in a list, with buttons to re-sort the list,
 * rename the category or delete it. onCreateView reads the category id from the arguments and then
 * calls four helpers in order: initViews finds the widgets and opens two Db_Dic2 handles,
 * loadFavorites fills the RecyclerView, setupListeners wires the three buttons, and
 * updateEditLayout hides or shows the edit row. loadFavorites and setupListeners use the views and
 * databases that initViews sets, so that order must hold. Renaming and deleting both end by
 * finishing the host activity and starting it again from its own intent, so the screen is rebuilt
 * from the database.
 */
package com.privivan.essentialwords.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.privivan.essentialwords.R;
import com.privivan.essentialwords.adapter.FavListAdapter;
import com.privivan.essentialwords.database.Db_Dic2;
import com.privivan.essentialwords.dialog.MyGetParamDialog;
import com.privivan.essentialwords.models.DicCategoryModels;
import com.privivan.essentialwords.models.DictionaryListModels;
import com.privivan.essentialwords.utils.MyDialog;
import com.privivan.essentialwords.utils.MySortDialog;

import java.util.ArrayList;
import java.util.List;

public class FavoritesListFragment extends Fragment {
    RecyclerView recyclerView;
    FavListAdapter adapter;
    int sortOrder = 0;
    TextView emptyListText;
    ImageView sortButton, editButton, deleteButton;
    LinearLayout editLayout;
    boolean editable = false;
    private int categoryId;
    Db_Dic2 categoryDatabase, favoriteDatabase;

    /**
     * Titles of all categories, gathered in setupListeners and used to refuse a rename to a name
     * that already exists; List.contains compares with equals, so the check is exact and
     * case-sensitive.
     */
    List<String> categoryTitles;

    /**
     * Putting the id into the arguments Bundle, not only into the field, lets the id survive when
     * the framework rebuilds the fragment through the no-argument constructor.
     */
    public FavoritesListFragment(int id) {
        categoryId = id;
        Bundle arguments = new Bundle();
        arguments.putInt("categoryId", id);
        setArguments(arguments);
    }

    /**
     * Used when the framework recreates the fragment. onCreateView then reads categoryId from the
     * arguments.
     */
    public FavoritesListFragment() {
    }

    private void updateEditLayout(View view) {
        // The "all" page (id 0) cannot be renamed or deleted
        if (categoryId == 0) {
            editLayout.setVisibility(View.GONE);
        } else {
            editLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_favorites_list, container, false);
        // Both constructors lead here, so the arguments are the single source of the id; arguments
        // must have been set, and a Bundle without the key returns 0, the id the edit row treats
        // as the all-categories page.
        categoryId = getArguments().getInt("categoryId");
        initViews(view);
        loadFavorites(sortOrder);
        setupListeners();
        // Runs after initViews, so editLayout has already been found.
        updateEditLayout(view);
        return view;
    }

    private void initViews(View view) {
        // categoryDatabase serves the category titles, rename and delete, while favoriteDatabase
        // below serves the favorites query; both are built from the same activity.
        categoryDatabase = new Db_Dic2(getActivity());
        editLayout = view.findViewById(R.id.rootEdit);
        recyclerView = view.findViewById(R.id.recyClerView);
        emptyListText = view.findViewById(R.id.listIsEmpty);
        sortButton = view.findViewById(R.id.btnSort);
        editButton = view.findViewById(R.id.btnEdit);
        deleteButton = view.findViewById(R.id.btnDelete);
        favoriteDatabase = new Db_Dic2(getActivity());
    }

    private void loadFavorites(int sortOrder) {
        // Each call builds a new layout manager and a new adapter rather than updating the old
        // adapter's data, so a re-sort rebinds the whole list.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The sortOrder parameter shadows the field of the same name, so this query uses whatever
        // value the caller passed.
        List<DictionaryListModels> favorites = favoriteDatabase.getAllFavorites(categoryId, sortOrder);
        adapter = new FavListAdapter(getActivity(), favorites, editable);
        recyclerView.setAdapter(adapter);

        adapter.setOnButtonClickListener(new FavListAdapter.doUpdaye() {
            @Override
            public void WhenClickButton() {

            }
        });


        // The empty-list text is shown only when the query returned no rows: 0 favorites shows it,
        // 1 or more hides it.
        if (favorites.size() > 0) {
            emptyListText.setVisibility(View.GONE);
        } else {
            emptyListText.setVisibility(View.VISIBLE);
        }
    }

    private void setupListeners() {
        // The title list is a snapshot taken when the view is created; setupListeners runs again
        // only when onCreateView does.
        categoryTitles = new ArrayList<>();
        List<DicCategoryModels> allCategories = categoryDatabase.getAllCategory();
        for (int i = 0; i < allCategories.size(); i++) {
            categoryTitles.add(allCategories.get(i).getTitle());
        }

        sortButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new MySortDialog(getActivity(), new MySortDialog.setYesDialog() {
                    @Override
                    public void setOkDialog(Dialog dialog, int sortType) {
                        // sortType is the order picked in the sort dialog; the list reloads with it
                        // before the dialog closes.
                        loadFavorites(sortType);
                        dialog.dismiss();
                    }
                });
            }
        });

        editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new MyGetParamDialog(getActivity(), "نام دسته بندی را وارد کنید", "تایید", "تایید", new MyGetParamDialog.setYesDialog() {
                    @Override
                    public void setOkDialog(Dialog dialog, String newTitle) {
                        // An empty title is rejected with a toast before the duplicate check; a
                        // title made only of spaces has a length above 0 and passes.
                        if (newTitle.length() > 0) {
                            // The duplicate check covers every category, including this one, so
                            // renaming a category to its current title is refused as well.
                            if (categoryTitles.contains(newTitle)) {
                                Toast.makeText(getActivity(), "نام تکراریست", Toast.LENGTH_SHORT).show();
                            } else {

                                DicCategoryModels model = new DicCategoryModels();
                                // Keeping this page's id makes updateCategory target the existing
                                // row; the remaining fields are filled with "0" before the update.
                                model.setId(categoryId);
                                model.setFav("0");
                                model.setTitle(newTitle);
                                model.setA("0");
                                model.setB("0");
                                model.setC("0");
                                model.setD("0");
                                // This branch does not dismiss the dialog; the callback finishes
                                // the activity and restarts it from its own intent, which rebuilds
                                // the screen with the new title.
                                categoryDatabase.updateCategory(model, new Db_Dic2.AfterUpdate() {
                                    @Override
                                    public void WhenUpdateComplite(int idNewCategory) {
                                        getActivity().finish();
                                        startActivity(getActivity().getIntent());
                                    }
                                });
                            }


                        } else {
                            Toast.makeText(getActivity(), "نام دسته بندی را وارد کنید", Toast.LENGTH_SHORT).show();
                        }
                    }
                });


            }
        });

        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new MyDialog(getActivity(), "پاک کردن یک دسته", "با حذف این دسته، لفات آن نیز حذف میگردد", "حذف", "انصراف", new MyDialog.setYesDialog() {
                    @Override
                    public void setOkDialog(Dialog dialog, boolean OK) {
                        if (OK) {
                            // Deletes by this page's id, then restarts the activity so the screen
                            // is rebuilt without this category.
                            categoryDatabase.deleteFavCategoryById(categoryId);
                            getActivity().finish();
                            startActivity(getActivity().getIntent());
                        }
                        // The dialog is dismissed for both choices; on OK this runs after finish()
                        // has already been called.
                        dialog.dismiss();
                    }
                });


            }
        });
    }

    @Override
    public void onDestroyView() {
        // Letting go of the adapter ends its speech engine with the list; onCreateView makes a new one.
        recyclerView.setAdapter(null);
        super.onDestroyView();
    }
}
