/*
 * Describes one home-screen section. It holds a title, category id, icon resource and TitleEntity
 * header, a list of videos, users or banners, and a type value chosen by the kind of section. The
 * JSON-array constructors choose which list to fill from the three negative ids. parse and
 * parseSecond fill the video list from the ad array of a category object. The icon comes either
 * from fixed drawables for the two recommendation ids or from CategoryConfig, by the id's position
 * in its id array. initedData records whether a fill finished, and the Parcelable form carries the
 * ids, title, icon, banners, type and that flag.
 */
package com.galnovan.android.domain.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.galnovan.android.R;
import com.galnovan.android.config.CategoryConfig;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页分类的抽象数据结构
 */
public class CategoryEntity implements Parcelable, IDataEntity {

  /**
   * These three negative ids select which list the JSON-array constructors fill and which type
   * they set.
   */
  public static final int ID_RECOMMAND_USER = -1;
  public static final int ID_RECOMMAND_VIDEO = -2;
  public static final int ID_BANNER = -3;
  /**
   * Set true only after a constructor or parse method finishes its fill; it stays false on an
   * early return or JSONException.
   */
  public boolean initedData = false;

  private int categoryId = 0;
  private int secondCategoryId = 0;
  private int iconCategoryRes;
  private String title = "每日推荐";
  private List<VideoEntity> mVideoEntityList = new ArrayList<>();
  private List<UserEntity> mUserEntityList = new ArrayList<>();
  private List<BannerEntity> mBannerEntityList = new ArrayList<>();
  private TitleEntity mTitleEntity;
  /**
   * Defaults to 4; the constructors and parse methods set 3, 4 or 6 depending on the branch taken.
   */
  private int type = 4;

  /**
   * Reads fields in the order writeToParcel writes them; the video and user lists keep their empty
   * initial lists.
   */
  protected CategoryEntity(Parcel in) {
    categoryId = in.readInt();
    secondCategoryId = in.readInt();
    title = in.readString();
    iconCategoryRes = in.readInt();
    // createTypedArrayList rebuilds each banner through BannerEntity.CREATOR.
    mBannerEntityList = in.createTypedArrayList(BannerEntity.CREATOR);
    type = in.readInt();
    initedData = in.readByte() != 0;
  }

  public CategoryEntity(String title, int categoryId) {
    this.title = title;
    this.categoryId = categoryId;
    // The icon is looked up before the header is built so that the TitleEntity receives the same
    // resource.
    iconCategoryRes = getCorrespondingCategoryRes(categoryId);
    mTitleEntity = new TitleEntity(title, categoryId, iconCategoryRes);
  }

  /**
   * Uses the given resource as is and builds no TitleEntity, so getTitleEntity returns null.
   */
  public CategoryEntity(String title, int categoryId, int resId) {
    this.title = title;
    this.categoryId = categoryId;
    iconCategoryRes = resId;
  }

  public CategoryEntity(String title, int categoryId, JSONArray jsonArray) {
    this.title = title;
    this.categoryId = categoryId;
    iconCategoryRes = getCorrespondingCategoryRes(categoryId);
    mTitleEntity = new TitleEntity(title, categoryId, iconCategoryRes);
    // With a null or empty array only the banner id continues, as an empty banner list of type 6;
    // any other id returns early with type 4 and initedData false.
    if (jsonArray == null || jsonArray.length() == 0) {
      if (ID_BANNER == categoryId) {
        type = 6;
        mBannerEntityList = new ArrayList<>();
      } else {
        return;
      }
    }

    try {
      // For example, id -1 with a two-item array sets type 3 and fills two users.
      if (ID_RECOMMAND_USER == categoryId) {
        type = 3;

        parseUsers(jsonArray);
      } else if (ID_RECOMMAND_VIDEO == categoryId) {
        type = 4;

        parseVideos(jsonArray);
      } else if (ID_BANNER == categoryId) {
        type = 6;

        // Guards against the null array that can reach this point through the empty-banner branch.
        if (jsonArray != null) {
          parseBanners(jsonArray);
        }
      }
      // Also reached for ids that match none of the three branches, so such a section is marked
      // initialised with empty lists.
      initedData = true;

    } catch (JSONException e) {
      // A bad element stops parsing: the list being filled keeps the items already added, and
      // initedData stays false.
      e.printStackTrace();
    }
  }

