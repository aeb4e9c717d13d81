package defaultpackage;

import java.util.ArrayDeque;
import java.util.Iterator;

/**
 * 字节数组池：复用读图片头用的缓冲区
 */
public class ArrayPool {
    private static final int MAX_ARRAYS = 8;
    private final ArrayDeque<byte[]> arrays = new ArrayDeque<>();

    /** @return 长度不小于 size 的数组 */
    public synchronized byte[] get(int size) {
        for (Iterator<byte[]> it = arrays.iterator(); it.hasNext(); ) {
            byte[] array = it.next();
            if (array.length >= size) {
                it.remove();
                return array;
            }
        }
        return new byte[size];
    }

    public synchronized void put(byte[] array) {
        if (arrays.size() < MAX_ARRAYS) {
            arrays.push(array);
        }
    }
}
