/*
 * Shows long-video categories as swipeable tabs. init styles the status bar and tab colours, then
 * videoclassification fetches the category list. On success a synthetic 全部 category is placed
 * first, and the list backs a pager adapter that builds one LongVideoFragment per category, with
 * the TabLayout mirroring the pager. The right action-bar icon opens SearchActivity and back
 * finishes the screen.
 */
package com.huawei.movieenglishcorner;

import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.huawei.baselibrary.Utils.statusbar.StatusBarHelper;
import com.huawei.baselibrary.base.BaseActivity;
import com.huawei.movieenglishcorner.fragment.LongVideoFragment;
import com.huawei.movieenglishcorner.http.HttpRequestCallback;
import com.huawei.movieenglishcorner.http.manager.VideoClassificationManager;
import com.huawei.movieenglishcorner.http.model.VideoClassification;

import java.util.ArrayList;

public class LongVideoActivity extends BaseActivity {

    @BindView(R.id.iv_actionBar_right)
    ImageView ivActionBar_right;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.video_pager)
    ViewPager videoPager;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_longvideo;
    }

    @Override
    protected void init() {
        StatusBarHelper.statusBarDarkMode(this);
        tvTitle.setText("经典影片");
        ivActionBar_right.setImageResource(R.mipmap.serach_white);
        tabLayout.setBackgroundColor(Color.WHITE);
        // Unselected tab text is gray and the selected tab text is blue, matching the indicator
        // colour set on the next line.
        tabLayout.setTabTextColors(getResources().getColor(R.color.gray6), getResources().getColor(R.color.blue_5facfc));
        tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.blue_5facfc));
        videoclassification();
    }

    @OnClick({R.id.iv_actionBar_right,R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_actionBar_right:
                startActivity(new Intent(this, SearchActivity.class));
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }
    //长视频视频分类
    private void videoclassification(){
        // Passes a fixed string as the first argument. The loading dialog opened in onStart is
        // closed in onFinish.
        VideoClassificationManager.videoclassification("699747330",new HttpRequestCallback<ArrayList<VideoClassification>>() {
            @Override
            public void onStart() {
              showLoadingDialog();
            }

            @Override
            public void onSuccess(ArrayList<VideoClassification> data) {
                // Builds the 全部 entry with category id -1 and inserts it at index 0, so it is
                // always the first tab. For example, a server list [A, B] becomes the tabs 全部, A,
                // B.
                VideoClassification v = new VideoClassification();
                v.setCateName("全部");
                v.setCateId(-1);
                if (data !=null) {
                    data.add(0, v);
                }else{
                    // A null response still yields a pager with the single 全部 tab instead of no
                    // adapter at all.
                    data = new ArrayList<>();
                    data.add(0,v);
                }
                ViewPagerAdapter mAdapter = new ViewPagerAdapter(getSupportFragmentManager(), data);
                videoPager.setAdapter(mAdapter);
                // Runs after setAdapter so that the tabs are built from this adapter, each tab
                // taking its text from getPageTitle.
                tabLayout.setupWithViewPager(videoPager);
            }
            @Override
            public void onError(Throwable throwable) {
                // On error or failure only a toast is shown; no adapter is set, so the pager stays
                // empty.
                showToastLong("加载失败");
            }

            @Override
            public void onFailure(String resultCode, String resultMsg,ArrayList<VideoClassification> data) {
                showToastLong(resultMsg);
            }

            @Override
            public void onFinish() {
                closeLoadingDialog();
            }
        });
    }
    /**
     * FragmentStatePagerAdapter asks getItem for a fragment when a page is needed and may drop and
     * recreate it later, so each page is rebuilt from the category at its index.
     */
    private class ViewPagerAdapter extends FragmentStatePagerAdapter {
        ArrayList<VideoClassification> data;

        public ViewPagerAdapter(FragmentManager fm,ArrayList<VideoClassification> data) {
            super(fm);
            this.data = data;
        }

        @Override
        public Fragment getItem(int position) {
            return LongVideoFragment.newInstance(data.get(position));
        }

        @Override
        public int getCount() {
            // A null list gives zero pages. The onSuccess path always passes a non-null list with
            // at least the 全部 entry.
            return data == null ? 0 : data.size();
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return data.get(position).getCateName();
        }
    }
}
