/*
 * Abstract user profile. Fields with @Expose and @SerializedName map to the JSON names shown when
 * Gson is set to honour @Expose; the note name, note text, star, blacklist, no-disturb and friend
 * fields carry no such mark. Getters read the fields, setters change profile values in memory, and
 * getDisplayName picks the name to show.
 */
package cn.jpush.im.android.api.model;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public abstract class UserInfo {
    @Expose
    @SerializedName("uid")
    protected long userID;
    @Expose
    @SerializedName("username")
    protected String userName;
    @Expose
    @SerializedName("nickname")
    protected String nickname;
    @Expose
    @SerializedName("avatar")
    protected String avatarMediaID;
    @Expose
    @SerializedName("signature")
    protected String signature;
    @Expose
    @SerializedName("gender")
    protected int gender;
    @Expose
    @SerializedName("region")
    protected String region;
    @Expose
    @SerializedName("address")
    protected String address;
    @Expose
    @SerializedName("birthday")
    protected String birthday;
    @Expose
    @SerializedName("appkey")
    protected String appkey;
    @Expose
    @SerializedName("mtime")
    protected int mTime;
    /**
     * Starts as an empty map; getExtra also copes with the field being null.
     */
    @Expose
    @SerializedName("extras")
    protected Map<String, String> extras = new HashMap<>();
    protected String notename;
    protected String noteText;
    protected int star;
    protected int blacklist;
    protected int noDisturb;
    protected boolean isFriend;

    public long getUserID() {
        return userID;
    }

    public String getUserName() {
        return userName;
    }

    public String getNickname() {
        return nickname;
    }

    public String getNotename() {
        return notename;
    }

    public String getNoteText() {
        return noteText;
    }

    public String getSignature() {
        return signature;
    }

    public String getRegion() {
        return region;
    }

    public String getAddress() {
        return address;
    }

    public String getAppKey() {
        return appkey;
    }

    public int getmTime() {
        return mTime;
    }

    public int getNoDisturb() {
        return noDisturb;
    }

    public int getBlacklist() {
        return blacklist;
    }

    public boolean isFriend() {
        return isFriend;
    }

    public String getExtra(String key) {
        return extras == null ? null : extras.get(key);
    }

    public Map<String, String> getExtras() {
        return extras;
    }

    /**
     * Order: note name, then nickname, then user name, each used only when the ones before it are
     * null or empty. Example: an empty notename and nickname "Bo" give "Bo"; both empty give the
     * user name, which may itself be null.
     */
    public String getDisplayName() {
        if (!TextUtils.isEmpty(notename)) {
            return notename;
        }
        return TextUtils.isEmpty(nickname) ? userName : nickname;
    }

    public abstract File getAvatarFile();

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setGender(Gender gender) {
        // Stores the ordinal, so the order unknown, male, female fixes the stored numbers 0, 1 and
        // 2, and reordering the constants changes what stored values mean. A null gender throws a
        // NullPointerException.
        this.gender = gender.ordinal();
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setNotename(String notename) {
        this.notename = notename;
    }

    public void setNoteText(String noteText) {
        this.noteText = noteText;
    }

    public enum Gender {
        unknown, male, female;

        public static Gender get(Integer value) {
            // Inverse of setGender: null, negative or too-large values give unknown, so 2 gives
            // female and 3 gives unknown.
            return value == null || value < 0 || value >= values().length ? unknown : values()[value];
        }
    }

    public enum Field {
        nickname, birthday, signature, gender, region, address, extras
    }
}
