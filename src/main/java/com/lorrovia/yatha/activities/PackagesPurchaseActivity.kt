/*
 * Lets the user browse package categories, list one category's packages, open a package's detail
 * sheet and buy it. onCreate wires the adapters and LiveData observers, then calls
 * viewModel.preLoad(). The preload handler fills the categories, picks one (the EXTRA_CATEGORY_ID
 * one if present, else the first) and requests its packages. The list handler may then request the
 * EXTRA_DETAILS_ID package's detail once, and the detail handler stores packageDetail and opens
 * the bottom sheet that leads to onPurchaseClicked. Every response handler first dismisses the
 * loading dialog, while statesLiveData shows or dismisses it around requests.
 */
package com.lorrovia.yatha.activities

import app.ui2.ActivityMembersInjector
import app.adapter.PackageCategoryState
import app.adapter.PackagesItemHolderFactory
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.activity.viewModels
import app.ui2.BaseActivity
import com.lorrovia.yatha.R
import com.lorrovia.yatha.model.PackageCategoryVO
import com.lorrovia.yatha.model.PackageDetailVO
import com.lorrovia.yatha.model.PackageVO
import com.lorrovia.yatha.model.PackagesHistoryVO
import com.lorrovia.yatha.network.request.PackageDetailRequest
import com.lorrovia.yatha.network.request.PackageListByCategoryIDRequest
import com.lorrovia.yatha.network.request.PackagePurchaseRequest
import com.lorrovia.yatha.network.response.PackageDetailResponse
import com.lorrovia.yatha.network.response.PackageListByCategoryIDResponse
import com.lorrovia.yatha.network.response.PackagePreloadResponse
import com.lorrovia.yatha.network.response.PackagePurchaseResponse
import com.bumptech.glide.f_2
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import dagger.hilt.android.AndroidEntryPoint
import flags.AppFlags
import javax.inject.Inject
import app.binding.PackagesPurchaseBinding
import app.binding.ActivityPackagesPurchaseBinding
import listeners.PackageCallbacks
import app.dialog.LoadingDialog
import logging.AppLogger
import app.ui3.PackageActionListener
import purchase.PackageDetailBottomSheet
import app.ui3.SubscriptionDialogs
import crash.CrashReporter
import app.viewmodel.AccountViewModel
import app.viewmodel.PackageViewModel

