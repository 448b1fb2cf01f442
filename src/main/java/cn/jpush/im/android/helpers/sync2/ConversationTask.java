package cn.jpush.im.android.helpers.sync2;

/** The part of a sync that handles one conversation, named by its sync key. */
abstract class ConversationTask {
    protected final String key;
    protected final Listener callback;

    /**
     * Both fields stay fixed for the task's life. key names the conversation and callback hears
     * its finish.
     */
    ConversationTask(String key, Listener callback) {
        this.key = key;
        this.callback = callback;
    }

    protected abstract void execute();
}
