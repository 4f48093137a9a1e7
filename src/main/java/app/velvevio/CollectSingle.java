/*
 * Collects all items of a source into a collection from ch.b_2.asCallable() and delivers it as a
 * single value on completion. e() calls the supplier once per subscriber and then subscribes a
 * CollectSingleObserver to the source. The observer requests every item, adds each one, and hands
 * the collection to c() when a() is called. d() exposes the same work as a CollectFlowable built
 * from the same source and supplier.
 */
package app.velvevio;

import androidx.datastore.preferences.protobuf.h1_2;

import java.util.Collection;
import java.util.concurrent.Callable;

public final class CollectSingle<T, U extends Collection<? super T>>
		extends kg.q_2<U> implements rg.b_2<U> {

	public final Callable<U> collectionSupplier;

	public final kg.e_2<T> source;

	@SuppressWarnings({ "unchecked", "rawtypes" })
	public CollectSingle(ug.j_2 source) {
		Callable collection = ch.b_2.asCallable();
		this.source = source;
		this.collectionSupplier = collection;
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	@Override
	public final kg.e_2<U> d() {
		return new CollectFlowable(this.source, this.collectionSupplier);
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	@Override
	public final void e(kg.r_2<? super U> singleSubscriber) {
		Collection collection;
		try {
			// A supplier failure goes through h1_2.T and pg.c_2.error and the method returns, so
			// the source is never subscribed for that subscriber.
			Object supplied = this.collectionSupplier.call();
			h1_2.R(supplied,
					"The collectionSupplier returned a null collection. Null values are generally not allowed in 2.x operators and sources.");
			collection = (Collection) supplied;
		}
		catch (Throwable th) {
			h1_2.T(th);
			pg.c_2.error(th, singleSubscriber);
			return;
		}
		source.d(
				new CollectSingleObserver<T, U>(singleSubscriber, (U) collection));
	}

	public static final class CollectSingleObserver<T, U extends Collection<? super T>>
			implements kg.h<T>, mg.b_2 {

		public final kg.r_2<? super U> downstream;

		public sk.c_2 upstream;

		public U collection;

		public CollectSingleObserver(kg.r_2<? super U> individualObserver,
				U collection) {
			this.downstream = individualObserver;
			this.collection = collection;
		}

		@Override
		public final void e(sk.c_2 subscription) {
			if (bh.g_2.validate(this.upstream, subscription)) {
				// The subscription is stored before downstream.b(this), so a dispose() made from
				// within that call can cancel it.
				this.upstream = subscription;
				this.downstream.b(this);
				subscription.request(Long.MAX_VALUE);
			}
		}

		@Override
		public final void d(T value) {
			this.collection.add(value);
		}

		@Override
		public final void onError(Throwable e) {
			this.collection = null;
			this.upstream = bh.g_2.CANCELLED;
			this.downstream.onError(e);
		}

		@Override
		public final void a() {
			// upstream is set to CANCELLED on completion and on error, while dispose() first
			// cancels the live subscription and then sets the same marker.
			this.upstream = bh.g_2.CANCELLED;
			this.downstream.c(this.collection);
		}

		@Override
		public final void dispose() {
			this.upstream.cancel();
			this.upstream = bh.g_2.CANCELLED;
		}
	}
}
