package app.data.db;

import androidx.annotation.NonNull;

import entity.UserSettingEntity;

import java.util.concurrent.Callable;

import kotlin.Unit;

import v4.q_2;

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
		q_2 db = repository.database;
		// k() sits in finally, so it runs even when the insert throws. p() is reached only after a
		// successful insert.
		db.c();

		try {
			repository.insertAdapter.f(setting);
			db.p();

			return Unit.INSTANCE;
		} finally {
			db.k();
		}
	}
}
