/*
 * Opens a download stream for a URL and turns the HTTP response into a FetchResult or an exception
 * whose message holds an error code. open returns null when no network is connected; for URLs
 * containing "_rev.xml" or the current DisplayUtils tag plus ".xml" it first waits up to about ten
 * seconds for a HostReachability lookup. It then sets timeouts and headers, records Last-Modified
 * into Preferences or DisplayUtils, and hands back a raw, gzip-wrapped or in-memory inflated
 * stream. connectivityManager must be set before the first open.
 */
package app.download2;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import config.AppConfig;
import app.util.misc.FileUtils;
import app.resource.DisplayUtils;
import util.FileNames;
import cachestore.CacheStore;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;

/**
 * ネットワーク XML読み込みクラス
 */
public final class NetworkFetcher
{
	public static final NetworkFetcher instance = new NetworkFetcher();

    public ConnectivityManager connectivityManager;

    /**
     * lastModified comes from getLastModified, which gives 0 when the header is missing; the
     * caller owns stream and closes it.
     */
    public final class FetchResult
    {
        public InputStream stream = null;
        /**
         * Decoded size for gzip XML, otherwise Content-Length, which is -1 when absent and the
         * compressed size for other gzip bodies.
         */
        public int length = 0;
        public long lastModified = 0;
    }

    /**
     * Builds "ERR_" plus the code for the listed codes; any other code gives null, which open
     * treats as unmapped.
     */
    public static Exception errorForCode( int code )
    {
        Exception exception = null;
        switch( code )
        {
            case 301:
            {
                exception = new Exception("ERR_301");
                break;
            }
            case 302:
            {
                exception = new Exception("ERR_302");
                break;
            }
            case 403:
            {
                exception = new Exception("ERR_403");
                break;
            }
            case 404:
            {
                exception = new Exception("ERR_404");
                break;
            }
            case 500:
            {
                exception = new Exception("ERR_500");
                break;
            }
            case 900:
            {
                exception = new Exception("ERR_900");
                break;
            }
        }
        return exception;
    }


