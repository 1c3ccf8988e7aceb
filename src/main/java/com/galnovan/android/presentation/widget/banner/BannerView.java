package com.galnovan.android.presentation.widget.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.galnovan.android.domain.entity.BannerEntity;
import com.galnovan.library.widget.imageView.LMNetImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of banner images with their dots. While auto-scroll is on it turns to the next page every
 * few seconds, back to the first after the last; a tap on a banner reports its position.
 */
public class BannerView extends FrameLayout {

    private static final long INTERVAL = 4000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BannerEntity> banners = new ArrayList<>();
    private final ViewPager pager;
    private final BannerDotsWidget dots;
    private OnItemClickListener listener;
    private boolean autoScroll = false;

    private final Runnable nextPage = new Runnable() {
        @Override
        public void run() {
            if (autoScroll && banners.size() > 1) {
                pager.setCurrentItem((pager.getCurrentItem() + 1) % banners.size(), true);
                handler.postDelayed(this, INTERVAL);
            }
        }
    };

    public BannerView(Context context) {
        this(context, null);
    }

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        pager.setAdapter(new BannerAdapter());
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        dots = new BannerDotsWidget(context);
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        dots.setPadding(0, padding, 0, padding);
        addView(dots, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                dots.selectDot(position);
            }
        });
    }

    /** Shows these banners from the first; a list of one or none does not scroll. */
    public void setBanners(List<BannerEntity> list) {
        banners.clear();
        if (list != null) {
            banners.addAll(list);
        }
        pager.getAdapter().notifyDataSetChanged();
        pager.setCurrentItem(0, false);
        dots.setDotNum(banners.size());
        dots.selectDot(0);
        if (autoScroll) {
            startAutoScroll();
        }
    }

    public void startAutoScroll() {
        autoScroll = true;
        handler.removeCallbacks(nextPage);
        handler.postDelayed(nextPage, INTERVAL);
    }

    public void stopAutoScroll() {
        autoScroll = false;
        handler.removeCallbacks(nextPage);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        handler.removeCallbacks(nextPage);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (autoScroll) {
            startAutoScroll();
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /** The same listener under the name the home page gives it. */
    public interface BannerClickListener extends OnItemClickListener {
    }

    private class BannerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return banners.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            LMNetImageView image = new LMNetImageView(container.getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            image.setUrl(banners.get(position).getImg());
            image.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(position);
                    }
                }
            });
            container.addView(image, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return image;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // Banners are replaced as a whole, so every page is built again.
            return POSITION_NONE;
        }
    }
}
