package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the umeng analytics SDK (served by no registry; an analytics service is not
 * rebuilt). It keeps the events it is given, in order, for a test to read; page and session calls
 * report nothing.
 */
public class MobclickAgent {

    private static final List<Event> events = Collections.synchronizedList(new ArrayList<Event>());

    /** One counted event: its id and its attributes (empty when none were given). */
    public static class Event {
        public final String id;
        public final Map<String, String> attributes;

        Event(String id, Map<String, String> attributes) {
            this.id = id;
            this.attributes = attributes;
        }
    }

    public static void onEvent(Context context, String eventId) {
        events.add(new Event(eventId, new HashMap<String, String>()));
    }

    public static void onEvent(Context context, String eventId, Map<String, String> attributes) {
        events.add(new Event(eventId, attributes == null ? new HashMap<String, String>() : new HashMap<>(attributes)));
    }

    public static List<Event> getEvents() {
        synchronized (events) {
            return new ArrayList<>(events);
        }
    }

    public static void clearEvents() {
        events.clear();
    }

    public static void openActivityDurationTrack(boolean enabled) {
    }

    /**
     * Records nothing, unlike the SDK, where onResume and onPause mark the start and end of a
     * session.
     */
    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onPageStart(String page) {
    }

    public static void onPageEnd(String page) {
    }
}
