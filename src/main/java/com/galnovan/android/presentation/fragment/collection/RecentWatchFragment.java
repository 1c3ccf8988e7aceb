/*
 * Supplies BasePublishFragment with a myViewRecord URL, built through build rather than
 * buildSigned, and parses its responses. A response whose code is "0" has its data object cached
 * under requestUrl and then passed to parseItems. parseItems reads the data array inside that
 * object, and on failure it gets the same cached object back.
 */
package com.galnovan.android.presentation.fragment.collection;

import android.os.Bundle;

import com.galnovan.android.domain.entity.VideoEntity;
import com.galnovan.android.presentation.fragment.BaseFragment;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RecentWatchFragment extends BasePublishFragment {

    public static RecentWatchFragment newInstance(String param1) {
        RecentWatchFragment fragment = new RecentWatchFragment();
        Bundle args = new Bundle();
        args.putString(BaseFragment.TITLE_ARG_KEY, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onResponse(JSONObject response) {
        try {
            if (response != null && response.getString("code").equals("0")) {
                JSONObject jsonObject = response.getJSONObject("data");
                netCache.putValue(requestUrl, jsonObject.toString());
                parseItems(jsonObject);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void parseItems(JSONObject response) {
        // Clearing happens before the null check, so a null response on page 1 still empties the
        // list.
        if (this.page == 1) {
            this.videos.clear();
        }

        if (response != null) {
            try {
                // A missing data array adds nothing. If an element fails partway, the items parsed
                // before it stay in videos.
                JSONArray arrData = response.getJSONArray("data");
                for (int i = 0; i < arrData.length(); i++) {
                    VideoEntity video = new VideoEntity();
                    video.parse(arrData.getJSONObject(i));
                    videos.add(video);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public String buildUrl(short page, int length) {
        requestUrl = dataRepository.build("http://api.videohub.example/api/App_v%1$s/myViewRecord" + "?page=" + page);
        return requestUrl;
    }
}
