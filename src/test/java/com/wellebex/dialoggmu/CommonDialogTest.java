package com.wellebex.dialoggmu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wellebex.JSAPI.IPluginCallback;
import com.wellebex.dialoggmu.JSAPI.LightJSAPI;
import com.wellebex.dialoggmu.dialog.CommonDialogActivity;
import com.wellebex.gmubase.manager.GmuConfig;
import com.wellebex.gmubase.manager.GmuManager;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
public class CommonDialogTest {
	/**
	 * Collects callback calls in order: a success appends the result JSON, a failure appends
	 * "code:message", so a test can check startsWith("10000:").
	 */
	private final StringBuilder script = new StringBuilder();
	/**
	 * Plain activity whose shadow records every activity started from it; the last test destroys
	 * it to make a launch fail.
	 */
	private ActivityController<Activity> host;
	/**
	 * JUnit 4 makes a new test object for each test method, so each test gets a fresh api and an
	 * empty script.
	 */
	private final LightJSAPI api = new LightJSAPI();

	@Before
	public void setUp() {
		// Nulling both names means no style registered by an earlier test carries into this one.
		GmuManager.getInstance().putGmuConfig("main", null);
		GmuManager.getInstance().putGmuConfig("dialog", null);
		// setup() takes the host through create, start and resume before the dialog is launched.
		host = Robolectric.buildActivity(Activity.class).setup();
		api.setPluginCallback(new IPluginCallback() {
			public void sendSuccessInfoJavascript(JSONObject result) {
				script.append(result);
			}

			public void sendFailInfoJavascript(JSONObject result, String code, String message) {
				script.append(code).append(':').append(message);
			}
		});
	}

	/** Runs showDialog from script and opens the page that it asked for, as the system would. */
	private CommonDialogActivity show(String param) throws Exception {
		api.showDialog(new JSONObject(param));
		return start();
	}

	/**
	 * Skips showDialog and passes extras straight to the page, so a test can give values the
	 * script path would not, such as an href or a buttons string that is not JSON.
	 */
	private CommonDialogActivity open(Bundle extras) {
		GmuManager.getInstance().openGmu(host.get(), "gmu://dialog", null, extras);
		return start();
	}

	/**
	 * getNextStartedActivity takes the next started intent not yet read, so a second show() in one
	 * test gets the newer page. The assert proves that the intent, as the manifest resolves it,
	 * lands on CommonDialogActivity. Building with that same intent lets the page read its extras.
	 */
	private CommonDialogActivity start() {
		Intent intent = shadowOf(host.get()).getNextStartedActivity();
		assertEquals(CommonDialogActivity.class.getName(),
				host.get().getPackageManager().resolveActivity(intent, 0).activityInfo.name);
		return Robolectric.buildActivity(CommonDialogActivity.class, intent).setup().get();
	}

	/**
	 * INVISIBLE and GONE both count as not shown.
	 */
	private static boolean shows(Activity page, int id) {
		return page.findViewById(id).getVisibility() == View.VISIBLE;
	}

	private static int below(Activity page, int id) {
		// Gives 0 when the view has no BELOW rule; the cast fails if the view's parent is not a
		// RelativeLayout.
		return ((RelativeLayout.LayoutParams) page.findViewById(id).getLayoutParams()).getRule(RelativeLayout.BELOW);
	}

	private static int textColor(Activity page, int id) {
		return ((TextView) page.findViewById(id)).getCurrentTextColor();
	}

	private static int headerColor(Activity page) {
		// Fails with ClassCastException unless the header background is a plain ColorDrawable.
		return ((ColorDrawable) page.findViewById(R.id.rela_dialog).getBackground()).getColor();
	}

	@Test
	public void showsTitleAndMessageOnAPageWithoutHeader() throws Exception {
		CommonDialogActivity page = show("{\"title\":\"Notice\",\"message\":\"Saved\",\"buttons\":[\"OK\"]}");
		TextView title = page.findViewById(R.id.dialog_title);
		assertEquals("Notice", title.getText().toString());
		// The title is held to one line.
		assertEquals(1, title.getMaxLines());
		assertEquals("Saved", ((TextView) page.findViewById(R.id.text_dialog)).getText().toString());
		assertFalse(shows(page, R.id.pic_img_dialog));
		// The dialog hides the base page's header.
		assertEquals(View.GONE, page.getHeader().getVisibility());
		// Checks only the sticky immersive flag on the decor view.
		assertTrue((page.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY) != 0);
		assertEquals(android.R.style.Animation_Dialog, page.getWindow().getAttributes().windowAnimations);
	}

