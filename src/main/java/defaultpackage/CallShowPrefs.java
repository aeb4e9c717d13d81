/*
 * Stores the app's one-shot UI flags, counters and call-show settings through two back ends:
 * PreferenceHelper for simple booleans, ints, longs and strings, and MMKV instances opened by id
 * for the rest. Lists and objects are stored as JSON text with Gson, so every list read returns a
 * newly parsed copy, and every add is a read, modify and write of the whole JSON string.
 * Per-number entries, the enabled switch and the whole CallSetData object all share the "ca_s_dt"
 * MMKV instance under different keys. Missing data is reported through defaults, or as null for
 * the JSON readers.
 */
package defaultpackage;

import android.text.TextUtils;

import com.components.CallSetData;
import com.components.MainClassifyReviewResponse;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.List;

public class CallShowPrefs {
    /**
     * Lazily filled from preferences by isFloatPermission. Once set, later calls return this field
     * and do not read the store again.
     */
    public static Boolean cachedFloatPermission;

    /**
     * Most isFirst flags default to true, so a fresh install reads as "first". Their clear methods
     * only ever write false, so each flag flips once and stays flipped.
     */
    public static boolean isFirstCallShowSettingToast() {
        return PreferenceHelper.getInstance().getBoolean("is_first_CallshowSettingToastShow", true);
    }

    public static boolean isFirstClickCallShowBtn() {
        return PreferenceHelper.getInstance().getBoolean("sp_first_click_callshow_btn", true);
    }

    /**
     * Unlike the clear methods, this writes the caller's value, so the flag can be set back to
     * true.
     */
    public static void setFirstClickCallShowBtn(boolean first) {
        PreferenceHelper.getInstance().putBoolean("sp_first_click_callshow_btn", first);
    }

    public static void clearFirstCallShowSettingToast() {
        PreferenceHelper.getInstance().putBoolean("is_first_CallshowSettingToastShow", false);
    }

    public static void clearFirstCallShowPlayPageShow() {
        PreferenceHelper.getInstance().putBoolean("is_first_call_show_play_page_show", false);
    }

    public static boolean isFirstCallShowPlayPageShow() {
        return PreferenceHelper.getInstance().getBoolean("is_first_call_show_play_page_show", true);
    }

    public static boolean isFirstCallShowSetBtnClick() {
        return PreferenceHelper.getInstance().getBoolean("is_first_CallshowSetBtnClick", true);
    }

    public static void clearFirstCallShowSetBtnClick() {
        PreferenceHelper.getInstance().putBoolean("is_first_CallshowSetBtnClick", false);
    }

    /**
     * The four video-unlock flags use separate keys and are independent. Clearing one leaves the
     * others reading true.
     */
    public static boolean isFirstVideoUnlockClose() {
        return PreferenceHelper.getInstance().getBoolean("is_first_videoUnlockClose", true);
    }

    public static void clearFirstVideoUnlockClose() {
        PreferenceHelper.getInstance().putBoolean("is_first_videoUnlockClose", false);
    }

    public static boolean isFirstVideoUnlockGet() {
        return PreferenceHelper.getInstance().getBoolean("is_first_videoUnlockGet", true);
    }

    public static void clearFirstVideoUnlockGet() {
        PreferenceHelper.getInstance().putBoolean("is_first_videoUnlockGet", false);
    }

    public static boolean isFirstVideoUnlockFingerShow() {
        return PreferenceHelper.getInstance().getBoolean("is_first_videoUnlockFingerShow", true);
    }

    public static void clearFirstVideoUnlockFingerShow() {
        PreferenceHelper.getInstance().putBoolean("is_first_videoUnlockFingerShow", false);
    }

    public static boolean isFirstVideoUnlockShow() {
        return PreferenceHelper.getInstance().getBoolean("is_first_videoUnlockShow", true);
    }

    public static void clearFirstVideoUnlockShow() {
        PreferenceHelper.getInstance().putBoolean("is_first_videoUnlockShow", false);
    }

    public static boolean isFirstHomePageLost() {
        return PreferenceHelper.getInstance().getBoolean("is_first_HomePageLost", true);
    }

    public static void clearFirstHomePageLost() {
        PreferenceHelper.getInstance().putBoolean("is_first_HomePageLost", false);
    }

