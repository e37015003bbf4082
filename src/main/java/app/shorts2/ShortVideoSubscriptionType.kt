/*
 * Groups a subscription type's id, name and logo with its packages and writes them to a Parcel.
 * The list goes out as a count followed by each package's own writeToParcel output, back to back.
 */
package app.shorts2

import android.os.Parcel
import android.os.Parcelable
import java.util.ArrayList
import creators.ParcelableCreator as ParcelableCreatorFactory

data class ShortVideoSubscriptionType(
    val id: Int? = null,
    val name: String? = null,
    val logo: String? = null,
    val subscriptionPackages: ArrayList<ShortVideoSubscriptionPackage> = arrayListOf()
) : Parcelable {
    companion object { @JvmField val CREATOR = ParcelableCreatorFactory(7) }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (id == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(id)
        }
        dest.writeString(name)
        dest.writeString(logo)
        // A reader needs this count to know how many packages follow; an empty list writes only 0.
        dest.writeInt(subscriptionPackages.size)
        val size = subscriptionPackages.size
        for (index in 0 until size) {
            subscriptionPackages[index].writeToParcel(dest, flags)
        }
    }
}
