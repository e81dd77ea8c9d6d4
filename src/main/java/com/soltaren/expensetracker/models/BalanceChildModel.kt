/*
 * Carries one stored record (id, expense flag, amount, date text, note) between screens as a
 * Parcelable. writeToParcel and the Parcel constructor must handle the fields in the same order:
 * id, flag, amount, date, note. CREATOR rebuilds the object through that constructor.
 */
package com.soltaren.expensetracker.models

import android.os.Parcel
import android.os.Parcelable

/**
 * One record of the balance details list. Java reads the flag as isExpense().
 */
class BalanceChildModel() : Parcelable {
    var id: Int = 0
    @get:JvmName("isExpense")
    var expense: Boolean = false
    var amount: Float = 0f
    var date: String = ""
    var note: String = ""

    constructor(parcel: Parcel) : this() {
        id = parcel.readInt()
        // The flag travels as one byte, 1 for an expense and 0 otherwise; any nonzero byte reads
        // back as true.
        expense = parcel.readByte() != 0.toByte()
        amount = parcel.readFloat()
        date = parcel.readString()!!
        note = parcel.readString()!!
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeByte(if (expense) 1 else 0)
        parcel.writeFloat(amount)
        parcel.writeString(date)
        parcel.writeString(note)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BalanceChildModel> {
        override fun createFromParcel(parcel: Parcel): BalanceChildModel {
            return BalanceChildModel(parcel)
        }

        override fun newArray(size: Int): Array<BalanceChildModel?> {
            return arrayOfNulls(size)
        }
    }
}
