// Stand-in for B4A's StringUtils: Base64 encoding and the height a TextView needs for a text.
package anywheresoftware.b4a.objects;

import android.text.Layout;
import android.text.StaticLayout;
import android.widget.TextView;

/**
 * Only these two members exist here, while B4A's StringUtils also has DecodeBase64, EncodeUrl,
 * DecodeUrl, LoadCSV and SaveCSV.
 */
public class StringUtils {
    public String EncodeBase64(byte[] data) { return java.util.Base64.getEncoder().encodeToString(data); }

    /** Height of text laid out with the view's paint over its width (layout width, else measured) less padding. */
    public int MeasureMultilineTextHeight(TextView tv, CharSequence text) {
        int w = tv.getLayoutParams() != null && tv.getLayoutParams().width > 0 ? tv.getLayoutParams().width : tv.getWidth();
        w = Math.max(1, w - tv.getPaddingLeft() - tv.getPaddingRight());
        return StaticLayout.Builder.obtain(text, 0, text.length(), tv.getPaint(), w)
                .setAlignment(Layout.Alignment.ALIGN_NORMAL).setIncludePad(true).build().getHeight();
    }
}
