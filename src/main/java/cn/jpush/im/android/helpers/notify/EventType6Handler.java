package cn.jpush.im.android.helpers.notify;

import cn.jpush.im.android.database.ContactStore;
import cn.jpush.im.android.protocol.messages.MessageProtos.GroupEvent;

/** A contact's information changed: the local copy is dropped and fetched again. */
final class EventType6Handler extends BaseSessionTask {
    EventType6Handler(GroupEvent request) {
        super(request);
    }

    @Override
    protected void onContactFetched() {
        // The sender is the contact whose information changed. This runs from the onContactFetched
        // hook.
        ContactStore.getInstance().refreshContacts(request.getFromUid(), true);
    }
}
