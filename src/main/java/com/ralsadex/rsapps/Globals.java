package com.ralsadex.rsapps;

/**
 * Paths, under src/main/assets, of the fonts the exam screens load with Typeface.createFromAsset.
 */
public class Globals {

    public static final String fontPath = "fonts/DejaVuSans.ttf";
    public static final String fontPathBold = "fonts/DejaVuSans-Bold.ttf";
}
