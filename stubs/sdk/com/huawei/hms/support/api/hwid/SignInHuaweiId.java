// Stand-in for the HMS SDK's SignInHuaweiId: the signed-in account handed back by HuaweiId.signIn.
package com.huawei.hms.support.api.hwid;

/**
 * Holds the four account fields that its constructor sets.
 */
public class SignInHuaweiId {

    private final String openId;
    private final String uid;
    private final String displayName;
    private final String photoUrl;

    public SignInHuaweiId(String openId, String uid, String displayName, String photoUrl) {
        this.openId = openId;
        this.uid = uid;
        this.displayName = displayName;
        this.photoUrl = photoUrl;
    }

    public String getOpenId() {
        return openId;
    }

    public String getUid() {
        return uid;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    @Override
    public String toString() {
        return "SignInHuaweiId{openId=" + openId + ", uid=" + uid + ", displayName=" + displayName
                + ", photoUrl=" + photoUrl + "}";
    }
}
