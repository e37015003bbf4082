package app.ui3

/*
 * Other names the sheet show listener uses for the bottom sheets of this package and for their
 * pinned purchase bars: each is the same class as the one it names.
 */

/** The package detail sheet (kinds 2 and 7 of SheetShowListener, mode 0 and 6 of the padding listener). */
typealias AppBottomSheet = PackageDetailSheet

typealias SubscriptionReviewBottomSheet = SubscriptionReviewSheet

typealias RewardDetailBottomSheet = RewardDetailSheet

/** The review-payment step of a subscription plan. */
typealias SubscriptionDialogFragment = ReviewPaymentSheet

/** Pads a sheet's content by the height of its pinned bar. */
typealias BottomBarLayoutListener = BottomPaddingLayoutListener

/** Verify button of the OTP step: any kind other than 0-2 checks the entered code. */
typealias VerifyClickListener = OtpClickListener

/** Confirm button of the subscription review: kind 3 confirms with the entered text. */
typealias ReviewClickListener = PackageActionListener2

/** Buy button of the package detail sheet: mode 1 confirms through the host and closes. */
typealias PurchaseClickListener = DialogDismissListener2

/** Second action of the package detail sheet: mode 1 runs the secondary package action. */
typealias SubscribeClickListener = PackageActionClickListener

/** The guest prompt (title, description, action on confirm) is the confirmation sheet. */
typealias GuestUserBottomSheet = RecentDeleteConfirmationSheet

/** Favourite (0) and close (1) buttons of the reward detail sheet. */
typealias RewardDetailClickListener = RedeemClickListener

/** The phone field of the review sheets. */
val app.binding.SubscriptionReviewBinding.etPhoneNumber: androidx.appcompat.widget.AppCompatEditText
    get() = etPhone

/** The confirm-download sheet its close (0) and download (1) buttons act on. */
typealias ConfirmDialog = DownloadConfirmationSheet

/** The host answering the package detail sheet's confirm button (MainActivity and the like). */
typealias Callback = listeners.ConfirmDialogListener

/** The show listener of the reward detail sheet (kind 4 pins its redeem bar). */
typealias DialogShowListener = SheetShowListener

/** Buttons of the reward detail sheet; the redeem bar (kind 4 of SheetShowListener) passes mode 2. */
typealias RewardClickListener = RedeemClickListener