@AndroidEntryPoint
class PackagesPurchaseActivity : ActivityMembersInjector(21),
   PackageCallbacks, PackageActionListener {

   /**
    * Inflated on first use in onCreate, without synchronization.
    */
   private val binding: ActivityPackagesPurchaseBinding by lazy(LazyThreadSafetyMode.NONE) {
      ActivityPackagesPurchaseBinding.inflate(layoutInflater)
   }

   private val categoryAdapter by lazy { PackageCategoryState(this) }
   private val packageAdapter by lazy { PackagesItemHolderFactory(this) }

   val viewModel: PackageViewModel by viewModels()
   val accountViewModel: AccountViewModel by viewModels()

   @Inject
   lateinit var mLoading: LoadingDialog

   /**
    * Category whose packages are shown. It is set by handlePreload or by a category tap, and read
    * by loadPackagesForSelectedCategory.
    */
   private var selectedCategory: PackageCategoryVO? = null
   /**
    * Category id from the launching intent, -1 when absent. It is only used to pick the initial
    * category in handlePreload.
    */
   private var categoryId: Int = -1
   /**
    * Id of the package whose detail opens automatically once its list has loaded, -1 for none.
    */
   private var detailsId: Int = -1
   /**
    * Guards that automatic detail request, because handlePackageList runs again after every
    * category change.
    */
   private var detailRequested = false
   /**
    * Detail from the last successful detail response. onPurchaseClicked buys this package and does
    * nothing while it is null.
    */
   private var packageDetail: PackageDetailVO? = null

   /**
    * Replaces the selection and reloads the list for it; no adapter position is updated here.
    */
   override fun onCategorySelected(data: PackageCategoryVO) {
      selectedCategory = data
      loadPackagesForSelectedCategory()
   }

   /**
    * Only sends the request; the sheet opens when handlePackageDetail receives a successful
    * response.
    */
   override fun onPackageClicked(data: PackageVO) {
      viewModel.getPackageDetail(PackageDetailRequest(data.id))
   }

   /**
    * Has three outcomes. With a non-empty sessionId and phoneNo it requests the purchase of
    * packageDetail. With a session but an empty phoneNo it shows the login bottom sheet. Without a
    * session it sets AppFlags.isSplashFinished and calls accountViewModel.navigate().
    */
   override fun onPurchaseClicked() {
      if (com.bumptech.glide.user.sessionId != "") {
         if (com.bumptech.glide.user.phoneNo != "") {
            packageDetail?.apply {
               viewModel.purchasePackage(PackagePurchaseRequest(this.id))
            }
         } else {
            val dialog = com.google.android.material.bottomsheet.BottomSheetDialog(this, R.style.BottomSheetDialog)
            // A transparent window background lets the inflated layout's own background show.
            dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
            val view =
               layoutInflater.inflate(R.layout.bottom_sheet_packages_purchase_login, null)
            // Each !! throws if the inflated layout lacks that id.
            val ivClose = view.findViewById<ImageView>(R.id.ivClose)!!
            val btnOkay = view.findViewById<MaterialButton>(R.id.btnOkay)!!
            val cvPhoneNumber = view.findViewById<MaterialCardView>(R.id.cvPhoneNumber)!!

            cvPhoneNumber.setOnClickListener { }

            ivClose.setOnClickListener { dialog.dismiss() }
            btnOkay.setOnClickListener {
               dialog.dismiss()
            }

            // Back presses and outside taps don't close it; only ivClose or btnOkay dismiss it.
            dialog.setCancelable(false)
            dialog.setContentView(view)
            dialog.show()
         }
      } else {
         AppFlags.isSplashFinished = true
         accountViewModel.navigate()
      }
   }

   /**
    * History entries are ignored on this screen.
    */
   override fun onHistoryClicked(data: PackagesHistoryVO) = Unit

   override fun onCreate(savedInstanceState: Bundle?) {
      super.onCreate(savedInstanceState)
      setContentView(binding.root)

      // Both extras default to -1, the value the rest of the class treats as not provided.
      categoryId = intent.getIntExtra("EXTRA_CATEGORY_ID", -1)
      detailsId = intent.getIntExtra("EXTRA_DETAILS_ID", -1)

      binding.apply {
         rvCategories.apply {
            setHasFixedSize(true)
            adapter = categoryAdapter
         }
         rvPackages.apply {
            setHasFixedSize(true)
            adapter = packageAdapter
         }
         ivBack.setOnClickListener { onBackPressed() }
         btnPurchaseHistory.setOnClickListener {
            Toast.makeText(this@PackagesPurchaseActivity, "In progress :)", Toast.LENGTH_SHORT).show()
         }
      }

      accountViewModel.user.observe(this@PackagesPurchaseActivity) {
      }

      viewModel.preLoadLiveData.observe(this@PackagesPurchaseActivity) {
         handlePreload(it)
      }

      viewModel.packagesLiveData.observe(this@PackagesPurchaseActivity) {
         handlePackageList(it)
      }

      viewModel.packageDetailResponse.observe(this@PackagesPurchaseActivity) {
         handlePackageDetail(it)
      }

      viewModel.packagePurchaseResponse.observe(this@PackagesPurchaseActivity) {
         handlePurchase(it)
      }

      // A true state shows the loading dialog through initData; false or null dismisses it through
      // initViews.
      viewModel.statesLiveData.observe(this@PackagesPurchaseActivity) {
         if (it == true) {
            initData()
         } else {
            initViews()
         }
      }

      // Starts the chain: preload, then the category list, then the packages of the chosen
      // category.
      viewModel.preLoad()
   }

   override fun onResume() {
      super.onResume()

      binding.apply {

         // This is checked on every resume, not only on create, so the button follows the current
         // sessionId each time the screen comes back.
         if (com.bumptech.glide.user.sessionId != "") {
            btnPurchaseHistory.visibility = View.VISIBLE
         }
         else
         {
            btnPurchaseHistory.visibility = View.GONE
         }
      }
   }

   /**
    * Despite its name, this dismisses the loading dialog. Failures are logged and reported rather
    * than thrown.
    */
   override fun initViews() {
      try {
         mLoading.dismiss()
      } catch (e: Exception) {
         AppLogger.e("PackagesPurchaseActivity")
         e.message
         CrashReporter.report()
      }
   }

   /**
    * Shows the loading dialog unless it is already added, so repeated true states don't add the
    * same fragment twice. Failures are logged and reported.
    */
   override fun initData() {
      try {
         if (!mLoading.isAdded) {
            mLoading.show(supportFragmentManager, "loading")
         }
      } catch (e: Exception) {
         AppLogger.e("PackagesPurchaseActivity")
         CrashReporter.report()
      }
   }

   /**
    * Clears the package list before the request so the previous category's packages don't stay
    * visible. It does nothing while no category is selected, and the result arrives in
    * handlePackageList.
    */
   private fun loadPackagesForSelectedCategory() {
      selectedCategory?.let {
         packageAdapter.setItems(mutableListOf())
         viewModel.getPackages(
            PackageListByCategoryIDRequest(
               it.id
            )
         )
      }
   }

   /**
    * Branch order matters. Success stores the detail and opens the sheet, and a null data does
    * nothing. Otherwise the first API error goes to handleApiError, and otherwise a non-null
    * response's message is passed to f_2.H. A null response only dismisses the loading dialog.
    */
   private fun handlePackageDetail(response: PackageDetailResponse?) {
      initViews()
      when {
         response?.isResponseSuccess() == true -> {
            response.data?.let {
               this.packageDetail = it
               showPackageDetailsDialog(it)
            }
         }
         response?.errors.isNullOrEmpty().not() -> {
            response?.apply {
               // errors!! cannot throw here, because the branch condition checked that the list is
               // non-empty.
               handleApiError(errors!![0].code, errors!![0].message, "")
            }
         }
         response != null -> {
            f_2.H(this, response.message)
         }
      }
   }

   /**
    * Uses the same branch order as handlePackageDetail, but success fills the package adapter.
    */
   private fun handlePackageList(response: PackageListByCategoryIDResponse?) {
      initViews()
      when {
         response?.isResponseSuccess() == true -> {
            response.data?.apply {
               this@PackagesPurchaseActivity.packageAdapter.setItems(packages)

               // Open the requested package's details once, after its list has loaded
               if (detailsId != -1 && !detailRequested) {
                  // Set before the request, so later list results (for example after switching
                  // category) don't reopen the sheet.
                  detailRequested = true
                  viewModel.getPackageDetail(PackageDetailRequest(detailsId))
               }

            }
         }
         response?.errors.isNullOrEmpty().not() -> {
            response?.apply {
               handleApiError(errors!![0].code, errors!![0].message, "")
            }
         }
         response != null -> {
            f_2.H(this, response.message)
         }
      }
   }

   /**
    * A failed preload or an empty category list leaves the categories untouched and loads no
    * packages.
    */
   private fun handlePreload(response: PackagePreloadResponse?) {
      initViews()
      if (response?.isResponseSuccess() == true) {
         val categories = response.data?.packageCategories ?: emptyList()
         if (categories.isNotEmpty()) {
            this@PackagesPurchaseActivity.categoryAdapter
               .setItems(categories.toMutableList())

            // Preselect category if provided
            var targetIndex = 0
            // Worked example: with categories of ids 4, 9 and 12 and categoryId 9, targetIndex is
            // 1. An id not in the list (indexOfFirst gives -1) or no extra at all falls back to
            // index 0.
            if (this@PackagesPurchaseActivity.categoryId != -1) {
               targetIndex = categories.indexOfFirst { it.id == this@PackagesPurchaseActivity.categoryId }
                  .takeIf { it != -1 } ?: 0
            }
            this@PackagesPurchaseActivity.selectedCategory = categories[targetIndex]
            this@PackagesPurchaseActivity.categoryAdapter.selectedPosition = targetIndex
            // A full refresh makes the adapter redraw the highlight for the new selectedPosition.
            this@PackagesPurchaseActivity.categoryAdapter.notifyDataSetChanged()
            binding.rvCategories.scrollToPosition(targetIndex)

            // Load packages for the selected category
            loadPackagesForSelectedCategory()
         }
      }
   }

   /**
    * On success, the success dialog's callback finishes the activity. Error 2072 gets its own
    * sheet, other errors go to handleApiError, and a non-null response without errors has its
    * message passed to f_2.H.
    */
   private fun handlePurchase(response: PackagePurchaseResponse?) {
      initViews()
      when {
         response?.isResponseSuccess() == true -> {
            SubscriptionDialogs.showPurchaseSuccess(
               this@PackagesPurchaseActivity,
               this@PackagesPurchaseActivity
            ) { finish() }
         }
         response?.errors.isNullOrEmpty().not() -> {
            response?.apply {
               // Error 2072: the main balance is too low for this package
               if (response.errors!![0].code == "2072") {
                  val dialog = com.google.android.material.bottomsheet.BottomSheetDialog(this@PackagesPurchaseActivity, R.style.BottomSheetDialog)
                  dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
                  val view =
                     layoutInflater.inflate(R.layout.bottom_sheet_packages_purchase_low_balance, null)
                  val ivClose = view.findViewById<ImageView>(R.id.ivClose)!!
                  val btnOkay = view.findViewById<MaterialButton>(R.id.btnOkay)!!
                  val tvMainBalance = view.findViewById<TextView>(R.id.tvMainBalance)!!
                  val tvReMainBalance = view.findViewById<TextView>(R.id.tvReMainBalance)!!

                  // Shows the balance carried in the error response itself.
                  tvMainBalance.text = response.mainBalance

                  ivClose.setOnClickListener { dialog.dismiss() }
                  btnOkay.setOnClickListener {
                     dialog.dismiss()
                  }

                  dialog.setCancelable(false)
                  dialog.setContentView(view)
                  dialog.show()
               } else {
                  handleApiError(errors!![0].code, errors!![0].message, "")
               }
            }
         }
         response != null -> {
            f_2.H(this, response.message)
         }
      }
   }

   /**
    * Sets this activity as the sheet's listener so the sheet's actions reach this class's
    * callbacks.
    */
   private fun showPackageDetailsDialog(details: PackageDetailVO) {
      val sheet = PackageDetailBottomSheet(0)
      sheet.listener = this
      sheet.packageDetail = details
      sheet.show(supportFragmentManager, null)
   }

   /** Shows the loading dialog (as a true loading state does). */
   override fun showLoading() = initData()

   /** Dismisses the loading dialog. */
   override fun hideLoading() = initViews()

   /** Shows [message] in the failure dialog with [title]. */
   fun showErrorDialog(message: String, title: String) = showFailureDialog(message, title)

   /** Result of the preload call (categories) from the result handler. */
   fun handlePreloadResponse(response: PackagePreloadResponse?) = handlePreload(response)

   /** Result of the package list call of the selected category. */
   fun handlePackageListResponse(response: PackageListByCategoryIDResponse?) = handlePackageList(response)

   /** Result of the package detail call. */
   fun handlePackageDetailResponse(response: PackageDetailResponse?) = handlePackageDetail(response)

   /** Result of the purchase call. */
   fun handlePurchaseResponse(response: PackagePurchaseResponse?) = handlePurchase(response)

   companion object {
      const val DEFAULT_INT = 0
   }
}
