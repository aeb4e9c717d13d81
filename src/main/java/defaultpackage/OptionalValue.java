/*
 * Wraps one possibly absent value, with a single shared empty instance whose value is null.
 * Equality, hash code, toString and orElse depend only on the wrapped value.
 */
package defaultpackage;

public class OptionalValue<T> {

    public static final OptionalValue<?> EMPTY = new OptionalValue<>();

    public final T value;

    public OptionalValue() {
        this.value = null;
    }

    public OptionalValue(T value) {
        ObjectUtils.requireNonNull(value);
        this.value = value;
    }

    /**
     * Erasure means this cast is not checked at runtime. EMPTY's value is null, so callers asking
     * for any T all get the same instance.
     */
    @SuppressWarnings("unchecked")
    public static <T> OptionalValue<T> empty() {
        return (OptionalValue<T>) EMPTY;
    }

    public static <T> OptionalValue<T> of(T value) {
        return new OptionalValue<>(value);

    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof OptionalValue)) {
            return false;
        }

        OptionalValue<?> other = (OptionalValue<?>) obj;
        return ObjectUtils.equals(value, other.value);
    }

    @Override
    public int hashCode() {
        return ObjectUtils.hashCode(value);
    }

    @Override
    public String toString() {
        // A value of 5 prints as Optional[5]; a null value prints Optional.empty.
        return value != null
                ? String.format("Optional[%s]", value)
                : "Optional.empty";
    }

    public T orElse(T other) {
        return value != null ? value : other;
    }
}
