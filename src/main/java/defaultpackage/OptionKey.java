package defaultpackage;

/**
 * 解码选项的键，带默认值
 */
public class OptionKey<T> {
    /** 为 true 时 GIF 不作为动图解码 */
    public static final OptionKey<Boolean> DISABLE_ANIMATION = new OptionKey<>(false);

    public final T defaultValue;

    public OptionKey(T defaultValue) {
        this.defaultValue = defaultValue;
    }
}
