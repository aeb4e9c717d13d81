package defaultpackage;

/**
 * 解码得到的资源
 */
public interface Resource<Z> {

    Z get();
}
