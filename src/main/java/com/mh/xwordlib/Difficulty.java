/*
 * Three difficulty levels, listed from easiest to hardest.
 */
package com.mh.xwordlib;

public enum Difficulty {
    EASY,
    MEDIUM,
    HARD
}
