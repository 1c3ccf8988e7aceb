package com.galnovan.android.presentation.components.category;

import com.galnovan.android.domain.entity.IDataEntity;

/**
 * A row of the home or category page that shows one entity.
 */
public interface EntityBinder {

    void bind(IDataEntity entity);
}
