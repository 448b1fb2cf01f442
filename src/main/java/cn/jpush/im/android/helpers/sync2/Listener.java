package cn.jpush.im.android.helpers.sync2;

/** Told when one conversation of a sync has been handled. */
interface Listener {
    /**
     * status is a result code. SyncTask's listener only counts the calls and ignores it.
     */
    void onFinish(int status);
}
