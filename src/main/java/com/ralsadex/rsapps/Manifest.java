package com.ralsadex.rsapps;

/**
 * Manifest file for permission C2D Message only.
 */
public final class Manifest {

    /** Class permission for C2D_MESSAGE. */
    public static final class permission {
        /** Permission C2D Message. */
        public static final String C2D_MESSAGE = "com.ralsadex.rsapps.permission.C2D_MESSAGE";
    }
}