    /**
     * Network I/O plus up to ten seconds of polling means this must run off the UI thread.
     */
    public final FetchResult open( String path_url ) throws Exception
    {
        boolean hasNetwork = false;

        // Only a CONNECTED active network counts; otherwise open returns null rather than
        // throwing, so callers check for null.
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        if( (info != null) && (info.getState() == NetworkInfo.State.CONNECTED) )
        {
            hasNetwork = true;
        }

        if( hasNetwork )
        {
            DisplayUtils displayUtils = DisplayUtils.INSTANCE;

            // The reachability check runs only for these two kinds of URL; all others go straight
            // to the connection.
            if( path_url.contains("_rev.xml") || path_url.contains(displayUtils.tag + ".xml") )
            {
                // ホスト名を取り出し、名前解決できるかをタイムアウト付きで判定する
                String url = path_url;
                int index;
                // "https" is tested before "http" because it also starts with "http"; anything
                // else is treated as ftp.
                if( url.startsWith("https") )
                {
                    url = url.replace( "https://", "" );
                }
                else if( url.startsWith("http") )
                {
                    url = url.replace( "http://", "" );
                }
                else
                {
                    url = url.replace( "ftp://", "" );
                }
                index = url.indexOf( "/" );
                HostReachability hostReach = new HostReachability();
                // Keeps the text before the first slash and drops a trailing port, e.g.
                // "host:8080/dir/a_rev.xml" gives "host"; a URL with no slash after the host makes
                // substring throw.
                hostReach.host = url.substring( 0, index ).replaceFirst( ":\\d+$", "" );
                HostReachability.ReachabilityTask task = hostReach.new ReachabilityTask();
                task.execute();

                // タイムアウト時間 :: 10秒
                try
                {
                    // Polls every 250 ms until the lookup succeeds or i reaches 10,000, at most 40
                    // sleeps or about ten seconds; reachable is volatile so the background write
                    // is seen here.
                    for( int i = 0; !hostReach.reachable && i < 10*1000; i += 250 )
                    {
                        Thread.sleep( 250 );
                    }
                }
                catch( InterruptedException e )
                {
                    // Restores the interrupt flag and cancels the lookup before passing the
                    // interruption up.
                    Thread.currentThread().interrupt();
                    task.cancel( true );
                    throw e;
                }
                // A lookup still pending after the wait is cancelled and the fetch fails as an
                // unknown host.
                if( !hostReach.reachable )
                {
                    task.cancel( true );
                }
                if( !hostReach.reachable )
                {
                    throw new UnknownHostException();
                }
            }
            try
            {
                URL url = new URL( path_url );
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();

                // For "_rev.xml" requests the cached file built from the ServerRootURL preference,
                // the tag cut to its first 12 characters and "_ar.xml" is checked first, unless
                // the tag's article_download_404 flag is set.
                if( path_url.contains("_rev.xml") )
                {
                    // 保存済みの記事XMLが開けなければ削除して更新情報をリセットする
                    String revXml = AppConfig.resolveCachePath(displayUtils.tag, Preferences.readString("ServerRootURL", "") + (displayUtils.tag.length() > 12 ? displayUtils.tag.substring(0, 12) : displayUtils.tag) + "_ar.xml");
                    int articleDownload404 = Preferences.readBoolean("article_download_404" + displayUtils.tag, false) ? 1 : 0;
                    if (!(articleDownload404 != 0) && FileUtils.fileExists(revXml))
                    {
                        long sizeXmlFile = FileUtils.fileLength(revXml);
                        InputStream openResult = CacheStore.readValidator(new FileInputStream(FileUtils.getFile(revXml)), sizeXmlFile);
                        if (openResult != null)
                        {
                            openResult.close();
                        }
                        // A null from readValidator marks the cache file unusable: it is deleted
                        // and both revision preferences for the tag are removed, since writeString
                        // with null removes the key.
                        if (!(openResult != null))
                        {
                            FileUtils.deleteFile(revXml);
                            Preferences.writeString("revision_last_modified" + displayUtils.tag, null);
                            Preferences.writeString("revision" + displayUtils.tag, null);
                        }
                    }
                }

                // Each timeout is 10 s; a SocketTimeoutException from connect or getResponseCode
                // is turned into ERR_004 below.
                connection.setConnectTimeout(10 * 1000);
                connection.setReadTimeout(10 * 1000);

                if( path_url.endsWith( ".xml" ) || path_url.endsWith( ".dx" ) )
                {
                    // XML読み込み時はgzip圧縮を示すヘッダを追加
                    connection.setRequestProperty( "Accept-Encoding", "gzip,deflate" );
                }
                else
                {
                    connection.setRequestProperty( "Accept-Encoding", "" );
                }

                String userAgent = "";
                if( path_url.indexOf( "news.example" ) >= 0 )
                {
                    // 特定のホスト向けにはUAを変換する
                    userAgent = FileNames.buildUserAgent( System.getProperty("http.agent") );
                }
                else
                {
                    userAgent = System.getProperty("http.agent");
                }
                connection.setRequestProperty( "User-Agent", userAgent );

                connection.connect();

                int status = connection.getResponseCode();

                // Any 2xx or 3xx status returns a stream; every other code goes to the error
                // handling below.
                if( status >= 200 && status < 400 )
                {
                    if( path_url.contains("_rev.xml") )
                    {
                        String lastModifiedString = null;
                        // Stored per tag in preferences; a response without the header keeps the
                        // previous value.
                        lastModifiedString = connection.getHeaderField("Last-Modified");
                        if( lastModifiedString != null )
                        {
                             Preferences.writeString("revision_last_modified" + displayUtils.tag, lastModifiedString);
                        }
                    }
                    if( path_url.contains(displayUtils.tag + ".xml") )
                    {
                        // For the tag file the header goes to the shared DisplayUtils url field
                        // instead.
                        String lastModifiedString = connection.getHeaderField("Last-Modified");
                        if( lastModifiedString != null )
                        {
                            displayUtils.url = lastModifiedString;
                        }
                    }

                    boolean isGzip = false;
                    {
                        Map<String, List<String>> headers = connection.getHeaderFields();
                        // Only an exact "gzip" entry counts; "deflate" or any other encoding is
                        // returned undecoded.
                        List<String> headersGzip = (List<String>)headers.get("Content-Encoding");
                        if( headersGzip != null )
                        {
                            int i = 0;
                            for( i = 0; i < headersGzip.size(); i++ )
                            {
                                if( headersGzip.get(i).equals("gzip") )
                                {
                                    isGzip = true;
                                    break;
                                }
                            }
                        }
                    }

                    FetchResult result;
                    if( isGzip )
                    {
                        // ヘッダにgzipと指定されていた場合gzipで伸張
                        if( path_url.endsWith( ".xml" ))
                        {
                            /**
                             * Gzip解凍
                             */
                            GZIPInputStream gzipInputStream = 
                                    new GZIPInputStream(
                                            new BufferedInputStream(connection.getInputStream()));
                            ByteArrayOutputStream baos = new ByteArrayOutputStream();
                            byte[] buf = new byte[4096];
                            while( true )
                            {
                                int numberOfBytesRead = gzipInputStream.read( buf, 0, 4096 );
                                if( numberOfBytesRead == -1 )
                                {
                                    break;
                                }
                                baos.write(buf, 0, numberOfBytesRead);
                            }
                            InputStream stream = new ByteArrayInputStream( baos.toByteArray() );
                            baos.close();
                            gzipInputStream.close();
                        
                            result = new FetchResult();
                            result.length = stream.available();
                            result.stream = new BufferedInputStream( stream, 8192 );
                            result.lastModified = connection.getLastModified();
                            return result;
                        }

                        // Other gzip bodies inflate as the caller reads, so length stays the
                        // compressed Content-Length.
                        result = new FetchResult();
                        result.length = connection.getContentLength();
                        result.stream = new GZIPInputStream( connection.getInputStream(), 8192 );
                        result.lastModified = connection.getLastModified();
                        return result;
                    }

                    result = new FetchResult();
                    result.length = connection.getContentLength();
                    result.stream = new BufferedInputStream( connection.getInputStream(), 8192 );
                    result.lastModified = connection.getLastModified();
                    return result;
                }

                // Mapped codes except 404 throw at once; 404 is kept apart so a "_rev.xml"
                // Last-Modified is still stored first. Unmapped codes such as 401 or 503
                // disconnect and reach the generic exception.
                Exception exception = errorForCode( status );
                if( exception != null && status != 404 )
                {
                    connection.disconnect();
                    throw exception;
                }
                if( status == 404 )
                {
                    if( path_url.contains("_rev.xml") )
                    {
                        String lastModifiedString = connection.getHeaderField("Last-Modified");
                        if( lastModifiedString != null )
                        {
                            Preferences.writeString("revision_last_modified" + displayUtils.tag, lastModifiedString);
                        }
                    }
                    connection.disconnect();
                    throw new Exception("ERR_404");
                }
                connection.disconnect();
            }
            catch( SocketTimeoutException e )
            {
                // 読み込み結果エラー：その他のエラー
                throw new Exception("ERR_004");
            }

            // Reached only after an unmapped status; IOExceptions other than timeouts are not
            // caught and propagate unchanged.
            throw new Exception("jp.belralin.dxviewer.intent.extra.NO_DATA_EXCEPTION");
        }
        else
        {
            return null;
        }
    }
}
