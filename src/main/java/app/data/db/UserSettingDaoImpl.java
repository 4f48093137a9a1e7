package app.data.db;

import android.os.CancellationSignal;

import androidx.annotation.NonNull;

import entity.UserSettingEntity;

import gi.c_2;

import v4.e_2;
import v4.h;
import v4.q_2;
import v4.t_2;
import v4.v_2;

import z4.f_2;

/**
 * Booleans are stored as 1 or 0 through the insert adapter, and FindSettingCallable reads any
 * non-zero value back as true.
 */
public final class UserSettingDaoImpl implements UserSettingDao {
	public final q_2 database;

	public final UserSettingInsertAdapter insertAdapter;

	public UserSettingDaoImpl(@NonNull q_2 database) {
		this.database = database;
		insertAdapter = new UserSettingInsertAdapter(database);
	}

	@Override
	public final Object getUserSetting(String ref, c_2 continuation) {
		UserReadLambda userReadLambda = new UserReadLambda(this, ref);
		return t_2.a(database, userReadLambda, continuation);
	}

	@Override
	public final Object insertUserSetting(final UserSettingEntity setting, c_2 continuation) {
		InsertSettingCallable insertSettingCallable = new InsertSettingCallable(this, setting);
		return e_2.b(database, insertSettingCallable, continuation);
	}

	public final Object findSetting(String digest, FindSettingContinuation continuation) {
		// The first argument 1 goes with the single "?" in the query. Keep them in step if
		// placeholders change.
		final v_2 acquire = v_2.i(1, "SELECT * FROM user_setting WHERE digest = ?");
		acquire.p(1, digest);

		CancellationSignal cancellationSignal = new CancellationSignal();
		FindSettingCallable findSettingCallable = new FindSettingCallable(this, acquire);

		// The row lookup runs in FindSettingCallable, which yields null when no row has this
		// digest.
		return e_2.a(database, cancellationSignal, findSettingCallable, continuation);
	}

	public static final class UserSettingInsertAdapter
			extends h {

		public UserSettingInsertAdapter(@NonNull q_2 database) {
			super(database, 1);
		}

		@NonNull
		@Override
		public final String c() {
			// INSERT OR REPLACE means a row that collides on a unique or primary key is
			// overwritten instead of failing. Placeholder positions 1 to 12 follow this column
			// list.
			return "INSERT OR REPLACE INTO `user_setting` (`digest`,`startup_screen`,`text_size`,`viewer_locale`,`recommend_article_enabled`,`main_titles_enabled`,`viewer_blink_enabled`,`viewer_long_tap_enabled`,`viewer_auto_download_enabled`,`modified_at`,`version`,`auto_delete`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
		}

		@Override
		public final void e(@NonNull f_2 stmt, @NonNull Object entity) {
			UserSettingEntity obj = (UserSettingEntity) entity;
			stmt.p(1, obj.digest);
			// z takes the value first and the index second, the opposite of p. Swapping them binds
			// to the wrong column.
			stmt.z(obj.startupScreen, 2);
			stmt.z(obj.textSize, 3);
			stmt.z(obj.viewerLocale, 4);

			stmt.z(obj.recommendArticleEnabled ? 1L : 0L, 5);
			stmt.z(obj.mainTitlesEnabled ? 1L : 0L, 6);
			stmt.z(obj.viewerBlinkEnabled ? 1L : 0L, 7);
			stmt.z(obj.viewerLongTapEnabled ? 1L : 0L, 8);
			stmt.z(obj.viewerAutoDownloadEnabled ? 1L : 0L, 9);

			stmt.z(obj.modifiedAt, 10);
			stmt.z(obj.version, 11);
			stmt.z(obj.autoDelete, 12);
		}
	}
}