    public static boolean isFirstRequestApi() {
        return PreferenceHelper.getInstance().getBoolean("is_first_request_api", true);
    }

    public static void clearFirstRequestApi() {
        PreferenceHelper.getInstance().putBoolean("is_first_request_api", false);
    }

    public static boolean isFirstInDt() {
        return PreferenceHelper.getInstance().getBoolean("sp_first_in_dt", true);
    }

    public static void clearFirstInDt() {
        PreferenceHelper.getInstance().putBoolean("sp_first_in_dt", false);
    }

    public static boolean isFirstClose() {
        return PreferenceHelper.getInstance().getBoolean("sp_first_close_t", true);
    }

    public static void clearFirstClose() {
        PreferenceHelper.getInstance().putBoolean("sp_first_close_t", false);
    }

    public static boolean isFirstInRecommend() {
        return PreferenceHelper.getInstance().getBoolean("sp_first_in_recommend", true);
    }

    public static void clearFirstInRecommend() {
        PreferenceHelper.getInstance().putBoolean("sp_first_in_recommend", false);
    }

    public static boolean isFirstClickSetCallShow() {
        return PreferenceHelper.getInstance().getBoolean("sp_first_click_set_call_show", true);
    }

    public static void clearFirstClickSetCallShow() {
        PreferenceHelper.getInstance().putBoolean("sp_first_click_set_call_show", false);
    }

    /**
     * The polarity is reversed from the isFirst flags: the default is false, and setMissA only
     * ever writes true.
     */
    public static boolean isMissA() {
        return PreferenceHelper.getInstance().getBoolean("sp_is_miss_a", false);
    }

    public static void setMissA() {
        PreferenceHelper.getInstance().putBoolean("sp_is_miss_a", true);
    }

    public static boolean hasMissS() {
        return PreferenceHelper.getInstance().getBoolean("sp_has_miss_s", false);
    }

    public static void setMissS() {
        PreferenceHelper.getInstance().putBoolean("sp_has_miss_s", true);
    }

    /**
     * Reads, increments and writes back only when the stored count is zero or more. For example,
     * stored 4 becomes 5 and returns 5. A stored -1 is returned unchanged and nothing is written.
     */
    public static int incrementMainPageShowCount() {
        int count=getMainPageShowCount();
        if(count>=0){
            count++;
            setMainPageShowCount(count);
        }
        return count;
    }

    public static void setShowFuncUnlockFragment() {
        PreferenceHelper.getInstance().putBoolean("sp_show_func_unlock_fragment", true);
    }

    public static boolean isShowFuncUnlockFragment() {
        return PreferenceHelper.getInstance().getBoolean("sp_show_func_unlock_fragment", false);
    }

    public static boolean isCallShowPageFirstOpen() {
        return PreferenceHelper.getInstance().getBoolean("call_show_page_first_open", true);
    }

    public static void clearCallShowPageFirstOpen() {
        PreferenceHelper.getInstance().putBoolean("call_show_page_first_open", false);
    }

    /**
     * An unset type reads as 0.
     */
    public static int getCallShowType() {
        return PreferenceHelper.getInstance().getInt("SET_CALL_SHOW_TYPE", 0);
    }

    public static void setCallShowType(int type) {
        PreferenceHelper.getInstance().putInt("SET_CALL_SHOW_TYPE", type);
    }

    /**
     * Lives in the same "ca_s_dt" MMKV instance as the per-number call-set entries, under the key
     * "ca_s_oo".
     */
    public static void setCallShowEnabled(boolean enabled) {
        MMKV.mmkvWithID("ca_s_dt", 2).encode("ca_s_oo", enabled);
    }

    /**
     * Defaults to true, so call show counts as enabled until false is explicitly stored.
     */
    public static boolean isCallShowEnabled() {
        return MMKV.mmkvWithID("ca_s_dt", 2).decodeBool("ca_s_oo", true);
    }

    /**
     * With the default of 0, the first incrementMainPageShowCount writes and returns 1.
     */
    public static int getMainPageShowCount() {
        return PreferenceHelper.getInstance().getInt("main_page_show_count", 0);
    }

    public static void setMainPageShowCount(int count) {
        PreferenceHelper.getInstance().putInt("main_page_show_count", count);
    }

