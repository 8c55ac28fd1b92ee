// Stand-in for iFlytek's InitListener: told the result of creating a synthesizer or evaluator.
package com.iflytek.cloud;

public interface InitListener {

    void onInit(int code);
}
