package defaultpackage;

import java.util.HashMap;
import java.util.Map;

/**
 * 解码选项：未设置的键取其默认值
 */
public class DecodeOptions {
    private final Map<OptionKey<?>, Object> values = new HashMap<>();

    public <T> DecodeOptions set(OptionKey<T> key, T value) {
        values.put(key, value);
        return this;
    }

    @SuppressWarnings("unchecked")
    public <T> T get(OptionKey<T> key) {
        return values.containsKey(key) ? (T) values.get(key) : key.defaultValue;
    }
}
