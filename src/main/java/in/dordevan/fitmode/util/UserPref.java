/*
 * Stores the user's profile fields and the current challenge id and name as strings in one private
 * SharedPreferences file. Each getter reads its key and returns an empty string when nothing is
 * stored, so callers cannot tell an unset key from a saved empty value. Each setter opens a fresh
 * editor, writes its keys and calls apply. apply updates the in-memory values at once and writes
 * to disk in the background, without reporting failure.
 */
package in.dordevan.fitmode.util;

import android.content.Context;
import android.content.SharedPreferences;

public class UserPref {
    /**
     * File and key names; renaming any of them leaves values saved under the old name unreachable,
     * and the getters then return empty strings.
     */
    private String USER_SHARE_PREF_FILE = "user_share_pref";
    private String NAME = "name";
    private String EMAIL = "email";
    private String NUMBER = "number";
    private String GENDER = "gender";
    private String DOB = "dob";
    private String LOCATION = "location";
    private String HEIGHT = "height";
    private String WEIGHT = "weight";
    private String IMAGE_URI = "image_uri";
    private String TAG_LINE = "tag_line";
    private String GROUP = "GROUP";
    private String FLAG = "flag";
    private String CHALLENGE_ID = "challenge_id";
    private String CHALLENGE_Name = "challenge_name";

    private SharedPreferences preferences;
    /**
     * Every setter replaces this editor, so it only ever holds the editor of the most recent
     * write.
     */
    private SharedPreferences.Editor editor;

    /**
     * MODE_PRIVATE keeps the file to this app; instances built from different contexts with the
     * same file name read and write the same stored values.
     */
    public UserPref(Context context) {
        preferences = context.getSharedPreferences(USER_SHARE_PREF_FILE, Context.MODE_PRIVATE);
    }

    /**
     * Returns an empty string until setChallenge has stored an id.
     */
    public String getChallengeId() {
        return preferences.getString(CHALLENGE_ID, "");
    }

    public String getChallengeName() {
        return preferences.getString(CHALLENGE_Name, "");
    }

    public String getDOB() {
        return preferences.getString(DOB, "");
    }

    public String getEMAIL() {
        return preferences.getString(EMAIL, "");
    }

    public String getFlag() {
        return preferences.getString(FLAG, "");
    }

    public String getGender() {
        return preferences.getString(GENDER, "");
    }

    public String getGroup() {
        return preferences.getString(GROUP, "");
    }

    /**
     * Height and weight are stored and returned as plain text, with no unit or numeric check.
     */
    public String getHEIGHT() {
        return preferences.getString(HEIGHT, "");
    }

    public String getIMAGE_URI() {
        return preferences.getString(IMAGE_URI, "");
    }

    public String getLOCATION() {
        return preferences.getString(LOCATION, "");
    }

    public String getNAME() {
        return preferences.getString(NAME, "");
    }

    public String getNUMBER() {
        return preferences.getString(NUMBER, "");
    }

    public String getTagLine() {
        return preferences.getString(TAG_LINE, "");
    }

    public String getWEIGHT() {
        return preferences.getString(WEIGHT, "");
    }

    /**
     * Writes both keys through one editor, so a single apply stores the id and name together
     * rather than as two separate updates.
     */
    public void setChallenge(String challengeId, String challengeName) {
        editor = preferences.edit();
        editor.putString(CHALLENGE_ID, challengeId);
        editor.putString(CHALLENGE_Name, challengeName);
        editor.apply();
    }

    public void setDob(String dob) {
        editor = preferences.edit();
        editor.putString(DOB, dob);
        editor.apply();
    }

    public void setEmail(String email) {
        editor = preferences.edit();
        editor.putString(EMAIL, email);
        editor.apply();
    }

    public void setFlag(String flag) {
        editor = preferences.edit();
        editor.putString(FLAG, flag);
        editor.apply();
    }

    public void setGroup(String group) {
        editor = preferences.edit();
        editor.putString(GROUP, group);
        editor.apply();
    }

    public void setHeight(String height) {
        editor = preferences.edit();
        editor.putString(HEIGHT, height);
        editor.apply();
    }

    public void setImageUri(String imageUri) {
        editor = preferences.edit();
        editor.putString(IMAGE_URI, imageUri);
        editor.apply();
    }

    public void setLocation(String location) {
        editor = preferences.edit();
        editor.putString(LOCATION, location);
        editor.apply();
    }

    public void setNUMBER(String number) {
        editor = preferences.edit();
        editor.putString(NUMBER, number);
        editor.apply();
    }

    public void setName(String name) {
        editor = preferences.edit();
        editor.putString(NAME, name);
        editor.apply();
    }

    public void setTagLine(String tagLine) {
        editor = preferences.edit();
        editor.putString(TAG_LINE, tagLine);
        editor.apply();
    }

    /**
     * Writes six profile fields in one apply and leaves the number, height, weight, tag line,
     * group, flag and challenge keys unchanged. It is the only method that writes the gender key.
     */
    public void setUserFbData(String name, String email, String imageUri, String dob, String location, String gender) {
        editor = preferences.edit();
        editor.putString(NAME, name);
        editor.putString(EMAIL, email);
        editor.putString(IMAGE_URI, imageUri);
        editor.putString(DOB, dob);
        editor.putString(LOCATION, location);
        editor.putString(GENDER, gender);
        editor.apply();
    }

    public void setWeight(String weight) {
        editor = preferences.edit();
        editor.putString(WEIGHT, weight);
        editor.apply();
    }


}
