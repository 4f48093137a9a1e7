/*
 * Base data binding for a web page layout holding a progress bar, title and message texts and the
 * WebView, with 0 observable fields tracked.
 */
package app.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import androidx.databinding.ViewDataBinding;

public abstract class AbstractWebBinding
extends ViewDataBinding
{
	@NonNull
	public final ProgressBar progressBar;
	@NonNull
	public final TextView titleText;
	@NonNull
	public final TextView messageText;
	@NonNull
	public final WebView webView;

	public AbstractWebBinding(
			Object bindingComponent,
			View root,
			ProgressBar progressBar,
			TextView titleText,
			TextView messageText,
			WebView webView)
	{
		super(bindingComponent, root, 0);
		this.progressBar = progressBar;
		this.titleText = titleText;
		this.messageText = messageText;
		this.webView = webView;
	}
}
