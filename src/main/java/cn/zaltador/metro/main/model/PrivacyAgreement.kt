/*
 * Holds privacy agreement data: a revision code, three document URLs and a version. Gson reads it
 * from JSON, and it travels between Android components as a Parcelable. writeToParcel and
 * createFromParcel must agree on field order, because a parcel stores values without keys.
 */
package cn.zaltador.metro.main.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class PrivacyAgreement : Parcelable {
    @SerializedName("revise_code")
    var reviseCode: Int = 0

    @SerializedName("privacy_policy_url")
    var privacyPolicyUrl: String? = null

    @SerializedName("permission_information_url")
    var permissionInformationUrl: String? = null

    @SerializedName("user_agent_url")
    var userAgentUrl: String? = null

    var version: String? = null

    /**
     * 0 declares that no file descriptors are among the parcelled contents.
     */
    override fun describeContents(): Int {
        return 0
    }

    // A presence marker is written, followed by the fields.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
        // The field order here must be mirrored exactly by createFromParcel.
        dest.writeInt(reviseCode)
        dest.writeString(privacyPolicyUrl)
        dest.writeString(permissionInformationUrl)
        dest.writeString(userAgentUrl)
        dest.writeString(version)
    }

    class Creator : Parcelable.Creator<PrivacyAgreement> {
        /**
         * Reads back the marker int, then the fields in the order they were written.
         */
        override fun createFromParcel(parcel: Parcel): PrivacyAgreement {
            // Discards the marker; if this read were skipped, every later field would shift by one
            // slot.
            parcel.readInt()
            return PrivacyAgreement().apply {
                reviseCode = parcel.readInt()
                privacyPolicyUrl = parcel.readString()
                permissionInformationUrl = parcel.readString()
                userAgentUrl = parcel.readString()
                version = parcel.readString()
            }
        }

        /**
         * Only allocates a null-filled array of the requested size.
         */
        override fun newArray(size: Int): Array<PrivacyAgreement?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PrivacyAgreement> = Creator()
    }
}
