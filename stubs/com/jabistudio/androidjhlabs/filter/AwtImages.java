/*
 * Stand-in for the Android port of JH Labs' filters (com.jabistudio.androidjhlabs), which no
 * registry serves: the helper its filters share.
 */
package com.jabistudio.androidjhlabs.filter;

import java.awt.image.BufferedImage;
import java.awt.image.BufferedImageOp;

/**
 * Runs a java.awt filter on packed ARGB pixels (row stride = width) and answers the filtered
 * pixels in the same layout.
 */
class AwtImages {
    static int[] filter(BufferedImageOp op, int[] argb, int width, int height) {
        BufferedImage src = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        src.setRGB(0, 0, width, height, argb, 0, width);
        return op.filter(src, null).getRGB(0, 0, width, height, null, 0, width);
    }
}
