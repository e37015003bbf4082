/*
 * Shows the profile tab of MainActivity: a menu list, plus either a login prompt or the user's
 * name and phone number. Which of these appears depends on whether the shared user has a non-empty
 * sessionId. onAttach stores the host activity. onMenuItemClick reads support info from that
 * activity, and changeLanguage uses it to recreate the screen. Menu clicks map item ids to
 * screens, and setupListeners and setupViews show and hide a loading dialog.
 */
package com.lorrovia.yatha.fragment

import app.adapter.MenuHolderFactory
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.callbacks2.NavigationClickListener
import app.callbacks2.ProfileFragmentBase
import com.lorrovia.yatha.R
import com.lorrovia.yatha.activities.HelpAndSupportActivity
import com.lorrovia.yatha.activities.MainActivity
import com.lorrovia.yatha.activities.MyPreferenceActivity
import com.lorrovia.yatha.activities.MyProfileActivity
import com.lorrovia.yatha.activities.MyWatchListsActivity
import com.lorrovia.yatha.activities.ShareAppActivity
import app.binding.ProfileBinding2
import com.lorrovia.yatha.model.MenuItemVO
import com.lorrovia.yatha.model.SupportVO
import com.bumptech.glide.c_2
import com.bumptech.glide.user
import app.dialog.ConfirmationDialog
import app.dialog.LoadingDialog
import callback.DismissCallback
import listener.MenuItemListener
import app.ui2.IntentFactory
import app.ui2.ProfileEntryType
import viewbinding.ViewBindingDelegate
import java.util.Locale

class ProfileFragment : ProfileFragmentBase(), MenuItemListener, DismissCallback {

    /** The component this fragment injects from (HiltFragmentBase keeps it). */
    override fun generatedComponent(): Any = componentInstance()
	lateinit var menuAdapter: MenuHolderFactory
	lateinit var mActivity: MainActivity
	/**
	 * Worked out again on each onCreateView; false builds the menu for a guest.
	 */
	private var loggedIn = false
	private val loginInfo = user
	lateinit var mLoading: LoadingDialog

	val binding by ViewBindingDelegate(ProfileBinding2::inflate)

	/**
	 * Hides the loading dialog and ignores any failure, such as the dialog not being shown.
	 */
	override fun setupViews() {
		try {
			this.mLoading.dismiss()
		} catch (ctx: Exception) {}
	}

	/**
	 * Saves the code with commit, so it is written to disk before the activity restarts. It then
	 * sets the code as the default Java locale and recreates MainActivity, which reloads the views
	 * in the new language.
	 */
	override fun changeLanguage(localeCode: String?) {
		val context = binding.root.context
		val configContext = binding.root.context
		context.getSharedPreferences("YOUl@@K_LANGUAGE", Context.MODE_PRIVATE).edit()
			.putString("language_key", localeCode).commit()
		val locale = Locale(localeCode)
		Locale.setDefault(locale)

		val configuration = Configuration(configContext.resources.configuration)

		configuration.setLocale(locale)
		configContext.createConfigurationContext(configuration)
		mActivity.recreate()
	}

	/**
	 * Shows the dialog under the tag home_loading only when it is not already added, so repeated
	 * calls do not add it twice.
	 */
	override fun setupListeners() {
		try {
			if (!this.mLoading.isAdded) {
				this.mLoading.show(childFragmentManager, "home_loading")
			}
		} catch (ctx: Exception) {}
	}

	override fun onConfirm() {
	}

	/**
	 * Ids 4 and 5, and any other id without a branch, do nothing.
	 */
	override fun onMenuItemClick(data: MenuItemVO) {
		when (data.id) {
			1 -> {
				startActivity(Intent(requireContext(), MyProfileActivity::class.java))
			}

			2 -> {
				startActivity(Intent(requireContext(), MyWatchListsActivity::class.java))
			}

			3 -> {
				val context = requireContext()
				val type = ProfileEntryType.MENU.type
				val intent = Intent(context, MyPreferenceActivity::class.java)
				intent.putExtra("entryPoint", type)
				startActivity(intent)
			}

			6 -> {
				startActivity(Intent(requireContext(), ShareAppActivity::class.java))
			}

			// Help needs supportInfo from MainActivity, and a tap while it is null is ignored. The
			// support data reaches HelpAndSupportActivity through its static field, not through
			// the intent.
			7 -> {
				if (mActivity.supportInfo != null) {
					val contactus: SupportVO = mActivity.supportInfo!!
					val context = requireContext()
					HelpAndSupportActivity.supportVO = contactus
					startActivity(Intent(context, HelpAndSupportActivity::class.java))
				}
			}

			8 -> {
				if (mActivity.supportInfo != null) {
					val contactus: SupportVO = mActivity.supportInfo!!
					startActivity(
						IntentFactory.webViewIntent(
							requireContext(),
							contactus.faqLink,
							getString(R.string.left_faqs)
						)
					)
				}
			}

			// This fragment is passed as the dialog's callback, so an accepted logout arrives in
			// onConfirm.
			9 -> {
				val dialog =
					ConfirmationDialog(
						getString(R.string.str_confirmation),
						getString(R.string.str_logout_desc),
						this,
						false
					)
				dialog.show(childFragmentManager, "confirmation")
			}
		}
	}

	override fun onAttach(context: Context) {
		super.onAttach(context)
		mActivity = context as MainActivity
	}

	override fun onCreateView(
		inflater: LayoutInflater, container: ViewGroup?,
		savedInstanceState: Bundle?
	): View {
		// An empty sessionId means a guest; any other value, such as "abc", counts as logged in.
		if (this.loginInfo.sessionId == "") {
			loggedIn = false
		} else {
			loggedIn = true
		}
		menuAdapter = MenuHolderFactory(this)
		binding.menuList.setHasFixedSize(true)
		binding.menuList.adapter = menuAdapter
		if (loggedIn) {
			menuAdapter.setItems(c_2.K(requireContext(), true, true))
		} else {
			menuAdapter.setItems(c_2.K(requireContext(), false, true))
		}
		binding.loginButton.setOnClickListener(NavigationClickListener(this, 1))

		// Any exception while filling the profile fields is ignored, and the layouts stay as
		// inflated.
		try {
			if (this.loginInfo.sessionId == "") {
				binding.loginLayout.visibility = View.VISIBLE
				binding.profileLayout.visibility = View.GONE
			} else {
				binding.nameText.text = this.loginInfo.name
				binding.phoneText.text = this.loginInfo.phoneNo
				binding.loginLayout.visibility = View.GONE
				binding.profileLayout.visibility = View.VISIBLE
			}
		} catch (ctx: Exception) {
		}
		return binding.root
	}
}
