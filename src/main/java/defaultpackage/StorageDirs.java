package defaultpackage;

import java.io.File;

public class StorageDirs {

    /**
     * The app's folder on external storage.
     */
    public static File getDirectory() {
        return AppContext.get().getExternalFilesDir(null);
    }
}
