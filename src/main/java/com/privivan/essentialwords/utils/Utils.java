/*
 * Declares an empty class with no fields or methods.
 */
package com.privivan.essentialwords.utils;

public class Utils {
}
