/*
 * Moves log entries off the caller's thread onto one HandlerThread, where they are formatted into
 * text lines and routed by message code. Code 1 writes the line to a log file, 4 hands it to
 * RealTimeUploaderManager, 9 passes the entity to ProfessionLogCache, 2 flushes, 3 archives and 5
 * changes thread priority. enqueue starts the worker on demand; for "normal" entries it picks 1
 * when the real-time uploader is busy and 4 otherwise, and any other type gets 9. queuedBytes is
 * raised by enqueue and lowered by the worker per entry, so isQueueFull reflects work still in
 * flight.
 */
package com.taobao.tao.log.file;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;

import com.taobao.tao.log.TLogConstant;
import com.taobao.tao.log.TLogEntity;
import com.taobao.tao.log.TLogFileSaveStrategy;
import com.taobao.tao.log.TLogInitializer;
import com.taobao.tao.log.TLogUtils;
import com.taobao.tao.log.collect.LogFileUploadManager;
import com.taobao.tao.log.collect.RealTimeUploaderManager;
import com.taobao.tao.log.profession.ProfessionLogCache;

import java.util.Formatter;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

public class LogCache {
	private static AtomicInteger counter = new AtomicInteger();		

	/**
	 * Volatile because the worker thread clears it when the file cannot be opened, while callers
	 * read it in enqueue.
	 */
	private volatile boolean isRunning = false;

	private long queuedBytes = 0;			       	// message length 
	/**
	 * Threshold for isQueueFull only; enqueue does not check it itself.
	 */
	private long maxQueuedBytes = 512000;			// queue max length ,for costs memory
	
	private HandlerThread workerThread;
	private Handler workerHandler;
	
	private LogFileManager logFileManager;
	
	/**
	 * Reused for every entry to avoid allocation; only the worker thread touches these builders
	 * and the formatter.
	 */
	private StringBuilder messageBuilder = new StringBuilder(512);
	private StringBuilder formatBuilder = new StringBuilder(512);
	/**
	 * The formatter writes into formatBuilder, so clearing formatBuilder resets its output before
	 * each format call.
	 */
	private Formatter formatter = new Formatter(formatBuilder, Locale.getDefault());
	
	private int threadPriority = android.os.Process.THREAD_PRIORITY_LOWEST;
	
	private static LogCache instance = new LogCache();
	
	public static LogCache getInstance() {
		return instance;
	}
	
	private LogCache() { }
	
	/**
	 * format entity to string  
	 * @param entity
	 */
	private String formatEntry(TLogEntity entity) {
    	if (entity == null)
    		return null;
    	String logEntry = null;
        try {			
        	messageBuilder.setLength(0);
        	
        	if(entity.sourceClass != null) {
        		messageBuilder.append(entity.sourceClass.getName());
        	}
        	messageBuilder.append(TLogConstant.SEPARATOR);
        	messageBuilder.append(entity.tag);
        	messageBuilder.append(TLogConstant.SEPARATOR);
        	messageBuilder.append(entity.pid);
        	messageBuilder.append(TLogConstant.SEPARATOR);
        	messageBuilder.append(entity.tid);
        	messageBuilder.append(",");
        	messageBuilder.append(entity.timestamp);
        	messageBuilder.append(TLogConstant.SEPARATOR);
        	messageBuilder.append(entity.priority);
        	messageBuilder.append(TLogConstant.SEPARATOR);
			
			if (TextUtils.isEmpty(entity.format)) {
				if(entity.args != null) {
					for (int i = 0; i < entity.args.length; i++) {
						messageBuilder.append(entity.args[i]);
						if (i != (entity.args.length - 1))
							messageBuilder.append(" ");
					}
				}								
			} else {
				formatBuilder.setLength(0);
				messageBuilder.append(formatter.format(entity.format, entity.args).toString());
			}
            messageBuilder.append(TLogConstant.LINE_END);     // line end
            
            // Copies the text out so messageBuilder can be cleared for the next entry.
            logEntry = messageBuilder.substring(0); 
            
        } catch (Exception e) {
        }
        
        return logEntry;
    }	
	
