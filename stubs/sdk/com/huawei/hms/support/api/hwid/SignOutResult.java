// Stand-in for the HMS SDK's SignOutResult: the result of HuaweiId.signOut.
package com.huawei.hms.support.api.hwid;

public class SignOutResult {

    private final int statusCode;

    public SignOutResult(int statusCode) {
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
