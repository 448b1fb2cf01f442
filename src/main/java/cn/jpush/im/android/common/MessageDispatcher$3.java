package cn.jpush.im.android.common;

import cn.jpush.im.android.protocol.messages.MessageProtos;

import java.util.concurrent.Callable;

final class MessageDispatcher$3 implements Callable<Object> {
	final int delay;
	final MessageDispatcher dispatcher;
	final boolean offline;
	final MessageProtos.MessageInfo message;

	MessageDispatcher$3(MessageDispatcher messagedispatcher, MessageProtos.MessageInfo message1, int i) {
		dispatcher = messagedispatcher;
		message = message1;
		offline = true;
		delay = i;
	}

	@Override
	public final Object call()
			throws Exception {
		dispatcher.processReceivedMessage(message, offline, delay);
		return null;
	}
}
