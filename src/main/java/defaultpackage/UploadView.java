package defaultpackage;

/**
 * The screen that shows an upload: first the uploading state, then the result.
 */
public interface UploadView {
    void showUploading(boolean show);

    void onUploadResult(boolean success);
}
