// Stand-in for RecyclerView under the short names VideoClass calls: a scrolling list on the
// framework's ListView, with holders reused through convertView.
package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;

public class RecyclerView extends ListView {
    /** The scroll offset last reported; -1 after a jump, whose next report says dy 0. */
    private int lastOffset = -1;

    /** The height of a row, as last laid out. */
    private int rowHeight;

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLayoutManager(LinearLayoutManager layoutManager) {
        layoutManager.list = this;
    }

    /** Scrolls the least that shows position from the top, as a jump rather than a user's scroll. */
    public void j0(int position) {
        lastOffset = -1;
        setSelectionFromTop(position, getHeight() - rowHeight);
    }

    public void setOnScrollListener(final q listener) {
        super.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int state) {
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
                View top = getChildAt(0);
                rowHeight = top == null ? rowHeight : top.getHeight();
                // Assumes every row is as tall as the top one, so rows of mixed height give an
                // approximate dy, unlike RecyclerView, which reports the pixels moved.
                int offset = first * rowHeight - (top == null ? 0 : top.getTop());
                int dy = lastOffset < 0 ? 0 : offset - lastOffset;
                lastOffset = offset;
                listener.b(RecyclerView.this, 0, dy);
            }
        });
    }

    /** The scroll listener: b is called as the list scrolls, dy above 0 when it moves down. */
    public abstract static class q {
        public void b(RecyclerView recyclerView, int dx, int dy) {
        }
    }

    /** The holder of one row's views. */
    public abstract static class a0 {
        public final View itemView;

        public a0(View itemView) {
            this.itemView = itemView;
        }
    }

    /** The adapter: a() counts the items, e makes a holder, d binds one. */
    public abstract static class e_2 extends BaseAdapter {
        public final f a_4 = new f();

        public abstract int a();

        public abstract a0 e(ViewGroup group, int viewType);

        public abstract void d(a0 holder, int position);

        /** Tells the list that the items changed. */
        public class f {
            public void b() {
                notifyDataSetChanged();
            }
        }

        @Override
        public int getCount() {
            return a();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            a0 holder = convertView == null ? e(parent, 0) : (a0) convertView.getTag();
            holder.itemView.setTag(holder);
            d(holder, position);
            return holder.itemView;
        }
    }
}
