package com.privivan.essentialwords.models;

/**
 * Element type of C.statuseLessonsDictationColorModels; no member is used.
 */
public class StatuseLessonsDictationColorModels {
}
