/*
 * Shows spinner entries that are AreaVO, GenderVO or TownshipVO objects, picked by the mode number
 * given at construction: 0 for AreaVO, 1 for GenderVO, any other value for TownshipVO. The closed
 * spinner view and each drop-down row are newly inflated SeasonSpinnerBinding views that show the
 * item's name, and drop-down rows also make the binding's view visible.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import app.binding.SeasonSpinnerBinding
import app.ui2.BaseActivity
import com.lorrovia.yatha.R
import com.lorrovia.yatha.model.AreaVO
import com.lorrovia.yatha.model.GenderVO
import com.lorrovia.yatha.model.TownshipVO

class AreaListAdapter(ctx: BaseActivity, ctx2:ArrayList<Any>,ctx3:Int) : ArrayAdapter<Any>(ctx, R.layout.item_spinner, ctx2 as MutableList<Any>) {
    /**
     * The same list that is handed to the ArrayAdapter superclass, so the count it reports and the
     * positions read here stay in step. Every element must be the type that mode selects, or the
     * casts below throw ClassCastException.
     */
    private val items:ArrayList<Any>
    private val mode:Int
    /**
     * Holds the binding of the last row inflated, because each call replaces it.
     */
    lateinit var binding: SeasonSpinnerBinding

    init{
        mode = ctx3
        items = ctx2
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        when(mode){
            0 ->{
                this.binding = SeasonSpinnerBinding.inflateSpinner(LayoutInflater.from(parent.context), parent)
                binding.txtData.text = (items[position] as AreaVO).name
                return binding.root
            }
            1 ->{
                this.binding = SeasonSpinnerBinding.inflateSpinner(LayoutInflater.from(parent.context), parent)
                binding.txtData.text = (items[position] as GenderVO).name
                return binding.root
            }
            else ->{
                this.binding = SeasonSpinnerBinding.inflateSpinner(LayoutInflater.from(parent.context), parent)
                binding.txtData.text = (items[position] as TownshipVO).name
                return binding.root
            }
        }
    }

    /**
     * Uses the same per-mode cast as getView and also shows binding.view, which getView leaves as
     * inflated.
     */
    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        when(mode){
            0 ->{
                this.binding = SeasonSpinnerBinding.inflateSpinner(LayoutInflater.from(parent.context), parent)
                binding.txtData.text = (items[position] as AreaVO).name
                binding.view.visibility = View.VISIBLE
                return binding.root
            }
            1 ->{
                this.binding = SeasonSpinnerBinding.inflateSpinner(LayoutInflater.from(parent.context), parent)
                binding.txtData.text = (items[position] as GenderVO).name
                binding.view.visibility = View.VISIBLE
                return binding.root
            }
            else ->{
                this.binding = SeasonSpinnerBinding.inflateSpinner(LayoutInflater.from(parent.context), parent)
                binding.txtData.text = (items[position] as TownshipVO).name
                binding.view.visibility = View.VISIBLE
                return binding.root
            }
        }
    }
}
