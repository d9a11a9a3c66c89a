// Stand-in for the hybrid container's plug-in callback: the container implements it and hands it in.
package com.wellebex.JSAPI;

import org.json.JSONObject;

public interface IPluginCallback {
	void sendSuccessInfoJavascript(JSONObject result);

	void sendFailInfoJavascript(JSONObject result, String errorCode, String errorMessage);
}
