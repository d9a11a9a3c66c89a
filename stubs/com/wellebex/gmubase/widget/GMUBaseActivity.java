// Stand-in for the GMU framework's base page: a header above a content area, and the page hooks.
package com.wellebex.gmubase.widget;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellebex.gmubase.manager.GmuConfig;
import com.wellebex.gmubase.manager.GmuManager;

public abstract class GMUBaseActivity extends Activity {
	protected GmuConfig mGmuConfig;
	protected PageLayout mLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String name = getIntent().getData() != null ? getIntent().getData().getHost() : null;
		mGmuConfig = GmuManager.getInstance().getGmuConfig(name);
		mLayout = new PageLayout(this);
		onInitPage();
		onSetContentView(this, mLayout.getContent());
		setContentView(mLayout);
		pageIn();
	}

	@Override
	public void finish() {
		super.finish();
		pageOut();
	}

	public View getHeader() {
		return mLayout.mHeader;
	}

	public Activity getActivity() {
		return this;
	}

	public void setImmersiveMode(boolean immersive) {
		getWindow().getDecorView().setSystemUiVisibility(immersive ? View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
				| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN : View.SYSTEM_UI_FLAG_VISIBLE);
	}

	public void pageIn() {}

	public void pageOut() {}

	protected abstract void onInitPage();

	protected abstract void onSetContentView(Context context, ViewGroup parent);

	/** The page view: the header, then the content that the page fills. */
	public static class PageLayout extends LinearLayout {
		private final TextView mHeader;
		private final FrameLayout mContent;

		public PageLayout(Context context) {
			super(context);
			setOrientation(VERTICAL);
			mHeader = new TextView(context);
			mContent = new FrameLayout(context);
			addView(mHeader);
			addView(mContent, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		}

		public ViewGroup getContent() {
			return mContent;
		}
	}
}