  /**
   * Same branching as the constructor above, but the header is built without an icon and
   * iconCategoryRes stays 0.
   */
  public CategoryEntity(int categoryId, JSONArray jsonArray, String title) {
    this.title = title;
    this.categoryId = categoryId;
    mTitleEntity = new TitleEntity(title, categoryId);
    if (jsonArray == null || jsonArray.length() == 0) {
      if (ID_BANNER == categoryId) {
        type = 6;
        mBannerEntityList = new ArrayList<>();
      } else {
        return;
      }
    }

    try {
      if (ID_RECOMMAND_USER == categoryId) {
        type = 3;

        parseUsers(jsonArray);
      } else if (ID_RECOMMAND_VIDEO == categoryId) {
        type = 4;

        parseVideos(jsonArray);
      } else if (ID_BANNER == categoryId) {
        type = 6;

        if (jsonArray != null) {
          parseBanners(jsonArray);
        }
      }
      initedData = true;

    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  public int getSecondCategoryId() {
    return secondCategoryId;
  }

  public String getTitle() {
    return title;
  }

  public int getCategoryId() {
    return categoryId;
  }

  public int getIconCategoryRes() {
    return iconCategoryRes;
  }

  public List<UserEntity> getUserEntityList() {
    return mUserEntityList;
  }

  public List<VideoEntity> getVideoEntityList() {
    return mVideoEntityList;
  }

  public List<BannerEntity> getBannerEntityList() {
    return mBannerEntityList;
  }

  public TitleEntity getTitleEntity() {
    return mTitleEntity;
  }

  public CategoryEntity() {
  }

  /**
   * Fixed icons serve the two recommendation ids; any other id uses the icon at its index in
   * CategoryConfig.categoryIds, so an id at index 2 uses categoryIcons[2].
   */
  private int getCorrespondingCategoryRes(int categoryId) {
    if (categoryId == ID_RECOMMAND_USER) {
      return R.drawable.icon_user_category;
    } else if (categoryId == ID_RECOMMAND_VIDEO) {
      return R.drawable.icon_video_category;
    } else {
      int[] ids = CategoryConfig.getInstance().categoryIds;
      int i;
      for (i = 0; i < ids.length; i++) {
        if (ids[i] == categoryId) break;
      }
      // 未找到对应的分类
      if (i >= ids.length) return -1;

      // -1 means no icon: either the id is not in the config, or categoryIcons has no entry at
      // that index.
      return CategoryConfig.getInstance().categoryIcons.length > i ? CategoryConfig.getInstance().categoryIcons[i] : -1;
    }
  }

  @Override
  public int getType() {
    return type;
  }

  @Override
  public void parse(JSONObject jsonObject) throws JSONException {
    // parse always sets type 4 and fills only the video list, from the ad array.
    type = 4;

    // id, text and ad are required; a missing key throws JSONException before initedData is set.
    categoryId = jsonObject.getInt("id");
    title = jsonObject.getString("text");
    iconCategoryRes = getCorrespondingCategoryRes(categoryId);
    mTitleEntity = new TitleEntity(title, categoryId, iconCategoryRes);
    JSONArray array = jsonObject.getJSONArray("ad");
    parseVideos(array);
    initedData = true;
  }

  public void parseSecond(JSONObject jsonObject) throws JSONException {
    type = 4;
    // Stores the id in secondCategoryId, leaving categoryId and the icon untouched.
    secondCategoryId = jsonObject.getInt("secondCategoryId");
    title = jsonObject.getString("text");
    // The header gets the second-level id and no icon.
    mTitleEntity = new TitleEntity(title, secondCategoryId);

    JSONArray array = jsonObject.getJSONArray("ad");
    parseVideos(array);
    initedData = true;
  }

  public void parseBanners(JSONArray arrayAD) throws JSONException {
    // Each parse method replaces its list rather than appending to it, so a second call discards
    // earlier items.
    mBannerEntityList = new ArrayList<>();
    for (int i = 0; i < arrayAD.length(); i++) {
      BannerEntity bannerEntity = new BannerEntity();
      // getJSONObject throws if an element is not an object, ending the loop with the list
      // part-filled.
      bannerEntity.parse(arrayAD.getJSONObject(i));

      mBannerEntityList.add(bannerEntity);
    }
  }

  public void parseUsers(JSONArray arrayAD) throws JSONException {
    mUserEntityList = new ArrayList<>();
    for (int i = 0; i < arrayAD.length(); i++) {
      UserEntity userEntity = new UserEntity();
      userEntity.parse(arrayAD.getJSONObject(i));
      mUserEntityList.add(userEntity);
    }
  }

  public void parseVideos(JSONArray arrayAD) throws JSONException {
    mVideoEntityList = new ArrayList<>();
    for (int i = 0; i < arrayAD.length(); i++) {
      VideoEntity videoEntity = new VideoEntity();
      videoEntity.parse(arrayAD.getJSONObject(i));
      mVideoEntityList.add(videoEntity);
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeInt(categoryId);
    dest.writeInt(secondCategoryId);
    dest.writeString(title);
    dest.writeInt(iconCategoryRes);
    // Only the banner list is written, and the order here must match the Parcel constructor.
    dest.writeTypedList(mBannerEntityList);
    dest.writeInt(type);
    dest.writeByte((byte) (initedData ? 1 : 0));
  }

  public static final Creator<CategoryEntity> CREATOR = new Creator<CategoryEntity>() {
    @Override
    public CategoryEntity createFromParcel(Parcel in) {
      return new CategoryEntity(in);
    }

    @Override
    public CategoryEntity[] newArray(int size) {
      return new CategoryEntity[size];
    }
  };
}
