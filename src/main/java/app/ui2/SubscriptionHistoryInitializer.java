/*
 * Supplies objects for SubscriptionHistoryActivity on demand, chosen by caseId: 0 builds a
 * FilterAdapter, 1 retries the subscription view model and returns Unit, and any other value
 * builds a SubscriptionHistoryHolderFactory.
 */
package app.ui2;

import app.adapter.FilterAdapter;
import app.adapter.SubscriptionHistoryHolderFactory;
import com.lorrovia.yatha.activities.SubscriptionHistoryActivity;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class SubscriptionHistoryInitializer implements Function0<Object> {
    public final int caseId;
    public final SubscriptionHistoryActivity activity;

    /**
     * Here the case number comes before the activity, unlike the constructor of
     * NotificationListInitializer.
     */
    public SubscriptionHistoryInitializer(int i, SubscriptionHistoryActivity subscriptionHistoryActivity) {
        this.caseId = i;
        this.activity = subscriptionHistoryActivity;
    }

    @Override // functions.ZeroArgFunction
    public final Object invoke() {
        switch (this.caseId) {
            case 0:
                int num = SubscriptionHistoryActivity.Companion.getDefaultCategory();
                return new FilterAdapter(this.activity);
            case 1:
                int num2 = SubscriptionHistoryActivity.Companion.getDefaultCategory();
                this.activity.getSubscriptionViewModel().retry();
                return Unit.INSTANCE;
            default:
                int num3 = SubscriptionHistoryActivity.Companion.getDefaultCategory();
                // The activity is passed for all three constructor arguments; case 0 and this
                // default branch return a new instance on every call.
                return new SubscriptionHistoryHolderFactory(this.activity, this.activity, this.activity);
        }
    }
}
