/*
 * Shows a bottom sheet whose content depends on the mode passed at construction: modes 0 and 1
 * render a PackageDetailVO with a Buy button, and mode 2 shows a dialog that cannot be cancelled,
 * with two strings. Each lifecycle override switches on mode: onCreate and getTheme pick the
 * style, onCreateDialog opens the sheet fully once shown, onCreateView inflates the binding and
 * fills the package fields, and onViewCreated finishes mode 2. The fields title and payload hold
 * different types in each mode, so callers must set them before the sheet is shown, and the casts
 * in each branch depend on that.
 */
package app.ui3

import android.app.Dialog
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import app.binding.PackageDetailBinding
import app.binding.SectionBinding
import app.util.haveData
import app.listener.ActionCallbacks
import callback.PackageListener
import callbacks.MovieDetailCallbacks
import callbacks.PurchaseDialogListener
import listeners.ContentListener
import listeners.PackagePurchaseListener
import a3.a_2
import androidx.core.content.ContextCompat
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import com.lorrovia.yatha.R
import com.lorrovia.yatha.model.PackageDetailVO
import com.google.android.material.bottomsheet.BottomSheetBehavior

// Modes 0 and 1 show the details of a package, mode 2 shows a title and a message
class PackageDetailSheet(val mode: Int) : BottomSheetDialogFragment() {

    /**
     * Shared storage: in modes 0 and 1 it holds the purchase host read through listener; in mode 2
     * it holds the text cast to String? and shown in the card view.
     */
    var title: Any? = null
    /**
     * In modes 0 and 1 it must hold a PackageDetailVO, read by onCreateView and buy; in mode 2 it
     * holds the String? shown in the title view.
     */
    var payload: Any? = null

    /** Modes 0 and 1: the package shown; it is kept in [payload]. */
    var packageDetail: Any?
        get() = payload
        set(value) {
            payload = value
        }

    /** Modes 0 and 1: the host told about the purchase; it is kept in [title]. */
    var listener: Any?
        get() = title
        set(value) {
            title = value
        }

    /**
     * Holds whichever binding onCreateView inflated, PackageDetailBinding in modes 0 and 1 or the
     * SectionBinding from inflateDownloadLimit otherwise, and each reader casts it back to that
     * type; it is unset until onCreateView runs.
     */
    lateinit var binding: a_2

    /**
     * Sets both shared fields at once; with only the primary constructor they stay null until
     * assigned, and the payload cast in onCreateView then throws for modes 0 and 1.
     */
    constructor(mode: Int, title: Any?, payload: Any?) : this(mode) {
        this.title = title
        this.payload = payload
    }

