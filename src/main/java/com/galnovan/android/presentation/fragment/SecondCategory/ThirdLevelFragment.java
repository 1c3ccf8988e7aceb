/*
 * Loads a paged list of videos for one category, keyed by the fragment's title. newInstance
 * records the title's category id in a static map, and getPageSize looks that id up again through
 * the title argument. buildUrl writes its pageSize argument into secondCategoryId and always sends
 * pageSize=10. parseVideos caches a successful response under the last built URL and hands it to
 * parseCache, which fills videoList. Loading waits until the view exists.
 */
package com.galnovan.android.presentation.fragment.SecondCategory;

import android.os.Bundle;
import android.view.View;

import com.galnovan.android.domain.entity.VideoEntity;
import com.galnovan.android.presentation.fragment.BaseFragment;
import com.galnovan.android.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ThirdLevelFragment extends BaseThirdLevelFragment {

    /**
     * Static, so these fields are shared by every instance; a title reused in newInstance
     * overwrites its earlier id.
     */
    static int secondCategoryId;
    static Map<String,Integer> categoryIdMap = new HashMap<>();
    public boolean isViewCreated;
    static boolean hasPendingRefresh = false;
    List<Map<String,Integer>> pageCache = new ArrayList<>();

    /**
     * Loads only once this instance's view exists.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A hint that arrives before onViewCreated loads nothing here.
        if (isVisibleToUser ){
            if (isViewCreated){
                loadData();
            }else {
                isViewCreated = false;
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isViewCreated = true;
    }

    public static ThirdLevelFragment newInstance(String title, int categoryId) {
        secondCategoryId = categoryId;
        categoryIdMap.put(title,secondCategoryId);
        ThirdLevelFragment fragment = new ThirdLevelFragment();
        Bundle bundle = new Bundle();
        bundle.putString(BaseFragment.TITLE_ARG_KEY,title);
        categoryTag = title;
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void parseVideos(JSONObject json) {
        try {
            // Only code "0" responses are cached and parsed; a null json or any other code changes
            // nothing, and a JSONException is printed and dropped.
            if (json != null && json.getString("code").equals("0")){
                JSONObject data = json.getJSONObject("data");

                cacheService.putValue(cacheKey, data.toString());
                parseCache(data);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void parseCache(JSONObject data) {
        // Page 1 starts over, and later pages append to what is already listed.
        if (page == 1) videoList.clear();

        try {
            
            JSONArray jsonArray = data.getJSONArray("data");

            // An empty array shows a short toast and adds nothing; if an element fails to parse,
            // the entries added before it stay.
            if (jsonArray.length() == 0){
                ToastUtils.showShort(getContext(), "无更多数据");
            }
            for (int i = 0; i < jsonArray.length(); i++) {
                VideoEntity videoEntity = new VideoEntity();
                videoEntity.parse(jsonArray.getJSONObject(i));
                videoList.add(videoEntity);

            }
            
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getPageSize() {

        // A title missing from categoryIdMap gives null here, and unboxing it throws
        // NullPointerException.
        return categoryIdMap.get(getArguments().getString(BaseFragment.TITLE_ARG_KEY));
    }

    @Override
    public String buildUrl(short page, int pageSize) {
        // Example: buildUrl(2, 12) gives the query page=2, pageSize=10, secondCategoryId=12. The
        // built URL is also kept in cacheKey, which parseVideos uses.
        cacheKey = videoRepository.build("http://app.videoportal.example/api/Portal_v%1$s/thirdLevelList?page=" + page +"&pageSize=10&secondCategoryId=" + pageSize);
        return cacheKey;
    }
}
