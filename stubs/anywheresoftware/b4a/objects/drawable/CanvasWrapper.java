// Stand-in for B4A's Canvas (drawing on a mutable bitmap) with its Rect and Bitmap wrappers, as far as the app uses them.
package anywheresoftware.b4a.objects.drawable;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

/**
 * No drawing methods such as DrawText, DrawRect or DrawBitmap exist here, unlike B4A's Canvas;
 * only text measuring is kept.
 */
public class CanvasWrapper extends AbsObjectWrapper<Canvas> {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public void Initialize2(Bitmap bitmap) { setObject(new Canvas(bitmap)); }

    /** Width in pixels of text drawn at textSize (sp, like a label's TextSize). */
    public float MeasureStringWidth(String text, Typeface typeface, float textSize) {
        paint.setTypeface(typeface);
        paint.setTextSize(textSize * BA.applicationContext.getResources().getDisplayMetrics().scaledDensity);
        return paint.measureText(text);
    }

    /**
     * Only Left and Right can be read back here, while B4A's Rect also exposes Top, Bottom, Width,
     * Height, CenterX and CenterY.
     */
    public static class RectWrapper extends AbsObjectWrapper<Rect> {
        public void Initialize(int left, int top, int right, int bottom) { setObject(new Rect(left, top, right, bottom)); }
        public int getLeft() { return getObject().left; }
        public int getRight() { return getObject().right; }
    }

    public static class BitmapWrapper extends AbsObjectWrapper<Bitmap> {
        public void InitializeMutable(int width, int height) { setObject(Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)); }
    }
}
