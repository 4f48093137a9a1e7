/*
 * Inflates one row view per IndexItem in the constructor and then serves those prebuilt views by
 * position, ignoring convertView. Each row shows the item's title and number on an alternating
 * white or grey background.
 */
package app.viewer3;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelnetia.shimbun.android.R;

import java.util.ArrayList;
import java.util.List;

import th.IndexItem;

public final class IndexListAdapter extends BaseAdapter 
{
	public final ArrayList views = new ArrayList();
	public final List<IndexItem> items;
	public final Activity activity;
	public static final int greyRowColor = Color.argb(255, 180, 180,180);
	public static final int whiteRowColor = Color.argb(255, 255, 255, 255);
	
 		
	public IndexListAdapter(Activity act,List<IndexItem> list)
	{
		activity = act;
		items = list;		
		
		for (int i=0; i<items.size(); i++)
		{
			IndexItem item = (IndexItem)items.get(i);			
        	
    		LayoutInflater inflater = LayoutInflater.from(activity.getApplicationContext());    		
            View view = inflater.inflate(R.layout.yappa_index_list_item, null);
            
            // set item title
            TextView textv = (TextView)view.findViewById(R.id.yappa_indexItemTitle);
            textv.setText(item.title);
 
            // set item number
            TextView textv2 = (TextView)view.findViewById(R.id.yappa_indexItemNumber);
            // A null number is shown as empty text, as for the message row that IndexRefreshTask
            // adds for an empty index.
            String number = "";
            if(item.number != null){
            	number = item.number;
            }
            textv2.setText(number);

            // set item background colour
            int color = ((i+1) % 2 == 0) ? greyRowColor : whiteRowColor;
            // Rows alternate by 1-based position: the first row is white, the second grey, the
            // third white.
            view.setBackgroundColor(color);
            
        	views.add(view);            
		}
	}

    /**
     * The count comes from the prebuilt views, one per item.
     */
    public int getCount() {
        return views.size();
    }

    /**
     * No item object or id is exposed; IndexItemClickListener works from the row position instead.
     */
    public Object getItem(int pos) {
        return null;
    }

    public long getItemId(int pos) {
        return 0;
    }

    /**
     * Returns the view built for pos without reusing convertView. It returns null only when there
     * are no rows.
     */
    public View getView(int pos, View convertView, ViewGroup parent)
    {
    	if(views.size() > 0){
    		return (View)views.get(pos);
    	}
    	return null;
    }
}
