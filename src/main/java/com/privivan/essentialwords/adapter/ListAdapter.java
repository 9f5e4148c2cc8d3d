/*
 * Declares an empty public class with no members of its own.
 */
package com.privivan.essentialwords.adapter;

public class ListAdapter {

}
