/*
 * Prints to stdout how a dialog comes out for a param given as a system property and, if asked,
 * what one tap does. It calls showDialog with a callback that prints results, then resolves the
 * started intent to an activity class by name instead of assuming one. It builds that page and
 * prints its title, message, image, button labels and close control. Last, it performs the
 * requested tap and reports whether the page is finishing and which link it started, if any.
 */
package com.wellebex.dialoggmu;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wellebex.JSAPI.IPluginCallback;
import com.wellebex.dialoggmu.JSAPI.LightJSAPI;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The start: does the container's part around showDialog. Run with
 * mvn -q test -Dtest=ShowDialogExample -Dparam='{"title":"Notice","message":"Saved","buttons":["OK","Cancel"]}' -Dtap=1
 * (-Dtap=N taps button N, -Dtap=close the close control, -Dtap=outside the area around the dialog).
 */
@RunWith(RobolectricTestRunner.class)
public class ShowDialogExample {
	@Test
	public void run() throws Exception {
		Activity host = Robolectric.setupActivity(Activity.class);
		LightJSAPI api = new LightJSAPI();
		api.setPluginCallback(new IPluginCallback() {
			public void sendSuccessInfoJavascript(JSONObject result) {
				System.out.println("script gets: " + result);
			}

			public void sendFailInfoJavascript(JSONObject result, String code, String message) {
				System.out.println("script gets failure " + code + ": " + message);
			}
		});
		// With no param property the call gets an empty object.
		api.showDialog(new JSONObject(System.getProperty("param", "{}")));
		Intent intent = shadowOf(host).getNextStartedActivity();
		// A rejected param goes only to the failure callback and starts nothing.
		if (intent == null) {
			System.out.println("no page opened");
			return;
		}
		String page = host.getPackageManager().resolveActivity(intent, 0).activityInfo.name;
		ActivityController<? extends Activity> controller = Robolectric
				.buildActivity(Class.forName(page).asSubclass(Activity.class), intent).setup();
		Activity dialog = controller.get();
		System.out.println("page: " + page);
		System.out.println("title: " + text(dialog, R.id.dialog_title));
		System.out.println("message: " + text(dialog, R.id.text_dialog));
		System.out.println("image shows: " + shows(dialog.findViewById(R.id.pic_img_dialog)));
		ViewGroup row = dialog.findViewById(R.id.linear_bom);
		for (int i = 0; i < row.getChildCount(); i++) {
			System.out.println("button " + i + ": " + ((TextView) ((ViewGroup) row.getChildAt(i)).getChildAt(0)).getText());
		}
		System.out.println("close control shows: " + shows(dialog.findViewById(R.id.close_dialog)));
		String tap = System.getProperty("tap");
		if (tap == null) {
			return;
		}
		// Any value other than "close" or "outside" must be a button index; other words throw
		// NumberFormatException, and an index past the last button gives a null child.
		if (tap.equals("close")) {
			dialog.findViewById(R.id.close_dialog).performClick();
		} else if (tap.equals("outside")) {
			((View) dialog.findViewById(R.id.rela_common).getParent()).performClick();
		} else {
			row.getChildAt(Integer.parseInt(tap)).performClick();
		}
		System.out.println("dialog finished: " + dialog.isFinishing());
		Intent next = shadowOf(dialog).getNextStartedActivity();
		// Prints the data of the next intent the dialog started, such as the link from an href
		// extra.
		System.out.println("page started: " + (next == null ? "none" : next.getData()));
	}

	private static String text(Activity activity, int id) {
		TextView view = activity.findViewById(id);
		// A view that is not VISIBLE prints "(hidden)" instead of its leftover text.
		return shows(view) ? view.getText().toString() : "(hidden)";
	}

	private static boolean shows(View view) {
		return view.getVisibility() == View.VISIBLE;
	}
}
