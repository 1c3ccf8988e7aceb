/*
 * Shows a full-screen, swipeable gallery of image URLs passed in the launching intent, with a dot
 * indicator that follows the selected page. afterInjectView reads the URL list from the "urls"
 * extra and the start index from the "postion" extra, and links page selection to the dots. It
 * installs the adapter only when the list has items. The adapter loads each page's image with
 * Picasso into a zoomable PhotoView, and tapping any page closes the activity.
 */
package com.galnovan.android.presentation.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.galnovan.android.R;
import com.galnovan.android.presentation.widget.banner.BannerDotsWidget;
import com.galnovan.library.widget.PhotoView.HackyViewPager;
import uk.co.senab.photoview.PhotoView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class PhotoViewActivity extends BaseActivity {

    private BannerDotsWidget dotsWidget;

    private ViewPager viewPager;

    /**
     * Replaced by the intent's list in afterInjectView; the adapter reads it for both the page
     * count and each page's URL.
     */
    List<String> urls = new ArrayList<>();
    private Context context;
    private int position = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photo_view_activity);
    }

    @Override
    protected void initPresenter(View rootView) {
        presenter.inject(this);
    }

    @Override
    protected void afterInjectView(View mainView) {

        dotsWidget = (BannerDotsWidget) findViewById(R.id.dw_dot);
        viewPager = (HackyViewPager) findViewById(R.id.view_pager);
        // Kept so the adapter's Picasso call can use the activity as its context.
        context = this;
        urls = getIntent().getStringArrayListExtra("urls");
        // Defaults to page 0 when the extra is absent.
        position = getIntent().getIntExtra("postion", 0);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The parameter shadows the position field, so the dots follow the page being
                // swiped to, not the start index.
                dotsWidget.selectDot(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // With an empty list no adapter is set and the dots keep their default state; the adapter
        // goes in before setCurrentItem so the pager knows its page count.
        if (urls.size() > 0) {
            viewPager.setAdapter(new PhotoPagerAdapter());
            viewPager.setCurrentItem(position);
            dotsWidget.setDotNum(urls.size());
            dotsWidget.selectDot(position);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onLeftBoxClick() {
        super.onLeftBoxClick();
        finish();
    }

    class PhotoPagerAdapter extends PagerAdapter {

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return createPage(container, position);
        }

        @Override
        public int getCount() {
            return urls.size();
        }

        /**
         * Called by instantiateItem for each page; the view is added to the container here because
         * PagerAdapter expects instantiateItem to add its own page.
         */
        public View createPage(ViewGroup container, int position) {
            PhotoView element = new PhotoView(container.getContext());
            // The placeholder shows while the image downloads and the error drawable replaces it
            // if loading fails.
            Picasso.with(context)
                    .load(urls.get(position))
                    .placeholder(R.drawable.msg_empty_1)
                    .error(R.drawable.error_load_galnovan)
                    .into(element);
            container.addView(element, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            element.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PhotoViewActivity.this.finish();
                }
            });
            // The returned view is the page's key object, matched by isViewFromObject and removed
            // again in destroyItem.
            return element;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the view that createPage added, since that view is also the key object.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
