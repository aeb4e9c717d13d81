/*
 * Full-screen call UI bound to the Call that CallManager holds when the screen is created.
 * onCreate reads the intent flags to pick the state text and whether the answer button shows,
 * fills in the number and starts the call-show video; the two buttons act on the Call directly. An
 * EventBus subscription closes the screen, and registration happens before any early finish so
 * onDestroy can always unregister.
 */
package com.components;

import android.app.Activity;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.telecom.Call;
import android.telecom.VideoProfile;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.VideoView;

import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import defaultpackage.CallEvent;
import defaultpackage.CallManager;
import defaultpackage.CallShowPrefs;

/**
 * The call screen for the current call in CallManager, opened with "ring", "select" or "dial".
 * It shows the number and plays the call show saved for that number, else the default one, unless
 * the call show is switched off. On the CallEvent with operation 3 (a call removed) it closes once its
 * call is no longer the current one.
 */
public class CallActivity extends Activity implements View.OnClickListener {

    private Call mCall;
    private VideoView mVideoView;
    private TextView mStateView;
    private TextView mAnswerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered first so the unconditional unregister in onDestroy stays balanced even when
        // the screen finishes at once below.
        EventBus.getDefault().register(this);
        mCall = CallManager.getInstance().getCurrentCall();
        // With no current call the screen closes before any view is found, so mVideoView stays
        // null; onDestroy checks for that.
        if (mCall == null) {
            finish();
            return;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O_MR1) {
            // later versions take showWhenLocked / turnScreenOn from the manifest
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                    | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        }
        setContentView(R.layout.activity_call);
        mVideoView = findViewById(R.id.call_video);
        mStateView = findViewById(R.id.call_state);
        mAnswerView = findViewById(R.id.call_answer);
        mAnswerView.setOnClickListener(this);
        findViewById(R.id.call_hangup).setOnClickListener(this);

        // Only "ring" keeps the answer button; otherwise "select" chooses between the select and
        // dial texts and the button is hidden.
        if (getIntent().getBooleanExtra("ring", false)) {
            mStateView.setText(R.string.call_state_ring);
        } else {
            mStateView.setText(getIntent().getBooleanExtra("select", false)
                    ? R.string.call_state_select : R.string.call_state_dial);
            mAnswerView.setVisibility(View.GONE);
        }
        // For a tel: handle the scheme-specific part is the number; a missing handle gives null,
        // shown as the unknown-number text and passed on to showCallShow as null.
        Uri handle = mCall.getDetails().getHandle();
        String number = handle == null ? null : handle.getSchemeSpecificPart();
        TextView numberView = findViewById(R.id.call_number);
        numberView.setText(TextUtils.isEmpty(number) ? getString(R.string.call_unknown_number) : number);
        showCallShow(number);
    }

    /**
     * Picks the call show saved for this number, stored as JSON, else the default one; when the
     * call show is switched off data stays null and the video is hidden.
     */
    private void showCallShow(String number) {
        CallSetData data = null;
        if (CallShowPrefs.isCallShowEnabled()) {
            data = CallShowPrefs.hasCallSetData(number)
                    ? new Gson().fromJson(CallShowPrefs.getCallSetString(number), CallSetData.class)
                    : CallShowPrefs.getCallSetData();
        }
        if (data == null || data.getVideo() == null) {
            mVideoView.setVisibility(View.GONE);
            return;
        }
        final boolean voiceOn = data.isVoiceOn();
        // Looping and muting are set once the player is prepared, because the MediaPlayer is only
        // reachable in this callback.
        mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.setLooping(true);
                if (!voiceOn) {
                    // Zero on both channels mutes the video while it keeps playing.
                    mp.setVolume(0f, 0f);
                }
            }
        });
        mVideoView.setVideoPath(data.getVideo().getVideoUrl());
        mVideoView.start();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.call_hangup) {
            // A ringing call is rejected without a message; any other state is disconnected.
            if (mCall.getState() == Call.STATE_RINGING) {
                mCall.reject(false, null);
            } else {
                mCall.disconnect();
            }
        } else {
            // Answers as audio only, then stops the video and switches the screen to the active
            // state.
            mCall.answer(VideoProfile.STATE_AUDIO_ONLY);
            mVideoView.stopPlayback();
            mAnswerView.setVisibility(View.GONE);
            mStateView.setText(R.string.call_state_active);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCallEvent(CallEvent event) {
        // Operation 3 fires for any removed call, so the screen closes only when its own call is
        // no longer the current one; e.g. a second waiting call ending leaves it open.
        if (event.getOperation() == 3 && mCall != CallManager.getInstance().getCurrentCall()) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Runs even after the early finish in onCreate, which is why registration came first.
        EventBus.getDefault().unregister(this);
        if (mVideoView != null) {
            mVideoView.stopPlayback();
        }
        super.onDestroy();
    }
}
