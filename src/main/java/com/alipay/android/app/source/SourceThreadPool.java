/*
 * Queues MspMessage objects and runs them on background SourceMessageThread workers, which hand
 * each one to a SourceMessageHandlerAdapter. enqueue appends to pendingMessages under queueLock
 * and then wakes sleepers through waitLock. Workers wait on waitLock only when the queue is empty,
 * then drain it in FIFO order, tracking the message in progress in processingMessages. One worker
 * starts with the singleton, and enqueue starts a second one lazily when the first is not waiting.
 * Each worker loops while running is true.
 */
package com.alipay.android.app.source;

import com.alipay.android.app.base.message.IMessageHandlerAdapter;
import com.alipay.android.app.base.message.MspMessage;
import com.alipay.android.app.util.ExceptionUtils;
import com.alipay.android.app.util.LogUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class SourceThreadPool {
	/** 消息顺序处理队列*/
	private List<MspMessage> pendingMessages = new ArrayList<MspMessage>();
	/** 正在处理的消息 */
	private List<MspMessage> processingMessages = new ArrayList<MspMessage>();
	/** 消息处理线程 */
	private SourceMessageThread messageThread1 = null;
	/** 消息处理线程：备用 */
	private SourceMessageThread messageThread2 = null;
	/** 等待同步：收到消息后再处理 */
	private Object waitLock = new Object();
	/** 执行同步*/
	private Object queueLock = new Object();
	/** 消息处理适配器*/
	private IMessageHandlerAdapter messageHandler = null;
	/** 运行中*/
	private boolean running = true;
	
	private static SourceThreadPool instance;
	public static SourceThreadPool getInstance() {
		if (instance == null) {
			instance = new SourceThreadPool();
		}
		return instance;
	}
	
	/**
	 * Starts the first worker before the handler is assigned; the worker reads messageHandler only
	 * after taking a message, and checks it for null there.
	 */
	private SourceThreadPool() {
		if(messageThread1 == null){
			messageThread1 = new SourceMessageThread();
			messageThread1.setName("SourceMessageThread 1");
			messageThread1.start();
		}

		// 消息处理适配器
		messageHandler = new SourceMessageHandlerAdapter();
	}

	/**
	 * 待处理消息入队
	 * 
	 * @param msg
	 */
	public void enqueue(MspMessage msg) {
		// 如果第一个线程在处理，再起下一个
		if (messageThread1 != null && messageThread2 == null
				&& messageThread1.getState() != Thread.State.WAITING) {
			// A second worker is created at most once, when the first is in any state other than
			// WAITING (busy or blocked); the 100 ms pause gives it time to start before the
			// message is queued.
			messageThread2 = new SourceMessageThread();
			messageThread2.setName("SourceMessageThread 2");
			messageThread2.start();
			pause();
		}
		
		// Adding under queueLock keeps the list consistent with workers that remove from it under
		// the same lock.
		synchronized (queueLock) {
			pendingMessages.add(msg);
		}

		// notifyAll must be called while holding waitLock; it wakes every waiting worker, and any
		// worker that finds the queue already drained just loops back to wait.
		synchronized (waitLock) {
			waitLock.notifyAll();
		}
	}
	
	/**
	 * Sleeps the enqueue caller's thread for 100 ms; an interrupt is only logged.
	 */
	private void pause(){
		try {
			Thread.sleep(100);
		} catch (InterruptedException e) {
			LogUtils.printException(e);
		}
	}
	
	class SourceMessageThread extends Thread {
		@Override
		public void run() {
			while (running) {
				synchronized (waitLock) {
					try {
						// Workers block here, when nothing is pending, until enqueue calls notifyAll.
						// A notify that arrives while a worker is busy is not kept, but the drain loop
						// below picks up anything added in the meantime.
						if (!hasPendingMessages()) {
							waitLock.wait();
						}
					} catch (InterruptedException e) {
						LogUtils.printException(e);
					}
				}

				// Checked again after waking, so a worker woken while running is false does no
				// more work.
				if (running) {
					MspMessage message = null;
					// module holds the what code of the last message taken, so the catch below can
					// report which message type failed; it stays -1 if the failure comes before
					// any message is taken.
					int module = -1;
					try {
						while (hasPendingMessages()) {
							message = null;
							// 获取待处理消息
							synchronized (queueLock) {
								if (pendingMessages.size() > 0) {
									// Removing the head gives FIFO order, and the message is
									// recorded as in progress before the lock is released.
									message = pendingMessages.remove(0);
									processingMessages.add(message);
									module = message.what;

                                    // Runs inside queueLock, which the iterator in
                                    // removeMatchingMessages needs so that concurrent enqueues
                                    // cannot change the list mid-walk.
                                    removeMatchingMessages(message.what,
                                            message.arg);
								}
							}

							// The finally clears the in-progress entry even when execute throws;
							// ArrayList.remove(null) is a no-op when another worker emptied the
							// queue first.
							try {
								if (message != null && messageHandler != null) {
									messageHandler.execute(message);
								}
							} finally {
								synchronized (queueLock) {
									processingMessages.remove(message);
								}
							}
						}
					} catch (Throwable t) {
						// A Throwable from any message ends only the current drain loop, not the
						// thread; the outer while resumes and picks up what remains.
						LogUtils.printException(t);
						ExceptionUtils.handleException(module, t);
					}
				}
			}
		}
	}

	/**
	 * Reads isEmpty under queueLock so it sees additions made by enqueue.
	 */
	private boolean hasPendingMessages(){
		synchronized (queueLock) {
			return !pendingMessages.isEmpty();
		}
	}
	
	/**
	 * code为2006或2007时，清除队列中类型相同的待处理消息。
	 * 
	 * @param msgType
	 * @param code
	 */
	private void removeMatchingMessages(int msgType, int code) {
        // Only what is compared; the arg of queued messages is ignored. An arg other than 2006 or
        // 2007 leaves the queue untouched.
        if(code == 2006 || code == 2007){
            Iterator<MspMessage> iterator = pendingMessages.iterator();
            if (iterator != null) {
                while (iterator.hasNext()) {
                    MspMessage pendingMessage = iterator.next();
                    if (pendingMessage.what == msgType) {
                        iterator.remove();
                    }
                }
            }
        }
	}
}
