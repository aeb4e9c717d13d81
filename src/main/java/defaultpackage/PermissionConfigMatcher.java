package defaultpackage;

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
            if (PermissionUtil.isGranted("android.permission.READ_EXTERNAL_STORAGE", context)) {
                config = new File(StorageDirs.getDirectory(), "necessary_permission_config.json");
                if (config.exists() && config.canRead()) {
                    in = new FileInputStream(config);
                }
            }
            if (in == null) {
                AssetManager am = context.getAssets();
                if (am != null) {
                    in = am.open("necessary_permission_config.json");
                }
            }
            if (in == null && callback != null) {
                MainThread2.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.accept(OptionalValue.empty());
                    }
                });
                return;
            }
            Gson gson = new Gson();
            PermissionConfig pc = gson.fromJson(new InputStreamReader(in), PermissionConfig.class);
            if (pc == null || pc.getMatch_items() == null) {
                MainThread2.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.accept(OptionalValue.empty());
                    }
                });
                return;
            }
            final Map<String, List<Integer>> permissions = new HashMap<>();
            for (MatchItem match : pc.getMatch_items()) {
                if (matchesItem(match)) {
                    permissions.put("permission", match.getPermissions());
                    permissions.put("allpermission", match.getAllpermissions());
                    if (callback != null) {
                        MainThread2.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.accept(OptionalValue.of(permissions));
                            }
                        });
                    }
                    return;
                }
            }
            MainThread2.post(new Runnable() {
                @Override
                public void run() {
                    callback.accept(OptionalValue.empty());
                }
            });
        } catch (IOException | JsonParseException | NumberFormatException e) {
            e.printStackTrace();
            if (callback != null) {
                MainThread2.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.accept(OptionalValue.empty());
                    }
                });
            }
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    public static boolean matchesItem(MatchItem match) {
        if (match == null) {
            return true;
        }
        for (FeatureItem feature : match.getFeature_items()) {
            switch (feature.getKey()) {
                case "SDK_INT":
                    boolean matchsdk = matchSdkVersion(feature);
                    if (!matchsdk) {
                        return false;
                    }
                    break;
                case "ro.product.model":
                    boolean matchmodel = matchDeviceModel(feature);
                    if (!matchmodel) {
                        return false;
                    }
                    break;
                case "rom":
                    boolean matchrom = matchRom(feature);
                    if (!matchrom) {
                        return false;
                    }
                    break;
                default:
                    break;
            }
        }
        return true;
    }

    public static boolean matchSdkVersion(FeatureItem f) {
        f.getKey();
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
                List<String> expectedContaines = Arrays.asList(expectedarray);
                if (expectedContaines == null) {
                    return false;
                }
                return expectedContaines.contains(sdkver);
            case "ne":
                return sdkversion != Integer.valueOf(expected);
        }
        return false;
    }

    public static boolean matchRom(FeatureItem f) {
        f.getKey();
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
                List<String> expectedContaines = Arrays.asList(expectedarray);
                if (expectedContaines == null) {
                    return false;
                }
                for (String exp : expectedContaines) {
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

    public static boolean matchDeviceModel(FeatureItem f) {
        f.getKey();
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
                List<String> expectedContaines = Arrays.asList(expectedarray);
                if (expectedContaines == null) {
                    return false;
                }
                return expectedContaines.contains(currentDeviceModel);
            case "ne":
                return !TextUtils.equals(expected, currentDeviceModel);
        }

        return false;
    }

    public static int getSdkInt() {
        return Build.VERSION.SDK_INT;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

}
