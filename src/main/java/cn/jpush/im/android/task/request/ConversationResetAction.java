package cn.jpush.im.android.task.request;

import android.content.ContentValues;

import com.google.gson.annotations.Expose;
import cn.jpush.im.android.ClientIdentity;
import cn.jpush.im.android.task.AsyncExecutor;
import cn.jpush.im.android.core.protocol.ConversationProtos;
import cn.jpush.im.android.database.GroupSilenceStore;
import cn.jpush.im.android.util.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class ConversationResetAction extends RequestTask {
	private static final String s;

    @Expose
    long conversationId;

    public ConversationResetAction(long conversationId, long taskId, long requestSequence) {
        super(9, requestSequence, taskId);
        this.conversationId = conversationId;
    }

    @Override
    final Packet buildRequest(long id, String session) {
        ConversationProtos.ConversationReset request = ConversationProtos.ConversationReset.newBuilder().setConversationId(conversationId).build();
        return new Packet(9, 1, id, session, request);
    }

    @Override
    public final void execute() {
        fail(871201, s);
    }

    @Override
    public final void onResponse(final Packet packet) {
        final int code = packet.response.getCode();
        final String msg = packet.response.getMessage().toStringUtf8();
        AsyncExecutor.submit(new Callable() {
            private static final String[] strings;

            // decodes the string table
            static {
                String[] decoded = new String[4];
                String text = "";
                int state = -1;
                int slot = 0;
                outer:
                while (true) {
                    char[] chars = text.toCharArray();
                    int length;
                    int size = length = chars.length;
                    int index = 0;
                    int decode;
                    if (size == 1) {
                        decode = 1;
                    } else {
                        decode = 0;
                    }
                    while (true) {
                        if (decode != 0) {
                            int counter = index;
                            while (true) {
                                char ch = chars[index];
                                int position = counter % 5;
                                chars[index] = (char) (ch ^ (position != 0 ? position != 1 ? position != 2 ? position != 3 ? 53 : 67 : 54 : 49 : 119));
                                counter++;
                                if (length != 0) {
                                    break;
                                }
                                index = length;
                            }
                            index = counter;
                            decode = 0;
                            continue;
                        }
                        if (length <= index) {
                            String value = new String(chars).intern();
                            if (state != 0) {
                                if (state != 1) {
                                    if (state == 2) {
                                        decoded[slot] = value;
                                        strings = decoded;
                                        break outer;
                                    }
                                    decoded[slot] = value;
                                    text = "";
                                    state = 0;
                                    slot = 1;
                                } else {
                                    decoded[slot] = value;
                                    text = "";
                                    state = 2;
                                    slot = 3;
                                }
                            } else {
                                decoded[slot] = value;
                                text = "";
                                state = 1;
                                slot = 2;
                            }
                            break;
                        }
                        decode = 1;
                    }
                }
            }

            @Override
            public final Object call() throws Exception {
                if (code == 0) {
                    long myUserId = ClientIdentity.getUid();

                    ContentValues cv = new ContentValues();
                    cv.put(strings[3], 0);
                    cv.put(strings[0], 0);
                    GroupSilenceStore.getInstance().updateGroupInfo(conversationId, cv);

                    List<Long> memberUids = new ArrayList<Long>();
                    memberUids.add(myUserId);
                    GroupSilenceStore.getInstance().updateMemberList(conversationId, memberUids);
                }else{
	                Logger.logDebug(strings[2], strings[1] + code);
                }
                return null;
            }

        }).continueWith(new ResultHandler(this, code, msg), getExecutor());
    }

    @Override
    public final void onLoginError(String err) {
        fail(871300, err);
    }
	
	
	// decodes the string constant
	static{
		char[] buffer = "".toCharArray();
		int length = buffer.length;
		int index = 0;
		if (length == 1 || length > index) {
			do {
				int counter = index;
				while (true) {
					char ch = buffer[index];
					char key;
					switch (counter % 5) {
						default: {
							key = 't';
							break;
						}
						case 0: {
							key = '\u0001';
							break;
						}
						case 1: {
							key = '~';
							break;
						}
						case 2: {
							key = 'k';
							break;
						}
						case 3: {
							key = '@';
							break;
						}
					}
					buffer[index] = (char)(ch ^ key);
					++counter;
					if (length != 0) break;
					index = length;
				}
				index = counter;
			} while (length > index);
		}
		s = new String(buffer).intern();
	}
	
	
	
}
