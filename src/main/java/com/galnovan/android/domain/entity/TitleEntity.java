/*
 * Describes a section heading that is built once through a constructor and then only read. It is
 * not Parcel-able, and its JSON parse hook does nothing.
 */
package com.galnovan.android.domain.entity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The title row of a category section: its name, category id and icon (0 for none).
 */
public class TitleEntity implements IDataEntity {

    private String title;
    private int categoryId;
    private int iconRes;

    /**
     * Delegates to the three-argument form, so both constructors set the same fields.
     */
    public TitleEntity(String title, int categoryId) {
        this(title, categoryId, 0);
    }

    public TitleEntity(String title, int categoryId, int iconRes) {
        this.title = title;
        this.categoryId = categoryId;
        this.iconRes = iconRes;
    }

    public String getTitle() {
        return title;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public int getIconRes() {
        return iconRes;
    }

    @Override
    public int getType() {
        return TYPE_TITLE;
    }

    /**
     * Empty, so the fields never change after construction.
     */
    @Override
    public void parse(JSONObject jsonObject) throws JSONException {
    }
}
