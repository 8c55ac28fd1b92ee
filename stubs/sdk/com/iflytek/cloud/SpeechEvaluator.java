// Stand-in for iFlytek's SpeechEvaluator (read-after scoring). Nothing is recorded or analysed:
// startEvaluating "records" on the main looper for about 500 ms per word plus 1 s (or until
// stopEvaluating), then scores. Callbacks on the main thread: onBeginOfSpeech, onVolumeChanged
// every 100 ms (silent data), onEndOfSpeech, then onResult(result, true) 200 ms later; cancel or
// destroy end it without further callbacks. The words reached before the end each get the score
// of the system property "iflytek.ise.score" (0..5, default 4.0), words not reached get 0 with
// dp_message 16 (omitted); total_score is the mean. If the parameter "ise_audio_path" is set, a
// silent 16 kHz mono 16-bit recording of the elapsed time is written there (a WAV when the path
// ends in ".wav", else raw PCM). The result XML:
// <xml_result><read_sentence lan="en" type="study"><rec_paper><read_chapter content total_score
//  word_count beg_pos end_pos is_rejected="false" except_info="0"><sentence index="0" content
//  total_score word_count beg_pos end_pos><word index global_index content total_score dp_message
//  beg_pos end_pos><syll content syll_score dp_message beg_pos end_pos/></word>...</sentence>
//  </read_chapter></rec_paper></read_sentence></xml_result>   (positions in 10 ms frames)
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SpeechEvaluator {

    /** Error code for an empty text. */
    public static final int ERROR_EMPTY_TEXT = 20009;
    /** Error code for a call after destroy. */
    public static final int ERROR_DESTROYED = 21003;

    private static final long WORD_MS = 500;
    private static final long TAIL_MS = 1000;
    private static final long VOLUME_MS = 100;
    private static final long SCORING_MS = 200;
    private static final int SAMPLE_RATE = 16000;
    private static final Pattern WORD = Pattern.compile("[A-Za-z0-9']+");

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, String> params = new HashMap<>();
    private int session;
    private boolean evaluating;
    private boolean destroyed;
    private Runnable stopper;

    private SpeechEvaluator() {
    }

    public static SpeechEvaluator createEvaluator(Context context, final InitListener listener) {
        SpeechEvaluator evaluator = new SpeechEvaluator();
        if (listener != null) {
            evaluator.handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onInit(0);
                }
            });
        }
        return evaluator;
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

    public int startEvaluating(final String text, String extraParams, final EvaluatorListener listener) {
        if (destroyed) {
            return ERROR_DESTROYED;
        }
        final int current = ++session;
        final List<String> words = new ArrayList<>();
        if (text != null) {
            Matcher matcher = WORD.matcher(text);
            while (matcher.find()) {
                words.add(matcher.group());
            }
        }
        if (words.isEmpty()) {
            evaluating = false;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (current == session && listener != null) {
                        listener.onError(new SpeechError(ERROR_EMPTY_TEXT, "没有输入文本"));
                    }
                }
            });
            return 0;
        }
        evaluating = true;
        final long start = SystemClock.uptimeMillis();
        final String audioPath = params.get("ise_audio_path");
        stopper = new Runnable() {
            @Override
            public void run() {
                if (current != session || !evaluating) {
                    return;
                }
                evaluating = false;
                final long elapsed = SystemClock.uptimeMillis() - start;
                if (listener != null) {
                    listener.onEndOfSpeech();
                }
                writeAudio(audioPath, elapsed);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (current == session && listener != null) {
                            listener.onResult(new EvaluatorResult(buildResult(text, words, elapsed)), true);
                        }
                    }
                }, SCORING_MS);
            }
        };
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (current != session) {
                    return;
                }
                if (listener != null) {
                    listener.onBeginOfSpeech();
                }
                volume(current, listener);
            }
        });
        handler.postDelayed(stopper, words.size() * WORD_MS + TAIL_MS);
        return 0;
    }

    private void volume(final int current, final EvaluatorListener listener) {
        if (current != session || !evaluating) {
            return;
        }
        if (listener != null) {
            listener.onVolumeChanged(0, new byte[(int) (SAMPLE_RATE * 2 * VOLUME_MS / 1000)]);
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                volume(current, listener);
            }
        }, VOLUME_MS);
    }

    /** Ends the recording now; the result follows. */
    public void stopEvaluating() {
        if (evaluating && stopper != null) {
            stopper.run();
        }
    }

    /** Ends the session without a result. */
    public void cancel() {
        session++;
        evaluating = false;
    }

    public boolean isEvaluating() {
        return evaluating;
    }

    public boolean destroy() {
        cancel();
        destroyed = true;
        return true;
    }

    private static float configuredScore() {
        try {
            float score = Float.parseFloat(System.getProperty("iflytek.ise.score", "4.0").trim());
            return Math.max(0f, Math.min(5f, score));
        } catch (NumberFormatException e) {
            return 4.0f;
        }
    }

    private static String buildResult(String text, List<String> words, long elapsedMs) {
        float score = configuredScore();
        int reached = (int) Math.min(words.size(), elapsedMs / WORD_MS);
        int frames = (int) (elapsedMs / 10);
        int wordFrames = (int) (WORD_MS / 10);
        StringBuilder wordXml = new StringBuilder();
        float sum = 0;
        for (int i = 0; i < words.size(); i++) {
            boolean read = i < reached;
            float wordScore = read ? score : 0f;
            sum += wordScore;
            int beg = read ? i * wordFrames : frames;
            int end = read ? (i + 1) * wordFrames : frames;
            String content = escape(words.get(i));
            String common = String.format(Locale.US, " beg_pos=\"%d\" end_pos=\"%d\" dp_message=\"%d\"",
                    beg, end, read ? 0 : 16);
            wordXml.append(String.format(Locale.US,
                    "<word index=\"%d\" global_index=\"%d\" content=\"%s\" total_score=\"%.3f\"%s>"
                            + "<syll content=\"%s\" syll_score=\"%.3f\"%s/></word>",
                    i, i, content, wordScore, common, content, wordScore, common));
        }
        float total = sum / words.size();
        String content = escape(text.trim());
        String attrs = String.format(Locale.US,
                " content=\"%s\" total_score=\"%.3f\" word_count=\"%d\" beg_pos=\"0\" end_pos=\"%d\"",
                content, total, words.size(), frames);
        return "<?xml version=\"1.0\" ?><xml_result><read_sentence lan=\"en\" type=\"study\"><rec_paper>"
                + "<read_chapter" + attrs + " is_rejected=\"false\" except_info=\"0\">"
                + "<sentence index=\"0\"" + attrs + ">" + wordXml + "</sentence>"
                + "</read_chapter></rec_paper></read_sentence></xml_result>";
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static void writeAudio(String path, long elapsedMs) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        int dataBytes = (int) (SAMPLE_RATE * 2 * elapsedMs / 1000);
        File file = new File(path);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        try (OutputStream out = new FileOutputStream(file)) {
            if (path.toLowerCase(Locale.US).endsWith(".wav")) {
                out.write(wavHeader(dataBytes));
            }
            out.write(new byte[dataBytes]);
        } catch (IOException ignored) {
            // A recording that cannot be saved leaves the scoring unchanged.
        }
    }

    private static byte[] wavHeader(int dataBytes) {
        byte[] h = new byte[44];
        putAscii(h, 0, "RIFF");
        putInt(h, 4, 36 + dataBytes);
        putAscii(h, 8, "WAVE");
        putAscii(h, 12, "fmt ");
        putInt(h, 16, 16);
        h[20] = 1;
        h[22] = 1;
        putInt(h, 24, SAMPLE_RATE);
        putInt(h, 28, SAMPLE_RATE * 2);
        h[32] = 2;
        h[34] = 16;
        putAscii(h, 36, "data");
        putInt(h, 40, dataBytes);
        return h;
    }

    private static void putAscii(byte[] b, int at, String s) {
        for (int i = 0; i < s.length(); i++) {
            b[at + i] = (byte) s.charAt(i);
        }
    }

    private static void putInt(byte[] b, int at, int v) {
        b[at] = (byte) v;
        b[at + 1] = (byte) (v >> 8);
        b[at + 2] = (byte) (v >> 16);
        b[at + 3] = (byte) (v >> 24);
    }
}
