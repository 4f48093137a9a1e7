package app.ixvenix;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.inputmethod.EditorInfo;

/**
 * Stores the initial surrounding text and selection of an editor in the extras of an {@link EditorInfo}.
 */
public final class EditorInfoExtras
{
	/**
	 * Extras key of the surrounding text.
	 */
	private static final String CONTENT_SURROUNDING_TEXT_KEY = "androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_SURROUNDING_TEXT";

	/**
	 * Extras key of the selection head.
	 */
	private static final String CONTENT_SELECTION_HEAD_KEY = "androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_SELECTION_HEAD";

	/**
	 * Extras key of the selection end.
	 */
	private static final String CONTENT_SELECTION_END_KEY = "androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_SELECTION_END";


	/**
	 * <p>
	 * Puts a copy of the text surrounding the insertion point and the selection offsets into the extras of the editor info,
	 * creating the extras bundle if there is none.
	 * </p>
	 *
	 * <p>
	 * A <code>null</code> text is stored as <code>null</code>.
	 * </p>
	 *
	 * @param editorInfo the editor info that receives the values.
	 * @param text the surrounding text.
	 * @param selStart the selection head within the text.
	 * @param selEnd the selection end within the text.
	 */
	public static void setSurroundingText(
			EditorInfo editorInfo,
			CharSequence text,
			int selStart,
			int selEnd
	)
	{
		// The extras bundle can be absent on a fresh editor info, so one is created before any
		// value is put into it.
		if (editorInfo.extras == null)
		{
			editorInfo.extras = new Bundle();
		}
		// A copy is stored, so later edits to the caller's text do not change what the extras
		// hold. A null text is stored as null.
		SpannableStringBuilder sb = text == null ? null : new SpannableStringBuilder(text);
		editorInfo.extras.putCharSequence(CONTENT_SURROUNDING_TEXT_KEY, sb);
		// Both offsets are stored as given, with no check against the length of the text.
		editorInfo.extras.putInt(CONTENT_SELECTION_HEAD_KEY, selStart);
		editorInfo.extras.putInt(CONTENT_SELECTION_END_KEY, selEnd);
	}

	public static final String[] EMPTY_STRING_ARRAY = {};
}
