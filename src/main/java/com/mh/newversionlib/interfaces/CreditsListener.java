/*
 * Callback that receives a new credit count, as CreditsView implements.
 */
package com.mh.newversionlib.interfaces;

public interface CreditsListener {

    void onCredits(int credits);
}
