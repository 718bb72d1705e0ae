/*
 * Buffers error lines in memory and, once about 25 KB of text builds up, writes them to a temp
 * file on a background thread. That file is then posted to an upload URL read from a system
 * property.
 */
package app.util;

import android.util.Log;

import com.lidroid.xutils.http.RequestParams;

import java.io.File;

public class LogCollector {
	private static LogCollector instance = new LogCollector();
	private StringBuffer logBuffer = new StringBuffer();
	private String uploadUrl = System.getProperty("log.upload.url", "http://203.0.113.10:9003/upload");
	private LogCollector(){}

	public static LogCollector getInstance() {
		return instance;
	}

	public synchronized void log(String msg) {
		// Each message passes through the file-name encoder, so the text after its last slash is
		// URL-encoded.
		logBuffer.append(FileUtil.encodeFileName(msg)).append("\n");
		if(logBuffer.length()>=1024*25) flush();
	}

	public

	void upload(String logFilePath, String key, String contentType, final HttpHelper.HttpCallback httpCallback) {

		RequestParams params = new RequestParams();
		params.addBodyParameter("file", new File(logFilePath));
		HttpHelper.post(uploadUrl, params, httpCallback);
	}

	public void flush() {
		// The content is captured before the thread starts and the buffer is swapped afterwards,
		// so later log calls start a fresh buffer.
		final String content=logBuffer.toString();
		new Thread(new Runnable() {
			@Override
			public void run() {
				String logFileName = BaseUtil.getTempDir() + "/" + BaseUtil.generateLogFileName() + "-" + BaseUtil.getSerialNumber() + ".log";
				Log.e("LogCollectUtil", "logFilePath:" + logFileName);
				FileUtil.appendLine(content, logFileName);
				if (!FileUtil.fileExists(logFileName)) {
					Log.e("LogCollectUtil", "logFilePath is not exist。");
					return;
				}
				upload(logFileName, "", "multipart/form-data", new HttpHelper.HttpCallback() {});
			}
		}).start();
		logBuffer = new StringBuffer();
	}
}
