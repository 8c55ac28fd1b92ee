/*
 * FinalResult extends Result with an overall score and an integer return code, and its toString
 * prints both with Chinese labels.
 */
package com.huawei.movieenglishcorner.iflytech.result;

public class FinalResult extends Result {

    /**
     * 评测的总分，试题的最终得分
     */
    public float total_score;
    public int ret;

    @Override
    public String toString() {
        return "返回值：" + ret + "，总分：" + total_score;
    }
}
