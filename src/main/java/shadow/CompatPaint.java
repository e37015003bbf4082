/*
 * Paint subclass whose mode field switches two overrides. In mode 2, alpha is clamped to 0..255
 * and text locales are ignored; in any other mode, both calls pass to Paint unchanged. The
 * constructors that take no mode always use mode 2, and the PorterDuff one also sets the
 * anti-alias flag (1) and a transfer mode.
 */
package shadow;

import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Build;
import android.os.LocaleList;

import com.airbnb.lottie.utils.MiscUtils;

public final class CompatPaint extends Paint {
    public final int mode;

    public CompatPaint(int flags, int mode) {
        super(flags);
        this.mode = mode;
    }

    @Override
    public final void setAlpha(int a) {
        switch (this.mode) {
            case 2:
                // From API 30 the clamped value goes to Paint.setAlpha. Example for the older
                // path: alpha 300 clamps to 255, and color 0x80FF0000 becomes 0xFFFF0000, since
                // the mask 0xFFFFFF keeps only the RGB bits.
                if (Build.VERSION.SDK_INT >= 30) {
                    super.setAlpha(MiscUtils.clamp(a, 0, 255));
                    break;
                } else {
                    // Older platforms: write the alpha into the color's top byte.
                    setColor((MiscUtils.clamp(a, 0, 255) << 24) | (getColor() & 16777215));
                    break;
                }
            default:
                // Other modes pass the value through without clamping.
                super.setAlpha(a);
                break;
        }
    }

    @Override
    public final void setTextLocales(LocaleList locales) {
        switch (this.mode) {
            case 2:
                // Mode 2 ignores text locales.
                break;
            default:
                super.setTextLocales(locales);
                break;
        }
    }

    public CompatPaint(PorterDuff.Mode mode) {
        super(1);
        this.mode = 2;
        setXfermode(new PorterDuffXfermode(mode));
    }

    private final void applyLocales(LocaleList locales) {
    }

    public CompatPaint() {
        super();
        this.mode = 2;
    }
}
