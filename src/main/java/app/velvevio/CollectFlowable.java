/*
 * Collects every item of an upstream source into one collection made per subscription and hands
 * that collection on when the source completes. e() asks the supplier for a fresh collection and
 * passes a CollectSubscriber wrapping it to q.d. The subscriber requests every item, adds each
 * one, and passes the collection to g on completion.
 */
package app.velvevio;

import androidx.datastore.preferences.protobuf.h1_2;

import java.util.Collection;
import java.util.concurrent.Callable;

public final class CollectFlowable<T, U extends Collection<? super T>>
		extends ug.a_2<T, U> {

	public final Callable<U> supplier;

	public CollectFlowable(kg.e_2<T> source, Callable<U> supplier) {
		super(source);
		this.supplier = supplier;
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	@Override
	public final void e(sk.b_2<? super U> subscriber) {
		Collection c;

		try {
			// Any Throwable from the call or from h1_2.R goes through h1_2.T and bh.d_2.error, and
			// the method returns before anything is subscribed upstream.
			Object supplied = supplier.call();
			h1_2.R(supplied,
					"The collectionSupplier returned a null collection. Null values are generally not allowed in 2.x operators and sources.");
			c = (Collection) supplied;
		} catch (Throwable e) {
			h1_2.T(e);
			bh.d_2.error(e, subscriber);
			return;
		}

		q.d(new CollectSubscriber<>(subscriber, c));
	}

	public static final class CollectSubscriber<T, U extends Collection<? super T>>
			extends bh.c_2<U> implements kg.h<T>,
			sk.c_2 {

		public sk.c_2 upstream;

		public CollectSubscriber(sk.b_2<? super U> downstream, U q) {
			super(downstream);
			this.q = q;
		}

		@Override
		public final void a() {
			g(q);
		}

		@Override
		public final void cancel() {
			set(4);
			q = null;
			upstream.cancel();
		}

		@Override
		public final void e(sk.c_2 upstr) {
			if (bh.g_2.validate(this.upstream, upstr)) {
				// Stored before p.e(this), so a cancel made from inside that call already has an
				// upstream to cancel.
				this.upstream = upstr;
				p.e(this);
				upstr.request(Long.MAX_VALUE);
			}
		}

		@SuppressWarnings({ "unchecked", "rawtypes" })
		@Override
		public final void d(T t) {
			Collection coll = (Collection)q;
			// q is null after cancel or onError, so items arriving later are dropped instead of
			// added.
			if (coll != null) {
				coll.add(t);
			}
		}

		@Override
		public final void onError(Throwable e) {
			q = null;
			p.onError(e);
		}
	}
}
