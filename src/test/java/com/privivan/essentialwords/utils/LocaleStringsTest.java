/*
 * Checks that string lookups follow the "language" preference and fall back to Persian when none
 * is set, that English text takes its argument, and that the terms sentence contains its link
 * words in both languages.
 */
package com.privivan.essentialwords.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LocaleStringsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void languagePreferenceChoosesTheTextPersianByDefault() {
        assertEquals("تایید", LocaleStrings.Ok(context));
        A.setString(context, "language", "english");
        assertEquals("OK", LocaleStrings.Ok(context));
        // The number is placed into the English template unchanged.
        assertEquals("A code was sent by SMS to 09120000000.", LocaleStrings.SendCodeContent(context, "09120000000"));
        A.setString(context, "language", "persian");
        assertEquals("تایید", LocaleStrings.Ok(context));
    }

    @Test
    public void termsLinkStandsInItsSentenceInBothLanguages() {
        for (String language : new String[]{"persian", "english"}) {
            A.setString(context, "language", language);
            assertTrue(LocaleStrings.RulesSentence(context).contains(LocaleStrings.RulesClickWords(context)));
        }
    }
}
