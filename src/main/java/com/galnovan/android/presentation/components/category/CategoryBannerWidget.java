package com.galnovan.android.presentation.components.category;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.galnovan.android.R;
import com.galnovan.android.domain.entity.CategoryEntity;
import com.galnovan.android.domain.entity.IDataEntity;
import com.galnovan.android.mvc.dagger.provider.component.base.MvcComponent;
import com.galnovan.android.presentation.widget.banner.BannerView;

/**
 * The banner row at the top of the home page: shows the banners of a banner section. Taps go to
 * the listener set on getBannerView().
 */
public class CategoryBannerWidget implements EntityBinder {

    private final Context context;
    private final BannerView bannerView;
    private final MvcComponent presenter;
    private Activity activity;

    public CategoryBannerWidget(Context context, View view, MvcComponent presenter) {
        this.context = context;
        this.presenter = presenter;
        this.bannerView = (BannerView) view.findViewById(R.id.bv_banner_home);
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public BannerView getBannerView() {
        return bannerView;
    }

    @Override
    public void bind(IDataEntity entity) {
        if (entity instanceof CategoryEntity) {
            bannerView.setBanners(((CategoryEntity) entity).getBannerEntityList());
        }
    }
}
