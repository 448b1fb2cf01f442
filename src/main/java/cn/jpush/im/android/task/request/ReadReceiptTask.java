/*
 * Builds a ReceiptRequest carrying the message id, type and status under command 66. The response
 * and login-error hooks take no action, so the outcome never reaches a callback.
 */
package cn.jpush.im.android.task.request;

import com.google.gson.annotations.Expose;
import cn.jpush.im.android.network.protocol.receipt.ReceiptRequest;

public final class ReadReceiptTask extends RequestTask {

	@Expose
	long messageId;
	@Expose
	int type2;
	@Expose
	int status;

	public ReadReceiptTask(long mid, int status, int type, long priority, long requestId) {
		super(66, requestId, priority);
		this.messageId = mid;
		this.type2 = type;
		this.status = status;
	}
	
	@Override
	final Packet buildRequest(long rid, String sid) {
	    // type2 feeds setType; the constructor takes it as its third argument, after status.
	    ReceiptRequest.Builder pb = ReceiptRequest.newBuilder().setType(type2).setMessageId(messageId).setStatus(status);
		return new Packet(66, 1, rid, sid, pb.build());
	}


	@Override
	public final void execute() {
	}

	@Override
	public final void onResponse(Packet packet) {
	}

	@Override
	public final void onLoginError(String text) {
	}

}
