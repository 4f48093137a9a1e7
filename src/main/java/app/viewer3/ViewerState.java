/*
 * A field holder with no behaviour: the zip download, pages, viewer and cache trim tasks plus
 * Callback2 listeners, all null until assigned.
 */
package app.viewer3;

import app.download2.Callback2;
import app.article.sync.CacheTrimTask;
import app.article.sync.PagesLoader;
import app.article.sync.ViewerLoader;
import app.article.sync.ZipDownloadTask;

/**
 * Holds loader tasks and their callbacks
 */
public final class ViewerState
{
	public Callback2 firstListener = null;
	public ZipDownloadTask firstPage = null;
	public Callback2 secondListener = null;
	public PagesLoader secondPage = null;
	public ViewerLoader thirdPage = null;
	public Callback2 fourthListener = null;
	public Callback2 fifthListener = null;
	public CacheTrimTask root;
}
