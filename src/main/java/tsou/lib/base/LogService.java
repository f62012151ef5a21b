/*
 * Copies what logcat has buffered into log.txt in the app's private files directory, then stops
 * the service. The copy runs on a new thread so onStartCommand returns at once, and
 * START_NOT_STICKY means the system does not restart the service if it is killed.
 */
package tsou.lib.base;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 开发模式下记录日志的本地服务：把本应用的logcat追加到getFilesDir()/log.txt
 */
public class LogService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		new Thread() {
			@Override
			public void run() {
				try {
					// "-d" makes logcat dump its buffer and exit, so the read loop below reaches
					// end of stream instead of waiting for new lines.
					Process p = Runtime.getRuntime().exec(new String[] { "logcat", "-d", "-v", "time" });
					InputStream in = p.getInputStream();
					// Opened in append mode, so each start adds to the earlier dumps.
					FileOutputStream out = new FileOutputStream(new File(getFilesDir(), "log.txt"), true);
					byte[] buf = new byte[4096];
					for (int n; (n = in.read(buf)) != -1;) {
						out.write(buf, 0, n);
					}
					out.close();
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
				// Reached whether or not the copy failed, so the service never stays running after
				// a start.
				stopSelf();
			}
		}.start();
		return START_NOT_STICKY;
	}
}
