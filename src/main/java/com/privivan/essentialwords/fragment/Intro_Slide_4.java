/*
 * Shows the fourth intro slide: it inflates its layout, sets the two text views from the fourth
 * pair of LocaleStrings intro texts, and applies the intro fonts.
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

public class Intro_Slide_4 extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.intro_slide_4, container, false);
        A.F();
        TextView txtTitle = (TextView) view.findViewById(R.id.txtTitle);
        TextView txtTitle2 = (TextView) view.findViewById(R.id.txtTitle2);
        // Both lookups use the current activity, and they are repeated every time the slide's view
        // is created.
        txtTitle.setText(LocaleStrings.getIntro04(getActivity()));
        txtTitle2.setText(LocaleStrings.getIntro04_02(getActivity()));
        LocaleStrings.setFontsIntro(getActivity(), txtTitle, txtTitle2);
        return view;
    }
}
