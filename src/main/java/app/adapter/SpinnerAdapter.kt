/*
 * A spinner adapter with two modes fixed by the constructor: mode 0 shows DateFilterVO
 * descriptions in the item_spinner_new layouts, and mode 1 shows SeasonVO display texts through
 * SeasonSpinnerBinding. getView and getDropDownView both ignore convertView and inflate a new row
 * on every call. The drop-down rows differ from the closed rows only in making the divider view
 * visible. The binding field is overwritten on each call, so it holds only the last row built.
 */
package app.adapter

import android.content.Context
import androidx.viewbinding.ViewBindings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import app.binding.BannerItemBinding
import app.binding.SeasonSpinnerBinding
import app.ui2.BaseActivity
import binding.ViewBindingBase
import com.lorrovia.yatha.R
import com.lorrovia.yatha.R.id as ViewId
import com.lorrovia.yatha.model.DateFilterVO
import com.lorrovia.yatha.model.SeasonVO

class SpinnerAdapter : ArrayAdapter<Any> {

    // 0: date filters, 1: seasons
    val mode: Int

    /**
     * Both constructors set this list, so the !! reads below hold unless it is later set to null.
     * Its elements must match the mode, or the casts throw.
     */
    var items: List<Any>? = null

    var binding: ViewBindingBase? = null

    constructor(act: BaseActivity, items: List<Any>) : super(
        act,
        R.layout.item_spinner_new,
        items
    ) {
        mode = 0
        ArrayList<Any>()
        this.items = items
    }
    /**
     * The Int named position is passed to ArrayAdapter as the layout resource, not used as a row
     * index.
     */
    constructor(position: Int,context: Context, items:  List<Any>) : super(context, position, items) {
        mode = 1
        this.items = items
    }


    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {

        when (mode) {
            0 -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_spinner_new, parent, false)
                // Tracks which lookup is running, txtData first and then view, so the exception
                // names the view that was absent.
                var missingId = ViewId.txtData
                val txtData = ViewBindings.findChildViewById(view, ViewId.txtData) as AppCompatTextView?
                if (txtData != null) {
                    missingId = ViewId.view
                    val divider = ViewBindings.findChildViewById<View>(view, ViewId.view)
                    if (divider != null) {
                        // Both child views were found, and the cast assumes the inflated root is a
                        // LinearLayout.
                        val layout = view as LinearLayout
                        binding = BannerItemBinding(layout, txtData, divider)
                        // for this layout the first binding field holds the text view
                        ((binding as BannerItemBinding).rootView as AppCompatTextView).text =
                            (items!![position] as DateFilterVO).description
                        return layout
                    }
                }
                throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(missingId)
                )
            }
            else->{
                // A fresh binding is made on every call, so season rows are never recycled.
                binding = SeasonSpinnerBinding.inflateSeasonSpinner(
                    LayoutInflater.from(parent.context), parent
                )
                (binding as SeasonSpinnerBinding).txtData.text = (items!![position] as SeasonVO).seasonDisplayText
                return (binding as SeasonSpinnerBinding).root
            }

        }


    }


    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {

        when (mode) {
            0 -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_spinner_drop_down_new, parent, false)
                var missingId = ViewId.txtData
                val txtData = ViewBindings.findChildViewById(view, ViewId.txtData) as AppCompatTextView?
                if (txtData != null) {
                    missingId = ViewId.view
                    val divider = ViewBindings.findChildViewById<View>(view, ViewId.view)
                    if (divider != null) {
                        val layout = view as LinearLayout
                        txtData.text = (items!![position] as DateFilterVO).description
                        // Only the drop-down row sets the divider visible; the closed row leaves
                        // it as the layout defines it.
                        divider.visibility = View.VISIBLE
                        return layout
                    }
                }
                throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(missingId)
                )
            }
            else->{
                binding = SeasonSpinnerBinding.inflateSeasonSpinner(
                    LayoutInflater.from(parent.context), parent
                )
                (binding as SeasonSpinnerBinding).txtData.text = (items!![position] as SeasonVO).seasonDisplayText
                (binding as SeasonSpinnerBinding).view.visibility = View.VISIBLE
                return (binding as SeasonSpinnerBinding).root
            }

        }


    }
}
