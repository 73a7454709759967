package android.szy.windvane.util;

import java.util.ArrayList;

/**
 * A list kept in priority order: add() puts an element after every element whose priority value is
 * lower or equal, so a smaller value comes first and equal values keep their order of adding.
 */
public class SimplePriorityList<T extends SimplePriorityList.PriorityInterface> extends ArrayList<T> {

    public interface PriorityInterface {
        int getPriority();
    }

    public SimplePriorityList(int initialCapacity) {
        super(initialCapacity);
    }

    @Override
    public synchronized boolean add(T element) {
        if (element == null) {
            return false;
        }
        int index = size();
        for (int i = 0; i < size(); i++) {
            if (get(i).getPriority() > element.getPriority()) {
                index = i;
                break;
            }
        }
        super.add(index, element);
        return true;
    }
}
