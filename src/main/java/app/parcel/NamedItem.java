/*
 * Parcelable value type whose identity is its name alone: equality, hash code, ordering and string
 * form all use name. Timestamp, count and tag only travel through a Parcel, and ParcelableCreator
 * rebuilds instances through the Parcel constructor.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

public final class NamedItem
		implements Comparable, Parcelable {

	public static final Creator<NamedItem> CREATOR = new ParcelableCreator();
	public final String name;
	public final long timestamp;

	public final int count;
	public final String tag;

	public NamedItem(int count, long timestamp, String name) {
		this.name = name;
		this.timestamp = timestamp;
		this.count = count;

		// Items built with this constructor always carry an empty tag.
		this.tag = "";
	}

	/**
	 * Reads fields in the same order that writeToParcel writes them; changing one order without
	 * the other mixes up the fields.
	 */
	public NamedItem(Parcel parcel) {
		this.name = parcel.readString();
		this.timestamp = parcel.readLong();
		this.count = parcel.readInt();
		this.tag = parcel.readString();
	}

	@Override
	public int compareTo(Object o) {
		NamedItem ni = (NamedItem) o;

		return name.compareTo(ni.name);
	}

	@Override
	public boolean equals(Object object) {
		if (!(object instanceof NamedItem))
			return false;

		NamedItem that = (NamedItem) object;

		return name.equals(that.name);
	}

	@Override
	public int hashCode() {
		return name.hashCode();
	}

	@Override
	public String toString() {
		return name;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(name);
		dest.writeLong(timestamp);
		dest.writeInt(count);
		dest.writeString(tag);
	}

}
