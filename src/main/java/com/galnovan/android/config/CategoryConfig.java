package com.galnovan.android.config;

import com.galnovan.android.R;

import java.util.HashMap;
import java.util.Map;

/**
 * The fixed video categories (server ids 1 to 7: cartoon, music, game, tv, dance, painting,
 * ghost) with their icons, and the icons of a project's contact kinds.
 */
public class CategoryConfig {

    /**
     * Built eagerly when the class loads, so getInstance() never returns null.
     */
    private static final CategoryConfig instance = new CategoryConfig();

    /**
     * Kept parallel to categoryIcons by index, so the two arrays must have the same length and
     * order.
     */
    public final int[] categoryIds = {1, 2, 3, 4, 5, 6, 7};

    public final int[] categoryIcons = {
            R.drawable.icon_home_cartoon_drawable,
            R.drawable.icon_home_music_drawable,
            R.drawable.icon_home_game_drawable,
            R.drawable.icon_home_tv_drawable,
            R.drawable.icon_home_dance_drawable,
            R.drawable.icon_home_painting_drawable,
            R.drawable.icon_home_ghost_drawable
    };

    /**
     * Keyed by the contact kind string. A kind not listed here returns null from get().
     */
    private final Map<String, Integer> contactIconMap = new HashMap<>();

    private CategoryConfig() {
        contactIconMap.put("qq", R.drawable.icon_account_qq);
        contactIconMap.put("wechat", R.drawable.icon_account_webchat);
        contactIconMap.put("weibo", R.drawable.icon_account_sina);
    }

    public static CategoryConfig getInstance() {
        return instance;
    }

    public Map<String, Integer> getContactIconMap() {
        // Returns the live map, not a copy.
        return contactIconMap;
    }
}
