/*
 * Supplies BasePublishFragment with a URL for the myPublish path, built through buildSigned, and
 * with parsing for its responses. onResponse keeps only responses whose code is "0", caches their
 * data object under requestUrl and passes it to parseItems. On failure, parseItems reads that same
 * cached object back, so both paths see the same shape.
 */
package com.galnovan.android.presentation.fragment.collection;

import android.os.Bundle;

import com.galnovan.android.domain.entity.VideoEntity;
import com.galnovan.android.presentation.fragment.BaseFragment;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyPublishFragment extends BasePublishFragment {

    public static MyPublishFragment newInstance(String param1) {
        MyPublishFragment fragment = new MyPublishFragment();
        Bundle args = new Bundle();
        args.putString(BaseFragment.TITLE_ARG_KEY, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onResponse(JSONObject response) {
        try {
            // A missing code key throws JSONException, which is caught below and leaves videos
            // unchanged.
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
        // Page 1 replaces the list and later pages append to it. The items sit in a data array
        // inside the data object, so in the full response they are nested as data.data.
        if (this.page == 1) {
            this.videos.clear();
        }
        try {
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

    @Override
    public String buildUrl(short page, int length) {
        requestUrl = dataRepository.buildSigned("http://api.videohub.example/api/App_v%1$s/myPublish" + "?page=" + page);
        return requestUrl;
    }
}
