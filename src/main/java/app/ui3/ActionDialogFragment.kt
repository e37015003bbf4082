package app.ui3

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.HomeSectionBinding
import app.callbacks2.TabClickListener
import com.lorrovia.yatha.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment as f_2
class ActionDialogFragment(val onConfirm: ()->Unit): f_2() {
    private var binding: HomeSectionBinding? = null

    override fun getTheme() = R.style.BottomSheetDialog

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = HomeSectionBinding.inflatePurchaseLogin(inflater, container)
        return binding!!.root
        }

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)
            // A transparent window background lets only the inflated layout draw.
            dialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)

            // Back presses and outside touches no longer dismiss the dialog, so the close and
            // confirm buttons are its only exits.
            dialog?.setCancelable(false)

            dialog?.setContentView(view)
            binding!!.cardView.setOnClickListener(TabClickListener(11))
            binding!!.closeButton.setOnClickListener(DialogClickListener2(this, 0))
            binding!!.confirmButton.setOnClickListener(DialogClickListener2(this, 1))
        }
}
