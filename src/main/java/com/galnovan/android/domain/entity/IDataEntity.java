/*
 * Lists the item type codes that entities return from getType, together with the JSON parse hook
 * each entity implements.
 */
package com.galnovan.android.domain.entity;

import org.json.JSONException;
import org.json.JSONObject;

public interface IDataEntity {
  int TYPE_VIDEO = 1;
  int TYPE_PERSON = 2;
  int TYPE_CATEGORY_USER = 3;
  int TYPE_CATEGORY_VIDEO = 4;
  int TYPE_TITLE = 5;
  int TYPE_BANNER = 6;
  int YTPE_ACTIVITIES = 7;
  int TYPE_FRIENDS = 8;
  int TYPE_MSG_SUM = 9;
  int TYPE_MSG_UNIT = 10;
  int TYPE_DANMU_APPEND = 11;
  int TYPE_FILTER_ITEM =12;
  int TYPE_PROJECT_ITEM =13;
  /*工程主页部分*/
  int TYPE_PROJECT_DETAIL_HEADER =14;
  int TYPE_PROJECT_STAFF=15;
  int TYPE_PROJECT_STAFF_RECRUIT=16;
  int TYPE_PROJECT_CONTACT=17;
  int TYPE_PROJECT_STREAM=18;
  int TYPE_PROJECT_STREAM_TITLE=19;
  int TYPE_PROJECT_WORK_CATE_TITLE=20;

  /**
   * Each category code is its item code plus 100: 15 and 115, 16 and 116, 17 and 117.
   */
  int TYPE_PROJECT_STAFF_CATEGORY=115;
  int TYPE_PROJECT_STAFF_RECRUIT_CATEGORY=116;
  int TYPE_PROJECT_CONTACT_CATEGORY=117;

  int TYPE_PROJECT_NEW_ITEM=34;
  int TYPE_PROJECT_FINISH_ITEM=33;
  int TYPE_COMMENT_PROJECT=32;
  int TYPE_COMMENT_VIDEO=31;
  int TYPE_COMMENT_PROJECT_NOTI=35;
  /**
   * Kept distinct from TYPE_PROJECT_NEW_ITEM.
   */
  int TYPE_COMMENT_VIDEO_NOTI=36;
  int TYPE_EMPTY = 100;

  int getType();

  /**
   * CommentEntity, CommentNotiEntity and EmptyDataEntity leave this empty; MSGSummaryEntity and
   * MSGUnitEntity read their fields here.
   */
  void parse(JSONObject jsonObject) throws JSONException;
}
