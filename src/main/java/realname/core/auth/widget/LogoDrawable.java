/*
 * A drawable that fills its bounds with a solid bar and draws a single line of label text centred
 * both ways. The text size scales with screen density, and alpha and colour filters apply to both
 * paints.
 */
package realname.core.auth.widget;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/** The channel's logo banner: a solid bar with the channel's text centred on it. */
public class LogoDrawable extends Drawable {
    private final Paint background = new Paint();
    private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final String label;

    public LogoDrawable(Activity activity, String label) {
        // A null label becomes "", so drawText never gets null.
        this.label = label == null ? "" : label;
        background.setColor(Color.rgb(0xFF, 0x67, 0x00));
        text.setColor(Color.WHITE);
        text.setTextAlign(Paint.Align.CENTER);
        // 16 dp text: density 3 gives 48 px. Without an activity the density is taken as 1, so 16
        // px.
        float density = activity != null ? activity.getResources().getDisplayMetrics().density : 1f;
        text.setTextSize(16 * density);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        canvas.drawRect(bounds, background);
        // ascent is negative, so this moves the baseline below the centre by half the text height:
        // ascent -40 and descent 10 put it 15 px below the centre.
        float y = bounds.exactCenterY() - (text.descent() + text.ascent()) / 2;
        canvas.drawText(label, bounds.exactCenterX(), y, text);
    }

    @Override
    public void setAlpha(int alpha) {
        // Both paints take the alpha, so bar and text fade together.
        background.setAlpha(alpha);
        text.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        background.setColorFilter(colorFilter);
        text.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Always reports translucent, whatever alpha is set.
        return PixelFormat.TRANSLUCENT;
    }
}
