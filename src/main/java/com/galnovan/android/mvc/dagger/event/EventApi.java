/*
 * Defines the event queries: list, categories, a user's events, expected events and a single
 * event's detail. None of them returns a value, and every result comes back through the given
 * DataCallback.
 */
package com.galnovan.android.mvc.dagger.event;

import com.galnovan.android.mvc.dagger.net.DataCallback;

public interface EventApi {
    void getEventList(String stage, int page, String cate, String sort, DataCallback callback);

    void getEventCate(DataCallback callback);

    void getMyEventList(String userId, int page, DataCallback callback);

    void getEventExpectList(String userId, String token, int page, DataCallback callback);

    void getEventDetail(int eventId, int myId, DataCallback callback);
}
