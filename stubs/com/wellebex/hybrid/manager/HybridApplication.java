// Stand-in for the hybrid container's Application: only the page manager that the module calls.
package com.wellebex.hybrid.manager;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public class HybridApplication extends Application {
	private static HybridApplication sInstance;
	private final PageManager mPageManager = new PageManager();

	public static HybridApplication getInstance() {
		return sInstance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		sInstance = this;
		registerActivityLifecycleCallbacks(mPageManager);
	}

	public PageManager getPageManager() {
		return mPageManager;
	}

	/** Tracks the page last resumed as the current one. */
	public static class PageManager implements ActivityLifecycleCallbacks {
		private Activity mCurrentActivity;

		public Activity getCurrentActivity() {
			return mCurrentActivity;
		}

		@Override
		public void onActivityResumed(Activity activity) {
			mCurrentActivity = activity;
		}

		@Override
		public void onActivityDestroyed(Activity activity) {
			if (mCurrentActivity == activity) {
				mCurrentActivity = null;
			}
		}

		@Override
		public void onActivityCreated(Activity activity, Bundle state) {}

		@Override
		public void onActivityStarted(Activity activity) {}

		@Override
		public void onActivityPaused(Activity activity) {}

		@Override
		public void onActivityStopped(Activity activity) {}

		@Override
		public void onActivitySaveInstanceState(Activity activity, Bundle state) {}
	}
}
