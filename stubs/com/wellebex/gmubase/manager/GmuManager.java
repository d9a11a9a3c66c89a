// Stand-in for the GMU framework's manager: opens GMU pages and links, and holds the GMUs' configs.
package com.wellebex.gmubase.manager;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class GmuManager {
	private static final GmuManager sInstance = new GmuManager();
	private final Map<String, GmuConfig> mConfigs = new HashMap<>();

	public static GmuManager getInstance() {
		return sInstance;
	}

	/** Registers the config of the GMU opened as gmu://NAME; the main one is "main". */
	public void putGmuConfig(String name, GmuConfig config) {
		mConfigs.put(name, config);
	}

	/** The config of the GMU NAME, an empty one when none is registered. */
	public GmuConfig getGmuConfig(String name) {
		GmuConfig config = mConfigs.get(name);
		return config != null ? config : new GmuConfig(new JSONObject());
	}

	public GmuConfig getMainGmuConfig() {
		return mConfigs.get("main");
	}

	/** Opens a gmu:// page or a link, passing the extras on to the page. */
	public void openGmu(Context context, String url, JSONObject param, Bundle extras) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		if (extras != null) {
			intent.putExtras(extras);
		}
		context.startActivity(intent);
	}
}
