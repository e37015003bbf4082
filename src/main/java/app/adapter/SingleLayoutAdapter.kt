/*
 * Builds one kind of row for every item type: a ViewHolderMoviePortraitBinding inflated with the
 * parent, wrapped in MultiTypeViewHolder4 with the constructor's ItemActionListener.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import app.adapter2.MultiTypeViewHolder4
import app.binding.ViewHolderMoviePortraitBinding
import app.listener.ItemActionListener
import app.adapter2.BaseViewHolder

class SingleLayoutAdapter(val delegate: ItemActionListener) : ItemAdapter() {

    override fun onCreateViewHolder(parent: ViewGroup, itemViewType: Int): BaseViewHolder = MultiTypeViewHolder4(ViewHolderMoviePortraitBinding.inflate(LayoutInflater.from(parent.context),parent), delegate)
}
