// Stand-in for iFlytek's SpeechSynthesizer (text to speech). No sound is made: speaking is timed
// on the main looper, about 400 ms per word at the normal "speed" parameter (50; 100 is twice as
// fast). Callbacks come on the main thread in this order: onBufferProgress(100), onSpeakBegin,
// onSpeakProgress at each word, onCompleted(null). stopSpeaking, destroy or a new startSpeaking
// end the current utterance without further callbacks. Empty text completes with a SpeechError.
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SpeechSynthesizer {

    /** Error code for an empty text. */
    public static final int ERROR_EMPTY_TEXT = 20009;
    /** Error code for a call after destroy. */
    public static final int ERROR_DESTROYED = 21003;

    private static final long WORD_MS_AT_NORMAL_SPEED = 400;
    private static final Pattern WORD = Pattern.compile("\\S+");

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, String> params = new HashMap<>();
    private int session;
    private boolean speaking;
    private boolean destroyed;

    private SpeechSynthesizer() {
    }

    public static SpeechSynthesizer createSynthesizer(Context context, final InitListener listener) {
        SpeechSynthesizer synthesizer = new SpeechSynthesizer();
        if (listener != null) {
            synthesizer.handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onInit(0);
                }
            });
        }
        return synthesizer;
    }

    /** Sets a parameter; the key "params" with a null value clears all of them. */
    public boolean setParameter(String key, String value) {
        if ("params".equals(key) && value == null) {
            params.clear();
        } else if (key != null) {
            params.put(key, value);
        }
        return true;
    }

    public int startSpeaking(String text, final SynthesizerListener listener) {
        if (destroyed) {
            return ERROR_DESTROYED;
        }
        final int current = ++session;
        if (TextUtils.isEmpty(text) || text.trim().isEmpty()) {
            speaking = false;
            if (listener != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (current == session) {
                            listener.onCompleted(new SpeechError(ERROR_EMPTY_TEXT, "没有输入文本"));
                        }
                    }
                });
            }
            return 0;
        }
        final List<int[]> words = new ArrayList<>();
        Matcher matcher = WORD.matcher(text);
        while (matcher.find()) {
            words.add(new int[]{matcher.start(), matcher.end()});
        }
        final int length = text.length();
        final long wordMs = wordMs();
        speaking = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (current != session) {
                    return;
                }
                if (listener != null) {
                    listener.onBufferProgress(100, 0, length, null);
                    listener.onSpeakBegin();
                }
                speakWord(current, 0, words, wordMs, listener);
            }
        });
        return 0;
    }

    private void speakWord(final int current, final int index, final List<int[]> words, final long wordMs,
                           final SynthesizerListener listener) {
        if (current != session) {
            return;
        }
        if (index >= words.size()) {
            speaking = false;
            if (listener != null) {
                listener.onCompleted(null);
            }
            return;
        }
        if (listener != null) {
            int[] word = words.get(index);
            listener.onSpeakProgress(index * 100 / words.size(), word[0], word[1]);
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                speakWord(current, index + 1, words, wordMs, listener);
            }
        }, wordMs);
    }

    private long wordMs() {
        int speed = 50;
        try {
            String value = params.get("speed");
            if (value != null) {
                speed = Integer.parseInt(value.trim());
            }
        } catch (NumberFormatException ignored) {
        }
        speed = Math.max(1, Math.min(100, speed));
        return WORD_MS_AT_NORMAL_SPEED * 50 / speed;
    }

    public void stopSpeaking() {
        session++;
        speaking = false;
    }

    public boolean isSpeaking() {
        return speaking;
    }

    public boolean destroy() {
        stopSpeaking();
        destroyed = true;
        return true;
    }
}
