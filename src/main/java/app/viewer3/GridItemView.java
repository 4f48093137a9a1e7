/*
 * Grid cell view that inflates its item layout into itself and keeps public references to its
 * image and text views so callers can fill them.
 */
package app.viewer3;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelnetia.shimbun.android.R;

import app.resource.DisplayUtils;

public final class GridItemView extends LinearLayout {

    public final ImageView image;

    public final ImageView imageLeft;

    public final ImageView imageRight;


    public final TextView pageSectionText;

    public final TextView pageNumberText;
    public final TextView thumbnailLeftText;
    public final TextView thumbnailRightText;

        public GridItemView(Context context) {
        super(context);

        final LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // DisplayUtils.initialized picks between two cell layouts. With attachToRoot true the
        // inflater returns this view itself, so the lookups below search the inflated children.
        View view = inflater.inflate(DisplayUtils.initialized ? R.layout.yappa_item_grid_tab_new : R.layout.yappa_item_grid_new, this, true);


            // Each lookup returns null when the chosen layout lacks that id, so both layouts need
            // all seven ids or the matching field stays null.
            image = (ImageView) view.findViewById(R.id.imageView);
            imageLeft = (ImageView) view.findViewById(R.id.imageViewLeft);
            imageRight = (ImageView) view.findViewById(R.id.imageViewRight);
            pageSectionText = (TextView) view.findViewById(R.id.pageSection);
            pageNumberText = (TextView) view.findViewById(R.id.pageNumber);
            thumbnailLeftText = (TextView) view.findViewById(R.id.thumbnailLeft);
            thumbnailRightText = (TextView) view.findViewById(R.id.thumbnailRight);


        LinearLayout imageHolder = (LinearLayout) view.findViewById(R.id.img);
    }
}
