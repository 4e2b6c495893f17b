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

    override fun describeContents(): Int {
        return 0
    }

    // Only a presence marker is written; the fields are not parcelled.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }

    class Creator : Parcelable.Creator<PrivacyAgreement> {
        /**
         * Reads back only the marker int, so every instance rebuilt from a parcel has reviseCode 0
         * and all URLs and version null.
         */
        override fun createFromParcel(parcel: Parcel): PrivacyAgreement {
            parcel.readInt()
            return PrivacyAgreement()
        }

        override fun newArray(size: Int): Array<PrivacyAgreement?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PrivacyAgreement> = Creator()
    }
}
