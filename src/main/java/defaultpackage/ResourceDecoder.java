package defaultpackage;

import java.io.IOException;

/**
 * 把 T 类型的数据解码成 Z 类型的资源
 */
public interface ResourceDecoder<T, Z> {

    /** @return 这个解码器能否解码 source */
    boolean handles(T source, DecodeOptions options) throws IOException;

    Resource<Z> decode(T source, int width, int height, DecodeOptions options) throws IOException;
}
