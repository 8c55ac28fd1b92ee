package com.huawei.movieenglishcorner.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.huawei.movieenglishcorner.fragment.ImagePreviewFragment;

import java.util.ArrayList;

/**
 * Written for this project (the class was missing): the image preview's pages, one
 * ImagePreviewFragment per image path. It keeps its own copy of the paths: the screen removes a
 * deleted path from its list and closes, and the pager must not see its pages change meanwhile.
 */
public class ImageFragmentAdapter extends FragmentStatePagerAdapter {

    private final ArrayList<String> paths;

    public ImageFragmentAdapter(FragmentManager fm, ArrayList<String> paths) {
        super(fm);
        this.paths = new ArrayList<>(paths);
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
