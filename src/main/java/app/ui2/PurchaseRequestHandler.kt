/*
 * PurchaseRequestHandler is a four-argument callback whose tag picks both what _this is and what
 * the arguments mean. Tags 0 to 5 take a package id, phone number, OTP code and security key and
 * start a purchase on the screen's view model: either a subscription built from those values or a
 * one-time request the screen already holds. These tags return Unit. Any other tag treats _this as
 * a bindable SQL query, binds it to the given SQLiteQuery and returns a new SQLiteCursor.
 */
package app.ui2

import android.database.sqlite.SQLiteCursor
import android.database.sqlite.SQLiteCursorDriver
import android.database.sqlite.SQLiteQuery
import app.shorts.SubscriptionPresenter
import app.viewmodel.PurchaseViewModel
import com.lorrovia.yatha.activities.MovieDetailActivity
import com.lorrovia.yatha.activities.SeriesDetailActivity
import com.lorrovia.yatha.activities.SubscriptionActivity
import com.lorrovia.yatha.activities.SubscriptionHistoryActivity
import com.lorrovia.yatha.network.request.OneTimePurchaseRequest
import com.lorrovia.yatha.network.request.SubscriptionPackagePurchaseRequest
import com.lorrovia.yatha.shorts.ShortsActivity
import com.bumptech.glide.logErrorWithTag
import dbprogram.QueryProgram
import androidx.sqlite.db.SupportSQLiteQuery as BindableQuery
import app.ui2.FourArgFunction

/**
 * _this must match the tag's expected type, MovieDetailActivity for 0 through
 * SubscriptionPresenter for 5 and a bindable query otherwise; a mismatch throws ClassCastException
 * at the first cast.
 */
class PurchaseRequestHandler(private val _this: Any, private val tag: Int) : FourArgFunction {

    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any? {
        when (tag) {
            0 -> {
                val self = _this as MovieDetailActivity
                // p1 must be a non-null Int and p2 to p4 non-null Strings; the package id is sent
                // as its decimal string, so 42 becomes "42".
                val packageId = p1 as Int
                val phoneNumber = p2 as String
                val otpCode = p3 as String
                val securityKey = p4 as String

                // A held oneTimePurchaseRequest wins: p1 is then unused, and that same object is
                // mutated with phone, OTP and key before sending, so it keeps those values
                // afterwards.
                if (self.oneTimePurchaseRequest == null) {
                    self.subscriptionPackageViewModel.purchaseSubscription(
                        SubscriptionPackagePurchaseRequest(
                            "$packageId",
                            phoneNumber,
                            otpCode,
                            securityKey
                        )
                    )
                } else {
                    self.oneTimePurchaseRequest!!.msisdn = phoneNumber
                    self.oneTimePurchaseRequest!!.otpCode = otpCode
                    self.oneTimePurchaseRequest!!.securityKey = securityKey
                    self.subscriptionPackageViewModel.purchaseOneTime(self.oneTimePurchaseRequest!!)
                }
                return Unit
            }

            1 -> {
                val self = _this as SeriesDetailActivity
                val packageId = p1 as Int
                val phoneNumber = p2 as String
                val otpCode = p3 as String
                val securityKey = p4 as String

                // Same choice as tag 0, using the series screen's purchaseViewModel.
                if (self.oneTimePurchaseRequest == null) {
                    self.purchaseViewModel.purchaseSubscription(
                        SubscriptionPackagePurchaseRequest(
                            "$packageId",
                            phoneNumber,
                            otpCode,
                            securityKey
                        )
                    )
                } else {
                    self.oneTimePurchaseRequest!!.msisdn = phoneNumber
                    self.oneTimePurchaseRequest!!.otpCode = otpCode
                    self.oneTimePurchaseRequest!!.securityKey = securityKey

                    self.purchaseViewModel.purchaseOneTime(self.oneTimePurchaseRequest!!)
                }
                return Unit
            }

            2 -> {
                // This screen always buys the subscription package; it has no one-time path.
                val self = _this as SubscriptionActivity
                val packageId = p1 as Int
                val phoneNumber = p2 as String
                val otpCode = p3 as String
                val securityKey = p4 as String
                self.subscriptionViewModel.purchaseSubscription(
                    SubscriptionPackagePurchaseRequest(
                        "$packageId",
                        phoneNumber,
                        otpCode,
                        securityKey
                    )
                )
                return Unit
            }

            3 -> {
                val self = _this as SubscriptionHistoryActivity
                val packageId = p1 as Int
                val phoneNo = p2 as String
                val otpCode = p3 as String
                val securityKey = p4 as String
                when {
                    // Here isRefreshing, not the presence of a request, picks the one-time path;
                    // the package id is unused on it, and if oneTimePurchaseRequest is null
                    // nothing is sent at all.
                    self.isRefreshing -> {
                        self.oneTimePurchaseRequest?.let {
                            it.msisdn = phoneNo
                            self.oneTimePurchaseRequest!!.otpCode = otpCode
                            self.oneTimePurchaseRequest!!.securityKey = securityKey
                            self.subscriptionViewModel.purchaseOneTime(it)
                        }
                    }
                    else -> {
                        self.subscriptionViewModel.purchaseSubscription(
                            SubscriptionPackagePurchaseRequest(
                                "$packageId",
                                phoneNo,
                                otpCode,
                                securityKey
                            )
                        )
                    }
                }
                return Unit
            }

            4 -> {
                // subscriptionViewModel.value is cast to PurchaseViewModel on each call and throws
                // if it holds anything else.
                val self = _this as ShortsActivity
                val packageId = p1 as Int
                val phoneNumber = p2 as String
                val otpCode = p3 as String
                val securityKey = p4 as String
                (self.subscriptionViewModel.value as PurchaseViewModel).purchaseSubscription(
                    SubscriptionPackagePurchaseRequest(
                        "$packageId",
                        phoneNumber,
                        otpCode,
                        securityKey
                    )
                )
                return Unit
            }

            5 -> {
                val self = _this as SubscriptionPresenter
                val packageId = p1 as Int
                val phoneNumber = p2 as String
                val otpCode = p3 as String
                val securityKey = p4 as String
                // Package id and phone number are logged under SUB_INFO before the purchase is
                // sent.
                val sub = "$packageId $phoneNumber"
                sub.logErrorWithTag("SUB_INFO")

                self.viewModel.purchaseSubscription(
                    SubscriptionPackagePurchaseRequest(
                        "$packageId",
                        phoneNumber,
                        otpCode,
                        securityKey
                    )
                )
                return Unit
            }
            else -> {
                // p1 is unused here; p2 and p3 may be null and pass straight to SQLiteCursor,
                // while p4 must be a non-null SQLiteQuery.
                val receiver = _this as BindableQuery
                val driver = p2 as SQLiteCursorDriver?
                val sql = p3 as String?
                val query = p4 as SQLiteQuery

                // Binding comes before building the cursor: QueryProgram is built around the query
                // and handed to bindTo, so the arguments are in place when the cursor uses the
                // query.
                receiver.bindTo(
                    QueryProgram(
                        query
                    )
                )
                // The new cursor becomes invoke's result, returned as Any?.
                return SQLiteCursor(
                    driver,
                    sql,
                    query
                )
            }
        }
    }
}
