/*
 * Robolectric tests for PermissionConfigMatcher, which picks permission lists from a JSON config
 * by matching its feature items against the device's SDK level, model and ROM. The async check
 * posts its result to the main looper, so the helper runs that looper by hand until the callback
 * arrives. A necessary_permission_config.json in the StorageDirs directory, readable once the
 * storage permission is granted, is used ahead of the built-in config. A config that fails to
 * parse, matches nothing or holds bad values yields the shared OptionalValue.empty() instance.
 */
package defaultpackage;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import com.components.FeatureItem;
import com.google.gson.Gson;
import java.io.File;
import java.io.FileWriter;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

@RunWith(RobolectricTestRunner.class)
public class PermissionConfigMatcherTest {

    /**
     * Starts checkPermissionsAsync and waits for its callback. It tries at most 500 rounds of a 10
     * ms sleep followed by running the main looper's queued tasks, about five seconds in all. A
     * null return means no callback arrived within that time.
     */
    private static OptionalValue<Map<String, List<Integer>>> check() throws InterruptedException {
        AtomicReference<OptionalValue<Map<String, List<Integer>>>> result = new AtomicReference<>();
        PermissionConfigMatcher.checkPermissionsAsync(RuntimeEnvironment.getApplication(), value -> {
            // The callback must run on the main thread.
            assertSame(Looper.getMainLooper(), Looper.myLooper());
            result.set(value);
        });
        for (int i = 0; i < 500 && result.get() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return result.get();
    }

    @Test
    public void bundledConfigGivesTheFirstMatchingItem() throws Exception {
        Map<String, List<Integer>> map = check().value;
        assertEquals(Arrays.asList(1, 2), map.get("permission"));
        assertEquals(Arrays.asList(1, 2, 3), map.get("allpermission"));
        // With the manufacturer set to Xiaomi, a different item matches first, so "permission"
        // grows from [1, 2] to [1, 2, 3].
        ShadowBuild.setManufacturer("Xiaomi");
        assertEquals(Arrays.asList(1, 2, 3), check().value.get("permission"));
    }

    private static void writeExternalConfig(String json) throws Exception {
        // The storage permission is granted on the shadow application so the external file can be
        // read.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        try (FileWriter w = new FileWriter(new File(StorageDirs.getDirectory(), "necessary_permission_config.json"))) {
            w.write(json);
        }
    }

    @Test
    public void externalConfigFirstAndNoMatchGivesEmpty() throws Exception {
        // The only item's SDK_INT equals-1 test does not match the device, so no item matches and
        // the result is the same empty instance, not an empty map.
        writeExternalConfig("{\"match_items\":[{\"feature_items\":[{\"key\":\"other\"},{\"key\":\"SDK_INT\",\"value\":\"1\",\"condition\":\"equals\"}],"
                + "\"permissions\":[9]}]}");
        assertSame(OptionalValue.empty(), check());
    }

    @Test
    public void brokenConfigGivesEmpty() throws Exception {
        // Both truncated JSON and a non-numeric value for a "ge" comparison give empty rather than
        // throwing.
        writeExternalConfig("{\"match_items\":[");
        assertSame(OptionalValue.empty(), check());
        writeExternalConfig("{\"match_items\":[{\"feature_items\":[{\"key\":\"SDK_INT\",\"value\":\"x\",\"condition\":\"ge\"}]}]}");
        assertSame(OptionalValue.empty(), check());
    }

    /**
     * Builds a FeatureItem through Gson from the JSON fields a config file would hold. Values are
     * pasted in unescaped, so they must not contain quotes.
     */
    private static FeatureItem feature(String key, String condition, String value) {
        return new Gson().fromJson("{\"key\":\"" + key + "\",\"condition\":\"" + condition
                + "\",\"value\":\"" + value + "\"}", FeatureItem.class);
    }

    @Test
    public void eachConditionOfTheMatchers() {
        int sdk = PermissionConfigMatcher.getSdkInt();
        // Each row is a condition, a value and the expected result against the current SDK level.
        // "contains" takes a comma-separated list: at level 28 the value is "1,28". An unknown
        // condition gives false.
        String[][] sdkCases = {{"equals", "" + sdk, "true"}, {"ge", "" + sdk, "true"}, {"greater", "" + sdk, "false"},
                {"le", "" + sdk, "true"}, {"less", "" + sdk, "false"}, {"contains", "1," + sdk, "true"},
                {"ne", "" + sdk, "false"}, {"other", "" + sdk, "false"}};
        for (String[] c : sdkCases) {
            assertEquals(c[0], Boolean.parseBoolean(c[2]),
                    PermissionConfigMatcher.matchSdkVersion(feature("SDK_INT", c[0], c[1])));
        }
        // Model checks accept equals and contains, while ne on the same model and an ordering
        // condition such as ge both give false.
        ShadowBuild.setModel("M1");
        assertTrue(PermissionConfigMatcher.matchDeviceModel(feature("ro.product.model", "equals", "M1")));
        assertTrue(PermissionConfigMatcher.matchDeviceModel(feature("ro.product.model", "contains", "X,M1")));
        assertFalse(PermissionConfigMatcher.matchDeviceModel(feature("ro.product.model", "ne", "M1")));
        assertFalse(PermissionConfigMatcher.matchDeviceModel(feature("ro.product.model", "ge", "M1")));
        ShadowBuild.setManufacturer("HUAWEI");
        // The manufacturer HUAWEI matches "huawei", so ROM names compare without regard to case.
        assertTrue(PermissionConfigMatcher.matchRom(feature("rom", "equals", "huawei")));
        assertTrue(PermissionConfigMatcher.matchRom(feature("rom", "contains", "xiaomi,huawei")));
        assertFalse(PermissionConfigMatcher.matchRom(feature("rom", "ne", "huawei")));
        assertFalse(PermissionConfigMatcher.matchRom(feature("rom", "less", "huawei")));
    }
}
