/*
 * Shows a short toast using the AppContext application context.
 */
package defaultpackage;

import android.widget.Toast;

public class ToastUtil {

    public static void show(String text) {
        Toast.makeText(AppContext.get(), text, Toast.LENGTH_SHORT).show();
    }
}
