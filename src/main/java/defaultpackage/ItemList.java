/*
 * Keeps a list of Item objects, and both copyItems and setItems clone every element. The lists
 * passed in or returned therefore hold no Item instance shared with this list.
 */
package defaultpackage;

import java.util.ArrayList;
import java.util.List;

public class ItemList{

    public List<Item> items;
    /**
     * 复制并返回队列
     */
    public List<Item> copyItems() {
        if (items == null) return null;
        List<Item> newItems = new ArrayList<>();
        for (Item item : items) {
            // Null entries are dropped, so [a, null, b] yields two clones.
            if (item == null) continue;
            newItems.add((Item) item.clone());
        }
        return newItems;
    }

    /**
     * 复制并设置队列
     */
    public void setItems(List<Item> newItems) {
        // A null argument leaves the current list unchanged.
        if (newItems != null) {
            items = new ArrayList<>();
            for (Item item : newItems) {
                if (item == null) continue;
                items.add((Item) item.clone());
            }
        }
    }

    public void setPosition(int position) {

    }
}
