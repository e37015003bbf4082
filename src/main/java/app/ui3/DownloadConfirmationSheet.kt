/*
 * Asks the user to confirm a download in a bottom sheet that back press and outside taps cannot
 * close. onCreateView inflates the layout and keeps its binding for onViewCreated, which tints the
 * dialog background, puts the constructor's title and description into two text views, and hands
 * the clicks on binding.list and on the download button to DialogDismissClickListener with codes 0
 * and 1, so one listener class tells the two actions apart.
 */
package app.ui3

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import app.binding.SectionBinding
import app.ui2.EpisodeDataLoader
import com.lorrovia.yatha.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment as BaseBottomSheetDialogFragment
class DownloadConfirmationSheet(private val title:String, private val description:String,private val listener: EpisodeDataLoader) : BaseBottomSheetDialogFragment() {

    /**
     * Set in onCreateView and read in onViewCreated; reading it before the view is inflated throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: SectionBinding
    override fun getTheme(): Int {
        return R.style.BottomSheetDialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,container: ViewGroup?,savedInstanceState: Bundle?): View? {
        binding = SectionBinding.inflateDownloadLimit(inflater,container)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog?.setCancelable(false)

        dialog?.window?.setBackgroundDrawable(ColorDrawable(ContextCompat.getColor(requireContext(), R.color.colorBackgroundDialog)))

        dialog?.setCancelable(false)

        dialog?.setContentView(view)

        val btnDownload = binding.icon as android.widget.TextView
        binding.list.setOnClickListener(DialogDismissClickListener(this, 0))
        (binding.card as android.widget.TextView).text = title
        (binding.title as android.widget.TextView).text = description
        btnDownload.text = getString(R.string.str_download)
        btnDownload.setOnClickListener(DialogDismissClickListener(this, 1))
    }

    /** Runs when the user confirms the download: the loader fetches the episodes to download. */
    val onConfirm: () -> Unit get() = listener
}
