/*
 * Collects strings as a queue of pieces with a running total length, so text is never joined into
 * one big string. writeTo streams the pieces through a caller-supplied char array, writing each
 * time the array fills.
 */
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
        int pieceLength = str.length();
        pieces.add(str);
        // Returns the total length after this piece is added, e.g. 5 then 3 gives 8.
        return length.addAndGet(pieceLength);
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
        // A null writer, a null buffer or an empty buffer writes nothing and does not flush.
        if (writer == null) return;
        if (cbuf == null) return;
        if (cbuf.length == 0) return;
        int spaceLeft = cbuf.length;
        int srcOffset = 0;
        int offset = 0;
        try {
            // Iteration over the concurrent queue is weakly consistent, so pieces appended during
            // the write may or may not be included.
            for (String piece : this) {
                int charsLeft = piece.length();
                srcOffset = 0;
                while (charsLeft > 0) {
                    // Example with a 4-char buffer and pieces "abc", "defgh": "abc" fills 3 slots,
                    // then "d" fills the last one and "abcd" is written. "efgh" then fills a whole
                    // buffer and is written. No tail remains.
                    int copyLen = spaceLeft <= charsLeft ? spaceLeft : charsLeft;
                    piece.getChars(srcOffset, srcOffset + copyLen, cbuf, offset);
                    offset += copyLen; //缓冲区已写入位置
                    spaceLeft -= copyLen; //缓冲区剩余空间
                    srcOffset += copyLen; //已处理数据
                    charsLeft -= copyLen; //剩余未处理数据
                    if (spaceLeft == 0) {
                        writer.write(cbuf, 0, cbuf.length);
                        spaceLeft = cbuf.length;
                        offset = 0;
                    }
                }
            }
            // Writes only the partly filled tail of the last buffer.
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
