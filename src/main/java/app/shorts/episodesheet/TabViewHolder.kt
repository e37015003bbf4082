/*
 * Keeps a tab's binding and the callback given when the tab was created.
 */
package app.shorts.episodesheet

import androidx.recyclerview.widget.RecyclerView
import app.binding.BannerItemBinding

class TabViewHolder(
    val binding: BannerItemBinding,
    val onTabClick: (Any?) -> Unit
) : RecyclerView.ViewHolder(binding.root)
