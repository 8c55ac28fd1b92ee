// Small replacement for ConvenientBanner's page click listener: receives the tapped page's index
// in the data list. Written from the app's calls only.
package com.bigkoo.convenientbanner.listener;

public interface OnItemClickListener {

    void onItemClick(int position);
}
