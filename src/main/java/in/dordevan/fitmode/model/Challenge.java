/*
 * Immutable holder for one summary row's date, pace, distance, time and speed as strings. The
 * constructor sets every value and the getters only return them.
 */
package in.dordevan.fitmode.model;

/**
 * One row of a challenge summary: every value is already formatted for display.
 */
public class Challenge {
    private String date, pace, distance, time, speed;

    public Challenge(String date, String pace, String distance, String time, String speed) {
        this.date = date;
        this.pace = pace;
        this.distance = distance;
        this.time = time;
        this.speed = speed;
    }

    public String getDate() {
        return date;
    }

    public String getDistance() {
        return distance;
    }

    public String getPace() {
        return pace;
    }

    public String getSpeed() {
        return speed;
    }

    public String getTime() {
        return time;
    }
}