    public static boolean isShowSpecialPeopleTips() {
        return PreferenceHelper.getInstance().getBoolean("sp_show_special_people_tips", false);
    }

    public static void setShowSpecialPeopleTips() {
        PreferenceHelper.getInstance().putBoolean("sp_show_special_people_tips", true);
    }

    /**
     * The first call loads the preference, defaulting to true, and caches it. Every later call
     * returns the cached value, even if the preference is written by another path.
     */
    public static boolean isFloatPermission() {
        if (cachedFloatPermission == null) {
            cachedFloatPermission = PreferenceHelper.getInstance().getBoolean("FIRST_STATISTIC_FLAOT_WINDOW_PERMISSION", true);
        }
        return cachedFloatPermission;
    }

    /**
     * Updates the cache as well as the store, so isFloatPermission returns false right away
     * without reloading.
     */
    public static void resetFloatPermissionFlag() {
        cachedFloatPermission = false;
        PreferenceHelper.getInstance().putBoolean("FIRST_STATISTIC_FLAOT_WINDOW_PERMISSION", false);
    }

    /**
     * When never stored, this returns the current time in seconds, so an unset key reads as "now".
     */
    public static long getQuitVideoTabTime() {
        return PreferenceHelper.getInstance().getLong("QuitVideoTabTime", System.currentTimeMillis()/1000);
    }

    /**
     * The default is in seconds. A value stored through setQuitNewsTabTime is on the same scale
     * only if the caller passes seconds.
     */
    public static long getQuitNewsTabTime() {
        return PreferenceHelper.getInstance().getLong("QuitNewsTabTime", System.currentTimeMillis()/1000);
    }

    public static void setQuitNewsTabTime(long time) {
        PreferenceHelper.getInstance().putLong("QuitNewsTabTime", time);
    }

    /**
     * Hint counts default to 0 and are overwritten whole, not incremented here.
     */
    public static int getVideoTabMsgHint() {
        return PreferenceHelper.getInstance().getInt("VideoTabMsgHint", 0);
    }

    public static void setVideoTabMsgHint(int hintNum) {
        PreferenceHelper.getInstance().putInt("VideoTabMsgHint", hintNum);
    }

    public static int getNewsTabMsgHint() {
        return PreferenceHelper.getInstance().getInt("NewsTabMsgHint", 0);
    }

    public static void setNewsTabMsgHint(int hintNum) {
        PreferenceHelper.getInstance().putInt("NewsTabMsgHint", hintNum);
    }

    public static boolean isPreviewGuideShow() {
        return PreferenceHelper.getInstance().getBoolean("sp_preview_guide_show", false);
    }

    public static void setPreviewGuideShow() {
        PreferenceHelper.getInstance().putBoolean("sp_preview_guide_show", true);
    }

    /**
     * Writes nothing when either the number or the info is empty. A number containing "+" anywhere
     * loses its first three characters, so "+11234567" is stored under "234567".
     */
    public static void putCallSetString(String phoneNumber, String callSetInfo) {
        if (!TextUtils.isEmpty(phoneNumber) && !TextUtils.isEmpty(callSetInfo)) {
            // drop the three-character country code prefix
            if(phoneNumber.contains("+")) {
                phoneNumber = phoneNumber.substring(3);
            }

            // Shares the "ca_s_dt" instance with the "ca_s_oo" and "ca_s_dt" keys, so a number is
            // itself the key.
            MMKV.mmkvWithID("ca_s_dt", 2).encode(phoneNumber, callSetInfo);
        }
    }

    /**
     * Applies the same "+" normalization as putCallSetString and hasCallSetData, so all three
     * agree on the key. Returns "" when nothing is stored.
     */
    public static String getCallSetString(String phoneNumber) {
        if (!TextUtils.isEmpty(phoneNumber) && phoneNumber.contains("+")) {
            phoneNumber = phoneNumber.substring(3);
        }

        return MMKV.mmkvWithID("ca_s_dt", 2).decodeString(phoneNumber, "");
    }

    /**
     * Returns the string "13" when nothing has been stored.
     */
    public static String getVideoDetailStatic() {
        return MMKV.mmkvWithID("setVideoDetailStatic", 2).decodeString("setVideoDetailStatic", "13");
    }

