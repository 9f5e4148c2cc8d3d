package com.privivan.essentialwords.models;

/**
 * Element type of C.statuseLessonsSmartColorModels; no member is used.
 */
public class StatuseLessonsSmartColorModels {
}
