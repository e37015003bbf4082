/*
 * Shows SizeVO names in a spinner. getView and getDropDownView both build rows from one item
 * layout through getItemTextView and style them through bindItem. The entry whose name equals
 * selectedName is drawn with swapped colors, so setting selectedName before the list redraws marks
 * the current choice.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import com.lorrovia.yatha.R
import com.lorrovia.yatha.model.SizeVO
import app.ui2.BaseActivity

class SizeSpinnerAdapter(
    context: BaseActivity,
    private val values: List<SizeVO>
) : ArrayAdapter<SizeVO>(context, R.layout.item_popup_winow_size, values) {
    private val layoutResId = R.layout.item_popup_winow_size
    private val textViewResId = R.id.tvTest
    var selectedName: String = ""

    /**
     * Selected rows get a white background with gray text, and all others get the reverse. Both
     * colors are set on every bind because recycled views keep the previous row's styling.
     */
    fun bindItem(vo: SizeVO, view: TextView) {
        view.text = vo.name
        if(vo.name==selectedName){
            view.setBackgroundColor(context.getColor(R.color.onlyColorWhite))
            view.setTextColor(context.getColor(R.color.colorMainGray))
        } else {
            view.setBackgroundColor(context.getColor(R.color.colorMainGray))
            view.setTextColor(context.getColor(R.color.onlyColorWhite))
        }

    }
    /**
     * Reuses convertView when one is given, otherwise inflates without attaching to container. If
     * textViewResId is 0, the row root must itself be a TextView. Otherwise the child with that id
     * is looked up, and a missing child raises a RuntimeException naming the id.
     */
    private fun getItemTextView(layoutRes: Int, convertView: View?, container: ViewGroup): TextView {
        val context = container.context
        val view = convertView ?: LayoutInflater.from(context).inflate(layoutRes, container, false)
        try {
            return if (textViewResId == 0) {
                view as TextView
            } else {
                view.findViewById(textViewResId)
                    ?: throw RuntimeException(
                        "Failed to find view with ID ${
                            context.resources.getResourceName(
                                textViewResId
                            )
                        } in item layout"
                    )
            }
        } catch (ex: ClassCastException) {
            // A view of the wrong type is reported as an IllegalStateException, with the original
            // exception kept as its cause.
            throw IllegalStateException("ArrayAdapter requires the resource ID to be a TextView", ex)
        }
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        // Use the adapter's own item layout for popup items
        val view = getItemTextView(layoutResId, convertView, parent)
        bindItem(values[position], view)
        return view
    }

    /**
     * Reads from values, the same list given to ArrayAdapter. An out-of-range position throws
     * IndexOutOfBoundsException.
     */
    override fun getItem(position: Int): SizeVO = values[position]

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // Use the adapter's own item layout
        val view = getItemTextView(layoutResId, convertView, parent)
        bindItem(values[position], view)
        return view
    }
}
