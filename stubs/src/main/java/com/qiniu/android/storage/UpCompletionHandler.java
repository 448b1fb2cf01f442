// Stand-in for the Qiniu upload SDK (com.qiniu:qiniu-android-sdk), which no Maven registry serves: no upload host is contacted.
package com.qiniu.android.storage;

import com.qiniu.android.http.ResponseInfo;

import org.json.JSONObject;

public interface UpCompletionHandler {
    void complete(String key, ResponseInfo info, JSONObject response);
}
