// Stand-in for B4A's ListView: an android.widget.ListView of single-line, two-line and two-line-with-bitmap
// rows styled from template labels; raises ItemClick and ItemLongClick (Position, Value).
package anywheresoftware.b4a.objects;

import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import java.util.ArrayList;

/**
 * Rows live only in this stub's own item list, and unlike B4A's ListView it offers no Size,
 * GetItem or RemoveAt, so items can only be added one at a time or all cleared.
 */
public class ListViewWrapper extends ViewWrapper<ListView> {
    private final ArrayList<Object[]> items = new ArrayList<>(); // {layout, text1, text2, bitmap, value}
    private SingleLineLayout single;
    private TwoLinesLayout two;
    private TwoLinesLayout twoBitmap;
    private final BaseAdapter adapter = new BaseAdapter() {
        public int getCount() { return items.size(); }
        public Object getItem(int p) { return items.get(p)[4]; }
        public long getItemId(int p) { return p; }
        public View getView(int p, View convert, ViewGroup parent) {
            Object[] it = items.get(p);
            SingleLineLayout l = (SingleLineLayout) it[0];
            BALayout row = new BALayout(parent.getContext());
            row.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, l.itemHeight));
            int w = parent.getWidth();
            row.addView(copy(l.Label, it[1], w), copyLp(l.Label, w, l));
            if (l instanceof TwoLinesLayout) row.addView(copy(((TwoLinesLayout) l).SecondLabel, it[2], w), copyLp(((TwoLinesLayout) l).SecondLabel, w, l));
            if (it[3] != null) {
                ImageView iv = new ImageView(parent.getContext());
                iv.setImageBitmap((Bitmap) it[3]);
                int s = l.itemHeight * 5 / 6;
                row.addView(iv, new BALayout.LayoutParams(dip(5), (l.itemHeight - s) / 2, s, s));
            }
            return row;
        }
    };

    private static int dip(int v) { return (int) (v * BA.applicationContext.getResources().getDisplayMetrics().density); }
    private static TextView copy(LabelWrapper tpl, Object text, int w) {
        TextView t = tpl.getObject(), n = new TextView(t.getContext());
        n.setText((CharSequence) text);
        n.setTextSize(TypedValue.COMPLEX_UNIT_PX, t.getTextSize());
        n.setTextColor(t.getCurrentTextColor());
        n.setTypeface(t.getTypeface());
        n.setGravity(t.getGravity());
        if (t.getBackground() instanceof ColorDrawable) n.setBackgroundColor(((ColorDrawable) t.getBackground()).getColor());
        return n;
    }
    /** Labels keep their share of the row: top and height follow ItemHeight against the layout's first height. */
    private static BALayout.LayoutParams copyLp(LabelWrapper tpl, int w, SingleLineLayout l) {
        return new BALayout.LayoutParams(tpl.getLeft(), tpl.getTop() * l.itemHeight / l.baseHeight, tpl.getWidth() > 0 ? tpl.getWidth() : w - tpl.getLeft(), tpl.getHeight() * l.itemHeight / l.baseHeight);
    }
    private static LabelWrapper label(BA ba, int left, int top, int height, float size, int color) {
        LabelWrapper l = new LabelWrapper();
        l.Initialize(ba, "");
        l.SetLayout(dip(left), dip(top), 0, dip(height));
        l.setTextSize(size);
        l.setTextColor(color);
        l.setGravity(android.view.Gravity.CENTER_VERTICAL);
        return l;
    }

    @Override
    public void innerInitialize(final BA ba, String eventName, boolean keepOldObject) {
        if (!keepOldObject) setObject(new ListView(ba.context));
        super.innerInitialize(ba, eventName, true);
        single = new SingleLineLayout(label(ba, 5, 0, 50, 20, 0xFFFFFFFF), dip(50));
        two = new TwoLinesLayout(label(ba, 5, 0, 30, 20, 0xFFFFFFFF), label(ba, 5, 30, 30, 16, 0xFFBBBBBB), dip(60));
        twoBitmap = new TwoLinesLayout(label(ba, 60, 0, 30, 20, 0xFFFFFFFF), label(ba, 60, 30, 30, 16, 0xFFBBBBBB), dip(60));
        getObject().setAdapter(adapter);
        final String en = this.eventName;
        getObject().setOnItemClickListener((p, v, pos, id) -> {
            if (ba.subExists(en + "_itemclick")) ba.raiseEventFromUI(getObject(), en + "_itemclick", pos, items.get(pos)[4]);
        });
        getObject().setOnItemLongClickListener((p, v, pos, id) -> {
            if (!ba.subExists(en + "_itemlongclick")) return false;
            ba.raiseEventFromUI(getObject(), en + "_itemlongclick", pos, items.get(pos)[4]);
            return true;
        });
    }
    private void add(SingleLineLayout l, CharSequence t1, CharSequence t2, Bitmap b, Object value) {
        items.add(new Object[] {l, t1, t2, b, value});
        adapter.notifyDataSetChanged();
    }
    public void AddSingleLine(CharSequence text) { add(single, text, null, null, text.toString()); }
    public void AddSingleLine2(CharSequence text, Object value) { add(single, text, null, null, value); }
    public void AddTwoLines2(CharSequence t1, CharSequence t2, Object value) { add(two, t1, t2, null, value); }
    public void AddTwoLinesAndBitmap2(CharSequence t1, CharSequence t2, Bitmap b, Object value) { add(twoBitmap, t1, t2, b, value); }
    public void Clear() { items.clear(); adapter.notifyDataSetChanged(); }
    public SingleLineLayout getSingleLineLayout() { return single; }
    public TwoLinesLayout getTwoLinesLayout() { return two; }
    /**
     * Here the bitmap layout is a plain TwoLinesLayout with no ImageView field, unlike B4A, whose
     * TwoLinesAndBitmap layout exposes an ImageView. So in this stub the bitmap always sits 5dip
     * from the left, as a square five sixths of ItemHeight high, centred vertically.
     */
    public TwoLinesLayout getTwoLinesAndBitmap() { return twoBitmap; }
    public void setFastScrollEnabled(boolean b) { getObject().setFastScrollEnabled(b); }
    @Override
    public void Invalidate() { adapter.notifyDataSetChanged(); super.Invalidate(); }

    public static class SingleLineLayout {
        public LabelWrapper Label;
        int itemHeight;
        final int baseHeight;
        SingleLineLayout(LabelWrapper label, int itemHeight) { Label = label; this.itemHeight = baseHeight = itemHeight; }
        public int getItemHeight() { return itemHeight; }
        public void setItemHeight(int h) { itemHeight = h; }
    }
    public static class TwoLinesLayout extends SingleLineLayout {
        public LabelWrapper SecondLabel;
        TwoLinesLayout(LabelWrapper label, LabelWrapper second, int itemHeight) { super(label, itemHeight); SecondLabel = second; }
    }
}
