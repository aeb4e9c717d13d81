package com.components;

/**
 * The call show chosen for incoming calls: the video and its settings.
 */
public class CallSetData {
    private MainClassifyReviewResponse.ShowListBean video;
    private boolean voiceOn;

    public CallSetData(MainClassifyReviewResponse.ShowListBean video, boolean voiceOn) {
        this.video = video;
        this.voiceOn = voiceOn;
    }

    public MainClassifyReviewResponse.ShowListBean getVideo() {
        return video;
    }

    public boolean isVoiceOn() {
        return voiceOn;
    }
}
