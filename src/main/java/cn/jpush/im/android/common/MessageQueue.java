/*
 * Keeps a first-in, first-out queue of objects shared between threads: push appends and wakes one
 * thread waiting in pop, and pop waits while count is zero, then removes the head.
 */
package cn.jpush.im.android.common;

import java.util.Vector;

public final class MessageQueue {
	protected int count;
	protected Vector<Object> queue;

	public MessageQueue() {
		count = 0;
		queue = null;
		count = 0;
		queue = new Vector<Object>();
	}

	//入队
	public final synchronized int push(Object obj) {

		queue.addElement(obj);
		count++;
		try {
			notify();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// indexOf returns the first equal element, so pushing a duplicate reports the index of the
		// earlier copy.
		return queue.indexOf(obj);
	}

	//出队
	public final synchronized Object pop() {

		//出现阻塞
		while (count <= 0) {
			try {
				wait();
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}

		}

		Object obj = queue.firstElement();
		queue.removeElementAt(0);
		if (count > 0) {
			--count;
		}

		return obj;
	}

	//判空
	public final synchronized boolean hasElements() {
		return count > 0;
	}

	//清空
	public final synchronized void clear() {
		queue.clear();
		count = 0;
	}
}
