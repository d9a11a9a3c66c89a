// Stand-in for the GMU framework's config of one GMU (page module), wrapping its JSON.
package com.wellebex.gmubase.manager;

import android.graphics.Color;

import org.json.JSONObject;

public class GmuConfig {
	private final JSONObject mConfig;

	public GmuConfig(JSONObject config) {
		mConfig = config;
	}

	/** The config's "style" object, or null. */
	public JSONObject getStyle() {
		return mConfig.optJSONObject("style");
	}

	/** Parses style[part][key] as a colour; Integer.MIN_VALUE when it is missing. */
	public int getStyleColor(String part, String key) {
		JSONObject style = getStyle();
		JSONObject partStyle = style == null ? null : style.optJSONObject(part);
		String color = partStyle == null ? "" : partStyle.optString(key);
		return color.isEmpty() ? Integer.MIN_VALUE : Color.parseColor(color);
	}
}
