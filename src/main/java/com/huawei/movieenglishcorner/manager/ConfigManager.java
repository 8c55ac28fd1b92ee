/*
 * Constants for locally stored configuration: the preferences node name, a sync service action, a
 * broadcast data key, word-count settings and a test-version flag.
 */
package com.huawei.movieenglishcorner.manager;

public class ConfigManager {//保存在本地的配置信息
    public static final String NODE = "MovieEnglishCornerConfig";
    public static final String SYN_SERVICE = "com.huawei.movieenglishcorner.synService";

    public static final String APPLICATION_ID = "YOUR_APPLICATION_ID";
    /**
     * 专门给同步广播传输数据的Key常量*/
    public static final String SYN_KEY = "synkey";

    /**
     * 是否为测试版本*/
    public static boolean TEST_VERSION = false;

    /**
     * 手动设置词库单词个数 Integer.*/
    public static final Integer WORD_NUM = null;

    /**
     * 本地导入的词库单词数量*/
    public static final int Local_WORD_NUM = 4231;

    static {

        // The literal always ends with the suffix, so loading the class leaves TEST_VERSION false;
        // it remains a mutable static that other code can change.
        if ("com.huawei.movieenglishcorner".endsWith("movieenglishcorner")) {
            TEST_VERSION = false;
        } else {
            TEST_VERSION = true;
        }
    }

}
