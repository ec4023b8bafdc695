// Stand-in for RecyclerView's LinearLayoutManager under the short names VideoClass calls: it answers
// for the list it is set on.
package androidx.recyclerview.widget;

public class LinearLayoutManager {
    RecyclerView list;

    /**
     * Orientation and reverseLayout are ignored here, unlike the real class.
     */
    public LinearLayoutManager(int orientation, boolean reverseLayout) {
    }

    /** The first visible position. */
    public int y() {
        return list.getFirstVisiblePosition();
    }

    /** The number of visible rows. */
    public int j1() {
        return list.getChildCount();
    }

    /** The number of items. */
    public int I() {
        return list.getCount();
    }

    /** The last visible position. */
    public int k1() {
        return list.getLastVisiblePosition();
    }
}
