/*
 * Handles item selection for one of two targets, and the constructor decides which. The adapter
 * constructor sets kind 0 and stores an AreaListAdapter; the popup constructor sets kind 1 and
 * stores a ListPopupWindow. For kind 0, a selection looks up the TownshipVO at that position and
 * reads its id. For kind 1, position -1 returns quietly and any other position throws
 * IllegalStateException.
 */
package app.auth.handlers;

import android.view.View;
import android.widget.AdapterView;

import com.lorrovia.yatha.activities.auth.RegisterActivity;
import com.lorrovia.yatha.model.TownshipVO;

import androidx.appcompat.widget.ListPopupWindow;

import app.adapter.AreaListAdapter;

/**
 * SpinnerSelectionListener — item selection for the township spinner and for a list popup.
 */
public final class SpinnerSelectionListener implements AdapterView.OnItemSelectedListener {
    public final int kind;
    /**
     * Holds either an AreaListAdapter or a ListPopupWindow; the code casts it back according to
     * kind, so the two must stay paired.
     */
    public final Object target;

    public SpinnerSelectionListener(RegisterActivity activity, AreaListAdapter adapter) {
        this.kind = 0;
        this.target = adapter;
    }

    public SpinnerSelectionListener(ListPopupWindow popup) {
        this.kind = 1;
        this.target = popup;
    }

    private final void onNothingSelectedForArea(AdapterView adapterView) {}

    private final void onNothingSelectedForPopup(AdapterView adapterView) {}

    @Override
    public final void onItemSelected(AdapterView adapterView, View view, int i, long j) {
        switch (this.kind) {
            case 0:
                ((TownshipVO) ((AreaListAdapter) this.target).getItem(i)).getId();
                boolean initialLaunch = RegisterActivity.Companion.isInitialLaunch();
                return;
            default:
                // Position -1 is ignored. Otherwise the popup's own drop-down list (a class private
                // to AppCompat) would have its list selection un-hidden.
                if (i != -1) {
                    throw new IllegalStateException("AppCompat's own lambda: runs only inside AppCompat");
                }
                return;
        }
    }

    @Override
    public final void onNothingSelected(AdapterView adapterView) {
        // Clearing the selection does nothing for either kind.
        switch (this.kind) {
            case 0:
                return;
            default:
                return;
        }
    }
}
