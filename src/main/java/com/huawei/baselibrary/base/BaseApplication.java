package com.huawei.baselibrary.base;

import android.app.Application;

/**
 * Written here in place of the maker's base library (not served anywhere): the application base
 * class the app's Application extends. Only what the app uses: a plain Application.
 */
public class BaseApplication extends Application {
}
