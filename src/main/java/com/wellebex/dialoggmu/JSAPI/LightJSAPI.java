package com.wellebex.dialoggmu.JSAPI;

import android.app.Activity;
import android.os.Bundle;

import com.wellebex.JSAPI.IPluginCallback;
import com.wellebex.dialoggmu.dialog.CommonDialogActivity;
import com.wellebex.gmubase.manager.GmuManager;
import com.wellebex.hybrid.manager.HybridApplication;

import org.json.JSONArray;
import org.json.JSONObject;

public class LightJSAPI {
	private IPluginCallback mPluginCallback = null;
	
	public void setPluginCallback(IPluginCallback pluginCallback) {
		mPluginCallback = pluginCallback;
	}
	/**
	 * 跳入showdialog界面
	 */
	public void showDialog(JSONObject param) {
		Activity activity = HybridApplication.getInstance().getPageManager().getCurrentActivity();
		try {


			String title="";
			if(param!=null&&param.has("title")){
				title=param.getString("title");
			}

			String message="";
			if(param!=null&&param.has("message")){
				message=param.getString("message");
			}
			Bundle data = new Bundle();
			// An empty array is stored as an empty string, which the dialog treats like a missing
			// "buttons" key: it shows its close label instead of a button row.
			if(param!=null&&param.has("buttons")){
				JSONArray recArr = param.getJSONArray("buttons");
				if(recArr.length()>0){
					data.putString("buttons", recArr.toString());
				}else{
					data.putString("buttons", "");
				}
			}
			String pic="";
			if(param!=null&&param.has("image")){
				pic=param.getString("image");
			}
			data.putString("title", title);
			data.putString("image", pic);
			data.putString("message", message);

			GmuManager.getInstance().openGmu(activity, "gmu://dialog",null, data);
			// The dialog keeps this callback in a static field and reads it only when a button
			// cell is tapped.
			CommonDialogActivity.setPluginCallback(mPluginCallback);

		} catch (Exception e) {
			// Any parse failure, such as "buttons" not being an array, is reported to JavaScript
			// with code "10000", and no dialog is opened.
			if (mPluginCallback != null) {
				mPluginCallback.sendFailInfoJavascript(null, "10000", e.getMessage());
			}
			e.printStackTrace();
		}

	}
}
