/*
 * Callback that receives the word level a user chose, as a string.
 */
package com.huawei.movieenglishcorner.event;

public interface OnWordLevelChooseListener {
    void wordLevelChoose(String wordLevel);

}
