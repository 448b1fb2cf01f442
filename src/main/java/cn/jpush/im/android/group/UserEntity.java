/*
 * Extends the public UserInfo with a local avatar path, a gender text and a flag, plus setters for
 * the inherited profile and relation fields. Several readers derive their values: the display name
 * falls back from note name to nickname to user name, the avatar file is returned only when the
 * path exists on disk, and extras are held as a string map but exchanged as JSON text. updateFrom
 * merges another copy into this one, with three flags choosing which relation data comes along.
 */
package cn.jpush.im.android.group;

import android.text.TextUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.android.helpers.cache.lru.LruValue;
import cn.jpush.im.android.util.JsonUtils;

/** The SDK's user: the public UserInfo plus the local relation flags and avatar file. */
public class UserEntity extends UserInfo implements LruValue {
    private String avatar;
    private String genderText;
    private int flag;

    public String getAvatarId() {
        return avatarMediaID;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getStar() {
        return star;
    }

    public String getGenderText() {
        // A gender text set explicitly wins; otherwise the text is the Gender enum value for the
        // stored gender code, turned into a string.
        return genderText == null ? UserInfo.Gender.get(gender).toString() : genderText;
    }

    public String getExtra() {
        return JsonUtils.toJson(extras);
    }

    public String getDisplayName(boolean withNotename) {
        // The note name is used only when asked for and non-empty; then the nickname; the user
        // name when the nickname is null or empty. For example, notename "" and nickname "Bo" give
        // "Bo".
        if (withNotename && !TextUtils.isEmpty(notename)) {
            return notename;
        }
        return TextUtils.isEmpty(nickname) ? userName : nickname;
    }

    @Override
    public File getAvatarFile() {
        // A null or empty path gives null, as does a path whose file no longer exists, so callers
        // get either a File on disk or null.
        if (TextUtils.isEmpty(avatar)) {
            return null;
        }
        File file = new File(avatar);
        return file.exists() ? file : null;
    }

    public void setUserID(long userID) {
        this.userID = userID;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setAppKey(String appKey) {
        this.appkey = appKey;
    }

    public void setAvatarId(String avatarId) {
        this.avatarMediaID = avatarId;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setGenderText(String genderText) {
        this.genderText = genderText;
    }

    public void setStar(int star) {
        this.star = star;
    }

    public void setBlacklist(int blacklist) {
        this.blacklist = blacklist;
    }

    public void setNoDisturb(int noDisturb) {
        this.noDisturb = noDisturb;
    }

    public void setFriend(boolean friend) {
        this.isFriend = friend;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public void setmTime(int mTime) {
        this.mTime = mTime;
    }

    @SuppressWarnings("unchecked")
    public void setExtra(String extra) {
        // Empty text, or a null parse result, leaves a new empty HashMap, so extras is never null
        // after this call.
        Map<String, String> parsed = TextUtils.isEmpty(extra) ? null : JsonUtils.parseStringMap(extra);
        this.extras = parsed == null ? new HashMap<String, String>() : parsed;
    }

    public void setUserExtras(Map<String, String> extras) {
        // Uses the same null guard as setExtra, so extras stays non-null.
        this.extras = extras == null ? new HashMap<String, String>() : extras;
    }

    /** Copies another copy's profile; the flags say whether its notes, its blacklist and mute state and its friendship are taken too. */
    public void updateFrom(UserEntity other, boolean withNotes, boolean withRelations, boolean withFriendship) {
        // Profile fields are always copied. extras is taken by reference, not copied, so later
        // edits to either object's map show in both.
        userName = other.userName;
        appkey = other.appkey;
        nickname = other.nickname;
        avatarMediaID = other.avatarMediaID;
        signature = other.signature;
        gender = other.gender;
        region = other.region;
        address = other.address;
        birthday = other.birthday;
        mTime = other.mTime;
        extras = other.extras;
        // Note name and note text are copied only on request; otherwise this object keeps its own.
        if (withNotes) {
            notename = other.notename;
            noteText = other.noteText;
        }
        if (withRelations) {
            blacklist = other.blacklist;
            noDisturb = other.noDisturb;
        }
        if (withFriendship) {
            isFriend = other.isFriend;
        }
    }
}
