/*
 * Mutable per-page record: the adapter object, with its position, width factor and offset.
 */
package app.pager;

public final class PageItemInfo {
    public Object object;
    public int position;
    public boolean scrolling;
    public float widthFactor;
    public float offset;
}
