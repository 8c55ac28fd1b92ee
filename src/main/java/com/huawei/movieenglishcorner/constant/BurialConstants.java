/*
 * Holds Chinese text labels, grouped by comment into navigation tabs, player buttons, pages, page
 * actions, practice modules and their sub-exercises, word-book features, collect, share and screen
 * actions, content sources and onboarding items. It has only static string fields, with no methods
 * or other state. Several labels carry the same text in different groups, so a value alone cannot
 * tell which constant produced it.
 */
package com.huawei.movieenglishcorner.constant;

public class BurialConstants {
    // 用户条件
    public static String CLICK_MSG = "消息";
    /**
     * Unlike every other field here, the CLICK_ labels are not final, so any code can reassign
     * them at run time; CLICK_MY, CLICK_LX and CLICK_MAIN start with the same text as P_WD, P_LX
     * and P_SY.
     */
    public static String CLICK_MY = "我的";
    public static String CLICK_LX = "练习";
    public static String CLICK_MAIN = "首页";
    public static String CLICK_FANWEI = "学习范围";
    // 按钮
    public static final String S_ZM = "字幕";
    public static final String S_BS = "倍数";
    public static final String S_FD = "复读";
    // 页面
    public static final String P_MRYJ = "每日一句页";
    /**
     * Most page labels end in 页, but P_WD, P_LX, P_GK and P_JZ do not, so code matching on that
     * suffix would miss them.
     */
    public static final String P_PXTK = "拼写填空页";
    public static final String P_TYBY = "听音辨意页";
    public static final String P_YWXY = "英文选意页";
    public static final String P_ZWXC = "中文选词页";
    public static final String P_XXZX  = "消息中心页";
    public static final String P_MZSM = "免责申明页";
    public static final String P_GY = "关于页";
    public static final String P_WD = "我的";
    public static final String P_LX = "练习";
    public static final String P_ZHGL = "账号管理页";
    public static final String P_HY = "欢迎页";
    public static final String P_SY = "首页";
    public static final String P_JH = "聚合页";
    public static final String P_LSJL = "历史记录页";
    public static final String P_YJFK = "意见反馈页";
    public static final String P_SZ = "设置页";
    public static final String P_BFQP = "播放全屏页";
    public static final String P_SPBF = "视频播放页";
    public static final String P_HDZS = "活动展示页";
    public static final String P_QWDP = "趣味短片页";
    public static final String P_ZCJ = "子场景页";
    public static final String P_GDXL = "跟读训练页";
    public static final String P_CJDH = "场景对话页";
    /**
     * P_GK and P_JZ sit among the page labels, but their text names a watching time and a loading
     * time rather than a page.
     */
    public static final String P_GK = "观看时长";
    public static final String P_JZ ="加载时长";
    public static final String P_SS = "搜索页";
    public static final String P_BANNER = "banner详情页";
    public static final String P_SRDZ = "私人定制页";
    public static final String P_FKJL = "反馈记录页";
    public static final String P_FKXQ = "反馈详情页";
    public static final String P_FKXT="反馈选图页";
    public static final String P_WDSC = "我的收藏页";
    public static final String P_WDDCB = "我的单词本页";
    public static final String P_WOYQ = "我的邀请详情页";
    public static final String P_WSGRXX = "完善个人信息页";
    public static final String P_XXXQ = "消息详情页";
    public static final String P_TCXX = "台词学习页";
    public static final String P_DCJX = "单词解析页";


    // 页面按钮点击
    public static final String T_LB = "点击喇叭";
    public static final String T_YM = "打开页面";


    // 练习模块
    public final static String PT_YJ = "每日一句";
    /**
     * Of the PT_ labels, only PT_YJ, PT_TC and PT_BF are not repeated elsewhere; the other four
     * carry the same text as the LX_ and AW_ exercise labels.
     */
    public final static String PT_ZW = "中文选词";
    public final static String PT_YW = "英文选意";
    public final static String PT_TY = "听音辨意";
    public final static String PT_TK = "拼写填空";
    public final static String PT_TC = "台词学习";
    public final static String PT_BF = "视频播放";

    // 模块子练习
    public final static String LX_EMPTY = "拼写填空";
    /**
     * Each LX_ label reuses PT_ text exactly; for example, LX_EMPTY and PT_TK both hold 拼写填空 and
     * compare equal with equals().
     */
    public final static String LX_LISTEN = "听音辨意";
    public final static String LX_EN = "英文选意";
    public final static String LX_CN = "中文选词";
    // 单词本
    public static final String J_TJ = "每日推荐";
    /**
     * J_QC holds the same text as AW_PMQC, so either constant yields an identical label.
     */
    public static final String J_DCB = "单词本";
    public static final String J_QC = "屏幕取词";
    public static final String AW_SS = "搜索";
    public static final String AW_ZDDC = "重点单词";

    // 单词本子模块
    public static final String AW_PMQC = "屏幕取词";
    /**
     * These four AW_ exercise labels match LX_EMPTY, LX_LISTEN, LX_EN and LX_CN one for one, so a
     * value cannot show which group it came from.
     */
    public final static String AW_EMPTY = "拼写填空";
    public final static String AW_LISTEN = "听音辨意";
    public final static String AW_EN = "英文选意";
    public final static String AW_CN = "中文选词";
    public static final String AW_DCJX = "单词解析";

    // 单词收藏&取消收藏
    public static final String O_SC = "收藏";
    public static final String O_QXSC = "取消收藏";
    public static final String O_LJ = "例句";
    public static final String O_FX = "分享";
    public static final String O_XP = "小屏";
    public static final String O_QP = "全屏";

    // 来源 场景 聚合页 每日推荐 搜索 收藏 历史记录 单词解析页
    public static final String SV_SOURCE_0 = "场景";
    /**
     * The SV_SOURCE_ suffixes run from 0 to 10 with no gaps; SV_SOURCE_3, SV_SOURCE_4 and
     * SV_SOURCE_6 share their text with AW_SS, O_SC and AW_DCJX.
     */
    public static final String SV_SOURCE_1 = "聚合页";
    public static final String SV_SOURCE_2 = "每日推荐";
    public static final String SV_SOURCE_3 = "搜索";
    public static final String SV_SOURCE_4 = "收藏";
    public static final String SV_SOURCE_5 = "历史记录";
    public static final String SV_SOURCE_6 = "单词解析";
    public static final String SV_SOURCE_7 = "推送";
    public static final String SV_SOURCE_8 = "同类推荐";
    public static final String SV_SOURCE_9 = "banner";
    public static final String SV_SOURCE_10 = "下一条";


    // 拉新
    public static final String TG_XXJH = "学习计划";
    /**
     * The label text is 新用户信息, with a leading 新, and code matching on it must use this full
     * string.
     */
    public static final String TG_YHXX = "新用户信息"; //用户信息

}
