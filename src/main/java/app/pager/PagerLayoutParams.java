/*
 * ViewGroup layout params with added decor, gravity, width-factor and needs-measure fields. Both
 * constructors only delegate to the superclass, so those fields start at Java defaults.
 */
package app.pager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

public final class PagerLayoutParams extends ViewGroup.LayoutParams {
    public boolean isDecor;
    public int gravity;
    public float widthFactor;
    public boolean needsMeasure;

    public PagerLayoutParams(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PagerLayoutParams(int i, int i2) {
        super(i, i2);
    }
}
