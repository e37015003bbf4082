/*
 * Checks the profile screen against the backend rule. Every test goes through signedInProfile,
 * which signs in its own phone and waits for the form's phone field to be filled from the server
 * before any field is edited. A save is shown by the screen finishing and a second screen reading
 * the name back, a rejected save by the screen staying open with the server's message in a sheet,
 * and a phone change by typing the OTP that the backend hook issued and then asking the account
 * hook for the new number.
 */
package com.lorrovia.yatha.activities

import android.widget.EditText
import android.widget.TextView
import com.lorrovia.yatha.R
import com.lorrovia.yatha.testing.BackendRule
import com.lorrovia.yatha.testing.await
import com.lorrovia.yatha.testing.fingerTap
import com.lorrovia.yatha.testing.shownDialogWith
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class MyProfileActivityTest {
    @get:Rule
    val backend = BackendRule()

    /** The profile screen of a newly signed-in phone, once its form is filled from the server. */
    private fun signedInProfile(phone: String): MyProfileActivity {
        backend.signIn(phone)
        val screen = Robolectric.buildActivity(MyProfileActivity::class.java).setup().get()
        // ifEmpty turns the blank field into null, so the form counts as loaded only once the
        // server's phone is in it.
        await { screen.binding.etPhone.text.toString().ifEmpty { null } }
        return screen
    }

    @Test
    fun anEditedNameIsSavedAndComesBackFromTheServer() {
        val screen = signedInProfile("0967890123")
        screen.binding.etName.setText("Aung Aung")
        screen.binding.btnSave.performClick()
        // Finishing marks the save as done; the second screen then loads the name fresh from the
        // server.
        await { screen.isFinishing.takeIf { it } }

        val again = Robolectric.buildActivity(MyProfileActivity::class.java).setup().get()
        assertEquals("Aung Aung", await { again.binding.etName.text.toString().takeIf { it == "Aung Aung" } })
    }

    @Test
    fun anEmptyNameStaysOnTheFormWithTheServersMessage() {
        val screen = signedInProfile("0967890126")
        screen.binding.etName.setText("")
        screen.binding.btnSave.performClick()
        // Other error sheets may be up too (the empty region's township list), so the sheets' texts are searched.
        await { ShadowDialog.getShownDialogs().mapNotNull { it.findViewById<TextView>(R.id.tvDesc)?.text?.toString() }
            .takeIf { "Please enter your name." in it } }
        // An unfinished screen shows the save was refused.
        assertFalse(screen.isFinishing)
    }

    @Test
    fun aNewPhoneNumberIsVerifiedWithItsOtpAndSaved() {
        val screen = signedInProfile("0967890124")
        screen.binding.etPhone.setText("0967890125")
        screen.binding.tvVerify.performClick()
        // shownDialogWith finds a shown dialog that holds the given view id, here the first OTP
        // field.
        val sheet = await { shownDialogWith(R.id.etOtp1) }
        val otp = backend.hook("otp", "0967890125")["otp"].asString
        // typeOtp is handed a lookup from field id to the sheet's EditText, so the code is typed
        // into the sheet's own fields.
        com.lorrovia.yatha.testing.typeOtp(otp) { sheet.findViewById<EditText>(it)!! }
        // A dialog with an okay button appearing marks the verification as finished.
        await { shownDialogWith(R.id.btnOkay) }
        // The account hook for the new number must report that number as its phone.
        assertEquals("0967890125", backend.hook("account", "0967890125")["phone"].asString)
    }

    @Test
    @Config(qualifiers = "w360dp-h800dp-xxhdpi")
    fun aFingerOnTheNameFieldFocusesItAndSavesNothing() {
        val screen = signedInProfile("0967890127")
        screen.binding.etName.setText("Aung Aung")
        // Focus goes to the email field first, so the tap has to move it back to the name field.
        screen.binding.etEmail.requestFocus()
        fingerTap(screen, screen.binding.etName)
        assertTrue(screen.binding.etName.isFocused)

        // A save would have finished the screen and sent the typed name; the server still has the old one.
        val again = Robolectric.buildActivity(MyProfileActivity::class.java).setup().get()
        await { again.binding.etPhone.text.toString().ifEmpty { null } }
        // The reopened form still shows the server's old name, so the tap sent nothing.
        assertNotEquals("Aung Aung", again.binding.etName.text.toString())
        assertFalse(screen.isFinishing)
    }
}
