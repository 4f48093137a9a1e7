/*
 * Parcelable.Creator for NamedItem, reached through NamedItem.CREATOR, which rebuilds items and
 * allocates typed arrays.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableCreator
		implements Parcelable.Creator<NamedItem> {

	@Override
	public NamedItem createFromParcel(Parcel source) {
		return new NamedItem(source);
	}

	@Override
	public NamedItem[] newArray(int size) {
		return new NamedItem[size];
	}
}
