// Stand-in for Umeng's SHARE_MEDIA: the share platforms the app lists.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    QQ,
    WEIXIN,
    WEIXIN_CIRCLE
}
