/*
 * Shows partners in a four-column grid, with a search box that filters them locally. Each onResume
 * requests the list through the view model, and results reach handlePartnerList. A successful
 * response is cached in partners and shown in full. Typing filters that cached list by name.
 * Tapping a partner clears the search and opens either a native partner screen (type 1) or the web
 * view activity with the partner's URL.
 */
package com.lorrovia.yatha.activities

import com.lorrovia.yatha.network.base.NetworkResult
import app.ui2.ActivityMembersInjector
import app.ui2.PartnerListSupplier
import app.adapter.MultiViewTypeAdapter
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.activity.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import app.ui2.BaseActivity
import com.lorrovia.yatha.R
import com.lorrovia.yatha.model.PartnerVO
import com.lorrovia.yatha.network.response.PartnerListResponse
import com.bumptech.glide.f_2
import dagger.hilt.android.AndroidEntryPoint
import app.partner.PartnerIntentFactory
import javax.inject.Inject
import app.binding.PartnerListBinding
import listeners.PartnerSearchDelegate
import app.dialog.LoadingDialog
import app.viewmodel.PartnerViewModel

@AndroidEntryPoint
class PartnerListActivity : ActivityMembersInjector(23), PartnerSearchDelegate {

   @Inject
   lateinit var mLoading: LoadingDialog

   private lateinit var mAdapter: MultiViewTypeAdapter
   private val binding: PartnerListBinding by lazy(LazyThreadSafetyMode.NONE) {
      // The supplier's result is cast, so a different binding type there throws ClassCastException
      // on first access.
      PartnerListSupplier(this, 0).invoke() as PartnerListBinding
   }
   private val viewModel: PartnerViewModel by viewModels()

   /**
    * Last successful list. It stays null until the first success, and typing changes nothing until
    * then.
    */
   private var partners: List<PartnerVO>? = null

   override fun onCreate(savedInstanceState: Bundle?) {
      super.onCreate(savedInstanceState)

      setContentView(binding.root)
      binding.layoutToolbar.run {
         tvTitle.text = getString(R.string.str_partners)

         toolbar.setNavigationOnClickListener { finish() }
      }

      mAdapter = MultiViewTypeAdapter(this, 7)
      binding.apply {
         recyclerView.layoutManager = GridLayoutManager(this@PartnerListActivity, 4)
         recyclerView.setHasFixedSize(true)
         recyclerView.adapter = getAdapter()

         etxtSearch.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
               // Returning true consumes Done, so the editor skips its default handling; other
               // actions return false and fall through.
               if (actionId == EditorInfo.IME_ACTION_DONE) {
                  // Hide the keyboard after clicking the "Done" button
                  val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                  imm.hideSoftInputFromWindow(v?.windowToken, 0)
                  return true
               }
               return false
            }
         })
      }

      // Add a TextWatcher to detect changes in the text field
      binding.etxtSearch.addTextChangedListener(object : TextWatcher {
         override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            // No action needed
         }

         override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // Matches a case-insensitive substring of the trimmed text: "  tax " matches "City
            // Taxi". Partners with a null name never match, even for an empty query.
            val query = s?.toString()?.trim() ?: ""
            partners?.let { list ->
               getAdapter().setItems(list.filter { it.name?.contains(query, true) == true })
            }
         }

         override fun afterTextChanged(s: Editable?) {
            // No action needed
         }
      })

      viewModel.partnerListLiveData.observe(this@PartnerListActivity) {
         handlePartnerList(it)
      }

   }

   override fun onResume() {
      super.onResume()

      // Reloaded on every resume, so the list refreshes after returning from a partner page.
      viewModel.partnerList()
   }

   override fun initViews() {
      try {
          // Dismisses the loading dialog; any exception is swallowed.
          mLoading.dismiss()

      }catch (e: Exception){}
   }

   override fun initData() {

      try {
         // Skips show() when the dialog is already added, so repeated calls don't add the fragment
         // twice.
         if (mLoading.isAdded) return
          mLoading.show(supportFragmentManager, "loading")
      }catch (e: Exception){}

   }

   override fun onPartnerClick(data: PartnerVO) = onPartnerClicked(data)

   fun onPartnerClicked(data: PartnerVO) {
      // Clearing the text runs onTextChanged with an empty query, which puts every named partner
      // back in the grid.
      binding.etxtSearch.setText("")
      // Type 1 opens the screen built by PartnerIntentFactory. Any other type needs a non-empty
      // partnerUrl, which is handed to the web view activity through its static fields before it
      // starts.
      if (data.type == 1){
         startActivity(PartnerIntentFactory.create(this, data.id, data.name, data.imagePath, 16))
      }
      else {
         if(data.partnerUrl.toString() != ""){
            PartnerDetailWebViewActivity.url = data.partnerUrl
            PartnerDetailWebViewActivity.title = data.name
            startActivity(Intent(this@PartnerListActivity, PartnerDetailWebViewActivity::class.java))
         }
         else{
            showToast("Empty Url!")
         }
      }
   }

   /**
    * Toggles the overlay view, which is separate from the mLoading dialog.
    */
   fun setLoadingVisible(visible: Boolean) {
      if (visible) {
         binding.loadingOverlay.visibility = View.VISIBLE
      } else {
         binding.loadingOverlay.visibility = View.GONE
      }
   }

   /**
    * One state of the partner list request: Loading shows the loading dialog, a success or an
    * error that still carries a response is rendered, an error without one shows the failure
    * dialog.
    */
   fun handlePartnerList(result: NetworkResult<*>?) {
      if (result != null) androidx.room.DispatchFunction(this, 21).invoke(result)
   }

   /**
    * On success, the list is cached before it is shown, so search filters the latest data; the
    * version-upgrade fields then go to handleVersionUpdate. Otherwise the first API error goes to
    * handleApiError, or a non-null response's message is passed to f_2.H. A null response only
    * dismisses the loading dialog.
    */
   fun handlePartnerList(response: PartnerListResponse?) {
      initViews()

      when {
         response?.isResponseSuccess() == true -> {
            response.data?.apply {
               this@PartnerListActivity.partners = this

               getAdapter().setItems(this@PartnerListActivity.partners!!)

               handleVersionUpdate(
                  response.versionUpgradeCode, response.versionUpgradeTitle,
                  response.versionUpgradeMessage, response.versionUpgradeUrl)

            }
         }

         response?.errors.isNullOrEmpty().not() -> {
            response?.apply {
               handleApiError(errors!![0].code, errors!![0].message, "")
            }
         }

         response != null -> {
            f_2.H(this@PartnerListActivity, response.message)
         }
      }
   }

   /**
    * Throws if called before onCreate assigns the lateinit mAdapter.
    */
   fun getAdapter(): MultiViewTypeAdapter {
      return this.mAdapter
   }

   /** The full list from the last successful response, for the search text watcher. */
   val mPartners: List<PartnerVO>?
      get() = partners

   /** The grid's adapter, as a property for listeners outside this class. */
   @get:JvmName("partnerAdapter")
   val adapter: MultiViewTypeAdapter
      get() = mAdapter

   @JvmName("partnerListBinding")
   fun getBinding(): PartnerListBinding = binding

   /** Renders a partner list result, as handlePartnerList. */
   fun showPartners(response: PartnerListResponse?) = handlePartnerList(response)

   /** Hides the loading dialog and shows [message] as a toast. */
   fun showError(message: String) {
      initViews()
      showToast(message)
   }

   companion object {
      const val DEFAULT_INT = 0
      const val DEFAULT_VALUE = DEFAULT_INT
   }
}
