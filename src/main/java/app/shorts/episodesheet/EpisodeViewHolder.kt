/*
 * Holds one episode row's binding, together with the current episode id and the click callback it
 * was created with.
 */
package app.shorts.episodesheet

import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemShortEpisodeOptionBinding

class EpisodeViewHolder(
    val binding: ItemShortEpisodeOptionBinding,
    val currentEpisodeId: Int?,
    val onEpisodeClick: (Any?) -> Unit
) : RecyclerView.ViewHolder(binding.root)
