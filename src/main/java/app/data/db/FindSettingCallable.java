package app.data.db;

import android.database.Cursor;

import entity.UserSettingEntity;

import java.util.concurrent.Callable;

import v4.v_2;

import x4.a_2;
import x4.b_2;

/**
 * Reads at most one user_setting row and returns null when the cursor is empty.
 */
public final class FindSettingCallable
		implements Callable<UserSettingEntity> {

	public final v_2 statement;
	public final UserSettingDaoImpl repository;

	public FindSettingCallable(UserSettingDaoImpl repository, v_2 statement) {
		this.repository = repository;
		this.statement = statement;
	}

	@Override
	public UserSettingEntity call() {
		UserSettingEntity setting;
		final Cursor c = b_2.b(repository.database, statement);

		try {
			// Indexes are looked up by column name, so the column order of SELECT * does not
			// matter.
			int digestColumn = a_2.a(c, "digest");
			int startupScreenColumn = a_2.a(c, "startup_screen");
			int textSizeColumn = a_2.a(c, "text_size");
			int viewerLocaleColumn = a_2.a(c, "viewer_locale");
			int recommendArticleEnabledColumn = a_2.a(c, "recommend_article_enabled");
			int mainTitlesEnabledColumn = a_2.a(c, "main_titles_enabled");
			int viewerBlinkEnabledColumn = a_2.a(c, "viewer_blink_enabled");
			int viewerLongTapEnabledColumn = a_2.a(c, "viewer_long_tap_enabled");
			int viewerAutoDownloadEnabledColumn = a_2.a(c, "viewer_auto_download_enabled");
			int modifiedAtColumn = a_2.a(c, "modified_at");
			int versionColumn = a_2.a(c, "version");
			int autoDeleteColumn = a_2.a(c, "auto_delete");

			// Only the first row is used. Extra rows that match the digest are ignored.
			if (c.moveToFirst()) {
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
			// Runs on both success and exception, so the cursor is always closed and j() always
			// called.
			c.close();
			statement.j();
		}

		return setting;
	}
}
