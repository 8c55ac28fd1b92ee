// Small replacement for ConvenientBanner's CBViewHolderCreator: gives the page layout and makes a
// Holder for each inflated page. Written from the app's calls only.
package com.bigkoo.convenientbanner.holder;

import android.view.View;

public interface CBViewHolderCreator {

    Holder createHolder(View itemView);

    int getLayoutId();
}
