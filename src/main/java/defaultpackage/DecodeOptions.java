package defaultpackage;

/**
 * 解码选项
 */
public class DecodeOptions {
}
