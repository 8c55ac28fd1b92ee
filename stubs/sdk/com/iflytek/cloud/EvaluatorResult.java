// Stand-in for iFlytek's EvaluatorResult: the evaluation result as an XML string (see
// SpeechEvaluator for its shape).
package com.iflytek.cloud;

public class EvaluatorResult {

    private final String resultString;

    public EvaluatorResult(String resultString) {
        this.resultString = resultString;
    }

    public String getResultString() {
        return resultString;
    }
}
