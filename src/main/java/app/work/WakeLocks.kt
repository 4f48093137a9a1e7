package app.work

import android.os.PowerManager
import java.util.WeakHashMap

object WakeLocks {
    // Wake locks being tracked, mapped to their tags
    private val wakeLocks = WeakHashMap<PowerManager.WakeLock, String>()

    /**
     * Returns the live map; an entry drops out once its wake lock is garbage-collected.
     */
    fun getWakeLocks() = wakeLocks
}
