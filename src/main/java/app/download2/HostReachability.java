/*
 * Resolves host on an AsyncTask background thread and publishes success in a volatile flag that
 * another thread can poll; host must be set before the task executes.
 */
package app.download2;

import android.os.AsyncTask;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * ホスト到達可能チェッククラス
 */
public final class HostReachability
{
    /** 到達可能:true */
    public volatile boolean reachable = false;
    /** チェック対象のホスト名 */
    public String host = "";

    /**
     * ホストのIPアドレスを取得して到達可能か判定する
     */
    public final class ReachabilityTask extends AsyncTask<Void, Void, Void>
    {
        @Override  
        public final Void doInBackground( Void... f_url )
        {
            try
            {
                // Reset first, so a failed lookup leaves the flag false.
                reachable = false;
                if( InetAddress.getByName( host ) != null )
                    reachable = true;
            }
            catch( UnknownHostException e )
            {
            }
            return null;
        }
    }
}
