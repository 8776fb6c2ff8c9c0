/*
 * Holds the placement names "menu", "pregame" and "game" as static strings.
 */
package com.mh.mainlib;

public class AdPlacement {
    public static String MENU = "menu";
    public static String PREGAME = "pregame";
    public static String GAME = "game";
}
