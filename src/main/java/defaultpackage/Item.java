/*
 * Makes a shallow copy through Object.clone. The AssertionError cannot occur, because the class
 * implements Cloneable.
 */
package defaultpackage;

/**
 * 列表条目
 */
public class Item implements Cloneable {

    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
