/*
 * Finds, for the current device, the permission lists from a JSON config and passes them to a
 * callback on the UI thread. The config comes from an external storage file when read access is
 * granted and the file is readable; otherwise it comes from the bundled asset of the same name.
 * After Gson parsing, the first match item whose feature conditions all hold on this device
 * supplies the permission and allpermission lists. A missing source, a parse failure or no
 * matching item yields an empty OptionalValue.
 */
package defaultpackage;

import android.Manifest;
import android.content.Context;
import android.content.res.AssetManager;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;

import com.components.FeatureItem;
import com.components.MatchItem;
import com.components.PermissionConfig;
import com.components.PermissionUtil;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.zentetec.common.utils.thread.ThreadPool;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PermissionConfigMatcher {


    /**
     * Does the file and JSON work on AsyncTask's shared thread pool; the results come back through
     * ThreadPool.runUITask.
     */
    public static void checkPermissionsAsync(final Context context, final ResultConsumer<OptionalValue<Map<String, List<Integer>>>> callback) {

        AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                loadPermissionConfig(context, callback);
            }
        });
    }

    public static void loadPermissionConfig(Context context, final ResultConsumer callback) {
        InputStream in = null;


        try {
            File config = null;
            // an external config file takes precedence over the bundled asset
            if (PermissionUtil.isGranted(Manifest.permission.READ_EXTERNAL_STORAGE, context)) {
                // Looks in the StorageDirs directory, using the same file name as the bundled
                // asset.
                config = new File(StorageDirs.getDirectory(), "necessary_permission_config.json");
                if (config.exists() && config.canRead()) {
                    in = new FileInputStream(config);
                }
            }
            // Falls back to the asset when no external file was opened.
            if (in == null) {
                AssetManager am = context.getAssets();
                if (am != null) {
                    in = am.open("necessary_permission_config.json");
                }
            }
            if (in == null && callback != null) {
                ThreadPool.runUITask(new Runnable() {
                    @Override
                    public void run() {
                        callback.accept(OptionalValue.empty());
                    }
                });
                return;
            }
            Gson gson = new Gson();
            // Malformed JSON raises JsonParseException, which the catch below turns into an empty
            // result.
            PermissionConfig permissionConfig = gson.fromJson(new InputStreamReader(in), PermissionConfig.class);
            if (permissionConfig == null || permissionConfig.getMatch_items() == null) {
                ThreadPool.runUITask(new Runnable() {
                    @Override
                    public void run() {
                        callback.accept(OptionalValue.empty());
                    }
                });
                return;
            }
            // The map holds exactly two keys, "permission" and "allpermission", taken from the
            // matched item.
            final Map<String, List<Integer>> permissions = new HashMap<>();
            // Items are tried in order and the method returns on the first match, so later items
            // that would also match are ignored.
            for (MatchItem match : permissionConfig.getMatch_items()) {
                if (matchesItem(match)) {
                    permissions.put("permission", match.getPermissions());
                    permissions.put("allpermission", match.getAllpermissions());
                    if (callback != null) {
                        ThreadPool.runUITask(new Runnable() {
                            @Override
                            public void run() {
                                callback.accept(OptionalValue.of(permissions));
                            }
                        });
                    }
                    return;
                }
            }
            // Reached when the config has items but none matches this device.
            ThreadPool.runUITask(new Runnable() {
                @Override
                public void run() {
                    callback.accept(OptionalValue.empty());
                }
            });
        } catch (IOException | JsonParseException | NumberFormatException e) {
            // Besides I/O and JSON errors, this also catches the NumberFormatException from
            // Integer.valueOf in matchSdkVersion when an SDK value is not a number.
            e.printStackTrace();
            if (callback != null) {
                ThreadPool.runUITask(new Runnable() {
                    @Override
                    public void run() {
                        callback.accept(OptionalValue.empty());
                    }
                });
            }
        } finally {
            // Closing in finally covers every early return above; close failures are ignored.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * A null item counts as a match. Otherwise every feature with a recognised key must pass, and
     * unknown keys are skipped. An item whose feature list is empty therefore matches any device.
     */
    public static boolean matchesItem(MatchItem match) {
        if (match == null) {
            return true;
        }
        for (FeatureItem feature : match.getFeature_items()) {
            switch (feature.getKey()) {
                case "SDK_INT":
                    if (!matchSdkVersion(feature)) {
                        return false;
                    }
                    break;
                case "ro.product.model":
                    if (!matchDeviceModel(feature)) {
                        return false;
                    }
                    break;
                case "rom":
                    if (!matchRom(feature)) {
                        return false;
                    }
                    break;
                default:
                    break;
            }
        }
        return true;
    }

    /**
     * Compares the device SDK_INT with the feature value under the given condition. Example: value
     * "26" with "ge" on SDK 28 gives 28 >= 26, so true. With "contains", the value "26,28" splits
     * into ["26","28"] and matches on the string "28". Entries are not trimmed, so " 28" would not
     * match. Unknown conditions give false.
     */
    public static boolean matchSdkVersion(FeatureItem f) {
        String expected = f.getValue();
        String condition = f.getCondition();
        int sdkversion = getSdkInt();
        String sdkver = String.valueOf(sdkversion);
        switch (condition) {
            case "equals":
                return TextUtils.equals(expected, sdkver);
            case "ge":
                return sdkversion >= Integer.valueOf(expected);
            case "greater":
                return sdkversion > Integer.valueOf(expected);
            case "le":
                return sdkversion <= Integer.valueOf(expected);
            case "less":
                return sdkversion < Integer.valueOf(expected);
            case "contains":
                String[] expectedarray = expected.split(",");
                if (expectedarray == null) {
                    return false;
                }
                List<String> expectedValues = Arrays.asList(expectedarray);
                if (expectedValues == null) {
                    return false;
                }
                return expectedValues.contains(sdkver);
            case "ne":
                return sdkversion != Integer.valueOf(expected);
        }
        return false;
    }

    /**
     * Hands every expected token to TokenChecker.matches. "contains" is true if any
     * comma-separated token matches, and "ne" negates the single-token check. Other conditions
     * give false.
     */
    public static boolean matchRom(FeatureItem f) {
        String expected = f.getValue();
        String condition = f.getCondition();
        switch (condition) {
            case "equals":
                return TokenChecker.matches(expected);
            case "contains":
                String[] expectedarray = expected.split(",");
                if (expectedarray == null) {
                    return false;
                }
                List<String> expectedValues = Arrays.asList(expectedarray);
                if (expectedValues == null) {
                    return false;
                }
                for (String exp : expectedValues) {
                    if (TokenChecker.matches(exp)) {
                        return true;
                    }
                }
                return false;
            case "ne":
                return !TokenChecker.matches(expected);
        }
        return false;
    }

    /**
     * Ordering conditions never match a model string, so they return false outright. "equals" and
     * "contains" need an exact string match.
     */
    public static boolean matchDeviceModel(FeatureItem f) {
        String expected = f.getValue();
        String condition = f.getCondition();
        String currentDeviceModel = getDeviceModel();

        switch (condition) {
            case "ge":
            case "greater":
            case "le":
            case "less":
                return false;
            case "equals":
                return TextUtils.equals(expected, currentDeviceModel);
            case "contains":
                String[] expectedarray = expected.split(",");
                if (expectedarray == null) {
                    return false;
                }
                List<String> expectedValues = Arrays.asList(expectedarray);
                if (expectedValues == null) {
                    return false;
                }
                return expectedValues.contains(currentDeviceModel);
            case "ne":
                return !TextUtils.equals(expected, currentDeviceModel);
        }

        return false;
    }

    /**
     * Kept as separate methods so the matchers read the device values in one place.
     */
    public static int getSdkInt() {
        return Build.VERSION.SDK_INT;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

}
