package defaultpackage;

import io.reactivex.functions.Consumer;

/**
 * A Consumer whose accept throws no checked exception, so plain Runnables can call it.
 */
public interface ResultConsumer<T> extends Consumer<T> {
    @Override
    void accept(T t);
}
