/*
 * Implements the user-setting DAO over a RoomDatabase: lookup by digest, insert-or-replace, and
 * delete by digest, each returned through a Continuation. The writes and the lookup are wrapped in
 * Callables handed to CoroutinesRoom.execute, whose boolean flag marks whether the work is a
 * transactional write. getUserSetting instead runs a lambda through withTransaction. The callables
 * read the shared database and insertAdapter fields, which the constructor sets once before any
 * call.
 */
package app.data.db;

import android.os.CancellationSignal;

import androidx.annotation.NonNull;

import entity.UserSettingEntity;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class UserSettingDaoImpl implements UserSettingDao {
	public final RoomDatabase database;

	public final UserSettingInsertAdapter insertAdapter;

	public UserSettingDaoImpl(@NonNull RoomDatabase database) {
		this.database = database;
		insertAdapter = new UserSettingInsertAdapter(database);
	}

	@Override
	public final Object getUserSetting(String ref, Continuation continuation) {
		UserReadLambda userReadLambda = new UserReadLambda(this, ref);
		return RoomDatabaseKt.withTransaction(database, userReadLambda, continuation);
	}

	@Override
	public final Object insertUserSetting(final UserSettingEntity setting, Continuation continuation) {
		InsertSettingCallable insertSettingCallable = new InsertSettingCallable(this, setting);
		// The true flag marks this as a transactional write for Room's executor.
		return CoroutinesRoom.execute(database, true, insertSettingCallable, continuation);
	}

	@Override
	public final Object deleteUserSetting(String digest, Continuation<? super Unit> continuation) {
		return CoroutinesRoom.execute(database, true, () -> {
			// Try-with-resources closes the compiled statement after the transaction has ended,
			// whether the delete succeeds or throws.
			try (SupportSQLiteStatement stmt = database.compileStatement("DELETE FROM user_setting WHERE digest = ?")) {
				stmt.bindString(1, digest);
				database.beginTransaction();
				try {
					// A digest with no matching row deletes zero rows and still returns Unit.
					stmt.executeUpdateDelete();
					database.setTransactionSuccessful();
					return Unit.INSTANCE;
				} finally {
					database.endTransaction();
				}
			}
		}, continuation);
	}

	public final Object findSetting(String digest, Continuation<? super UserSettingEntity> continuation) {
		// The second argument 1 goes with the single "?" in the query. Keep them in step if
		// placeholders change.
		final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM user_setting WHERE digest = ?", 1);
		acquire.bindString(1, digest);

		// A fresh signal for each call means cancelling the coroutine cancels only this query.
		CancellationSignal cancellationSignal = new CancellationSignal();
		FindSettingCallable findSettingCallable = new FindSettingCallable(this, acquire);

		// False marks a read that Room need not wrap in a transaction.
		return CoroutinesRoom.execute(database, false, cancellationSignal, findSettingCallable, continuation);
	}

	public static final class UserSettingInsertAdapter
			extends EntityInsertionAdapter {

		public UserSettingInsertAdapter(@NonNull RoomDatabase database) {
			super(database);
		}

		@NonNull
		@Override
		public final String createQuery() {
			// Twelve columns match twelve placeholders, and this column order fixes the bind
			// indexes used in bind(). A row that clashes on a key or unique constraint is replaced
			// instead of raising an error.
			return "INSERT OR REPLACE INTO `user_setting` (`digest`,`startup_screen`,`text_size`,`viewer_locale`,`recommend_article_enabled`,`main_titles_enabled`,`viewer_blink_enabled`,`viewer_long_tap_enabled`,`viewer_auto_download_enabled`,`modified_at`,`version`,`auto_delete`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
		}

		@Override
		public final void bind(@NonNull SupportSQLiteStatement stmt, @NonNull Object entity) {
			// The cast assumes this adapter is only ever given UserSettingEntity objects.
			UserSettingEntity obj = (UserSettingEntity) entity;
			stmt.bindString(1, obj.getDigest());
			stmt.bindLong(2, obj.getStartupScreen());
			stmt.bindLong(3, obj.getTextSize());
			stmt.bindLong(4, obj.getViewerLocale());

			// Booleans are written as 1 or 0, which FindSettingCallable reads back with a nonzero
			// test.
			stmt.bindLong(5, obj.getRecommendArticleEnabled() ? 1L : 0L);
			stmt.bindLong(6, obj.getMainTitlesEnabled() ? 1L : 0L);
			stmt.bindLong(7, obj.getViewerBlinkEnabled() ? 1L : 0L);
			stmt.bindLong(8, obj.getViewerLongTapEnabled() ? 1L : 0L);
			stmt.bindLong(9, obj.getViewerAutoDownloadEnabled() ? 1L : 0L);

			stmt.bindLong(10, obj.getModifiedAt());
			stmt.bindLong(11, obj.getVersion());
			stmt.bindLong(12, obj.getAutoDelete());
		}
	}
}
