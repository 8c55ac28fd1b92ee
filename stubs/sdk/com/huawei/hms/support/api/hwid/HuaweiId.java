// Stand-in for the HMS account (HUAWEI ID) sign-in service. It answers with a local account:
// the system property "hms.account" names it (default "local"); an empty value means no account
// is signed in on the device, so sign-in fails. The ids are derived from the name, so the same
// name always gives the same openId and uid.
package com.huawei.hms.support.api.hwid;

import com.huawei.hms.api.HuaweiApiClient;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public final class HuaweiId {

    /** Result code when no account is signed in on the device. */
    public static final int SIGN_IN_FAILED = 2001;

    private static final String ACCOUNT_PROPERTY = "hms.account";
    private static final String PHOTO_PROPERTY = "hms.account.photo";

    private HuaweiId() {
    }

    /** Returns the local account, or null when none is set (then use SIGN_IN_FAILED). */
    public static SignInHuaweiId signIn(HuaweiApiClient client) {
        if (client == null || !client.isConnected()) {
            return null;
        }
        String name = System.getProperty(ACCOUNT_PROPERTY, "local").trim();
        if (name.isEmpty()) {
            return null;
        }
        String openId = UUID.nameUUIDFromBytes(("openId:" + name).getBytes(StandardCharsets.UTF_8))
                .toString().replace("-", "");
        String uid = String.valueOf(Math.abs((long) ("uid:" + name).hashCode()) + 100000000L);
        return new SignInHuaweiId(openId, uid, name, System.getProperty(PHOTO_PROPERTY, ""));
    }
}
