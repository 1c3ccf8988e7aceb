/*
 * An Event that only passes its name and user object on to Event. It also holds shared string
 * constants: five event names for project requests, and eight keys that request parameters use.
 */
package com.galnovan.android.mvc.message;

import com.privetix.framework.mvc.core.Event;

public class ProjectDataRequest extends Event {

    /**
     * Event names for the project list, detail, category, own-list and expect-list requests; each
     * value is a distinct string.
     */
    public static String PROJECT_LIST_EVENT = "projectdatarequestevent_event_request_project_list";
    public static String PROJECT_DETAIL_EVENT = "projectdatarequestevent_event_request_project_detail";
    public static String PROJECT_CATE_EVENT = "projectdatarequestevent_event_request_project_cate";
    public static String PROJECT_MY_LIST_EVENT = "projectdatarequestevent_event_request_project_my_list";
    public static String PROJECT_EXPECT_LIST_EVENT = "projectdatarequestevent_event_request_project_Expect_list";

    /**
     * Keys for the stage, page, category and sort parameters of a project list request.
     */
    public static String STAGE_KEY = "stage";
    public static String PAGE_KEY = "page";
    public static String CATE_KEY = "cate";
    public static String SORT_KEY = "sort";

    /**
     * Keys for the user identity, token and event id parameters.
     */
    public static String MY_ID_KEY = "myId";
    public static String USER_ID_KEY = "userId";
    public static String TOKEN_KEY = "token";
    public static String EVENT_ID_KEY = "eventId";

    public ProjectDataRequest(String name, Object userObject) {
        super(name, userObject);
    }
}
