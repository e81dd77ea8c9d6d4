/*
 * Room stores each instance as a table row keyed by id, and the class is also Parcelable so it can
 * travel between screens in an Intent or Bundle; CREATOR rebuilds it through the Parcel
 * constructor, which reads back what writeToParcel wrote.
 */
package com.soltaren.expensetracker.room.models

import android.arch.persistence.room.Entity
import android.arch.persistence.room.PrimaryKey
import android.os.Parcel
import android.os.Parcelable

@Entity
class ExpenseIncomeModel(@PrimaryKey var id: Int, var amount: Float, var category: String,
                         var note: String, var createOn: String, var isExpense: Boolean) : Parcelable {

    /**
     * Fields are read in exactly the order writeToParcel writes them (int, float, three strings,
     * byte), so changing either side alone breaks the data; any nonzero byte means isExpense is
     * true.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readFloat(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readByte() != 0.toByte()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeFloat(amount)
        parcel.writeString(category)
        parcel.writeString(note)
        parcel.writeString(createOn)
        parcel.writeByte(if (isExpense) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ExpenseIncomeModel> {
        override fun createFromParcel(parcel: Parcel): ExpenseIncomeModel {
            return ExpenseIncomeModel(parcel)
        }

        override fun newArray(size: Int): Array<ExpenseIncomeModel?> {
            return arrayOfNulls(size)
        }
    }


}
