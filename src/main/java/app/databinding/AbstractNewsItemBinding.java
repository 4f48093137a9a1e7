/*
 * Base data binding for a news list item, holding its date text, bottom divider, key and movie
 * icons, image and title; 0 observable fields are tracked.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import androidx.databinding.ViewDataBinding;

public abstract class AbstractNewsItemBinding
extends ViewDataBinding
{
	@NonNull
	public final TextView datetime;
	@NonNull
	public final View divideBottom;
	@NonNull
	public final ImageView keyIcon;
	@NonNull
	public final ImageView movieIcon;
	@NonNull
	public final ImageView image;
	@NonNull
	public final TextView title;

	public AbstractNewsItemBinding(
			Object bindingComponent,
			View root,
			TextView datetime,
			View divideBottom,
			ImageView keyIcon,
			ImageView movieIcon,
			ImageView image,
			TextView title
	)
	{
		super(bindingComponent, root, 0);
		this.datetime = datetime;
		this.divideBottom = divideBottom;
		this.keyIcon = keyIcon;
		this.movieIcon = movieIcon;
		this.image = image;
		this.title = title;
	}
}
