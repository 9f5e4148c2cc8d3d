/*
 * Shows the second intro slide: it inflates that slide's layout, sets the title and subtitle from
 * the second pair of LocaleStrings intro texts, and then styles both views with the intro fonts.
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

public class Intro_Slide_2 extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.intro_slide_2, container, false);
        A.F();
        TextView txtTitle = (TextView) view.findViewById(R.id.txtTitle);
        TextView txtTitle2 = (TextView) view.findViewById(R.id.txtTitle2);
        // Both texts are looked up with the host activity when the view is built, so they follow
        // whatever LocaleStrings returns for it at that moment.
        txtTitle.setText(LocaleStrings.getIntro02(getActivity()));
        txtTitle2.setText(LocaleStrings.getIntro02_02(getActivity()));
        LocaleStrings.setFontsIntro(getActivity(), txtTitle, txtTitle2);
        return view;
    }
}
