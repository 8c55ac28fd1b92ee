// Stand-in for the HMS SDK's SignOutResult: only named, as the type of the app's SignOutHandler.
package com.huawei.hms.support.api.hwid;

public class SignOutResult {
}
