package defaultpackage;

import com.bumptech.glide.load.ImageHeaderParser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

/**
 * 读出流开头的图片头，依次交给各解析器判断图片类型
 */
public class ImageHeaderParserUtils {
    /** 判断类型要读的字节数 */
    private static final int HEADER_SIZE = 64;

    /**
     * 流支持 mark 时读完会 reset 回原位，否则读过的字节就用掉了
     */
    public static ImageHeaderParser.ImageType getType(List<ImageHeaderParser> parsers, InputStream is,
                                                      ArrayPool arrayPool) throws IOException {
        byte[] header = arrayPool.get(HEADER_SIZE);
        try {
            if (is.markSupported()) {
                is.mark(HEADER_SIZE);
            }
            int length = 0;
            int read;
            while (length < HEADER_SIZE && (read = is.read(header, length, HEADER_SIZE - length)) != -1) {
                length += read;
            }
            if (is.markSupported()) {
                is.reset();
            }
            for (ImageHeaderParser parser : parsers) {
                ImageHeaderParser.ImageType type = parser.getType(ByteBuffer.wrap(header, 0, length));
                if (type != ImageHeaderParser.ImageType.UNKNOWN) {
                    return type;
                }
            }
            return ImageHeaderParser.ImageType.UNKNOWN;
        } finally {
            arrayPool.put(header);
        }
    }
}
