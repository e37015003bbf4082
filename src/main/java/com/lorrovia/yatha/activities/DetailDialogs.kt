package com.lorrovia.yatha.activities

import android.app.Activity
import android.content.Context
import androidx.fragment.app.FragmentActivity
import app.ui3.SubscriptionDialogs

// The purchase dialogs of the detail screens, under the names those screens call them by. Each
// one is a dialog of app/ui3/SubscriptionDialogs.kt.

/** The "purchase successful" sheet; [onDone] runs from its button (the screen reloads). */
internal fun SubscriptionDialogs.showPurchaseSuccess(context: Context, host: FragmentActivity, onDone: () -> Unit) =
    showActionDialog(context, host, onDone)

/** Same sheet as [showPurchaseSuccess]; [onDone] is the screen's reload callback. */
internal fun SubscriptionDialogs.thanksForChoosing(context: Context, host: FragmentActivity, onDone: kotlin.jvm.functions.Function0<*>) =
    showActionDialog(context, host) { onDone.invoke() }

/** Not enough main balance for the purchase: shows the balance with the top-up button. */
internal fun SubscriptionDialogs.showInsufficientBalance(context: Context, activity: Activity, mainBalance: String?) =
    showLowBalanceDialog(context, activity, mainBalance ?: "")

internal fun SubscriptionDialogs.notEnoughBalance(context: Context, activity: Activity, mainBalance: String?) =
    showLowBalanceDialog(context, activity, mainBalance ?: "")

/** A subscription went through: shows the server's message; [onDone] runs when it is closed. */
internal fun SubscriptionDialogs.showSubscriptionSuccess(context: Context, activity: Activity, message: String?, onDone: () -> Unit) =
    showMessageDialog(context, activity, message ?: "", false, onDone)

/** A message from the server with its title; [action] (may be null) runs from the dialog's button. */
internal fun SubscriptionDialogs.showInfoDialog(context: Context, activity: Activity, title: String?, message: String?, action: (() -> Unit)?) {
    val text = listOf(title, message).filter { !it.isNullOrEmpty() }.joinToString("\n")
    showMessageDialog(context, activity, text, true, action)
}
