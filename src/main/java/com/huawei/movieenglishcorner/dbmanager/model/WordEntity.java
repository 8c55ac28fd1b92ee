/*
 * Holds one word of the local dictionary: its explanation, US and UK phonetic and speech fields,
 * an example sentence with its translation, and the word-bank type ids it belongs to. Only the
 * word and explanation accessors override BaseWord, so code that works through that interface sees
 * just those two fields; the rest are plain getters and setters.
 */
package com.huawei.movieenglishcorner.dbmanager.model;

/**
 * New file (stands in for the missing greenDAO entity): a word of the local dictionary, table
 * WORD_ENTITY (WordEntityDao), filled from assets/dictionary.txt and from server translations.
 */
public class WordEntity implements BaseWord {
    /**
     * Boxed, unlike Word's primitive id, so it can hold null, which the no-argument constructor
     * leaves in place.
     */
    private Long id;
    private String word;
    private String exPlain;
    private String usphonetic;
    private String usspeech;
    private String ukphonetic;
    private String ukspeech;
    /**
     * 例句原文
     */
    private String source;
    /**
     * 例句翻译
     */
    private String trans;
    /**
     * 词库类型id，逗号分隔，如 "1,3"
     */
    private String level;

    /**
     * Takes every field in declaration order; since all but the id are String, passing them out of
     * order swaps values without any compile error.
     */
    public WordEntity(Long id, String word, String exPlain, String usphonetic, String usspeech,
            String ukphonetic, String ukspeech, String source, String trans, String level) {
        this.id = id;
        this.word = word;
        this.exPlain = exPlain;
        this.usphonetic = usphonetic;
        this.usspeech = usspeech;
        this.ukphonetic = ukphonetic;
        this.ukspeech = ukspeech;
        this.source = source;
        this.trans = trans;
        this.level = level;
    }

    public WordEntity() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * This and the next three accessors are the BaseWord part of the type.
     */
    @Override
    public String getWord() {
        return word;
    }

    @Override
    public void setWord(String word) {
        this.word = word;
    }

    @Override
    public String getExPlain() {
        return exPlain;
    }

    @Override
    public void setExPlain(String exPlain) {
        this.exPlain = exPlain;
    }

    public String getUsphonetic() {
        return usphonetic;
    }

    public void setUsphonetic(String usphonetic) {
        this.usphonetic = usphonetic;
    }

    public String getUsspeech() {
        return usspeech;
    }

    public void setUsspeech(String usspeech) {
        this.usspeech = usspeech;
    }

    public String getUkphonetic() {
        return ukphonetic;
    }

    public void setUkphonetic(String ukphonetic) {
        this.ukphonetic = ukphonetic;
    }

    public String getUkspeech() {
        return ukspeech;
    }

    public void setUkspeech(String ukspeech) {
        this.ukspeech = ukspeech;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getTrans() {
        return trans;
    }

    public void setTrans(String trans) {
        this.trans = trans;
    }

    /**
     * Returned as the raw comma-separated string, so a caller looking for one type id has to split
     * it, e.g. "1,3" gives ids 1 and 3.
     */
    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    /**
     * Prints only id, word, explanation and level; phonetics, speech, example sentence and
     * translation are left out.
     */
    @Override
    public String toString() {
        return "WordEntity{" + "id=" + id + ", word='" + word + '\'' + ", exPlain='" + exPlain + '\''
                + ", level='" + level + '\'' + '}';
    }
}
