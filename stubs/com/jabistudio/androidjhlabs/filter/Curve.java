/*
 * Stand-in for the Android port of JH Labs' filters (com.jabistudio.androidjhlabs), which no
 * registry serves: it hands on to the com.jhlabs.image class of the same name.
 */
package com.jabistudio.androidjhlabs.filter;

public class Curve extends com.jhlabs.image.Curve {
}
