package defaultpackage;

import java.io.IOException;
import java.io.Writer;
import java.util.Iterator;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicInteger;

public class ChunkedStringBuffer implements Iterable<String> {
    public ConcurrentLinkedQueue<String> pieces = null;
    public AtomicInteger length = null;

    public ChunkedStringBuffer() {
        pieces = new ConcurrentLinkedQueue<>();
        length = new AtomicInteger(0);
    }

    public int append(String str) {
        int head = str.length();
        pieces.add(str);
        int tail = length.addAndGet(head);
        return tail;
    }

    public void clear() {
        pieces.clear();
        length.set(0);
    }

    public int getLength() {
        return length.get();
    }

    @Override
    public Iterator<String> iterator() {
        return pieces.iterator();
    }

    public void writeTo(Writer writer, char[] cbuf) throws IOException {
        if (writer == null) return;
        if (cbuf == null) return;
        if (cbuf.length == 0) return;
        int awaitLength = cbuf.length;
        int len = 0;
        int offset = 0;
        try {
            for (String outtext : this) {
                int sLen = outtext.length();
                len = 0;
                while (sLen > 0) {
                    int copyLen = awaitLength <= sLen ? awaitLength : sLen;
                    outtext.getChars(len, len + copyLen, cbuf, offset);
                    offset += copyLen; //缓冲区已写入位置
                    awaitLength -= copyLen; //缓冲区剩余空间
                    len += copyLen; //已处理数据
                    sLen -= copyLen; //剩余未处理数据
                    if (awaitLength == 0) {
                        writer.write(cbuf, 0, cbuf.length);
                        awaitLength = cbuf.length;
                        offset = 0;
                    }
                }
            }
            if (offset > 0)
                writer.write(cbuf, 0, offset);
            writer.flush();
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
