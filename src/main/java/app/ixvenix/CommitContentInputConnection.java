package app.ixvenix;

import android.os.Build;
import android.os.Bundle;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.view.inputmethod.InputContentInfo;

import f1.q_2;

/**
 * An implementation of {@link InputConnectionWrapper} that first hands committed content to a callback and falls back to the
 * wrapped {@link InputConnection} when the callback does not handle it.
 */
public final class CommitContentInputConnection
extends InputConnectionWrapper
{
	/**
	 * Receives committed content before the wrapped connection.
	 */
	public final ContentCommitCallback callback;


	/**
	 * Creates a new instance of {@link CommitContentInputConnection}.
	 *
	 * @param target i.e. {@link InputConnection} to be wrapped (delegated).
	 * @param contentCommitCallback i.e. What to be invoked when/if {@link CommitContentInputConnection#commitContent(InputContentInfo, int, Bundle)} is called.
	 */
	public CommitContentInputConnection(
			InputConnection target,
			q_2 contentCommitCallback) {
		// Passing false makes the wrapper immutable, so the target cannot be replaced after
		// construction.
		super(target, false /* mutable */);
		callback = contentCommitCallback;
	}

	@Override
	public final boolean commitContent(
			InputContentInfo inputContentInfo,
			int flags,
			Bundle opts)
	{
		InputContentInfoCompat wrappedInputContentInfo = null;
		// Below API 25, or when the info is null, the callback receives null instead of a wrapper.
		if (inputContentInfo != null && Build.VERSION.SDK_INT >= 25)
		{
			wrappedInputContentInfo = new InputContentInfoCompat(new InputContentInfoCompat.InputContentInfoApi25(inputContentInfo));
		}
		// A true result means the callback took the content, and the wrapped connection never sees
		// it.
		if (callback.commitContent(wrappedInputContentInfo, flags, opts))
		{
			return true;
		}
		// The wrapped connection gets the original platform info, not the compat wrapper.
		return super.commitContent(inputContentInfo, flags, opts);
	}
}
