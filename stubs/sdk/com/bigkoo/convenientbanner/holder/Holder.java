// Small replacement for ConvenientBanner's Holder: one banner page made from a view; updateUI
// binds the page's item. Written from the app's calls only (HomeAdapter.BannerHolderView).
package com.bigkoo.convenientbanner.holder;

import android.view.View;

public abstract class Holder<T> {

    public Holder(View itemView) {
        initView(itemView);
    }

    protected abstract void initView(View itemView);

    public abstract void updateUI(T data);
}
