/*
 * Shows the sixth intro slide: it inflates its layout, sets both text views from the sixth pair of
 * LocaleStrings intro texts, and then applies the shared intro fonts.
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

public class Intro_Slide_6 extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.intro_slide_6, container, false);
        A.F();
        TextView txtTitle = (TextView) view.findViewById(R.id.txtTitle);
        TextView txtTitle2 = (TextView) view.findViewById(R.id.txtTitle2);
        // Each view creation reads both texts again from the current activity, and nothing is
        // cached in the fragment.
        txtTitle.setText(LocaleStrings.getIntro06(getActivity()));
        txtTitle2.setText(LocaleStrings.getIntro06_02(getActivity()));
        LocaleStrings.setFontsIntro(getActivity(), txtTitle, txtTitle2);
        return view;
    }
}
