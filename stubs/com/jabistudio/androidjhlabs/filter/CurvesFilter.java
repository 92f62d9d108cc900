/*
 * Stand-in for the Android port of JH Labs' filters (com.jabistudio.androidjhlabs), which no
 * registry serves: it hands on to the com.jhlabs.image class of the same name.
 */
package com.jabistudio.androidjhlabs.filter;

public class CurvesFilter extends com.jhlabs.image.CurvesFilter {
    public int[] filter(int[] argb, int width, int height) {
        return AwtImages.filter(this, argb, width, height);
    }
}
