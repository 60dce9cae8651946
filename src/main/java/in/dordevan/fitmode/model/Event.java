/*
 * Holds one event or challenge from the web service and lets it travel between Android components
 * as a Parcelable. Full list items come from fromJson. Registered-item rows come from the
 * four-value constructor. Either way, writeToParcel and the Parcel constructor copy all nineteen
 * fields in one fixed order. CREATOR is what the platform uses to rebuild an Event, or an array of
 * them, from a Parcel.
 */
package in.dordevan.fitmode.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An event or a challenge as the web service lists it.
 */
public class Event implements Parcelable {
    /**
     * The Parcelable contract looks this field up by its exact public static name. Without it,
     * getParcelableExtra cannot rebuild an Event.
     */
    public static final Creator<Event> CREATOR = new Creator<Event>() {
        @Override
        public Event createFromParcel(Parcel in) {
            return new Event(in);
        }

        @Override
        public Event[] newArray(int size) {
            return new Event[size];
        }
    };
    /**
     * fromJson sets city and activityType to empty strings. The four-value constructor leaves
     * every field it does not name null.
     */
    private String eventId, createdUserId, eventShortName, eventName, image, hostedBy, location,
            description, category, city, activityType, startDate, startTime, endDate, endTime;
    /**
     * Counts and flags exactly as the service returns them. The four-value constructor leaves all
     * four at 0.
     */
    private int registerUser, likeUser, isUserRegister, isUserLike;

    public Event(String eventId, String createdUserId, String eventShortName, String eventName,
                 String image, String hostedBy, String location, String description,
                 String category, String city, String activityType, String startDate,
                 String startTime, String endDate, String endTime, int registerUser,
                 int likeUser, int isUserRegister, int isUserLike) {
        this.eventId = eventId;
        this.createdUserId = createdUserId;
        this.eventShortName = eventShortName;
        this.eventName = eventName;
        this.image = image;
        this.hostedBy = hostedBy;
        this.location = location;
        this.description = description;
        this.category = category;
        this.city = city;
        this.activityType = activityType;
        this.startDate = startDate;
        this.startTime = startTime;
        this.endDate = endDate;
        this.endTime = endTime;
        this.registerUser = registerUser;
        this.likeUser = likeUser;
        this.isUserRegister = isUserRegister;
        this.isUserLike = isUserLike;
    }

    /**
     * A registered item as check_user_activity lists it: the title is both its name and short
     * name.
     */
    public Event(String eventId, String eventName, String startDate, String endDate) {
        // Null strings and zero ints left here still go through writeToParcel and come back as
        // null and 0.
        this.eventId = eventId;
        this.eventName = eventName;
        this.eventShortName = eventName;
        this.startDate = startDate;
        this.endDate = endDate;
    }

    /**
     * Must read fields in exactly the order writeToParcel writes them.
     */
    protected Event(Parcel in) {
        // A field added here must be added at the same place in writeToParcel. A mismatch shifts
        // every later value, and may not raise an error.
        eventId = in.readString();
        createdUserId = in.readString();
        eventShortName = in.readString();
        eventName = in.readString();
        image = in.readString();
        hostedBy = in.readString();
        location = in.readString();
        description = in.readString();
        category = in.readString();
        city = in.readString();
        activityType = in.readString();
        startDate = in.readString();
        startTime = in.readString();
        endDate = in.readString();
        endTime = in.readString();
        registerUser = in.readInt();
        likeUser = in.readInt();
        isUserRegister = in.readInt();
        isUserLike = in.readInt();
    }

    /**
     * Reads one item of a web service list; idKey is event_id for events and challenge_id for
     * challenges.
     */
    public static Event fromJson(JSONObject item, String idKey) throws JSONException {
        // Every key except city and activity type is read with getString or getInt. These throw
        // JSONException when a key is absent, so one incomplete item fails the whole call. For
        // example, with idKey challenge_id the id is read from item["challenge_id"].
        return new Event(item.getString(idKey), item.getString("created_user_id"),
                item.getString("short_name"), item.getString("name"), item.getString("image_path"),
                item.getString("hosted_by"), item.getString("location"),
                item.getString("description"), item.getString("category"), "", "",
                item.getString("start_date"), item.getString("start_time"),
                item.getString("end_date"), item.getString("end_time"),
                item.getInt("register_user"), item.getInt("like_user"),
                item.getInt("is_user_register"), item.getInt("is_user_like"));
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    public String getCategory() {
        return category;
    }

    public String getCreatedUserId() {
        return createdUserId;
    }

    public String getDescription() {
        return description;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getEventId() {
        return eventId;
    }

    public String getEventName() {
        return eventName;
    }

    public String getEventShortName() {
        return eventShortName;
    }

    public String getHostedBy() {
        return hostedBy;
    }

    public String getImage() {
        return image;
    }

    public int getIsUserLike() {
        return isUserLike;
    }

    public int getIsUserRegister() {
        return isUserRegister;
    }

    public int getLikeUser() {
        return likeUser;
    }

    public String getLocation() {
        return location;
    }

    public int getRegisterUser() {
        return registerUser;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getStartTime() {
        return startTime;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here is the read order of the Parcel constructor: fifteen strings, then
        // four ints.
        dest.writeString(eventId);
        dest.writeString(createdUserId);
        dest.writeString(eventShortName);
        dest.writeString(eventName);
        dest.writeString(image);
        dest.writeString(hostedBy);
        dest.writeString(location);
        dest.writeString(description);
        dest.writeString(category);
        dest.writeString(city);
        dest.writeString(activityType);
        dest.writeString(startDate);
        dest.writeString(startTime);
        dest.writeString(endDate);
        dest.writeString(endTime);
        dest.writeInt(registerUser);
        dest.writeInt(likeUser);
        dest.writeInt(isUserRegister);
        dest.writeInt(isUserLike);
    }
}
