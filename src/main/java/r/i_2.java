package r;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;

public abstract class i_2 implements ServiceConnection {

    @Override
    public final void onServiceConnected(ComponentName name, IBinder binder) {
        int d = b.b_2.a_2.d;
        b.b_2 service;
        // A null binder still yields a session, holding a null service.
        if (binder == null) {
            service = null;
        } else {
            // Use the local implementation if the binder lives in this process, else a proxy.
            IInterface local = binder.queryLocalInterface("android.support.customtabs.ICustomTabsService");
            service = local != null && local instanceof b.b_2 ? (b.b_2) local : new b.b_2.a_2.a_3(binder);
        }
        // A session is passed to a() on every connection, whatever the binder was.
        a(new i_2$a(service, name));
    }

    public abstract void a(final i_2$a session);
}