    public static void setVideoDetailStatic(String tabStatic) {
        MMKV.mmkvWithID("setVideoDetailStatic", 2).encode("setVideoDetailStatic", tabStatic);
    }

    /**
     * Opened with the single-argument mmkvWithID, so these tab flags use MMKV's default mode
     * rather than the explicit mode used by the other instances. setRecommendTab and setHotTab
     * only ever write true.
     */
    public static boolean isRecommendTab() {
        return MMKV.mmkvWithID("saveVideoURLByTab").decodeBool("recommend_tab", false);
    }

    public static void setRecommendTab() {
        MMKV.mmkvWithID("saveVideoURLByTab").encode("recommend_tab", true);
    }

    public static boolean isHotTab() {
        return MMKV.mmkvWithID("saveVideoURLByTab").decodeBool("hot_tab", false);
    }

    public static void setHotTab() {
        MMKV.mmkvWithID("saveVideoURLByTab").encode("hot_tab", true);
    }

    /**
     * Tab 1 maps to the key GUIDE_HOT_ID and tab 1001 to GUIDE_RECOMMEND. Any other tab is ignored
     * and nothing is written. Each key holds a JSON array of ids in insertion order.
     */
    public static void addGuideId(int tab, String guideId) {
        MMKV mmkv=MMKV.mmkvWithID("saveVideoURLByTab");
        if(tab==1){
            String ids=mmkv.decodeString("GUIDE_HOT_ID");
            if(TextUtils.isEmpty(ids)){
                List<String> list=new ArrayList<>();
                list.add(guideId);
                mmkv.encode("GUIDE_HOT_ID",new Gson().toJson(list));
            }else{
                // Parses the existing array, appends only when the id is absent, and rewrites the
                // whole array. Adding "a" to ["a","b"] leaves ["a","b"].
                List<String> list=new Gson().fromJson(ids,new TypeToken<List<String>>(){}.getType());
                if(!list.contains(guideId)){
                    list.add(guideId);
                }
                mmkv.encode("GUIDE_HOT_ID",new Gson().toJson(list));
            }
        }else if(tab==1001){
            String ids=mmkv.decodeString("GUIDE_RECOMMEND");
            if(TextUtils.isEmpty(ids)){
                List<String> list=new ArrayList<>();
                list.add(guideId);
                mmkv.encode("GUIDE_RECOMMEND",new Gson().toJson(list));
            }else{
                List<String> list=new Gson().fromJson(ids,new TypeToken<List<String>>(){}.getType());
                if(!list.contains(guideId)){
                    list.add(guideId);
                }
                mmkv.encode("GUIDE_RECOMMEND",new Gson().toJson(list));
            }
        }
    }

    /**
     * Returns null, not an empty list, when the tab is neither 1 nor 1001 or nothing is stored.
     * Callers must check for null.
     */
    public static List<String> getGuideIds(int tab) {
        MMKV mmkv = MMKV.mmkvWithID("saveVideoURLByTab");
        String ids = "";
        if (tab == 1) {
            ids = mmkv.decodeString("GUIDE_HOT_ID");
        } else if (tab == 1001) {
            ids = mmkv.decodeString("GUIDE_RECOMMEND");
        }
        return TextUtils.isEmpty(ids) ? null : new Gson().fromJson(ids, new TypeToken<List<String>>() {
        }.getType());
    }

    /**
     * A null or empty list removes the key rather than storing "[]". After that, getUploadedVideos
     * returns null.
     */
    public static void saveUploadedVideos(List<MainClassifyReviewResponse.ShowListBean> uploadedVideos){
        MMKV mmkv = MMKV.mmkvWithID("u_p_d_t_ta", 2);
        if (uploadedVideos == null || uploadedVideos.isEmpty()) {
            mmkv.removeValueForKey("u_p_d_t_ta");
        } else {
            String json = new Gson().toJson(uploadedVideos);
            mmkv.encode("u_p_d_t_ta", json);
        }
    }

