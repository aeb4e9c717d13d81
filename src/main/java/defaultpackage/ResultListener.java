package defaultpackage;

/**
 * 结果监听接口
 */
public interface ResultListener {
    /**
     * Receives the outcome; the single method lets a lambda implement it.
     */
    void onResult(Result result);
}
