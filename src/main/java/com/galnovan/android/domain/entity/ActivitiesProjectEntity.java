/*
 * Holds one activity-feed project item, filled by Gson from JSON keys that match its field names,
 * and exposes it read-only apart from isOverSize. Nested UserData, EventData and Recruit objects
 * hold the author, the project and each recruiting post. list stays null when the JSON has no list
 * key, while images starts empty.
 */
package com.galnovan.android.domain.entity;

import com.galnovan.android.common.util.TimeFormatter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A project item of the activity feed (selfType "5" progress, "6" works, "7" recruiting), read by
 * Gson: its author, its project, its text, pictures or video, and its recruiting posts.
 */
public class ActivitiesProjectEntity implements IDataEntity {

    /**
     * selfType is kept as a string, so compare it with "5", "6" or "7", not with numbers.
     */
    private String selfType;
    private String mytype;
    /**
     * Seconds since the epoch, as TimeFormatter reads it.
     */
    private long addTime;
    private String name;
    private String content;
    private String imageIco;
    private String videoImages;
    private String clickVolume;
    private int videoId;
    /**
     * Starts empty so that getImages returns a list even when no images key is read. Gson replaces
     * this list when the key is present.
     */
    private ArrayList<String> images = new ArrayList<>();
    private int isOverSize;
    private UserData userData;
    private EventData eventData;
    private List<Recruit> list;

    @Override
    public int getType() {
        return YTPE_ACTIVITIES;
    }

    @Override
    public void parse(JSONObject jsonObject) throws JSONException {
    }

    /**
     * The time since the item was posted, in the given formats (see TimeFormatter.format).
     */
    public String getAddTime(String beforeSec, String beforeMin, String beforeHour, String beforeDay,
                             String beforeMonth, String beforeYear, String normal) {
        // Each format needs one %1$d, which String.format fills with the whole count of the chosen
        // unit. An addTime in the future counts as 0 seconds.
        return TimeFormatter.format(addTime, beforeSec, beforeMin, beforeHour, beforeDay, beforeMonth, beforeYear, normal);
    }

    public String getSelfType() {
        return selfType;
    }

    public String getMytype() {
        return mytype;
    }

    public String getName() {
        return name;
    }

    public String getContent() {
        return content;
    }

    public String getImageIco() {
        return imageIco;
    }

    public String getVideoImages() {
        return videoImages;
    }

    public String getClickVolume() {
        return clickVolume;
    }

    public int getVideoId() {
        return videoId;
    }

    public ArrayList<String> getImages() {
        return images;
    }

    public int getIsOverSize() {
        return isOverSize;
    }

    /**
     * This is the class's only setter, so isOverSize is the one value that code outside Gson can
     * change.
     */
    public void setIsOverSize(int isOverSize) {
        this.isOverSize = isOverSize;
    }

    public UserData getUserData() {
        return userData;
    }

    public EventData getEventData() {
        return eventData;
    }

    public List<Recruit> getList() {
        return list;
    }

    /**
     * Gson fills these nested classes the same way. They have no setters, so their values stay
     * fixed after reading.
     */
    public static class UserData {
        private int userId;
        private String nickName;
        private String portraitImage;

        public int getUserId() {
            return userId;
        }

        public String getNickName() {
            return nickName;
        }

        public String getPortraitImage() {
            return portraitImage;
        }
    }

    public static class EventData {
        private int eventId;
        private String eventName;
        private String imageIco;

        public int getEventId() {
            return eventId;
        }

        public String getEventName() {
            return eventName;
        }

        public String getImageIco() {
            return imageIco;
        }
    }

    /**
     * One recruiting post: its category, that category's parent, an icon and an introduction.
     */
    public static class Recruit {
        private String imageIco;
        private String cateParentName;
        private String cateName;
        private String introduction;

        public String getImageIco() {
            return imageIco;
        }

        public String getCateParentName() {
            return cateParentName;
        }

        public String getCateName() {
            return cateName;
        }

        public String getIntroduction() {
            return introduction;
        }
    }
}
