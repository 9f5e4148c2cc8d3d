package com.privivan.essentialwords.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Values shared by the lesson lists.
 */
public class Global {

    public static List<Integer> lessonIdDontDowload = new ArrayList<>();
}
