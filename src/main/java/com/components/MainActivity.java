/*
 * Runs the app's home screen: a ViewPager of three fragments (call show, news, settings) kept in
 * step with a bottom tab layout, plus the push dialog, guide overlays and unread badges on the
 * tabs. initView reads the launch intent and records first-open and entrance analytics before
 * building the pager. On API 27 the build waits for the main looper to go idle behind a loading
 * panel; on other levels it happens at once. Tab clicks move the pager, and the page-change
 * listener updates the tab check, shared static flags and EventBus events. Badge numbers come from
 * RxJava timers keyed by tab and from ThreadPool runnables timed from stored quit times.
 */
package com.components;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Looper;
import android.os.MessageQueue;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.zentetec.common.utils.thread.ThreadPool;

import defaultpackage.PlaybackStateManager;
import defaultpackage.AppStrategyRefreshEvent;
import defaultpackage.PushMessageBean;
import defaultpackage.GuideCloseEvent;
import defaultpackage.AppStrategyUpdateEvent;
import defaultpackage.ScreenUtils;
import defaultpackage.AgreeTracker;
import defaultpackage.NotificationUpdateEvent;
import defaultpackage.Logger;
import defaultpackage.MainTabVisibilityEvent;
import defaultpackage.PreferenceHelper;
import defaultpackage.WallPaperPageEvent;
import defaultpackage.MusicTabEvent;
import defaultpackage.BasePresenter;
import defaultpackage.VideoWallpaperEvent;
import defaultpackage.PushDialogCloseEvent;
import defaultpackage.FirstFunFinishEvent;
import defaultpackage.CallShowPrefs;
import defaultpackage.Analytics;
import defaultpackage.MainPagerAdapter;
import defaultpackage.NotificationHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import org.android.agoo.huawei.R;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class MainActivity extends BaseMvpActivity  {

	@BindView(R.id.view_pager)
	public ViewPagerSlideForbid mViewPager;

	@BindView(R.id.divider)
	public View divider;
	@BindView(R.id.mainTabLayout)
	public MainTabLayout mTabLayout;

	/**
	 * initIntent copies this extra into mStatisticEntrance and substitutes "unknown" when it is
	 * missing or empty.
	 */
	public static final String BUNDLE_KEY_STATISTIC_ENTRANCE = "BUNDLE_KEY_STATISTIC_ENTRANCE";
	/**
	 * initIntent reads this into mInitSelectTab (default 0), but only onNewIntent applies it,
	 * because initViewPaper resets mInitSelectTab to 0 before selecting a page.
	 */
	public static final String EXTRA_SELECT_TAB = "EXTRA_SELECT_TAB";
	public static final int QUIT_INTERVAL = 2 * 1000;

	//时间单位是秒，20min、5min
	public static final int SECOND_20MIN = 20 * 60;
	/**
	 * Callers multiply these by 1000 for ThreadPool delays, so 5 minutes becomes 300000 ms.
	 */
	public static final int SECOND_5MIN = 5 * 60;

	public long lastBackPressed;
	public MainPagerAdapter mPaperAdapter;
	public List<Fragment> mFragments;
	/**
	 * Non-null exactly while registered: created in initView or onResume, then unregistered and
	 * nulled in onStop.
	 */
	public InnerReceiver innerReceiver = null;

	/**
	 * Live badge timers keyed by tab index; addMsgHintShowCountDown won't start a second timer for
	 * a key whose timer is still running, and onDestroy disposes them all.
	 */
	public SparseArray<Disposable> mMsgHintDisposables;
	/**
	 * Page index from the last onPageSelected call, starting at 0; the listener reads it before
	 * overwriting it.
	 */
	public int mCurPagePos;
	/**
	 * While true on API 27, initView and onResume hold back the pager load; onGuideCloseEvent
	 * clears it.
	 */
	public boolean mGuideShowing;
	public boolean mUnlockFunSuccess;

	/**
	 * Set in initView and cleared by the first HomePageLost report, so only one of the home-key
	 * receiver and onDestroy reports a given visit.
	 */
	public boolean mActivityShow;
	/**
	 * 本次进入首页时是否为首次打开应用
	 */
	public boolean mIsFirstOpen;

	/**
	 * Guards loadViewPaper so at most one idle handler is queued; initViewPaper also sets it.
	 */
	public boolean mViewPaperLoaded;
	public String mStatisticEntrance;
	/**
	 * Once true, onResume skips its entrance check; set for the "newFlash" and "StartUp" entrances
	 * here and for "OldPopupTry" in onResume.
	 */
	public boolean mEntranceStatisticed;

	public boolean wallPaperTabGuideShowing = false;
	public boolean canShowGuideDialogOnResume = true;

	public final int PAGE_MAIN = 0;
	public final int PAGE_NEWS = 1;
	public final int PAGE_VIDEO = 2;

	@BindView(R.id.tv_video_msg_hint)
	public AppCompatTextView tvVideoMsgHint;
	@BindView(R.id.tv_news_msg_hint)
	public AppCompatTextView tvNewsMsgHint;

	public boolean videoTabShow;
	public boolean newsTabShow;
	/**
	 * Kept so onDestroy can remove these delayed badge tasks from ThreadPool.
	 */
	public Runnable newsRunnable;
	public Runnable videoRunnable;

	/**
	 * With FLAG_ACTIVITY_CLEAR_TOP, activities stacked above an existing MainActivity are
	 * finished; with no entrance extra, initIntent records "unknown".
	 */
	public static void startMainActivityClearTop(Context context) {
		Intent intent = new Intent(context, MainActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		context.startActivity(intent);
	}


	public static void startMainActivityClearTop(Context context, String entrance) {
		Intent intent = new Intent(context, MainActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra(BUNDLE_KEY_STATISTIC_ENTRANCE, entrance);
		context.startActivity(intent);
	}

	/**
	 * NEW_TASK lets a non-activity context start this; the entrance is fixed to "notification".
	 */
	public static void startMainActivityFromNotify(Context context, int tab) {
		Intent intent = new Intent(context, MainActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra(EXTRA_SELECT_TAB, tab);
		intent.putExtra(BUNDLE_KEY_STATISTIC_ENTRANCE, "notification");
		context.startActivity(intent);
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_main;
	}


	public RetainUserFragment retainUserFragment = null;

	@Override
	public void initImmersionBar() {
		ImmersionBar.with(this)
				.statusBarDarkFont(true)
				.init();
	}

	// 显示底部选项卡，始终返回 false
	private boolean checkStopService() {
		mTabLayout.setVisibility(View.VISIBLE);
		return false;
	}

	@Override
	public void initView() {
		if (checkStopService())
			return;
		// The push dialog check runs before the pager is built, using only stored data.
		showUpush();
		initIntent();
		// isFirstOpen is read before it is marked handled, so only this visit reports "firstin"
		// and later visits report "UnFirstin".
		CallShowPrefs.incrementMainPageShowCount();
		mIsFirstOpen = AgreeTracker.isFirstOpen();
		if (mIsFirstOpen) {
			AgreeTracker.markFirstOpenHandled();
		}

		mActivityShow = true;

		// Depends on initIntent having run just above, because pageEntrance is taken from
		// mStatisticEntrance.
		Analytics.trackEvent("HomePageShow",
				new String[]{"ifFirst", mIsFirstOpen ? "firstin" : "UnFirstin",
						"pageEntrance", mStatisticEntrance});

		// On API 27 a visible guide gets the fake background, and the load waits for
		// onGuideCloseEvent or onResume; otherwise loadViewPaper defers the build to idle time.
		if (isLoadingSlow()) {
			if (mGuideShowing) {
				showFakeBg(true);
			} else {
				loadViewPaper();
			}
		} else {
			initViewPaper();
		}
		// onResume registers the same receiver after onStop removed it; this path also resets the
		// call-show-entered flag that gates HomePageLost reports.
		if (innerReceiver == null) {
			innerReceiver = new InnerReceiver();
			IntentFilter filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
			registerReceiver(innerReceiver, filter);
			CallShowPrefs.setEnterCallShowActivity(false);
		}

		// Posted only on the first pass after privacy agreement; onFirstFunFinishEvent then shows
		// a badge on tab 1 and starts a 5-minute countdown for tab 2.
		if (!AgreeTracker.isPrivacyAgreed()) {
			AgreeTracker.setPrivacyAgreed();
			EventBus.getDefault().post(new FirstFunFinishEvent());
		}
		videoAndNewsIndicatorPro();

	}

	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent must come first so initIntent reads the new extras rather than the original
		// launch intent.
		setIntent(intent);
		initIntent();
		selectPage(mInitSelectTab);
	}

	public int mInitSelectTab;

	private void initIntent() {
		Intent intent = getIntent();
		// A null intent leaves the previous entrance and tab values unchanged.
		if (intent != null) {
			mStatisticEntrance = intent.getStringExtra(BUNDLE_KEY_STATISTIC_ENTRANCE);
			if (TextUtils.isEmpty(mStatisticEntrance)) {
				mStatisticEntrance = "unknown";
			}
			mInitSelectTab = intent.getIntExtra(EXTRA_SELECT_TAB, 0);
		}
	}

	/**
	 * 显示加载视图，等主线程空闲时再初始化ViewPaper
	 */
	private void loadViewPaper() {
		// The flag is set before queuing so later calls from onResume or onGuideCloseEvent don't
		// add another idle handler.
		if (mViewPaperLoaded) {
			return;
		}
		mViewPaperLoaded = true;
		showLoadingView(true);
		showFakeBg(false);
		// The handler runs once the main queue has no pending messages; returning false removes
		// it, so the pager is built once and the loading panel then hides.
		Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
			@Override
			public boolean queueIdle() {
				initViewPaper();
				showLoadingView(false);
				return false;
			}
		});
	}

	/**
	 * Builds the fragment list once, reusing a non-empty one. It then wires the tab listener, the
	 * adapter and the page listener, and ends on page 0.
	 */
	private void initViewPaper() {
		mViewPaperLoaded = true;
		// 第一个是显示CallShow列表，第二个消息列表
		if (mFragments == null || mFragments.isEmpty()) {
			// List order fixes the pager indexes (0 call show, 1 news, 2 settings), which
			// selectPage and onActivityResult rely on.
			mFragments = new ArrayList<>();
			mFragments.add(CallShowFragment.newInstance());
			mFragments.add(NewsFragment.newInstance());
			mFragments.add(SettingsFragment.newInstance());
		}
		// Returns the tab index for the layout: 0 for call show, 2 for news, 3 for settings.
		// Tapping news finds NewsFragment at index 1, moves the pager there and returns 2. Video
		// returns 1 but leaves the pager on index 0, because no video fragment is in the list.
		mTabLayout.setMainTabLayoutListener((tabId, extra) ->
		{
			int selectedTab = 0;
			if (mViewPager != null) {
				int pagerIdx = 0;

				switch (tabId) {
					case R.id.layout_tab_call_show:
						CallShowListFragment.sPageEntrance = "tab";
						AgreeTracker.onCallShowTabSelected();

						for (int i = 0; i < mFragments.size(); i++) {
							Fragment fragment = mFragments.get(i);
							if (fragment instanceof CallShowFragment) {
								pagerIdx = i;
								break;
							}
						}

						break;
					case R.id.layout_tab_video:
						Analytics.trackEvent("videoShow");
						selectedTab = 1;
						break;
					case R.id.layout_tab_news:
						Analytics.trackEvent("newsShow");

						for (int i = 0; i < mFragments.size(); i++) {
							Fragment fragment = mFragments.get(i);
							if (fragment instanceof NewsFragment) {
								pagerIdx = i;
								break;
							}
						}
						selectedTab = 2;
						break;
					case R.id.layout_tab_settings:
						for (int i = 0; i < mFragments.size(); i++) {
							Fragment fragment = mFragments.get(i);
							if (fragment instanceof SettingsFragment) {
								pagerIdx = i;
								break;
							}
						}
						selectedTab = 3;
						break;

				}
				// Without smooth scrolling, the page change still fires onPageSelected when the
				// item differs, and that listener updates the tab check and flags.
				mViewPager.setCurrentItem(pagerIdx, false);
				loadTableScreenAds();
				updateTab();
			}
			return selectedTab;
		});
		mPaperAdapter = new MainPagerAdapter(getSupportFragmentManager(), mFragments);
		mViewPager.setAdapter(mPaperAdapter);
		mViewPager.setSlide(true);
		// A limit of 5 is more than the three pages, so every fragment stays alive when not shown.
		mViewPager.setOffscreenPageLimit(5);

		// Page 0 is treated as showing from the start, before any onPageSelected call.
		CallShowFragment.isPageShowing = true;
		mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageScrollStateChanged(int state) {
				super.onPageScrollStateChanged(state);
			}

			@Override
			public void onPageSelected(int position) {
				super.onPageSelected(position);
				Fragment fragment = mFragments.get(position);
				int selectedTab = position;
				if (fragment instanceof CallShowFragment) {
					CallShowFragment.isPageShowing = true;
					// 处理显示的索引值
					Fragment fragmentItem = mFragments.get(position);
					if (fragmentItem instanceof CallShowFragment) {
						CallShowFragment callShowFragment = (CallShowFragment) fragmentItem;
						callShowFragment.statisticShow();
						callShowFragment.setUserVisibleHint(true);
						// When the call-show fragment's inner item is 1, the bottom tab bar is
						// hidden and WallPaperPageEvent(false) is posted; for any other item the
						// bar is shown.
						boolean hideTab = callShowFragment.getCurrentItem() == 1;
						EventBus.getDefault().post(new HideMainTabEvent(hideTab));

						if (callShowFragment.getCurrentItem() == 1) {
							EventBus.getDefault().post(new WallPaperPageEvent(false));
						}
					}
					PlaybackStateManager.getInstance().setState(1);
					selectedTab = 0;
				}
				else if (fragment instanceof NewsFragment) {
					Analytics.trackEvent("newsShow");
					EventBus.getDefault().post(new HideMainTabEvent(false));
					CallShowFragment.isPageShowing = false;
					selectedTab = 2;
				} else if (fragment instanceof SettingsFragment) {
					EventBus.getDefault().post(new HideMainTabEvent(false));
					CallShowFragment.isPageShowing = false;
					selectedTab = 3;
				}
				// Reports true for every page except index 0.
				EventBus.getDefault().post(new MainTabVisibilityEvent(position != 0));

				if (mTabLayout != null) {
					mTabLayout.check(selectedTab);
				}

				// After privacy agreement, leaving a page other than 0 starts a 20-minute badge
				// countdown keyed by that page index. Moving from news (1) to settings (2) later
				// shows a badge on tab index 1.
				if (AgreeTracker.isPrivacyAgreed()) {
					if (mCurPagePos != position && mCurPagePos != 0) {
						addMsgHintShowCountDown(mCurPagePos, 20);
					}
				}
				// Updated only after the comparison above, which needs the previous page.
				mCurPagePos = position;
				updateTab();

			}
		});
		// These entrances count as already recorded, so onResume's entrance check is skipped.
		if (TextUtils.equals("newFlash", mStatisticEntrance)
				|| TextUtils.equals("StartUp", mStatisticEntrance)) {
			mEntranceStatisticed = true;
		}
		checkStopService();
		updateTab();

		// Forces a fresh build to open on page 0 whatever the intent asked for.
		mInitSelectTab = 0;
		selectPage(mInitSelectTab);
	}


	private void loadTableScreenAds() {
	}

	/**
	 * Leaves only the settings tab shown among these four layouts and turns off swiping; the
	 * returned 0 is what onAppStrategyUpdateEvent passes to selectPage.
	 */
	private int updateTab() {
		int selectedTab = 0;
		findViewById(R.id.layout_tab_wallpaper).setVisibility(View.GONE);
		findViewById(R.id.layout_tab_video).setVisibility(View.GONE);
		findViewById(R.id.layout_tab_news).setVisibility(View.GONE);
		findViewById(R.id.layout_tab_settings).setVisibility(View.VISIBLE);

		if (mViewPager != null) {
			mViewPager.setSlide(false);
		}
		return selectedTab;
	}

	// 仅在 API 27 上按启动较慢处理
	public static boolean isLoadingSlow() {
		// API 27 is O_MR1.
		return Build.VERSION.SDK_INT == Build.VERSION_CODES.O_MR1;
	}

	private void showUpush() {
		// The push message is stored as JSON; an empty or missing value skips the dialog entirely.
		String pushDialogMessage = PreferenceHelper.getInstance().getString("PUSH_DIALOG_MASSAGE");
		if (!TextUtils.isEmpty(pushDialogMessage)) {
			PushMessageBean pushMessageBean = new Gson().fromJson(pushDialogMessage, PushMessageBean.class);
			// shouldShow decides between showing and hiding, so a stale dialog is closed when the
			// stored message no longer qualifies.
			if (pushMessageBean.shouldShow())
				PushDialog.show(this, pushMessageBean);
			else
				PushDialog.hide(this);
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void umengPush(PushMessageBean bean) {
		Logger.debug("PushMessageEvent", "----update");
		showUpush();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void umengPush(PushDialogCloseEvent event) {
		Logger.debug("PushDialogEvent", "----update");
		finish();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onFirstFunFinishEvent(FirstFunFinishEvent event) {
		if (mTabLayout != null) {
			showRandomMsgHint(1);
			addMsgHintShowCountDown(2, 5);
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onAppStrategyUpdateEvent(AppStrategyUpdateEvent event) {
		Logger.debug("onAppStrategyUpdateEvent", "----update");
		checkStopService();
		EventBus.getDefault().post(new AppStrategyRefreshEvent());
		int selectedTab = updateTab();
		selectPage(selectedTab);
	}

	private void showRandomMsgHint(int tabIndex) {
		Random random = new Random(System.currentTimeMillis());
		// nextInt(20) + 1 gives a badge number from 1 to 20.
		int randomNumber = random.nextInt(20) + 1;

		mTabLayout.showMsgHint(tabIndex, randomNumber);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onGuideCloseEvent(GuideCloseEvent event) {
		mGuideShowing = false;
		if (isLoadingSlow()) {
			if (event.canLoad) {
				loadViewPaper();
			}
		}
	}

	/**
	 * Has no threadMode, so it runs on the posting thread. It removes the guide and moves the
	 * pager to item 1.
	 */
	@Subscribe
	public void onShowWallPaperTabGuide(WallPaperTabGuideFragment.WallPaperTabGuideClickEvent event) {
		Analytics.trackEvent("wallpaperPreClick");
		hideWallPaperTabGuide();
		wallPaperTabGuideShowing = false;
		if (mViewPager != null) {
			CallShowListFragment.sPageEntrance = "tab";
			AgreeTracker.onCallShowTabSelected();
			mViewPager.setCurrentItem(1, false);
			AgreeTracker.onWallPaperGuideClicked();
		}

	}

	/**
	 * Uses the android.app FragmentManager, not the support one; the flag stops a second guide
	 * from being added on top of the first.
	 */
	public void showWallPaperTabGuide() {
		if (wallPaperTabGuideShowing) return;
		wallPaperTabGuideShowing = true;
		FragmentManager fm = getFragmentManager();
		FragmentTransaction transaction = fm.beginTransaction();
		transaction.add(R.id.wallpaper_guide_container, new WallPaperTabGuideFragment());
		transaction.commit();
		Analytics.trackEvent("wallpaperPreShow");
	}

	public void hideWallPaperTabGuide() {
		FragmentManager fm = getFragmentManager();
		FragmentTransaction transaction = fm.beginTransaction();
		// Removes whatever fragment currently sits in the guide container.
		transaction.remove(fm.findFragmentById(R.id.wallpaper_guide_container));
		transaction.commit();
	}

	private void showFakeBg(boolean show) {
		// Only acts on API 27. The height keeps the 720×1520 image ratio, so a 1080-pixel-wide
		// screen gets 1080 × 1520 / 720 = 2280 pixels.
		if (isLoadingSlow()) {
			if (show) {
				// bg图宽720像素，高1520像素
				int width = ScreenUtils.getScreenWidth();
				ViewGroup.LayoutParams lp = mIvFakeBg.getLayoutParams();
				lp.width = width;
				lp.height = (int) (width * 1520.0F / 720.0F);
				mIvFakeBg.setLayoutParams(lp);
				mIvFakeBg.setVisibility(View.VISIBLE);
			} else {
				mIvFakeBg.setVisibility(View.GONE);
			}
		}
	}

	private void showLoadingView(boolean show) {
		if (show && mLoadingView != null) {
			mLoadingView.setVisibility(View.VISIBLE);
		} else if (mLoadingView != null) {
			mLoadingView.setVisibility(View.GONE);
		}
	}

	@BindView(R.id.layout_loading_panel)
	public View mLoadingView;
	@BindView(R.id.iv_fake_bg)
	public ImageView mIvFakeBg;

	@Override
	public void onDestroy() {
		// The static flag is cleared before super.onDestroy so fragments don't see this page as
		// showing once it is gone.
		CallShowFragment.isPageShowing = false;
		super.onDestroy();
		// Disposing stops pending badge timers, so no badge callback reaches a destroyed activity.
		for (int i = 0; mMsgHintDisposables != null && i < mMsgHintDisposables.size(); i++) {
			mMsgHintDisposables.valueAt(i).dispose();
		}
		ThreadPool.removeUITask(newsRunnable);
		ThreadPool.removeUITask(videoRunnable);
		// innerReceiver 不为空时 不需要解绑，会在 onStop 中解绑

		if (!CallShowPrefs.isEnterCallShowActivity() && mActivityShow) {
			mActivityShow = false;
			boolean firstHomePageLost = CallShowPrefs.isFirstHomePageLost();
			if (firstHomePageLost) {
				CallShowPrefs.clearFirstHomePageLost();
			}
			Analytics.trackEvent("HomePageLost", new String[]{"ifFirst", firstHomePageLost ? "firstin" : "UnFirstin", "ifLost", "back"});
		}
	}

	@Subscribe
	public void setVideoWallpaper(VideoWallpaperEvent event) {
	}

	@Subscribe
	public void openMusicTab(MusicTabEvent event) {
		CallShowPrefs.clearFirstClose();
		retainUserFragment = null;
		selectPage(0);
	}

	@Subscribe
	public void onNotificationUpdate(NotificationUpdateEvent event) {
		NotificationHelper.getInstance().refreshNotification();
	}

	@Subscribe
	public void onHideMainTabEvent(HideMainTabEvent event) {
		if (mTabLayout == null || divider == null) return;
		if (event.isHidden()) {
			mTabLayout.setVisibility(View.GONE);
			divider.setVisibility(View.GONE);
		} else {
			mTabLayout.setVisibility(View.VISIBLE);
			divider.setVisibility(View.VISIBLE);
		}

	}

	public void selectPage(int index) {
		if (mViewPager != null) {
			if (index == 0) {
				// Page 0 also marks the call-show list entrance as "tab"; this path needs
				// mTabLayout whenever mViewPager exists.
				CallShowListFragment.sPageEntrance = "tab";
			}
			mViewPager.setCurrentItem(index, false);
			// 页面 0、1、2 对应选项卡 0、2、3
			mTabLayout.check(index == 0 ? 0 : index + 1);
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		if (innerReceiver != null) {
			// Unregistering here and re-registering in onResume means home-key reports arrive only
			// while the activity is between onResume and onStop.
			unregisterReceiver(innerReceiver);
			innerReceiver = null;
		}
	}

	/**
	 * Starts a one-shot timer that shows a random badge on tabIndex after delayMinutes. A call for
	 * a key whose timer is still live is ignored, so (2, 5) followed by (2, 20) keeps the 5-minute
	 * timer.
	 */
	private void addMsgHintShowCountDown(int tabIndex, int delayMinutes) {
		if (mMsgHintDisposables == null) {
			mMsgHintDisposables = new SparseArray<>();
		}

		Disposable disposable = mMsgHintDisposables.get(tabIndex);
		if (disposable != null && !disposable.isDisposed()) {
			return;
		}

		// 延迟 delayMinutes 分钟后显示随机提示数
		disposable = Observable.just(tabIndex)
				.delay(delayMinutes, TimeUnit.MINUTES)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Consumer<Integer>() {
					@Override
					public void accept(Integer tabIndex) throws Exception {
						showRandomMsgHint(tabIndex);
					}
				});
		mMsgHintDisposables.put(tabIndex, disposable);
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		Fragment visibleFragment = getVisibleFragment();
		if (visibleFragment instanceof CallShowFragment) {
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				event.getAction();
			}
		}
		// Restored to true before the default key handling, which for back goes on to
		// onBackPressed.
		disPatch = true;
		return super.onKeyDown(keyCode, event);
	}


	/**
	 * When false, onBackPressed swallows the back press instead of calling super.
	 */
	public boolean disPatch = true;

	@Override
	public void onBackPressed() {
		if (disPatch)
			super.onBackPressed();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Re-registers the receiver that onStop removed.
		if (innerReceiver == null) {
			innerReceiver = new InnerReceiver();
			registerReceiver(innerReceiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
		}
		if (checkStopService())
			return;
		//已弹出新手引导或者已经统计过进入时不再统计
		if (!mGuideShowing && !mEntranceStatisticed) {
			// An "OldPopupTry" entrance is marked as recorded and returns before the API 27 pager
			// load below.
			if (TextUtils.equals("OldPopupTry", mStatisticEntrance)) {
				mEntranceStatisticed = true;
				return;
			}
		}
		if (isLoadingSlow()) {
			if (!mGuideShowing) {
				loadViewPaper();
			}
		}
	}


	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results reach the call-show fragment only while page 0 is current, and only if index 0
		// holds that fragment.
		if (mViewPager.getCurrentItem() == 0) {
			Fragment fragment = mFragments.get(0);
			if (fragment instanceof CallShowFragment) {
				fragment.onActivityResult(requestCode, resultCode, data);
			}
		}
	}

	@Override
	public void createPresenter(List<BasePresenter> presenterList) {
	}

	@Override
	public void showServerApiError() {

	}

	private Fragment getVisibleFragment() {
		// Returns the first fragment that is both visible and has its user-visible hint set, or
		// null when none matches.
		List<Fragment> fragments = getSupportFragmentManager().getFragments();
		for (Fragment fragment : fragments) {
			if (fragment != null && fragment.isVisible() && fragment.getUserVisibleHint()) {
				return fragment;
			}
		}
		return null;
	}


	/**
	 * Reports the home page as lost with "home" when a close-system-dialogs broadcast carries a
	 * reason; it shares mActivityShow with onDestroy, so only one report is sent per visit.
	 */
	public class InnerReceiver extends BroadcastReceiver {
		public final String SYSTEM_DIALOG_REASON_KEY = "reason";

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(action)) {
				String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);
				if (reason != null) {
					if (!CallShowPrefs.isEnterCallShowActivity() && mActivityShow) {
						mActivityShow = false;
						boolean firstHomePageLost = CallShowPrefs.isFirstHomePageLost();
						if (firstHomePageLost) {
							CallShowPrefs.clearFirstHomePageLost();
						}
						Analytics.trackEvent("HomePageLost", new String[]{"ifFirst", firstHomePageLost ? "firstin" : "UnFirstin", "ifLost", "home"});
					}
				}
			}
		}

	}

	private void showVideoMsgHint(int number, boolean store) {
		// Skips a hint that is already visible, so the first number shown stays; with store set,
		// the number is saved so later launches redisplay it.
		if (tvVideoMsgHint != null && tvVideoMsgHint.getVisibility() != View.VISIBLE) {
			tvVideoMsgHint.setText(String.valueOf(number));
			tvVideoMsgHint.setVisibility(View.VISIBLE);
			if (store) {
				CallShowPrefs.setVideoTabMsgHint(number);
			}
		}

	}

	private void showNewsMsgHint(int number, boolean store) {
		if (tvNewsMsgHint != null && tvNewsMsgHint.getVisibility() != View.VISIBLE) {
			tvNewsMsgHint.setText(String.valueOf(number));
			tvNewsMsgHint.setVisibility(View.VISIBLE);
			if (store) {
				CallShowPrefs.setNewsTabMsgHint(number);
			}
		}
	}

	/**
	 * Indicator state 0 or 1 is cleared first. State 1 shows a news badge at once and a video
	 * badge after 5 minutes, while state 0 schedules nothing. Any other state restores the stored
	 * badges or schedules new ones.
	 */
	private void videoAndNewsIndicatorPro() {
		int indicatorState = AgreeTracker.getIndicatorState();
		if (indicatorState == 0 || indicatorState == 1) {
			AgreeTracker.clearIndicatorState();
			if (indicatorState == 1) {
				showNewsMsgHint(new Random().nextInt(20) + 1, true);
				ThreadPool.runUITask(
						videoRunnable = new Runnable() {
							@Override
							public void run() {
								showVideoMsgHint(new Random().nextInt(20) + 1, true);
							}
						}, SECOND_5MIN * 1000);
			}
		} else {
			int newsMsgHint = CallShowPrefs.getNewsTabMsgHint();
			if (newsMsgHint > 0) {
				showNewsMsgHint(newsMsgHint, false);
			} else {
				newsRunnable = new Runnable() {
					@Override
					public void run() {
						showNewsMsgHint(new Random().nextInt(20) + 1, true);
					}
				};

				long quitNewsTabTime = CallShowPrefs.getQuitNewsTabTime();
				// Quit times are stored in seconds, which is why the current time is divided by
				// 1000.
				long newsTimePassSecond = (System.currentTimeMillis() / 1000) - quitNewsTabTime;
				long newsDelayTime = SECOND_20MIN * 1000;
				// Delay counts down what is left of 20 minutes since the tab was quit. Quitting
				// 300 s ago gives (1200 − 300) × 1000 = 900000 ms; past 1200 s the full 20 minutes
				// is used.
				if (newsTimePassSecond > SECOND_20MIN) {
					newsDelayTime = SECOND_20MIN * 1000;
				} else {
					newsDelayTime = (SECOND_20MIN - newsTimePassSecond) * 1000;
				}
				ThreadPool.runUITask(newsRunnable, newsDelayTime);
			}

			int videoMsgHint = CallShowPrefs.getVideoTabMsgHint();
			if (videoMsgHint > 0) {
				showVideoMsgHint(videoMsgHint, false);
			} else {
				videoRunnable = new Runnable() {
					@Override
					public void run() {
						showVideoMsgHint(new Random().nextInt(20) + 1, true);
					}
				};
				long quitVideoTabTime = CallShowPrefs.getQuitVideoTabTime();
				// Same timing as for news. Quitting 1000 s ago gives (1200 − 1000) × 1000 = 200000
				// ms.
				long videoTimePassSecond = (System.currentTimeMillis() / 1000) - quitVideoTabTime;
				long videoDelayTime = SECOND_20MIN * 1000;
				if (videoTimePassSecond > SECOND_20MIN) {
					videoDelayTime = SECOND_20MIN * 1000;
				} else {
					videoDelayTime = (SECOND_20MIN - videoTimePassSecond) * 1000;
				}
				ThreadPool.runUITask(videoRunnable, videoDelayTime);
			}
		}
	}

}
