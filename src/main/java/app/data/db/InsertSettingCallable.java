/*
 * Writes one UserSettingEntity through the DAO's insertion adapter inside an explicit transaction
 * and returns Unit, so Room's coroutine executor can run it for insertUserSetting.
 */
package app.data.db;

import androidx.annotation.NonNull;

import entity.UserSettingEntity;

import java.util.concurrent.Callable;

import kotlin.Unit;

import androidx.room.RoomDatabase;

public final class InsertSettingCallable
		implements Callable<Unit> {

	public final UserSettingDaoImpl repository;
	public final UserSettingEntity setting;

	public InsertSettingCallable(UserSettingDaoImpl repository, UserSettingEntity setting) {
		this.repository = repository;
		this.setting = setting;
	}

	@NonNull
	@Override
	public Unit call() {
		RoomDatabase db = repository.database;
		db.beginTransaction();

		try {
			repository.insertAdapter.insert(setting);
			// Marked before endTransaction so the insert commits; if insert throws, this line is
			// skipped and endTransaction rolls the write back.
			db.setTransactionSuccessful();

			return Unit.INSTANCE;
		} finally {
			db.endTransaction();
		}
	}
}
