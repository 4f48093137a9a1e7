/*
 * Runs a prepared single-parameter query for user settings and maps the first row of its cursor to
 * a UserSettingEntity, or yields null when no row matches. UserSettingDaoImpl.findSetting builds
 * and binds the RoomSQLiteQuery, then hands this callable to Room's coroutine executor, which
 * invokes call(). The cursor and the query are both released at the end of call(), so one instance
 * serves exactly one run.
 */
package app.data.db;

import android.database.Cursor;

import entity.UserSettingEntity;

import java.util.concurrent.Callable;

import androidx.room.RoomSQLiteQuery;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

public final class FindSettingCallable
		implements Callable<UserSettingEntity> {

	/**
	 * Already bound by the caller and released inside call(), so it must not be reused after a
	 * run.
	 */
	public final RoomSQLiteQuery statement;
	public final UserSettingDaoImpl repository;

	public FindSettingCallable(UserSettingDaoImpl repository, RoomSQLiteQuery statement) {
		this.repository = repository;
		this.statement = statement;
	}

	@Override
	public UserSettingEntity call() {
		UserSettingEntity setting;
		// False asks for no cursor copy, and null means no cancellation signal is passed at this
		// level.
		final Cursor c = DBUtil.query(repository.database, statement, false, null);

		try {
			// Every index is looked up by name before any row is read, so a missing column throws
			// even when the query returns no rows.
			int digestColumn = CursorUtil.getColumnIndexOrThrow(c, "digest");
			int startupScreenColumn = CursorUtil.getColumnIndexOrThrow(c, "startup_screen");
			int textSizeColumn = CursorUtil.getColumnIndexOrThrow(c, "text_size");
			int viewerLocaleColumn = CursorUtil.getColumnIndexOrThrow(c, "viewer_locale");
			int recommendArticleEnabledColumn = CursorUtil.getColumnIndexOrThrow(c, "recommend_article_enabled");
			int mainTitlesEnabledColumn = CursorUtil.getColumnIndexOrThrow(c, "main_titles_enabled");
			int viewerBlinkEnabledColumn = CursorUtil.getColumnIndexOrThrow(c, "viewer_blink_enabled");
			int viewerLongTapEnabledColumn = CursorUtil.getColumnIndexOrThrow(c, "viewer_long_tap_enabled");
			int viewerAutoDownloadEnabledColumn = CursorUtil.getColumnIndexOrThrow(c, "viewer_auto_download_enabled");
			int modifiedAtColumn = CursorUtil.getColumnIndexOrThrow(c, "modified_at");
			int versionColumn = CursorUtil.getColumnIndexOrThrow(c, "version");
			int autoDeleteColumn = CursorUtil.getColumnIndexOrThrow(c, "auto_delete");

			// Only the first row is read, and any further rows are ignored.
			if (c.moveToFirst()) {
				// Flags are stored as integers, so any nonzero value, for example 2, reads as
				// true.
				setting = new UserSettingEntity(
						c.getString(digestColumn),
						c.getInt(startupScreenColumn),
						c.getInt(textSizeColumn),
						c.getInt(viewerLocaleColumn),

						c.getInt(recommendArticleEnabledColumn) != 0,
						c.getInt(mainTitlesEnabledColumn) != 0,
						c.getInt(viewerBlinkEnabledColumn) != 0,
						c.getInt(viewerLongTapEnabledColumn) != 0,
						c.getInt(viewerAutoDownloadEnabledColumn) != 0,

						c.getLong(modifiedAtColumn),
						c.getInt(versionColumn),
						c.getInt(autoDeleteColumn)
				);
			}
			else
				setting = null;

		} finally {
			// Both steps sit in finally, so the cursor is freed and the query returned even when a
			// column lookup throws.
			c.close();
			statement.release();
		}

		return setting;
	}
}