    /**
     * Videos that are null or have an empty URL are skipped. Otherwise the stored list is loaded,
     * or started fresh if absent, and the video is appended at the end. The whole list is then
     * re-serialized.
     */
    public static void addUploadedVideo(MainClassifyReviewResponse.ShowListBean video) {
        if (video != null && !TextUtils.isEmpty(video.getVideoUrl())) {
            List<MainClassifyReviewResponse.ShowListBean> uploadedVideos = getUploadedVideos();
            if (uploadedVideos == null) {
                uploadedVideos = new ArrayList<>();
            }

            uploadedVideos.add(video);
            String json = new Gson().toJson(uploadedVideos);
            MMKV.mmkvWithID("u_p_d_t_ta", 2).encode("u_p_d_t_ta", json);
        }
    }

    /**
     * Returns null when nothing is stored, and a newly parsed list otherwise, so changing the
     * result does not change the store.
     */
    public static List<MainClassifyReviewResponse.ShowListBean> getUploadedVideos() {
        String json = MMKV.mmkvWithID("u_p_d_t_ta", 2).decodeString("u_p_d_t_ta", null);
        if (TextUtils.isEmpty(json)) {
            return null;
        } else {
            return new Gson().fromJson(json, new TypeToken<List<MainClassifyReviewResponse.ShowListBean>>() {
            }.getType());
        }
    }

    /**
     * Stores the whole object as JSON under the key "ca_s_dt" inside the "ca_s_dt" instance, next
     * to the per-number entries.
     */
    public static void saveCallSetData(CallSetData callSetObject) {
        String json = new Gson().toJson(callSetObject);
        MMKV.mmkvWithID("ca_s_dt", 2).encode("ca_s_dt", json);
    }

    /**
     * Logs the raw JSON before parsing. Returns null when nothing is stored.
     */
    public static CallSetData getCallSetData() {
        String json = MMKV.mmkvWithID("ca_s_dt", 2).decodeString("ca_s_dt", null);
        Logger.log("MMKV:", json);
        return TextUtils.isEmpty(json) ? null : new Gson().fromJson(json, CallSetData.class);
    }

    /**
     * setLockMode and setLockShowData write different keys in the same "LockShowData" instance.
     */
    public static void setLockMode(String mode) {
        MMKV.mmkvWithID("LockShowData", 2).encode("LockMode", mode);
    }

    public static boolean isEnterCallShowActivity() {
        return PreferenceHelper.getInstance().getBoolean("sp_enter_callshowactivity", false);
    }

    public static void setEnterCallShowActivity(boolean t) {
        PreferenceHelper.getInstance().putBoolean("sp_enter_callshowactivity", t);
    }

    public static void setLockShowData(String data) {
        MMKV.mmkvWithID("LockShowData", 2).encode("LockShowData", data);
    }

    /**
     * An empty number is reported as absent. Otherwise the number is normalized as in
     * putCallSetString and checked by key presence only, so an entry is found even if its stored
     * value is empty.
     */
    public static boolean hasCallSetData(String phoneNo) {
        if (TextUtils.isEmpty(phoneNo)) {
            return false;
        } else {
            if (phoneNo.contains("+")) {
                phoneNo = phoneNo.substring(3);
            }

            return MMKV.mmkvWithID("ca_s_dt",2).containsKey(phoneNo);
        }
    }

    public static void setLock(){
        MMKV.mmkvWithID("set_lock", 2).encode("set_lock", true);
    }

    /**
     * Always returns false; no stored value is consulted.
     */
    public static boolean isUnsupported() {
        return false;
    }

    public static String getOuterId() {
        return PreferenceHelper.getInstance().getString("outer_id", "");
    }

    public static void setOuterId(String t) {
        PreferenceHelper.getInstance().putString("outer_id", t);
    }

    /**
     * A one-shot flag: it defaults to false, and the setter only writes true. The instance id and
     * the key are the same string.
     */
    public static boolean hasShownSuccessfulDialog() {
        return MMKV.mmkvWithID("HAS_SHOW_SUCCESSFUL_DIALOG",2).decodeBool("HAS_SHOW_SUCCESSFUL_DIALOG", false);
    }

    public static void setHasShownSuccessfulDialog() {
        MMKV.mmkvWithID("HAS_SHOW_SUCCESSFUL_DIALOG",2).encode("HAS_SHOW_SUCCESSFUL_DIALOG", true);
    }

    /**
     * Only ever writes false to this key.
     */
    public static void hideShareTips() {
        MMKV.mmkvWithID("is_show_share_tips", 2).encode("is_show_share_tips", false);
    }
}
