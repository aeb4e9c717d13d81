package defaultpackage;

import android.os.Build;

public class TokenChecker {

    /**
     * A ROM token names the device's maker or brand, e.g. "xiaomi" or "huawei".
     */
    public static boolean matches(String token) {
        return token != null && (token.trim().equalsIgnoreCase(Build.MANUFACTURER)
                || token.trim().equalsIgnoreCase(Build.BRAND));
    }
}
