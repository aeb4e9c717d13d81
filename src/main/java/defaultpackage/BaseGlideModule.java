package defaultpackage;

import android.content.Context;
import android.support.annotation.NonNull;

public abstract class BaseGlideModule extends LibraryModuleBase implements GlideModuleConfig {

    /**
     * Left empty so subclasses override it only when they need builder options.
     */
    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
    }

    public boolean isManifestParsingEnabled() {
        return true;
    }
}
