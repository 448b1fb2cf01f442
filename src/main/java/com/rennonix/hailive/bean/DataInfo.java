package com.rennonix.hailive.bean;

import com.rennonix.imagevideoselect.entry.Image;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Process-wide state shared between screens: the picked media, the grayscale switch, the pending
 * DuoDuo share, video resume positions and the app config text.
 */
public class DataInfo {

    /**
     * Request code of the image picker.
     */
    public static final int REQUESTCODE = 17;

    /**
     * Media the user has picked, in order.
     */
    public static List<Image> SELECTIMAGES = new ArrayList<>();
    /**
     * All media the picker lists.
     */
    public static List<Image> LISTIMGVIDEO = new ArrayList<>();

    /**
     * Grayscale (mourning) mode of the whole app, from the app config.
     */
    public static boolean isBlackWhite = false;
    /**
     * Whether videos may play over mobile data in this session.
     */
    public static boolean isCanLiuLiang = false;

    /**
     * DuoDuo giveaway the user last opened, and its row in the list (-1 none).
     */
    public static int MY_DUO_DUO_ID = 0;
    /**
     * -1 means no row; cleanDuoDuo resets this together with the id.
     */
    public static int MY_DUO_DUO_P = -1;

    /**
     * A share waiting for its result ("share_type_duoduo") and the giveaway it is for.
     */
    public static String SHARE_TYPE = "";
    public static int SHARE_DUO_DUO = 0;

    /**
     * Phone numbers of the user's contacts, comma separated, for friend recommendations.
     */
    public static String PHONE_STR = "";

    /**
     * The app config JSON as the server sent it; "myorder" holds the service phone.
     */
    public static String CONFIG = "";

    /**
     * Keyed by video url and touched only through the two accessors below.
     */
    private static final Map<String, Long> VIDEO_POSITIONS = new HashMap<>();

    public static List<Image> getSelectImages() {
        // Returns the live shared list, so a caller's changes alter the selection everywhere.
        return SELECTIMAGES;
    }

    public static void cleanImages() {
        // A new list rather than clear(), so anyone still holding the old list keeps its items.
        SELECTIMAGES = new ArrayList<>();
    }

    public static void cleanDuoDuo() {
        MY_DUO_DUO_ID = 0;
        MY_DUO_DUO_P = -1;
    }

    /**
     * The service phone of the app config, or "" when the config has none.
     */
    public static String getPhone() {
        // A CONFIG that does not parse, or lacks myorder or phone, throws JSONException and ends
        // in the "" below.
        try {
            return new JSONObject(CONFIG).getJSONObject("myorder").getString("phone");
        } catch (JSONException e) {
            return "";
        }
    }

    public static void setVideoCurrentPosition(String url, long position) {
        VIDEO_POSITIONS.put(url, position);
    }

    public static long getVideoCurrentPosition(String url) {
        Long position = VIDEO_POSITIONS.get(url);
        // An unseen url gives 0, so playback starts from the beginning.
        return position == null ? 0 : position;
    }
}
