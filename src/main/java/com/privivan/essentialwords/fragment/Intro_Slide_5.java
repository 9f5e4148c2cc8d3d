/*
 * Shows the fifth intro slide by inflating its layout, filling the title and subtitle from the
 * fifth pair of LocaleStrings intro texts, and then styling them with the intro fonts.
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

public class Intro_Slide_5 extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.intro_slide_5, container, false);
        A.F();
        TextView txtTitle = (TextView) view.findViewById(R.id.txtTitle);
        TextView txtTitle2 = (TextView) view.findViewById(R.id.txtTitle2);
        // The texts come from LocaleStrings each time this view is built, and the fragment keeps
        // no copy of them.
        txtTitle.setText(LocaleStrings.getIntro05(getActivity()));
        txtTitle2.setText(LocaleStrings.getIntro05_02(getActivity()));
        LocaleStrings.setFontsIntro(getActivity(), txtTitle, txtTitle2);
        return view;
    }
}
