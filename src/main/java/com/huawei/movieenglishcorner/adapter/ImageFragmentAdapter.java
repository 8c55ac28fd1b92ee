package com.huawei.movieenglishcorner.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.huawei.movieenglishcorner.fragment.ImagePreviewFragment;

import java.util.ArrayList;

/**
 * Written for this project (the class was missing): the image preview's pages, one
 * ImagePreviewFragment per image path.
 */
public class ImageFragmentAdapter extends FragmentStatePagerAdapter {

    private final ArrayList<String> paths;

    public ImageFragmentAdapter(FragmentManager fm, ArrayList<String> paths) {
        super(fm);
        this.paths = paths;
    }

    @Override
    public Fragment getItem(int position) {
        return ImagePreviewFragment.newInstance(paths.get(position));
    }

    @Override
    public int getCount() {
        return paths.size();
    }
}
