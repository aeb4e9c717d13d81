/*
 * Only the Entry type is defined here. Each entry wraps one file, and newInputStream opens a fresh
 * stream on every call, which the caller must close.
 */
package defaultpackage;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 磁盘缓存
 */
public class DiskCache {

    /**
     * 缓存中的一个条目：缓存目录里的一个文件
     */
    public static class Entry {
        private final File file;

        public Entry(File file) {
            this.file = file;
        }

        public InputStream newInputStream() throws IOException {
            return new FileInputStream(file);
        }

        public File getFile() {
            return file;
        }
    }
}
