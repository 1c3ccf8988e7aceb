/*
 * Lists the running app processes when the activity is created. onCreate fills a static list from
 * ActivityManager and then builds one map per process, holding its name and pid as strings.
 */
package com.privetix.paidashi.media;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.ListActivity;
import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProcMgrActivity extends ListActivity {
	/**
	 * Static, so every instance of this activity shares the most recently loaded list.
	 */
	private static List<RunningAppProcessInfo> processes = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		processes = new ArrayList<RunningAppProcessInfo>();
		loadProcesses();
		buildList();
	}

	public void buildList() {
		List<Map<String, String>> items = new ArrayList<Map<String, String>>();
		for (RunningAppProcessInfo procInfo : processes) {
			Map<String, String> map = new HashMap<String, String>();
			map.put("proc_name", procInfo.processName);
			// Concatenation turns the numeric pid into a string, because the maps hold only
			// strings.
			map.put("proc_id", procInfo.pid + "");
			items.add(map);
		}
	}

	public int loadProcesses() {
		ActivityManager actManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		// Replaces the empty list created in onCreate with the system's result.
		processes = actManager.getRunningAppProcesses();
		return processes.size();
	}
}
