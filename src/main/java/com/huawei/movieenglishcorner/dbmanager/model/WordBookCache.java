/*
 * Holds one cached dictionary entry for a word. It keeps the explanation, US and UK phonetics and
 * speech paths, one example sentence with its translation, and a flag telling whether the word is
 * in the favorites. Like the saved-word and history entities, it implements BaseWord and shares
 * only the word and explanation accessors with them. It is a plain mutable record with no
 * validation; with the no-arg constructor every field starts null or 0.
 */
package com.huawei.movieenglishcorner.dbmanager.model;

/**
 * 词典的缓存
 */
public class WordBookCache implements BaseWord {
    /**
     * Row identifier; it is null until set when the no-arg constructor is used.
     */
    private Long paraphraseId;
    /**
     * 单词
     */
    private String word;
    /**
     * 单词的释义
     */
    private String exPlain;
    /**
     * 美式音标
     */
    private String usPhoneTic;
    /**
     * 英式音标
     */
    private String ukPhoneTic;
    /**
     * 英式发音的路径
     */
    private String ukSpeech;
    /**
     * 美式发音路径
     */
    private String usSpeech;
    /**
     * 查看的例句中的原句
     */
    private String exampleSource;
    /**
     * 查看的例句中的原句的 翻译
     */
    private String exampleTrans;

    /**
     * 是否在收藏夹中
     * 0否 1是
     */
    private int isMyWord;

    /**
     * Returns the raw int flag without checking that it is 0 or 1.
     */
    public int getIsMyWord() {
        return isMyWord;
    }

    public void setIsMyWord(int isMyWord) {
        this.isMyWord = isMyWord;
    }

    /**
     * Copies every argument into its field as given; argument order matches field declaration
     * order, with isMyWord last.
     */
    public WordBookCache(Long paraphraseId, String word, String exPlain, String usPhoneTic, String ukPhoneTic,
                         String ukSpeech, String usSpeech, String exampleSource, String exampleTrans, int isMyWord) {
        this.paraphraseId = paraphraseId;
        this.word = word;
        this.exPlain = exPlain;
        this.usPhoneTic = usPhoneTic;
        this.ukPhoneTic = ukPhoneTic;
        this.ukSpeech = ukSpeech;
        this.usSpeech = usSpeech;
        this.exampleSource = exampleSource;
        this.exampleTrans = exampleTrans;
        this.isMyWord = isMyWord;
    }

    /**
     * Leaves isMyWord at 0, which reads as not in the favorites.
     */
    public WordBookCache() {
    }

    @Override
    public String getExPlain() {
        return exPlain;
    }

    @Override
    public void setExPlain(String exPlain) {
        this.exPlain = exPlain;
    }

    @Override
    public String getWord() {
        return word;
    }

    @Override
    public void setWord(String word) {
        this.word = word;
    }

    public Long getParaphraseId() {
        return paraphraseId;
    }

    public void setParaphraseId(Long paraphraseId) {
        this.paraphraseId = paraphraseId;
    }

    public String getUsPhoneTic() {
        return usPhoneTic;
    }

    public void setUsPhoneTic(String usPhoneTic) {
        this.usPhoneTic = usPhoneTic;
    }

    public String getUkPhoneTic() {
        return ukPhoneTic;
    }

    public void setUkPhoneTic(String ukPhoneTic) {
        this.ukPhoneTic = ukPhoneTic;
    }

    public String getUkSpeech() {
        return ukSpeech;
    }

    public void setUkSpeech(String ukSpeech) {
        this.ukSpeech = ukSpeech;
    }

    public String getUsSpeech() {
        return usSpeech;
    }

    public void setUsSpeech(String usSpeech) {
        this.usSpeech = usSpeech;
    }

    public String getExampleSource() {
        return exampleSource;
    }

    public void setExampleSource(String exampleSource) {
        this.exampleSource = exampleSource;
    }

    public String getExampleTrans() {
        return exampleTrans;
    }

    public void setExampleTrans(String exampleTrans) {
        this.exampleTrans = exampleTrans;
    }

    @Override
    public String toString() {
        // Lists every field except isMyWord, so two entries that differ only in that flag print
        // the same text.
        return "WordBookCache{" +
                "paraphraseId=" + paraphraseId +
                ", word='" + word + '\'' +
                ", exPlain='" + exPlain + '\'' +

                ", usPhoneTic='" + usPhoneTic + '\'' +
                ", ukPhoneTic='" + ukPhoneTic + '\'' +
                ", ukSpeech='" + ukSpeech + '\'' +
                ", usSpeech='" + usSpeech + '\'' +
                ", exampleSource='" + exampleSource + '\'' +
                ", exampleTrans='" + exampleTrans + '\'' +
                '}';
    }
}