	@Test
	public void imageOnlyAndImageWithMessageLayOutTheirViews() throws Exception {
		// The image path points to no file, yet the image view still shows and gets a tag.
		CommonDialogActivity page = show("{\"image\":\"/none.png\"}");
		assertTrue(shows(page, R.id.pic_img_dialog));
		assertFalse(shows(page, R.id.text_dialog));
		// With no message, the button area sits directly below the image.
		assertEquals(R.id.pic_img_dialog, below(page, R.id.rela_bom));
		assertNotNull(page.findViewById(R.id.pic_img_dialog).getTag());

		page = show("{\"image\":\"/none.png\",\"message\":\"Saved\"}");
		assertTrue(shows(page, R.id.pic_img_dialog) && shows(page, R.id.text_dialog));
		// With a message, the order from top is image, message, buttons.
		assertEquals(R.id.pic_img_dialog, below(page, R.id.text_dialog));
		assertEquals(R.id.text_dialog, below(page, R.id.rela_bom));
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void tapOnAButtonReportsItsIndexAndCloses() throws Exception {
		CommonDialogActivity page = show("{\"buttons\":[\"A\",\"Bigger B\",\"C\"]}");
		ViewGroup row = page.findViewById(R.id.linear_bom);
		assertEquals(3, row.getChildCount());
		assertEquals("Bigger B", ((TextView) ((ViewGroup) row.getChildAt(1)).getChildAt(0)).getText().toString());
		for (int i = 0; i < 3; i++) {
			ViewGroup cell = (ViewGroup) row.getChildAt(i);
			View button = cell.getChildAt(0);
			// The button keeps its measured width and is not stretched to fill its cell.
			assertEquals(button.getMeasuredWidth(), button.getWidth());
			// Allows 1 px for integer halving: in a 300 px cell the centre is 150, and a button
			// spanning 100 to 199 gives 149, which passes.
			assertEquals(cell.getWidth() / 2, (button.getLeft() + button.getRight()) / 2, 1);
		}
		// The middle cell holds one child beyond its button, while the last cell holds only its
		// button.
		assertEquals(2, ((ViewGroup) row.getChildAt(1)).getChildCount());
		assertEquals(1, ((ViewGroup) row.getChildAt(2)).getChildCount());
		assertTrue(shows(page, R.id.linear_line_horizontal));
		assertFalse(shows(page, R.id.close_dialog));

		// The click goes to the cell, not the text inside it, so the whole cell must react.
		row.getChildAt(1).performClick();
		// The zero-based index arrives as the string "1", and it is the only text the script got.
		assertEquals("{\"resultCode\":\"1\"}", script.toString());
		assertTrue(page.isFinishing());
	}

	@Test
	public void closeControlShowsWithoutButtonsAndClosesTheDialog() throws Exception {
		// An empty array, unlike the malformed string tested below, brings up the close control.
		CommonDialogActivity page = show("{\"title\":\"Hi\",\"buttons\":[]}");
		assertTrue(shows(page, R.id.close_dialog));
		assertFalse(shows(page, R.id.linear_line_horizontal));
		assertEquals(0, ((ViewGroup) page.findViewById(R.id.linear_bom)).getChildCount());
		page.findViewById(R.id.close_dialog).performClick();
		assertTrue(page.isFinishing());
		// With no href, closing starts nothing.
		assertNull(shadowOf(page).getNextStartedActivity());

		Bundle extras = new Bundle();
		extras.putString("href", "http://localhost/more");
		page = open(extras);
		page.findViewById(R.id.close_dialog).performClick();
		// With an href extra, closing opens that link from the dialog page as it finishes.
		assertEquals("http://localhost/more", shadowOf(page).getNextStartedActivity().getDataString());
		assertTrue(page.isFinishing());
	}

	@Test
	public void buttonsThatAreNotJsonShowNeitherButtonsNorCloseControl() {
		Bundle extras = new Bundle();
		// Not valid JSON: the page shows no buttons and no close control, but keeps the divider
		// line.
		extras.putString("buttons", "[oops");
		CommonDialogActivity page = open(extras);
		assertEquals(0, ((ViewGroup) page.findViewById(R.id.linear_bom)).getChildCount());
		assertFalse(shows(page, R.id.close_dialog));
		assertTrue(shows(page, R.id.linear_line_horizontal));
	}

	@Test
	public void tapOutsideTheDialogClosesItAndInsideDoesNot() throws Exception {
		CommonDialogActivity page = show("{\"message\":\"Saved\"}");
		View dialog = page.findViewById(R.id.rela_common);
		// Coordinates are in the parent's space: 5 px inside the dialog's top-left corner counts
		// as inside, while (1,1) is assumed to fall outside it.
		tap((View) dialog.getParent(), dialog.getLeft() + 5, dialog.getTop() + 5);
		assertFalse(page.isFinishing());
		tap((View) dialog.getParent(), 1, 1);
		assertTrue(page.isFinishing());
	}

	private static void tap(View view, int x, int y) {
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
		// A View runs its click handler from a runnable posted on ACTION_UP, so the looper must be
		// idled before the test checks isFinishing().
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void coloursComeFromTheDialogStyleElseTheMainContentStyleElseDefaults() throws Exception {
		String param = "{\"title\":\"T\",\"message\":\"M\",\"buttons\":[\"A\"]}";
		// An empty main config gives the defaults: a red header with white title and message.
		GmuManager.getInstance().putGmuConfig("main", new GmuConfig(new JSONObject()));
		CommonDialogActivity page = show(param);
		assertEquals(Color.RED, headerColor(page));
		assertEquals(Color.WHITE, textColor(page, R.id.dialog_title));
		assertEquals(Color.WHITE, textColor(page, R.id.text_dialog));

		// The main config's style.content sets only the header background and message colour, so
		// the title stays white.
		GmuManager.getInstance().putGmuConfig("main", new GmuConfig(new JSONObject(
				"{\"style\":{\"content\":{\"headerBackgroundColor\":\"#0000FF\",\"descriptionTextColor\":\"#00FF00\"}}}")));
		page = show(param);
		assertEquals(Color.BLUE, headerColor(page));
		assertEquals(Color.GREEN, textColor(page, R.id.text_dialog));
		assertEquals(Color.WHITE, textColor(page, R.id.dialog_title));

		// The dialog's own style keys sit directly under "style". They override the
		// still-registered main config and also colour button text.
		GmuManager.getInstance().putGmuConfig("dialog", new GmuConfig(new JSONObject("{\"style\":{\"headerBackgroundColor\":"
				+ "\"#FFFF00\",\"headerTextColor\":\"#000000\",\"descriptionTextColor\":\"#00FFFF\",\"textColor\":\"#FF00FF\"}}")));
		page = show(param);
		assertEquals(Color.YELLOW, headerColor(page));
		assertEquals(Color.BLACK, textColor(page, R.id.dialog_title));
		assertEquals(Color.CYAN, textColor(page, R.id.text_dialog));
		ViewGroup cell = (ViewGroup) ((ViewGroup) page.findViewById(R.id.linear_bom)).getChildAt(0);
		assertEquals(Color.MAGENTA, ((TextView) cell.getChildAt(0)).getCurrentTextColor());
	}

	@Test
	public void badParamAndFailedLaunchReachTheScript() throws Exception {
		// A buttons value that is not an array reaches the script as failure 10000, and no page is
		// started.
		api.showDialog(new JSONObject("{\"buttons\":\"x\"}"));
		assertTrue(script.toString().startsWith("10000:"));
		assertNull(shadowOf(host.get()).getNextStartedActivity());

		script.setLength(0);
		// Even with a valid param, a launch from a destroyed host must come back to the script as
		// the same failure code.
		host.pause().stop().destroy();
		api.showDialog(new JSONObject("{\"title\":\"T\"}"));
		assertTrue(script.toString().startsWith("10000:"));
	}
}
