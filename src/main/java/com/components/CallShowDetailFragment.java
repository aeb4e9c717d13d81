/*
 * Pager of call-show videos in which one VideoView plays whichever page select() marks;
 * mLastSelectPosition is the cursor every button reads. In list mode onCreateView loads the
 * recorded pages in sequence through CallShowApi, then jumps to the tapped position, and loadMore
 * appends the next page near the end; in custom mode one bean from the arguments fills the
 * adapter. Setting the call show runs a countdown task that ends in afterPermissionCheck, and the
 * sound and lock buttons may first show a permission dialog.
 */
package com.components;

import android.Manifest;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.VideoView;

import com.callshow.show.R;
import com.google.gson.Gson;
import com.zentetec.common.utils.thread.ThreadPool;

import defaultpackage.AppContext;
import defaultpackage.AutoPermissionChecker;
import defaultpackage.CallShowApi;
import defaultpackage.CallShowEvent;
import defaultpackage.CallShowPrefs;
import defaultpackage.CountDownTask;
import defaultpackage.RxPermissionRequester;
import defaultpackage.ToastUtil;
import defaultpackage.UploadView;
import defaultpackage.VideoUploadPresenter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.reactivex.disposables.Disposable;

/**
 * Plays the chosen call-show video and pages through the videos of its list (or shows one given
 * video in the custom mode); its buttons set the shown video as the call show, switch its sound,
 * show it on the lock screen and, in the custom mode, upload it.
 */
public class CallShowDetailFragment extends Fragment implements UploadView {
    /**
     * The ex_from value that switches onCreateView to the single-video custom mode.
     */
    public static final int FROM_CUSTOM = 4;
    public static final long SET_COUNT_DOWN_MILLIS = 1000L;

    public DetailAdapter mCallShowDetailAdapter = new DetailAdapter();
    /**
     * -1 means nothing is selected yet; getItem(-1) returns null, so the set, sound and lock
     * buttons do nothing until select runs.
     */
    public int mLastSelectPosition = -1;
    public boolean mGuideSetLayoutShow;
    /**
     * onActivityResult acts only while this is true and resets it at once, so one settings round
     * trip is handled once.
     */
    public boolean mIsGettingPermission;
    public RxPermissionRequester mRxPermissions;
    public Disposable mPermissionDisposable;
    public CountDownTask mCountDownTask;
    public VideoUploadPresenter mUploadPresenter;
    /**
     * Sound setting of the video on screen; select resets it and afterPermissionCheck saves it
     * with the call show.
     */
    public boolean mVoiceOn = true;
    public int mType;
    /**
     * Last page fetched successfully; loadMore asks for mPage + 1.
     */
    public int mPage;
    public boolean mHasMore;
    public boolean mLoading;

    public VideoView mVideoView;
    /**
     * Null between select and the next onPrepared, so applyVoice then only updates the label.
     */
    public MediaPlayer mMediaPlayer;
    public ViewPager mViewPager;
    public TextView mTvVoice;
    public TextView mTvUploadState;
    public View mLoadingView;
    public View mGuideSetLayout;

