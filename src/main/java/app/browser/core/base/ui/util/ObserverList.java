package app.browser.core.base.ui.util;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A list of observers, each held once. Iteration runs over a copy, so an observer may add or
 * remove observers while it is being notified.
 */
public class ObserverList<T> implements Iterable<T> {
    private final List<T> observers = new ArrayList<>();

    public boolean addObserver(T observer) {
        if (observer == null || observers.contains(observer)) {
            return false;
        }
        return observers.add(observer);
    }

    public boolean removeObserver(T observer) {
        return observers.remove(observer);
    }

    public void clear() {
        observers.clear();
    }

    @Override
    public Iterator<T> iterator() {
        return new ArrayList<>(observers).iterator();
    }
}
