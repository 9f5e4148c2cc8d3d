/*
 * Shows the first intro slide: it inflates its layout, fills its two text views with intro texts
 * from LocaleStrings for the current activity, and then applies the intro fonts to both views.
 */
package com.privivan.essentialwords.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.privivan.essentialwords.R;
import com.privivan.essentialwords.utils.A;
import com.privivan.essentialwords.utils.LocaleStrings;

public class Intro_Slide_1 extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.intro_slide_1, container, false);
        A.F();
        TextView txtTitle = view.findViewById(R.id.txtTitle);
        TextView txtTitle2 = view.findViewById(R.id.txtTitle2);
        // The texts are read each time the view is created, and nothing is stored in the fragment.
        txtTitle.setText(LocaleStrings.getIntro01(getActivity()));
        txtTitle2.setText(LocaleStrings.getIntro01_02(getActivity()));
        // Fonts are applied after the texts are set, to both views in one call.
        LocaleStrings.setFontsIntro(getActivity(), txtTitle, txtTitle2);
        return view;
    }
}
