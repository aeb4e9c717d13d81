/*
 * Lets a list entry report its item type as an int.
 */
package defaultpackage;

/**
 * 列表条目类型提供者
 */
public interface ItemTypeProvider {
    int getItemType();
}
