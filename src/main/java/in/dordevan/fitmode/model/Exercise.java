/*
 * Carries one exercise record (id, name, two calorie figures, minutes and a timestamp) and lets
 * Android pass it between components inside a Parcel. Parcel data is positional, so writeToParcel
 * and the Parcel constructor must handle the fields in the same order: id, name, calorie,
 * calorieBurn, minutes, date. CREATOR is the static hook the platform calls to rebuild instances
 * and arrays from a Parcel.
 */
package in.dordevan.fitmode.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Exercise implements Parcelable {
    public static final Creator<Exercise> CREATOR = new Creator<Exercise>() {
        @Override
        public Exercise createFromParcel(Parcel in) {
            return new Exercise(in);
        }

        @Override
        public Exercise[] newArray(int size) {
            return new Exercise[size];
        }
    };
    private double calorie, calorieBurn;
    private int minutes;
    private long date;
    private String id;
    private String name;

    /**
     * The argument calorieBurnPerMinute is stored in calorieBurn and timeStamp in date; no value
     * is checked or derived.
     */
    public Exercise(String id, String name, double calorie, double calorieBurnPerMinute, int minutes, long timeStamp) {
        this.id = id;
        this.name = name;
        this.calorie = calorie;
        this.calorieBurn = calorieBurnPerMinute;
        this.minutes = minutes;
        this.date = timeStamp;
    }

    /**
     * Reads the values back in exactly the order writeToParcel wrote them; if one side is
     * reordered without the other, every field after that point gets the wrong bytes.
     */
    protected Exercise(Parcel in) {
        id = in.readString();
        name = in.readString();
        calorie = in.readDouble();
        calorieBurn = in.readDouble();
        minutes = in.readInt();
        date = in.readLong();
    }

    /**
     * Sets only name and calorie; id stays null, minutes and date 0 and calorieBurn 0.0.
     */
    public Exercise(String name, double calorieBurnPerMinute) {
        this.name = name;
        // The argument named calorieBurnPerMinute is stored in calorie here, not in calorieBurn.
        this.calorie = calorieBurnPerMinute;
    }

    @Override
    public int describeContents() {
        // Returns 0 because the object writes no file descriptors into the Parcel.
        return 0;
    }

    public double getCalorie() {
        return calorie;
    }

    public double getCalorieBurn() {
        return calorieBurn;
    }

    public long getDate() {
        return date;
    }

    public String getId() {
        return id;
    }

    public int getMinutes() {
        return minutes;
    }

    public String getName() {
        return name;
    }

    public void setCalorie(double calorie) {
        this.calorie = calorie;
    }

    public void setCalorieBurn(double calorieBurn) {
        this.calorieBurn = calorieBurn;
    }

    public void setDate(long date) {
        this.date = date;
    }


    public void setMinutes(int minutes) {
        this.minutes = minutes;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Any field added to the class must be written here and read in the Parcel constructor at
        // the same position.
        dest.writeString(id);
        dest.writeString(name);
        dest.writeDouble(calorie);
        dest.writeDouble(calorieBurn);
        dest.writeInt(minutes);
        dest.writeLong(date);
    }
}