	/**
	 * start a log cache and create thread
	 */
	public synchronized void start() {
		// Synchronized together with this check, so concurrent first enqueues create only one
		// worker.
		if (isRunning)
			return;
		
		workerThread = new HandlerThread("LogCache", threadPriority);
		workerThread.start();
		
		workerHandler = new Handler(workerThread.getLooper()) {
	        @Override
			public void handleMessage(Message msg) {
	        	switch (msg.what) {
	        	case 1: {
	                TLogEntity entity = (TLogEntity)msg.obj;
	                // Subtracts the same length that enqueue added, keeping queuedBytes balanced.
	                queuedBytes -= entity.length;
	                if(TLogInitializer.isInitialized()){
	                	Log.v("TLog.LogCache", "The deal message length is : " + entity.length
		                		+ "  and the messageQueue size is : " + queuedBytes);
	                }	                	                
	                String logEntry = formatEntry(entity);
	                
	                if (logEntry != null) {
	                	if (logFileManager != null) {
	                		// open and has file
	                		logFileManager.writeLog(logEntry);
		                } else {
                			// check if exist pre file, and reopen
    	                	String filePath = null;
    	                	// Under MOREFILE the name of the previous file is read from shared
    	                	// preferences so writing resumes there; otherwise, or if none is
    	                	// stored, a new file name is generated.
    	                	if(TLogInitializer.getSaveStrategy() == TLogFileSaveStrategy.MOREFILE){
    		                	SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(TLogInitializer.getAppContext());
    		                	String key = "tlog_current_file_name" + TLogUtils.getPrefsKeySuffix(TLogInitializer.getAppContext());
    		                	filePath = sharedPreferences.getString(key, null);
    		                	if(TLogInitializer.isInitialized()){
    		                		Log.i("TLog.LogCache", "The preFileName is : " + filePath);
    		                	}
    	                	}
		                	
	                		if (TextUtils.isEmpty(filePath)) {
			                	String fileName = TLogUtils.getLogFileName(TLogInitializer.getAppContext(), null);
	                			logFileManager = new LogFileManager(fileName);
	                		} else {
	                			logFileManager = new LogFileManager(filePath);
	                		}	                		
	                		if (logFileManager.open()) {
	                			logFileManager.writeLog(logEntry);
	                		} else {
	                			// If the file can't be opened the worker looper quits and then
	                			// isRunning is cleared, so the next enqueue starts a new thread
	                			// and tries to open the file again.
	                			logFileManager = null;
	                			workerHandler.getLooper().quit();
	                			isRunning = false;
	                		}
		                }
                	}
                	break;
	        	}
	            case 2: {	            	
	            	// File upload is enabled only while a log file is open; without one it is
	            	// turned off.
	            	if (logFileManager != null){
	            		logFileManager.flushBuffer();
	            		LogFileUploadManager.getInstance(TLogInitializer.getAppContext()).setUploadEnabled(true);
	            	}else{
	            		LogFileUploadManager.getInstance(TLogInitializer.getAppContext()).setUploadEnabled(false);
	            	}
	            	break;
	            }
	            case 3:
	            	if  (logFileManager != null)
	            		logFileManager.archiveFile();
	                break;
	            case 4:{
	            	TLogEntity entity = (TLogEntity)msg.obj;
	                if(entity != null){
	                	// Each handled entry lowers queuedBytes by the length enqueue added.
	                	queuedBytes -= entity.length;
	                	String logEntry = formatEntry(entity);
	                    if (logEntry != null) {
	                    	// cache log msg
	                    	RealTimeUploaderManager.getInstance().cacheLog(logEntry);
	                    }
	                }	            	            	
	                break;
	            }	 
	            case 9:{
	            	TLogEntity entity = (TLogEntity)msg.obj;
	            	queuedBytes -= entity.length;
	            	// cache profession log msg
	            	ProfessionLogCache.getInstance().add(entity);
	            	break;
	            }	            
	            // arg1 is the priority to apply; an invalid value throws IllegalArgumentException,
	            // which is only printed.
	            case 5:
	            	try {
						android.os.Process.setThreadPriority(workerThread.getThreadId(),msg.arg1);
					} catch (IllegalArgumentException e) {
						e.printStackTrace();
					}
	            	break;
	            default:
					break;
	            }		        	
	        }
		};
		
		isRunning = true;
	}	
	
	/**
	 * type must be non-null, since equals is called on it.
	 */
	public void enqueue(TLogEntity elem,String type) {
		if (!isRunning)
			start();
		if (!isRunning || (elem == null))
			return;
		
		queuedBytes += elem.length;		
		if(type.equals("normal")){
			counter.incrementAndGet();
	        Message msg = workerHandler.obtainMessage();
	        msg.obj = elem;
	        if(TLogInitializer.isInitialized()){
	        	Log.v("TLog.LogCache", "the message length is : " + elem.length
					+ "   and the messageQueue size is : " + queuedBytes);
	        }            	        	        	        
	        // Lines go to file while the uploader is busy and to the real-time uploader otherwise.
	        if (RealTimeUploaderManager.getInstance().isUploadBusy()) {
	        	if (workerHandler.getLooper().getThread().isAlive()) {
	        		msg.what = 1;
	        		workerHandler.sendMessage(msg);
	        	}
			} else {
				if (workerHandler.getLooper().getThread().isAlive()) {
		        	msg.what = 4;
		        	workerHandler.sendMessage(msg);
				}
			}
		} else {
			Message msg = workerHandler.obtainMessage();
	        msg.obj = elem;
	        if (workerHandler.getLooper().getThread().isAlive()) {
	        	msg.what = 9;
	        	workerHandler.sendMessage(msg);
	        }
		}	
	}
	
	/**
	 * The stored value is used by the next start; a live worker also gets it through message 5.
	 */
	public void setThreadPriority(int priority) {
		threadPriority = priority;
		if (workerHandler == null || !workerHandler.getLooper().getThread().isAlive()) {
			return;
		}	
		Message msg = workerHandler.obtainMessage();
		msg.what = 5;
		msg.arg1 = priority;
		workerHandler.sendMessage(msg);		
	}
	
	public boolean isQueueFull() {
		return queuedBytes > maxQueuedBytes;
	}
	
	/**
	 *  close thread and file stream
	 */
	public void stop() {
		// Only pending file writes (code 1) are removed before the looper quits; the file is then
		// closed on the caller's thread.
		isRunning = false;
		if (workerHandler != null) {
		    workerHandler.removeMessages(1);
		    workerHandler.getLooper().quit();
		}
		if (logFileManager != null)
			logFileManager.close();
	}
	
	/**
	 * flush logCache messages 
	 */
	public void flush() {
		if (workerHandler == null || !workerHandler.getLooper().getThread().isAlive()) {
			return;
		}			
		Message msg = workerHandler.obtainMessage();
		msg.what = 2;
		// Posted at the front of the queue, so the flush runs before any writes still waiting.
		workerHandler.sendMessageAtFrontOfQueue(msg);
	}
}
