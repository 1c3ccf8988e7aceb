/*
 * A started service with no work beyond logging its start and stop; START_STICKY asks the system
 * to recreate it after its process is killed, and binding returns null.
 */
package com.privetix.paidashi.media;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

public class LocalService extends Service {

	@Override
	public void onCreate() {
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Log.d("LocalService", "LocalService started.");

		return Service.START_STICKY;
	}

	@Override
	public void onDestroy() {
		Log.d("LocalService", "LocalService stoped.");
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

}
