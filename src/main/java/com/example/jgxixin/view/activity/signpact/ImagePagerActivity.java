/*
 * Full-screen image viewer. init reads the path list and start index from the Intent, installs
 * ImageAdapter on the ViewPager and keeps the "n/total" indicator in step through a page-change
 * listener. The adapter builds one ImageView per page; it loads local files that exist with Glide
 * and passes anything else to LoadImgAddHeadUtils. A tap on any image finishes the activity. urls
 * is set once in init and read by both the indicator and the adapter.
 */
package com.example.jgxixin.view.activity.signpact;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.example.jgxixin.R;
import com.example.jgxixin.utils.LoadImgAddHeadUtils;
import com.example.jgxixin.view.activity.base.BaseActivity;

import java.io.File;
import java.util.ArrayList;

/**
 * 图片浏览：左右翻看 image_urls 中的图片（服务器路径或本机文件），从 image_index 开始，点图片关闭
 */
public class ImagePagerActivity extends BaseActivity {
    @BindView(R.id.vp_image_pager)
    ViewPager vpImagePager;
    @BindView(R.id.tv_pager_indicator)
    TextView tvPagerIndicator;

    /**
     * Read only after init has checked that it is non-empty; both the adapter's count and the
     * indicator's total come from it.
     */
    private ArrayList<String> urls;

    @Override
    public int getLayoutId() {
        return R.layout.activity_image_pager;
    }

    @Override
    public View getReplaceView() {
        return null;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        urls = getIntent().getStringArrayListExtra("image_urls");
        // 没有图片时直接关闭
        if (urls == null || urls.isEmpty()) {
            finish();
            // Returning here keeps the adapter and indicator from being set up with no pages.
            return;
        }
        int index = getIntent().getIntExtra("image_index", 0);
        vpImagePager.setAdapter(new ImageAdapter());
        vpImagePager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndicator(position);
            }
        });
        // ViewPager clamps the requested index into the page range, so the indicator reads the
        // page back from getCurrentItem instead of using index directly.
        vpImagePager.setCurrentItem(index);
        // onPageSelected does not fire when the page does not change, such as index 0, so the
        // first label is set here.
        showIndicator(vpImagePager.getCurrentItem());
    }

    private void showIndicator(int position) {
        // Positions start at zero, so the first of 5 pages shows "1/5".
        tvPagerIndicator.setText((position + 1) + "/" + urls.size());
    }

    class ImageAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return urls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's key is the ImageView itself, which instantiateItem returns.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(mActivity);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            String path = urls.get(position);
            File file = new File(path);
            // A path naming an existing file on the device loads directly; any other path, such as
            // a server path, goes to LoadImgAddHeadUtils.
            if (file.exists()) {
                Glide.with(mActivity).load(file).into(imageView);
            } else {
                LoadImgAddHeadUtils.showImage(mActivity, path, imageView);
            }
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            // ViewPager does not add the page view itself, so it must be added to the container
            // here.
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes a page the ViewPager no longer keeps, matching the addView in
            // instantiateItem.
            container.removeView((View) object);
        }
    }
}
