/*
 * Shows the third intro slide by inflating its layout, filling the two text views from the third
 * pair of LocaleStrings intro texts, and then setting the intro fonts on them.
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

public class Intro_Slide_3 extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.intro_slide_3, container, false);
        A.F();
        TextView txtTitle = (TextView) view.findViewById(R.id.txtTitle);
        TextView txtTitle2 = (TextView) view.findViewById(R.id.txtTitle2);
        // The texts are fetched fresh for each new view from the current activity, and no copy is
        // kept between views.
        txtTitle.setText(LocaleStrings.getIntro03(getActivity()));
        txtTitle2.setText(LocaleStrings.getIntro03_02(getActivity()));
        LocaleStrings.setFontsIntro(getActivity(), txtTitle, txtTitle2);
        return view;
    }
}
