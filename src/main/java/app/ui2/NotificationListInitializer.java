/*
 * Supplies objects for NotificationListActivity on demand: caseId 0 builds a
 * NotiCategoryHolderFactory, 1 a NotificationHolderFactory, both bound to the activity, and any
 * other value retries the package-purchase view model and returns Unit.
 */
package app.ui2;

import app.adapter.NotiCategoryHolderFactory;
import app.adapter.NotificationHolderFactory;
import com.lorrovia.yatha.activities.NotificationListActivity;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class NotificationListInitializer implements Function0<Object> {
    public final int caseId;
    public final NotificationListActivity activity;

    public NotificationListInitializer(NotificationListActivity notificationListActivity, int i) {
        this.caseId = i;
        this.activity = notificationListActivity;
    }

    @Override // functions.ZeroArgFunction
    public final Object invoke() {
        // Cases 0 and 1 build a new factory on every call, so any reuse depends on the caller
        // keeping the first result.
        switch (this.caseId) {
            case 0:
                Integer num = NotificationListActivity.selectedCategoryId;
                return new NotiCategoryHolderFactory(this.activity);
            case 1:
                Integer num2 = NotificationListActivity.selectedCategoryId;
                return new NotificationHolderFactory(this.activity);
            default:
                Integer num3 = NotificationListActivity.selectedCategoryId;
                this.activity.getPackagePurchaseViewModel().retry();
                return Unit.INSTANCE;
        }
    }
}
