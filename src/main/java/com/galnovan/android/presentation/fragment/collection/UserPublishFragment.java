/*
 * Pages through one user's videos via the getUserInformation path, using the userId and originType
 * passed in the fragment arguments. onResponse caches the data object under requestUrl. It then
 * reads the video list back out of the cache in parseCachedVideos, as the failure path does
 * through parseItems. Both paths therefore parse the cached text rather than the live object.
 */
package com.galnovan.android.presentation.fragment.collection;

import android.os.Bundle;

import com.galnovan.android.domain.entity.UserEntity;
import com.galnovan.android.domain.entity.VideoEntity;
import com.galnovan.android.utils.ToastUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserPublishFragment extends BasePublishFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments must be set, because getArguments is read without a null check. userId is 0
        // when the key is absent.
        this.userId = getArguments().getInt("userId");
        this.originType = getArguments().getString("originType", "");
    }

    @Override
    public void onResponse(JSONObject response) {
        try {
            if (response != null && response.getString("code").equals("0")) {
                JSONObject jsonObject = response.getJSONObject("data");
                netCache.putValue(requestUrl, jsonObject.toString());
                UserEntity user = new UserEntity();
                user.parse(jsonObject);
                parseCachedVideos();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // Reads the video list back from the cached user data
    private void parseCachedVideos() {
        if (this.page == 1) {
            this.videos.clear();
        }
        String jsonStr = netCache.getValue(requestUrl);
        try {
            JSONObject json = new JSONObject(jsonStr);
            JSONArray videoData = json.getJSONArray("videoData");
            // An empty videoData array on a later page only shows a toast. page is not stepped
            // back, so the next load-more asks for the page after it.
            if (videoData.length() == 0 && this.page != 1) {
                ToastUtils.showShort(getContext(), "无更多数据");
            } else {
                for (int i = 0; i < videoData.length(); i++) {
                    System.out.println("size+" + videoData.length());
                    VideoEntity video = new VideoEntity();
                    video.parse(videoData.getJSONObject(i));
                    videos.add(video);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void parseItems(JSONObject response) {
        // Called with the cached user data when the request fails.
        parseCachedVideos();
    }

    @Override
    public String buildUrl(short page, int length) {
        // The page size is fixed at 10 in the query.
        requestUrl = dataRepository.build("http://api.videohub.example/api/App_v%1$s/getUserInformation" + "?userId=" + this.userId + "&page=" + page + "&pageSize=" + 10);
        return requestUrl;
    }
}