    /**
     * Mode 2 gets its style here, while modes 0 and 1 keep the default theme and set their style
     * in onCreate instead.
     */
    override fun getTheme(): Int {
        return when (mode) {
            2 -> R.style.BottomSheetDialog
            else -> super.getTheme()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        when (mode) {
            0 -> {
                super.onCreate(savedInstanceState)
                // setStyle has to run before onCreateDialog builds the dialog, which is why the
                // two package modes call it here.
                setStyle(STYLE_NORMAL, R.style.BottomSheetDialog)
            }

            1 -> {
                super.onCreate(savedInstanceState)
                setStyle(STYLE_NORMAL, R.style.BottomSheetDialog)
            }

            else -> {
                super.onCreate(savedInstanceState)
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return when (mode) {
            0 -> {
                // The parent must create an BottomSheetDialog dialog, or this cast fails.
                val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
                // By the time the dialog is shown, the Material sheet container
                // design_bottom_sheet exists, and STATE_EXPANDED opens the sheet to its full
                // height instead of the collapsed peek height.
                dialog.setOnShowListener {
                    val bsd = dialog
                    val bottomSheet = bsd.findViewById<View>(R.id.design_bottom_sheet)
                    bottomSheet?.let {
                        val behavior = BottomSheetBehavior.from(it)
                        behavior.state = BottomSheetBehavior.STATE_EXPANDED
                        // This relayout of the container's parent is the only difference between
                        // modes 0 and 1 anywhere in the class.
                        it.parent.requestLayout()
                    }
                }
                dialog
            }
            1 -> {
                // Same cast precondition as mode 0: the parent must create a BottomSheetDialog.
                val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
                dialog.setOnShowListener {
                    val bsd = dialog
                    val bottomSheet = bsd.findViewById<View>(R.id.design_bottom_sheet)
                    bottomSheet?.let {
                        val behavior = BottomSheetBehavior.from(it)
                        behavior.state = BottomSheetBehavior.STATE_EXPANDED
                    }
                }
                dialog
            }
            else -> super.onCreateDialog(savedInstanceState)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        when (mode) {
            // Modes 0 and 1 build identical views from the PackageDetailVO in payload.
            0 -> {
                val purchaseBinding = PackageDetailBinding.inflate(inflater)
                binding = purchaseBinding
                // Throws if payload is null or not a PackageDetailVO, for example the String used
                // in mode 2.
                val s = payload as PackageDetailVO
                purchaseBinding.discountLabel.text = s.discountDesc
                purchaseBinding.nameLabel.text = s.name
                purchaseBinding.timeLabel.text = s.validity
                purchaseBinding.pointLabel.text = s.pointDesc
                purchaseBinding.volumeLabel.text = s.volume
                // With originalPriceDesc "200", sellingPriceDesc "150" and includeTaxDesc "incl.
                // tax", the label shows 200 struck through, three non-breaking spaces, then "150
                // (incl. tax)"; with an empty original price it shows only "150 (incl. tax)".
                if (s.originalPriceDesc != "")
                    purchaseBinding.priceLabel.text = Html.fromHtml(
                        "<s>${s.originalPriceDesc}</s>&nbsp;&nbsp;&nbsp;${s.sellingPriceDesc} (${s.includeTaxDesc})",
                        Html.FROM_HTML_MODE_COMPACT
                    )
                else
                    purchaseBinding.priceLabel.text = "${s.sellingPriceDesc} (${s.includeTaxDesc})"
                // A nonzero haveData result keeps a row and its separator dot visible; the time
                // row uses GONE so it takes no space, while the point and volume rows below use
                // INVISIBLE and keep theirs.
                if (purchaseBinding.timeLabel.haveData() != 0) {
                    purchaseBinding.timeLabel.visibility = View.VISIBLE
                    purchaseBinding.dotCardOne.visibility = View.VISIBLE
                } else {
                    purchaseBinding.timeLabel.visibility = View.GONE
                    purchaseBinding.dotCardOne.visibility = View.GONE
                }
                if (purchaseBinding.pointLabel.haveData() != 0) {
                    purchaseBinding.pointLabel.visibility = View.VISIBLE
                    purchaseBinding.dotCardTwo.visibility = View.VISIBLE
                } else {
                    purchaseBinding.pointLabel.visibility = View.INVISIBLE
                    purchaseBinding.dotCardTwo.visibility = View.GONE
                }
                // dotCardOne is set again here, so this check decides its final state: with a
                // validity but no volume the dot ends GONE, and with a volume but no validity it
                // ends VISIBLE.
                if (purchaseBinding.volumeLabel.haveData() != 0) {
                    purchaseBinding.volumeLabel.visibility = View.VISIBLE
                    purchaseBinding.dotCardOne.visibility = View.VISIBLE
                    // volumeType 1 puts the call icon and 2 the SMS icon at the start of the
                    // label; any other value gets the data icon.
                    when (s.volumeType) {
                        1 -> purchaseBinding.volumeLabel.setCompoundDrawablesWithIntrinsicBounds(
                            R.drawable.package_call, 0, 0, 0
                        )
                        2 -> purchaseBinding.volumeLabel.setCompoundDrawablesWithIntrinsicBounds(
                            R.drawable.package_sms, 0, 0, 0
                        )
                        else -> purchaseBinding.volumeLabel.setCompoundDrawablesWithIntrinsicBounds(
                            R.drawable.package_data, 0, 0, 0
                        )
                    }
                } else {
                    purchaseBinding.volumeLabel.visibility = View.INVISIBLE
                    purchaseBinding.dotCardOne.visibility = View.GONE
                }
                purchaseBinding.descriptionText.text = s.description
                // Empty text only hides the section and its heading; nothing here shows them
                // again, so their visible state comes from the layout.
                if (s.description == "") {
                    purchaseBinding.descriptionText.visibility = View.GONE
                    purchaseBinding.descriptionLabel.visibility = View.GONE
                }
                purchaseBinding.termConditionText.text = s.termAndConditions
                if (s.termAndConditions == "") {
                    purchaseBinding.termConditionText.visibility = View.GONE
                    purchaseBinding.termConditionLabel.visibility = View.GONE
                }
                if (s.discountDesc == "")
                    purchaseBinding.discountLabel.visibility = View.GONE
                // dialog is already set here, because the fragment creates it in onCreateDialog
                // before it calls onCreateView.
                purchaseBinding.closeIcon.setOnClickListener {
                    dialog!!.dismiss()
                }
                // buy closes the sheet itself after notifying the host.
                purchaseBinding.btnBuy.setOnClickListener { buy(it) }
                return (binding as PackageDetailBinding).root
            }

            1 -> {
                val purchaseBinding = PackageDetailBinding.inflate(inflater)
                binding = purchaseBinding
                val s = payload as PackageDetailVO
                purchaseBinding.discountLabel.text = s.discountDesc
                purchaseBinding.nameLabel.text = s.name
                purchaseBinding.timeLabel.text = s.validity
                purchaseBinding.pointLabel.text = s.pointDesc
                purchaseBinding.volumeLabel.text = s.volume
                if (s.originalPriceDesc != "")
                    purchaseBinding.priceLabel.text = Html.fromHtml(
                        "<s>${s.originalPriceDesc}</s>&nbsp;&nbsp;&nbsp;${s.sellingPriceDesc} (${s.includeTaxDesc})",
                        Html.FROM_HTML_MODE_COMPACT
                    )
                else
                    purchaseBinding.priceLabel.text = "${s.sellingPriceDesc} (${s.includeTaxDesc})"
                if (purchaseBinding.timeLabel.haveData() != 0) {
                    purchaseBinding.timeLabel.visibility = View.VISIBLE
                    purchaseBinding.dotCardOne.visibility = View.VISIBLE
                } else {
                    purchaseBinding.timeLabel.visibility = View.GONE
                    purchaseBinding.dotCardOne.visibility = View.GONE
                }
                if (purchaseBinding.pointLabel.haveData() != 0) {
                    purchaseBinding.pointLabel.visibility = View.VISIBLE
                    purchaseBinding.dotCardTwo.visibility = View.VISIBLE
                } else {
                    purchaseBinding.pointLabel.visibility = View.INVISIBLE
                    purchaseBinding.dotCardTwo.visibility = View.GONE
                }
                if (purchaseBinding.volumeLabel.haveData() != 0) {
                    purchaseBinding.volumeLabel.visibility = View.VISIBLE
                    purchaseBinding.dotCardOne.visibility = View.VISIBLE
                    when (s.volumeType) {
                        1 -> purchaseBinding.volumeLabel.setCompoundDrawablesWithIntrinsicBounds(
                            R.drawable.package_call, 0, 0, 0
                        )
                        2 -> purchaseBinding.volumeLabel.setCompoundDrawablesWithIntrinsicBounds(
                            R.drawable.package_sms, 0, 0, 0
                        )
                        else -> purchaseBinding.volumeLabel.setCompoundDrawablesWithIntrinsicBounds(
                            R.drawable.package_data, 0, 0, 0
                        )
                    }
                } else {
                    purchaseBinding.volumeLabel.visibility = View.INVISIBLE
                    purchaseBinding.dotCardOne.visibility = View.GONE
                }
                purchaseBinding.descriptionText.text = s.description
                if (s.description == "") {
                    purchaseBinding.descriptionText.visibility = View.GONE
                    purchaseBinding.descriptionLabel.visibility = View.GONE
                }
                purchaseBinding.termConditionText.text = s.termAndConditions
                if (s.termAndConditions == "") {
                    purchaseBinding.termConditionText.visibility = View.GONE
                    purchaseBinding.termConditionLabel.visibility = View.GONE
                }
                if (s.discountDesc == "")
                    purchaseBinding.discountLabel.visibility = View.GONE
                purchaseBinding.closeIcon.setOnClickListener {
                    dialog!!.dismiss()
                }
                purchaseBinding.btnBuy.setOnClickListener { buy(it) }
                return (binding as PackageDetailBinding).root
            }

            else -> {
                // Other modes use the download-limit section layout, given container as parent;
                // its views are filled later in onViewCreated.
                binding = SectionBinding.inflateDownloadLimit(
                    inflater,
                    container
                )
                return (binding as SectionBinding).root
            }
        }
    }

    /**
     * Modes 0 and 1: the Buy button hands the package to the purchase of the host given as
     * [listener], under the name that host's interface gives it, then closes the sheet.
     */
    private fun buy(view: View) {
        // Read before the host dispatch, so a payload of the wrong type throws before any host is
        // told.
        val data = payload as PackageDetailVO
        // The first matching interface in this order wins, so a host that implements several gets
        // only one call. The ActionCallbacks branch returns from buy and skips the dismiss below;
        // a host that matches none of these types is not told, but the sheet still closes.
        when (val host = listener) {
            is ActionCallbacks -> return PackageActionClickListener(this, 1).onClick(view)
            is PackageActionListener -> host.onPurchaseClicked()
            is MovieDetailCallbacks -> host.onPurchase(data)
            is PackageListener -> host.onPurchase(data)
            is PackagePurchaseListener -> host.onPurchaseConfirm(data)
            is PurchaseDialogListener -> host.onPurchaseClick(data)
            is ContentListener -> host.onPackageBuyClicked(data)
        }
        dismiss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Modes 0 and 1 need nothing more here, because onCreateView already filled their views.
        when (mode) {
            2 -> {
                super.onViewCreated(view, savedInstanceState)
                // With cancel off, back presses and taps outside do not close the dialog; in this
                // code only the list and icon taps below dismiss it.
                dialog?.setCancelable(false)
                dialog?.apply {
                    // Paints the dialog window with the dialog background colour instead of the
                    // theme's default.
                    window?.setBackgroundDrawable(
                        ColorDrawable(
                            ContextCompat.getColor(
                                requireContext(),
                                R.color.colorBackgroundDialog
                            )
                        )
                    )
                }
                dialog?.setCancelable(false)
                dialog?.setContentView(view)
                // This cast relies on onCreateView having taken its else branch, which holds for
                // mode 2.
                val binding = binding as SectionBinding
                binding.list.apply {
                    setOnClickListener {
                        dialog?.dismiss()
                    }
                }
                (binding.card as android.widget.TextView).apply {
                    text = title as String?
                }
                (binding.title as android.widget.TextView).apply {
                    text = payload as String?
                }
                (binding.icon as View).apply {
                    setOnClickListener {
                        dialog?.dismiss()
                    }
                }
            }

            else -> {
                super.onViewCreated(view, savedInstanceState)
            }
        }
    }
}