    /**
     * pageRecord lists the pages the list screen loaded, and position indexes the videos of those
     * pages taken together in that order.
     */
    public static CallShowDetailFragment newInstance(int from, int type, int page, int position, ArrayList<Integer> pageRecord, boolean first) {
        Bundle args = new Bundle();
        args.putInt("ex_from", from);
        args.putInt("ex_type", type);
        args.putInt("ex_page", page);
        args.putInt("ex_position", position);
        args.putIntegerArrayList("ex_page_record", pageRecord);
        args.putBoolean("ex_first", first);
        CallShowDetailFragment fragment = new CallShowDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static CallShowDetailFragment newInstanceFromCustom(MainClassifyReviewResponse.ShowListBean bean, boolean showUpload) {
        Bundle args = new Bundle();
        args.putInt("ex_from", FROM_CUSTOM);
        args.putSerializable("ex_video_data", bean);
        args.putBoolean("ex_show_upload", showUpload);
        CallShowDetailFragment fragment = new CallShowDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Loads the list that onActivityResult later walks through getPermissionList.
        PermissionUtil.loadPermissionList(getContext());
        mUploadPresenter = new VideoUploadPresenter(getContext());
        mUploadPresenter.attachView(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_call_show_detail, container, false);
        Bundle args = getArguments();
        mVideoView = view.findViewById(R.id.video_view);
        // The player exists only once prepared, so it is kept here and the current sound setting
        // applied to it.
        mVideoView.setOnPreparedListener(mp -> {
            mMediaPlayer = mp;
            mp.setLooping(true);
            applyVoice();
        });
        // Returning true marks the error as handled, so VideoView shows no error dialog of its
        // own.
        mVideoView.setOnErrorListener((mp, what, extra) -> true);
        mViewPager = view.findViewById(R.id.vp_call_show_detail);
        mViewPager.setAdapter(mCallShowDetailAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        mTvVoice = view.findViewById(R.id.tv_voice);
        mTvUploadState = view.findViewById(R.id.tv_upload_state);
        mLoadingView = view.findViewById(R.id.pb_loading);
        mGuideSetLayout = view.findViewById(R.id.tv_guide_set);
        view.findViewById(R.id.tv_set).setOnClickListener(v -> onSetClick());
        // The sound plays only in a call show the phone state lets the app show; the lock screen
        // needs the app to show over other apps. Without them, the explanation comes first.
        mTvVoice.setOnClickListener(v -> explainThen(!PermissionUtil.isGranted(Manifest.permission.READ_PHONE_STATE, getActivity()),
                dialog -> new DismissAndSetVoiceTask(this, dialog), this::setVoice));
        // Lock-screen display needs auto permission id 1; when it is not granted the explanation
        // dialog comes first.
        view.findViewById(R.id.tv_lock).setOnClickListener(v -> explainThen(
                AutoPermissionChecker.getPermissionState(getActivity(), 1, 1) != AutoPermissionChecker.STATE_GRANTED,
                dialog -> new DismissAndSetLockDataTask(this, dialog), this::setLockData));
        View upload = view.findViewById(R.id.tv_upload);
        // Type 1 is the fallback when the caller passed none.
        mType = args.getInt("ex_type", 1);
        if (args.getInt("ex_from") == FROM_CUSTOM) {
            MainClassifyReviewResponse.ShowListBean bean = (MainClassifyReviewResponse.ShowListBean) args.getSerializable("ex_video_data");
            // The pager fires no page change for its first page, so the only video is selected
            // directly.
            mCallShowDetailAdapter.add(Collections.singletonList(bean));
            select(0);
            upload.setVisibility(args.getBoolean("ex_show_upload") ? View.VISIBLE : View.GONE);
            // Uploads whatever video is selected when the button is pressed.
            upload.setOnClickListener(v -> mUploadPresenter.uploadVideo(mCallShowDetailAdapter.getItem(mLastSelectPosition)));
        } else {
            // With no recorded pages, the single ex_page (default 1) is loaded; e.g. ex_page 3
            // gives the list [3].
            ArrayList<Integer> pages = args.getIntegerArrayList("ex_page_record");
            if (pages == null || pages.isEmpty()) {
                pages = new ArrayList<>(Collections.singletonList(args.getInt("ex_page", 1)));
            }
            loadPages(pages, 0, args.getInt("ex_position"));
        }
        // The set-button guide shows when the caller asked for it or the stored first-click flag
        // is still set.
        mGuideSetLayoutShow = args.getBoolean("ex_first") || CallShowPrefs.isFirstCallShowSetBtnClick();
        mGuideSetLayout.setVisibility(mGuideSetLayoutShow ? View.VISIBLE : View.GONE);
        return view;
    }

    /** Loads the list's pages one after another, then shows the video at position. */
    private void loadPages(final List<Integer> pages, final int index, final int position) {
        // All pages are in; the position is clamped to the last video, e.g. 20 videos and position
        // 25 give 19. select is also called because setCurrentItem fires no page change when the
        // item is already current; a second call for the same position returns early.
        if (index >= pages.size()) {
            if (mCallShowDetailAdapter.getCount() > 0) {
                int shown = Math.min(position, mCallShowDetailAdapter.getCount() - 1);
                mViewPager.setCurrentItem(shown, false);
                select(shown);
            }
            return;
        }
        // Each fetch starts the next from its callback, so pages join the adapter in order; a
        // failed page is skipped and loading goes on, leaving mPage and mHasMore from the last
        // successful one.
        CallShowApi.fetchPage(mType, pages.get(index), response -> {
            if (response != null && response.getShowList() != null) {
                mPage = pages.get(index);
                mHasMore = response.isHasMore();
                mCallShowDetailAdapter.add(response.getShowList());
            }
            loadPages(pages, index + 1, position);
        });
    }

    private void loadMore() {
        // Blocks overlapping fetches and stops after the server reports no more pages.
        if (mLoading || !mHasMore) {
            return;
        }
        mLoading = true;
        // A failed fetch leaves mPage unchanged, so the next call asks for the same page again.
        CallShowApi.fetchPage(mType, mPage + 1, response -> {
            mLoading = false;
            if (response != null && response.getShowList() != null) {
                mPage++;
                mHasMore = response.isHasMore();
                mCallShowDetailAdapter.add(response.getShowList());
            }
        });
    }

    /** Plays the video at position, with the sound setting stored with it. */
    public void select(int position) {
        MainClassifyReviewResponse.ShowListBean bean = mCallShowDetailAdapter.getItem(position);
        // Out-of-range positions give null, and reselecting the current page would restart
        // playback, so both are ignored.
        if (bean == null || position == mLastSelectPosition) {
            return;
        }
        mLastSelectPosition = position;
        CallSetData saved = CallShowPrefs.getCallSetData();
        // Sound is on unless this video is the saved call show, which brings back the sound
        // setting saved with it.
        mVoiceOn = !isSaved(saved, bean) || saved.isVoiceOn();
        // The old player belongs to the previous video; applyVoice waits for the next onPrepared.
        mMediaPlayer = null;
        if (!TextUtils.isEmpty(bean.getVideoUrl())) {
            mVideoView.setVideoURI(Uri.parse(bean.getVideoUrl()));
            mVideoView.start();
        }
        applyVoice();
        // Prefetches when within the last two videos; with 20 loaded, positions 18 and 19 trigger
        // loadMore.
        if (position >= mCallShowDetailAdapter.getCount() - 2) {
            loadMore();
        }
    }

    private static boolean isSaved(CallSetData saved, MainClassifyReviewResponse.ShowListBean bean) {
        // Videos are matched by URL, so a bean with no URL never counts as saved.
        return saved != null && saved.getVideo() != null && bean.getVideoUrl() != null
                && bean.getVideoUrl().equals(saved.getVideo().getVideoUrl());
    }

    private void applyVoice() {
        mTvVoice.setText(mVoiceOn ? R.string.call_show_voice_on : R.string.call_show_voice_off);
        if (mMediaPlayer != null) {
            mMediaPlayer.setVolume(mVoiceOn ? 1f : 0f, mVoiceOn ? 1f : 0f);
        }
    }

    /** When needed, explains the permission first and goes on 800 ms after its button; else at once. */
    private void explainThen(boolean needed, DismissTaskFactory taskFactory, Runnable action) {
        // Nothing to explain, so the action runs at once.
        if (!needed) {
            action.run();
            return;
        }
        final NormalPermissionFragment dialogFragment = NormalPermissionFragment.newInstance();
        dialogFragment.show(getChildFragmentManager(), "NormalPermissionFragment");
        dialogFragment.setCancelable(false);
        // The dialog's button schedules, on the UI thread after 800 ms, the task the factory
        // builds for this dialog.
        dialogFragment.setOnMyClickListener(() -> ThreadPool.runUITask(taskFactory.create(dialogFragment), 800L));
    }

    /**
     * Lets each button hand explainThen a task that needs the dialog instance, which exists only
     * inside explainThen.
     */
    interface DismissTaskFactory {
        Runnable create(NormalPermissionFragment dialog);
    }

    /**
     * Ignored when nothing is selected; otherwise the guide is cleared for good, loading shows and
     * a countdown of SET_COUNT_DOWN_MILLIS ticking every 500 ms starts, carrying the video in a
     * CallShowEvent.
     */
    public void onSetClick() {
        MainClassifyReviewResponse.ShowListBean bean = mCallShowDetailAdapter.getItem(mLastSelectPosition);
        if (bean == null) {
            return;
        }
        CallShowPrefs.clearFirstCallShowSetBtnClick();
        hideGuide();
        showLoading();
        mCountDownTask = new StartPermissionCountDownTask(this, SET_COUNT_DOWN_MILLIS, 500, new CallShowEvent(bean, true, true));
        mCountDownTask.start();
    }

    /** The user comes back from the settings screen: once every auto permission is granted, setting goes on. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on the auto-permission request and only while a permission request is pending.
        if (requestCode != PermissionUtil.REQUEST_AUTO_PERMISSION || !mIsGettingPermission) {
            return;
        }
        mIsGettingPermission = false;
        // One missing permission stops here with no message, so the user has to press set again.
        for (AutoPermission per : PermissionUtil.getPermissionList()) {
            if (AutoPermissionChecker.getPermissionState(getActivity(), per.getPermissionId(), 1) != AutoPermissionChecker.STATE_GRANTED) {
                return;
            }
        }
        showLoading();
        // Every permission is granted, so the set flow resumes through a countdown of the same
        // length.
        mCountDownTask = new CountDownPermissionTask(this, SET_COUNT_DOWN_MILLIS, 500);
        mCountDownTask.start();
    }

    /** True when a permission of the list is still not granted. */
    public boolean checkPermission(List permissions) {
        // Returns at the first permission not granted; an empty list gives false.
        for (Object permission : permissions) {
            if (!PermissionUtil.isGranted((String) permission, AppContext.get())) {
                return true;
            }
        }
        return false;
    }

    /** Saves the event's video as the call show, with the sound setting shown, and tells the user. */
    public void afterPermissionCheck(CallShowEvent event) {
        // Loading ends first so it also ends when the event carries no video.
        hideLoading();
        if (event == null || event.video == null) {
            return;
        }
        // The current mVoiceOn is saved with the video, so the sound choice made before setting is
        // kept.
        CallShowPrefs.saveCallSetData(new CallSetData(event.video, mVoiceOn));
        if (event.enableCallShow) {
            CallShowPrefs.setCallShowEnabled(true);
        }
        if (event.showResult) {
            ToastUtil.show(AppContext.get().getString(R.string.call_show_set_success));
        }
    }

    /** Switches the sound of the shown video; if it is the call show, its stored setting follows. */
    public void setVoice() {
        // Switches the label and the playing volume right away; the stored call show changes only
        // when the shown video is the saved one, matched by URL.
        mVoiceOn = !mVoiceOn;
        applyVoice();
        CallSetData saved = CallShowPrefs.getCallSetData();
        if (isSaved(saved, mCallShowDetailAdapter.getItem(mLastSelectPosition))) {
            CallShowPrefs.saveCallSetData(new CallSetData(saved.getVideo(), mVoiceOn));
        }
    }

    /** Stores the shown video as the one shown on the lock screen. */
    public void setLockData() {
        MainClassifyReviewResponse.ShowListBean bean = mCallShowDetailAdapter.getItem(mLastSelectPosition);
        if (bean == null) {
            return;
        }
        // The lock-screen video is stored as Gson JSON of the selected bean.
        CallShowPrefs.setLockShowData(new Gson().toJson(bean));
        CallShowPrefs.setLock();
        ToastUtil.show(AppContext.get().getString(R.string.call_show_lock_success));
    }

    public void showLoading() {
        if (mLoadingView != null) {
            mLoadingView.setVisibility(View.VISIBLE);
        }
    }

    public void hideLoading() {
        if (mLoadingView != null) {
            mLoadingView.setVisibility(View.GONE);
        }
    }

    private void hideGuide() {
        // Clears the flag as well, so onBackPressed stops consuming back.
        mGuideSetLayoutShow = false;
        mGuideSetLayout.setVisibility(View.GONE);
    }

    /** True when back was used here: it closes the set-button guide. */
    public boolean onBackPressed() {
        // Back first closes the guide; the caller should handle back only when this returns false.
        if (mGuideSetLayoutShow) {
            hideGuide();
            return true;
        }
        return false;
    }

    @Override
    public void showUploading(boolean show) {
        // The views are nulled in onDestroyView, so upload callbacks that arrive later skip the
        // UI.
        if (mTvUploadState != null) {
            mTvUploadState.setText(R.string.call_show_uploading);
            mTvUploadState.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onUploadResult(boolean success) {
        if (success) {
            // Only a successful upload is recorded, using the video selected when the result
            // arrives.
            CallShowPrefs.addUploadedVideo(mCallShowDetailAdapter.getItem(mLastSelectPosition));
        }
        if (mTvUploadState != null) {
            mTvUploadState.setText(success ? R.string.call_show_upload_success : R.string.call_show_upload_fail);
            mTvUploadState.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Playback follows the fragment's visibility: resumed here and paused in onPause.
        mVideoView.start();
    }

    @Override
    public void onPause() {
        super.onPause();
        mVideoView.pause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mVideoView.stopPlayback();
        mTvUploadState = null;
        mLoadingView = null;
        // Cancelling the countdown and disposing the permission request keeps them from calling
        // back into a view that is gone.
        if (mCountDownTask != null) {
            mCountDownTask.cancel();
        }
        if (mPermissionDisposable != null) {
            mPermissionDisposable.dispose();
        }
    }

    /** The videos of the pager; getItem gives null outside the list. */
    public static class DetailAdapter extends PagerAdapter {
        /**
         * Items are only appended and never removed, which keeps positions stable for
         * mLastSelectPosition.
         */
        private final List<MainClassifyReviewResponse.ShowListBean> mItems = new ArrayList<>();

        public void add(List<MainClassifyReviewResponse.ShowListBean> items) {
            mItems.addAll(items);
            notifyDataSetChanged();
        }

        public MainClassifyReviewResponse.ShowListBean getItem(int position) {
            return position >= 0 && position < mItems.size() ? mItems.get(position) : null;
        }

        @Override
        public int getCount() {
            return mItems.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each page is only a title; the video plays in the fragment's single VideoView, not
            // per page.
            TextView title = (TextView) LayoutInflater.from(container.getContext())
                    .inflate(R.layout.item_call_show_detail, container, false);
            title.setText(mItems.get(position).getTitle());
            container.addView(title);
            return title;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The page view itself serves as the key object returned by instantiateItem.
            return view == object;
        }
    }
}
