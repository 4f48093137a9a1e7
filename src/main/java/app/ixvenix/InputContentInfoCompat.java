package app.ixvenix;

import android.content.ClipDescription;
import android.net.Uri;
import android.os.Build;
import android.view.inputmethod.InputContentInfo;

import androidx.annotation.NonNull;

/**
 * Holds a content URI, its {@link ClipDescription} and an optional link URI committed by an input method.
 *
 * <p>
 * On API level 25 and later the values are kept in a platform {@link InputContentInfo}. On older versions they are kept as they are
 * and {@link InputContentInfoImpl#requestPermission()} does nothing.
 * </p>
 */

public final class InputContentInfoCompat
{
	/**
	 * Chosen once per instance by API level. All accessors go through this interface, never
	 * through the platform class directly.
	 */
	public final InputContentInfoImpl impl;

	/**
	 * Creates an instance with the content URI, {@link ClipDescription} and an optional link URI.
	 *
	 * @param contentUri Content URI (must not be {@code null}).
	 * @param description {@link ClipDescription} of the content (must not be {@code null}).
	 * @param linkUri Link URI (null-acceptable).
	 */
	public InputContentInfoCompat(@NonNull Uri contentUri, @NonNull ClipDescription description, Uri linkUri)
	{
		// The platform InputContentInfo class exists only from API 25, so older versions keep the
		// plain values instead.
		if (Build.VERSION.SDK_INT >= 25)
		{
			impl = new InputContentInfoApi25(contentUri, description, linkUri);
		}
		else
		{
			impl = new LegacyInputContentInfo(contentUri, description, linkUri);
		}
	}

	/**
	 * The given wrapper holds a platform InputContentInfo, so this constructor needs API 25 or
	 * later.
	 */
	public InputContentInfoCompat(@NonNull InputContentInfoApi25 inputContentInfo)
	{
		impl = inputContentInfo;
	}

	public interface InputContentInfoImpl
	{
		@NonNull Uri getContentUri();
		void requestPermission();
		Uri getLinkUri();
		@NonNull ClipDescription getDescription();
		/**
		 * Returns the platform InputContentInfo on API 25 and later, and null on the legacy path.
		 */
		Object unwrap();
	}

	/**
	 * Delegates every call to the held platform InputContentInfo.
	 */
	public static final class InputContentInfoApi25
	implements InputContentInfoImpl
	{
		@NonNull
		public final InputContentInfo info;

		/**
		 * The argument must be an InputContentInfo, or the cast throws ClassCastException.
		 */
		public InputContentInfoApi25(@NonNull Object inputContentInfo)
		{
			info = (InputContentInfo) inputContentInfo;
		}

		@NonNull
		@Override
		public Uri getContentUri()
		{
			return info.getContentUri();
		}

		@Override
		public void requestPermission()
		{
			info.requestPermission();
		}

		@Override
		public Uri getLinkUri()
		{
			return info.getLinkUri();
		}

		@NonNull
		@Override
		public ClipDescription getDescription()
		{
			return info.getDescription();
		}

		@NonNull
		@Override
		public Object unwrap()
		{
			return info;
		}

		public InputContentInfoApi25(@NonNull Uri contentUri, @NonNull ClipDescription description, Uri linkUri)
		{
			info = new InputContentInfo(contentUri, description, linkUri);
		}
	}

	/**
	 * Plain value holder for API levels below 25, where requesting permission does nothing.
	 */
	public static final class LegacyInputContentInfo
	implements InputContentInfoImpl
	{
		@NonNull
		public final Uri contentUri;
		@NonNull
		public final ClipDescription description;
		public final Uri linkUri;

		public LegacyInputContentInfo(@NonNull Uri contentUri, @NonNull ClipDescription description, Uri linkUri) {
			this.contentUri = contentUri;
			this.description = description;
			this.linkUri = linkUri;
		}

		@NonNull
		@Override
		public Uri getContentUri()
		{
			return contentUri;
		}

		@Override
		public void requestPermission()
		{
			// No-op for API level<25.
		}

		@Override
		public Uri getLinkUri()
		{
			return linkUri;
		}

		@NonNull
		@Override
		public ClipDescription getDescription()
		{
			return description;
		}

		@Override
		public Object unwrap()
		{
			// No platform object exists below API 25, so there is nothing to unwrap.
			return null;
		}
	}
}
