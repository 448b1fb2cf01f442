/*
 * Sends one GET for every room id joined with commas, and hands back the parsed rooms without
 * storing them. The callback is called on success and on failure.
 */
package cn.jpush.im.android.tasks;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import cn.jpush.im.android.api.callback.RequestCallback;
import cn.jpush.im.android.api.model.ChatRoomInfo;
import cn.jpush.im.android.group.ChatRoomInfoImpl;
import cn.jpush.im.android.util.CallbackHelper;
import cn.jpush.im.android.util.JsonUtils;

/** Fetches the information of chat rooms. */
public class GetChatRoomInfoTask extends AbstractTask {
    private final Set<Long> roomIds;
    private final RequestCallback<List<ChatRoomInfo>> callback;

    public GetChatRoomInfoTask(Set<Long> roomIds, RequestCallback<List<ChatRoomInfo>> callback, boolean waitForResult) {
        super(waitForResult);
        this.roomIds = roomIds;
        this.callback = callback;
    }

    @Override
    protected Request buildRequest() {
        // The id order follows the Set's iteration; for example, {3, 8} can give
        // "/chatrooms?ids=3,8". An empty set gives "/chatrooms?ids=".
        return new Request("GET", "/chatrooms?ids=" + TextUtils.join(",", roomIds), null);
    }

    @Override
    protected void onResult(int code, String message, String body) {
        // Stays empty when the code is not 0, so the callback never receives null from here.
        List<ChatRoomInfo> rooms = new ArrayList<>();
        if (code == 0) {
            rooms.addAll(JsonUtils.fromJson(body, new TypeToken<List<ChatRoomInfoImpl>>() {
            }));
        }
        CallbackHelper.dispatchResult(callback, code, message, rooms);
    }
}
