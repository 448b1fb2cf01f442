package cn.jpush.im.android.common;

import cn.jpush.im.android.protocol.messages.EntityProtos;

import java.util.concurrent.Callable;

final class MessageDispatcher$4 implements Callable<Object> {
	final MessageDispatcher dispatcher;
	final int flags;
	final boolean persist;
	final EntityProtos.MessageEntity task;
	final boolean sync;

	MessageDispatcher$4(MessageDispatcher messagedispatcher, EntityProtos.MessageEntity task2) {
		dispatcher = messagedispatcher;
		task = task2;
		sync = false;
		persist = true;
		flags = 0;
	}

	@Override
	public final Object call()
			throws Exception {
		dispatcher.receiveMessage(task, sync, persist, flags);
		return null;
	}
}
