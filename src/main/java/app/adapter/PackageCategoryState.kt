package app.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import app.adapter2.BaseViewHolder
import app.adapter2.MultiTypeViewHolder2
import app.binding.PackagesBinding
import app.ui3.PackageActionListener

/**
 * The package category chips of the package purchase screen. [selectedPosition] is the highlighted
 * chip; a tap on another chip moves it and reports the category to [listener]
 * (MultiTypeViewHolder2 kind 9).
 */
class PackageCategoryState(val listener: PackageActionListener) : ItemAdapter() {

    /** The first category starts selected, matching the list the screen loads first. */
    var selectedPosition: Int = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder =
        MultiTypeViewHolder2(PackagesBinding.inflate(LayoutInflater.from(parent.context), parent), listener, this)
}
