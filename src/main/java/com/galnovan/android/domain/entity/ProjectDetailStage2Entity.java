/*
 * Holds the stage-two part of a project detail: a staff page, a recruitment page (JSON key emp), a
 * stream page and a list of contact entries (JSON key moreInfo). Each part is a nested bean that
 * is both Parcelable and IDataEntity, so the whole stage parcels as one tree. writeToParcel writes
 * the three beans and then the contact list, and the Parcel constructor reads them back in that
 * order. The parse methods here leave every field untouched, so data arrives through Gson mapping,
 * the setters or a parcel.
 */
package com.galnovan.android.domain.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ProjectDetailStage2Entity implements Parcelable, IDataEntity {


    /**
     * No SerializedName, so with Gson's default naming the JSON key is the field name itself.
     */
    private StaffBean staff;
    @SerializedName("emp")
    private RecruitBean recruitBean;
    private StreamBean stream;
    @SerializedName("moreInfo")
    private List<ContactInfoBean> contactInfoList;

    public ProjectDetailStage2Entity() {
    }

    /**
     * Reads in write order: staff, recruitment, stream, then the contact list. Each bean's class
     * loader lets readParcelable find its CREATOR, and a null bean or list comes back null.
     */
    protected ProjectDetailStage2Entity(Parcel in) {
        staff = in.readParcelable(StaffBean.class.getClassLoader());
        recruitBean = in.readParcelable(RecruitBean.class.getClassLoader());
        stream = in.readParcelable(StreamBean.class.getClassLoader());
        contactInfoList = in.createTypedArrayList(ContactInfoBean.CREATOR);
    }

    public static final Creator<ProjectDetailStage2Entity> CREATOR = new Creator<ProjectDetailStage2Entity>() {
        @Override
        public ProjectDetailStage2Entity createFromParcel(Parcel in) {
            return new ProjectDetailStage2Entity(in);
        }

        @Override
        public ProjectDetailStage2Entity[] newArray(int size) {
            return new ProjectDetailStage2Entity[size];
        }
    };

    public StaffBean getStaff() {
        return staff;
    }

    public void setStaff(StaffBean staff) {
        this.staff = staff;
    }

    public RecruitBean getRecruitBean() {
        return recruitBean;
    }

    public void setRecruitBean(RecruitBean recruitBean) {
        this.recruitBean = recruitBean;
    }

    public StreamBean getStream() {
        return stream;
    }

    public void setStream(StreamBean stream) {
        this.stream = stream;
    }

    public List<ContactInfoBean> getContactInfoList() {
        return contactInfoList;
    }

    public void setContactInfoList(List<ContactInfoBean> contactInfoList) {
        this.contactInfoList = contactInfoList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Any change to this order or to the set of fields must be mirrored in the Parcel constructor,
     * or every later read shifts.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(staff, flags);
        dest.writeParcelable(recruitBean, flags);
        dest.writeParcelable(stream, flags);
        dest.writeTypedList(contactInfoList);
    }

    @Override
    public int getType() {
        return 0;
    }

    @Override
    public void parse(JSONObject jsonObject) throws JSONException {

    }

    /**
     * A page of recruitment entries holding count, remainPage and the ProjectStaffRecruitEntity
     * items themselves; it reports type code 116.
     */
    public static class RecruitBean implements Parcelable, IDataEntity {

        private int count;
        private int remainPage;
        private List<ProjectStaffRecruitEntity> list;

        /**
         * Reads count, then remainPage, then the list, matching writeToParcel. The list is rebuilt
         * element by element with ProjectStaffRecruitEntity.CREATOR, and a list written as null
         * reads back null.
         */
        protected RecruitBean(Parcel in) {
            count = in.readInt();
            remainPage = in.readInt();
            list = in.createTypedArrayList(ProjectStaffRecruitEntity.CREATOR);
        }

        public static final Creator<RecruitBean> CREATOR = new Creator<RecruitBean>() {
            @Override
            public RecruitBean createFromParcel(Parcel in) {
                return new RecruitBean(in);
            }

            @Override
            public RecruitBean[] newArray(int size) {
                return new RecruitBean[size];
            }
        };

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public int getRemainPage() {
            return remainPage;
        }

        public void setRemainPage(int remainPage) {
            this.remainPage = remainPage;
        }

        public List<ProjectStaffRecruitEntity> getList() {
            return list;
        }

        public void setList(List<ProjectStaffRecruitEntity> list) {
            this.list = list;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes count and remainPage before the list; the Parcel constructor relies on that
         * order.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(count);
            dest.writeInt(remainPage);
            dest.writeTypedList(list);
        }

        @Override
        public int getType() {
            return 116;
        }

        @Override
        public void parse(JSONObject jsonObject) throws JSONException {

        }
    }

    /**
     * A page of ProjectStreamEntity items with remainPage. Unlike the staff and recruitment beans,
     * it has no count field and it reports type code 0.
     */
    public static class StreamBean implements Parcelable, IDataEntity {

        private int remainPage;
        /**
         * The annotation repeats the field name, so the JSON key stays list even if the field is
         * renamed.
         */
        @SerializedName("list")
        private List<ProjectStreamEntity> list;

        /**
         * remainPage comes first because writeToParcel writes it before the typed list. The list
         * is rebuilt with ProjectStreamEntity.CREATOR.
         */
        protected StreamBean(Parcel in) {
            remainPage = in.readInt();
            list = in.createTypedArrayList(ProjectStreamEntity.CREATOR);
        }

        public static final Creator<StreamBean> CREATOR = new Creator<StreamBean>() {
            @Override
            public StreamBean createFromParcel(Parcel in) {
                return new StreamBean(in);
            }

            @Override
            public StreamBean[] newArray(int size) {
                return new StreamBean[size];
            }
        };

        public int getRemainPage() {
            return remainPage;
        }

        public void setRemainPage(int remainPage) {
            this.remainPage = remainPage;
        }

        public List<ProjectStreamEntity> getList() {
            return list;
        }

        public void setList(List<ProjectStreamEntity> list) {
            this.list = list;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(remainPage);
            dest.writeTypedList(list);
        }

        @Override
        public int getType() {
            return 0;
        }

        @Override
        public void parse(JSONObject jsonObject) throws JSONException {

        }
    }

    /**
     * Same layout as RecruitBean, but its list holds ProjectStaffMemberEntity items and it reports
     * type code 115. The parcel order is count, remainPage, list.
     */
    public static class StaffBean implements Parcelable, IDataEntity {
        private int count;
        private int remainPage;
        private List<ProjectStaffMemberEntity> list;

        /**
         * Mirrors writeToParcel: two ints and then the typed list built with
         * ProjectStaffMemberEntity.CREATOR.
         */
        protected StaffBean(Parcel in) {
            count = in.readInt();
            remainPage = in.readInt();
            list = in.createTypedArrayList(ProjectStaffMemberEntity.CREATOR);
        }

        public static final Creator<StaffBean> CREATOR = new Creator<StaffBean>() {
            @Override
            public StaffBean createFromParcel(Parcel in) {
                return new StaffBean(in);
            }

            @Override
            public StaffBean[] newArray(int size) {
                return new StaffBean[size];
            }
        };

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public int getRemainPage() {
            return remainPage;
        }

        public void setRemainPage(int remainPage) {
            this.remainPage = remainPage;
        }

        public List<ProjectStaffMemberEntity> getList() {
            return list;
        }

        public void setList(List<ProjectStaffMemberEntity> list) {
            this.list = list;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(count);
            dest.writeInt(remainPage);
            dest.writeTypedList(list);
        }

        @Override
        public int getType() {
            return 115;
        }

        @Override
        public void parse(JSONObject jsonObject) throws JSONException {

        }
    }

    /**
     * A single contact entry with key and value text plus an int icon resource id; it reports type
     * code 17.
     */
    public static class ContactInfoBean implements Parcelable, IDataEntity {
        private String key;
        private String value;
        /**
         * A plain int, so it is 0 until setIconResId, a parcel or a JSON key named iconResId
         * assigns it.
         */
        private int iconResId;

        public int getIconResId() {
            return iconResId;
        }

        public void setIconResId(int iconResId) {
            this.iconResId = iconResId;
        }

        /**
         * Reads key, value and iconResId in the order writeToParcel writes them.
         * ProjectContactCateEntity and the outer class both rebuild contact lists through this
         * constructor via CREATOR.
         */
        protected ContactInfoBean(Parcel in) {
            key = in.readString();
            value = in.readString();
            iconResId = in.readInt();
        }

        public static final Creator<ContactInfoBean> CREATOR = new Creator<ContactInfoBean>() {
            @Override
            public ContactInfoBean createFromParcel(Parcel in) {
                return new ContactInfoBean(in);
            }

            @Override
            public ContactInfoBean[] newArray(int size) {
                return new ContactInfoBean[size];
            }
        };

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * This order must stay in step with the Parcel constructor, because each element of a
         * typed list is written and read with these two methods.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(key);
            dest.writeString(value);
            dest.writeInt(iconResId);
        }

        @Override
        public int getType() {
            return 17;
        }

        @Override
        public void parse(JSONObject jsonObject) throws JSONException {

        }
    }
}
