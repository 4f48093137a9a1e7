/*
 * Builds every grid cell for a list of article pages up front and hands the prepared views back
 * from getView instead of recycling them. Each page with an id gets a ThumbnailDrawable that first
 * shows a loading placeholder and, when marked visible, queues a download of the page's thumbnail.
 * A tap on a cell calls scrollToPage, which asks the fragment's ViewerView to move to that page
 * and then slides the thumbnail panel up. updateDrawableAngles tells the drawables inside
 * rangeStart..rangeEnd that they are visible. notifyDataSetChanged cancels and releases all
 * drawables and rebuilds every cell through bindPage. The touch fields, currentIndex and the range
 * fields are shared adapter state used by all rows.
 */
package app.viewer3;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import model.ArticleIndex.ArticleRef;
import app.article.sync.ImageLoadTask;
import app.download2.Preferences;
import app.download2.PriorityWaitQueue;
import app.viewer2.PanelAnimationListener;
import app.viewer2.ViewerFragment;
import com.pelnetia.shimbun.android.R;
import java.util.ArrayList;
import jp.belralin.dxviewer.views.ViewerView;

/**
 * Grid adapter whose cells are built once per page by bindPage and kept in viewHolders, so getView
 * never inflates or rebinds a view itself.
 */
public final class ThumbnailAdapter extends BaseAdapter {
   /**
    * Read once from Preferences at construction and prefixed to each page's thumbnailUrl to form
    * the download URL.
    */
   public final String serverRootUrl;

   public final ArrayList<ArticleRef> pages;
   /**
    * Page count taken at construction; the methods below read pages.size() directly instead.
    */
   public final int pageCount;

   public final Activity activity;
   /**
    * Page index compared by spread in bindPage; the second constructor sets it to -1.
    */
   public final int fixedIndex;

   public final String productId;
   /**
    * Placeholders scaled to 120x150; either stays null if decoding or scaling throws.
    */
   public Bitmap loadingBitmap;
   public Bitmap noImageBitmap;

   /**
    * Holds one drawable only for pages whose id is non-null, so its index can differ from the page
    * index once an id-less page appears, while viewHolders gets one cell for every page.
    */
   public ArrayList<ThumbnailDrawable> pageDrawables;
   public ArrayList<GridItemView> viewHolders;

   /**
    * Touch bookkeeping shared by every cell's listeners; only one gesture is tracked at a time.
    */
   public float   touchDownY               = 0;

   public float   touchUpY                 = 0;

   /**
    * Page last selected through scrollToPage; also the center passed to updateDrawableAngles after
    * a rebuild.
    */
   public int     currentIndex             = 0;

   /**
    * Inclusive bounds over pageDrawables positions that updateDrawableAngles treats as visible;
    * they are set outside this file.
    */
   public int     rangeStart               = 0;

   public int     rangeEnd                 = 0;

   public boolean moved                    = false;

   /**
    * When true, every cell uses the single full-width image with transparent labels; when false,
    * the layout follows the viewer's two-page spreads.
    */
   public boolean spread                   = false;

   public ViewerFragment viewerFragment;

   /**
    * Loads both placeholders, then binds pages in ascending order so that viewHolders position i
    * holds page i, which getView relies on.
    */
   public ThumbnailAdapter(ViewerFragment viewerFragment, Activity activity, ArrayList<ArticleRef> pages, String productId, int currentIndex,
         int fixedIndex,
         boolean spread) {
      this.spread = spread;
      this.viewerFragment = viewerFragment;
      this.activity = activity;
      this.pages = pages;
      this.pageCount = pages.size();
      this.productId = productId;
      this.currentIndex = currentIndex;
      this.fixedIndex = fixedIndex;

      this.viewHolders = new ArrayList<GridItemView>();
      this.pageDrawables = new ArrayList<ThumbnailDrawable>();

      // Throwable is caught so that an out-of-memory error while decoding only leaves the
      // placeholder null instead of aborting construction.
      try {
         Bitmap bmp = BitmapFactory.decodeResource(activity.getApplicationContext().getResources(),
               com.pelnetia.shimbun.android.R.drawable.yappa_loading);
         loadingBitmap = Bitmap.createScaledBitmap(bmp, 120, 150, false);
         // The full-size decode is recycled because only the scaled copy is kept.
         bmp.recycle();
      } catch (Throwable e) {
         // continue without the placeholder bitmap
      }

      try {
         Bitmap bmp = BitmapFactory.decodeResource(activity.getApplicationContext().getResources(),
               com.pelnetia.shimbun.android.R.drawable.page_list_noimage);
         noImageBitmap = Bitmap.createScaledBitmap(bmp, 120, 150, false);
         bmp.recycle();
      } catch (Throwable e) {
         // continue without the placeholder bitmap
      }

      serverRootUrl = Preferences.readString("ServerRootURL", "");

      for (int i = 0; i < pages.size(); ++i) {
         bindPage(i);
      }
   }

   /**
    * Same setup as the other constructor, with fixedIndex set to -1.
    */
   public ThumbnailAdapter(ViewerFragment viewerFragment, Activity activity, ArrayList<ArticleRef> pages, String productId, int currentIndex,
                           boolean spread) {
      this.spread = spread;
      this.viewerFragment = viewerFragment;
      this.activity = activity;
      this.pages = pages;
      this.pageCount = pages.size();
      this.productId = productId;
      this.currentIndex = currentIndex;
      this.fixedIndex = -1;

      this.viewHolders = new ArrayList<GridItemView>();
      this.pageDrawables = new ArrayList<ThumbnailDrawable>();

      try {
         Bitmap bmp = BitmapFactory.decodeResource(activity.getApplicationContext().getResources(),
                 com.pelnetia.shimbun.android.R.drawable.yappa_loading);
         loadingBitmap = Bitmap.createScaledBitmap(bmp, 120, 150, false);
         bmp.recycle();
      } catch (Throwable e) {
         // continue without the placeholder bitmap
      }

      try {
         Bitmap bmp = BitmapFactory.decodeResource(activity.getApplicationContext().getResources(),
                 com.pelnetia.shimbun.android.R.drawable.page_list_noimage);
         noImageBitmap = Bitmap.createScaledBitmap(bmp, 120, 150, false);
         bmp.recycle();
      } catch (Throwable e) {
         // continue without the placeholder bitmap
      }

      serverRootUrl = Preferences.readString("ServerRootURL", "");

      for (int i = 0; i < pages.size(); ++i) {
         bindPage(i);
      }
   }

   /**
    * INDEX番目のページを設定する
    * 
    * @param index
    *           INDEX
    */
   public final void bindPage(int index) {
      // Appends one cell to viewHolders, plus a drawable for pages with an id, so it must be
      // called once per index in increasing order to keep positions aligned.
      ArticleRef page = pages.get(index);
      if (page.id != null) {

         // Download URL is the server root plus the page's relative thumbnail path.
         String imagePath = serverRootUrl + page.thumbnailUrl;

         GridItemView vh = new GridItemView(activity.getApplicationContext());

         vh.pageNumberText.setText(page.pageNumber
               + activity.getString(com.pelnetia.shimbun.android.R.string.yappa_page_thumbnail));
         String section = page.section;
         if (section == null) {
            vh.pageSectionText.setText("");
         } else {
            vh.pageSectionText.setText(section);
         }

         // The page id is kept as the view tag for lookup by id.
         vh.setTag(page.id);

         ThumbnailDrawable td = null;

         if (!spread) {
            ViewerView vv = viewerFragment.viewerView;
            // In right-to-left books the viewer's arrays run opposite to pages, so index is
            // mirrored: with 10 pages, index 2 maps to viewer page 7.
            if (vv.getCachedProductXML().rightToLeft) {
               // For a two-page spread the viewer bitmap for this page is matched against the
               // spread's halves: the primary page goes in imageLeft and the secondary in
               // imageRight, each whitening the opposite label; if both match, the secondary
               // assignment wins because it runs second.
               if (vv.getSpread(vv.getSpreadIndex(pages.size() - 1 - index)) != null
                     && vv.getSpread(vv.getSpreadIndex(pages.size() - 1 - index)).secondaryPage != null) {
                  if (vv.getSpread(vv.getSpreadIndex(pages.size() - 1 - index)).primaryPage
                        .equals(vv.getBitmaps()[pages.size() - 1 - index])) {
                     vh.thumbnailRightText.setBackgroundColor(
                           androidx.core.content.ContextCompat.getColor(activity.getApplicationContext(), R.color.white));
                     vh.imageLeft.setVisibility(View.VISIBLE);
                     td = new ThumbnailDrawable(vh.imageLeft, activity);
                  }

                  if (vv.getSpread(vv.getSpreadIndex(pages.size() - 1 - index)).secondaryPage
                        .equals(vv.getBitmaps()[pages.size() - 1 - index])) {
                     vh.thumbnailLeftText.setBackgroundColor(
                           androidx.core.content.ContextCompat.getColor(activity.getApplicationContext(), R.color.white));
                     vh.imageRight.setVisibility(View.VISIBLE);
                     td = new ThumbnailDrawable(vh.imageRight, activity);
                  }

                  if (vv.getSpreadIndex(pages.size() - 1 - index) == vv
                        .getSpreadIndex(pages.size() - 1 - currentIndex)) {

                  } else {
                     boolean isPrevNextPage = vv.getSpreadIndex(pages.size() - 1 - index) == vv
                           .getSpreadIndex(pages.size() - 1 - fixedIndex);
                  }

               } else {
                  // No spread, or a spread with a single page, uses the full-width image.
                  vh.image.setVisibility(View.VISIBLE);
                  td = new ThumbnailDrawable(vh.image, activity);
               }
            }

            else {
               // Left-to-right books use the same spread matching without mirroring the index.
               if (vv.getSpread(vv.getSpreadIndex(index)) != null
                     && vv.getSpread(vv.getSpreadIndex(index)).secondaryPage != null) {
                  if (vv.getSpread(vv.getSpreadIndex(index)).primaryPage.equals(vv.getBitmaps()[index])) {
                     vh.thumbnailRightText.setBackgroundColor(
                           androidx.core.content.ContextCompat.getColor(activity.getApplicationContext(), R.color.white));
                     vh.imageLeft.setVisibility(View.VISIBLE);
                     td = new ThumbnailDrawable(vh.imageLeft, activity);
                  }

                  if (vv.getSpread(vv.getSpreadIndex(index)).secondaryPage.equals(vv.getBitmaps()[index])) {
                     vh.thumbnailLeftText.setBackgroundColor(
                           androidx.core.content.ContextCompat.getColor(activity.getApplicationContext(), R.color.white));
                     vh.imageRight.setVisibility(View.VISIBLE);
                     td = new ThumbnailDrawable(vh.imageRight, activity);
                  }

                  if (vv.getSpreadIndex(index) == vv.getSpreadIndex(currentIndex)) {

                  } else {
                     boolean isPrevNextPage = vv.getSpreadIndex(index) == vv.getSpreadIndex(fixedIndex);
                  }

               } else {
                  vh.image.setVisibility(View.VISIBLE);
                  td = new ThumbnailDrawable(vh.image, activity);
               }
            }

         }
         else {
            // Spread mode always shows the single image and makes both side labels transparent.
            vh.image.setVisibility(View.VISIBLE);
            td = new ThumbnailDrawable(vh.image, activity);
            vh.thumbnailLeftText.setBackgroundColor(
                  androidx.core.content.ContextCompat.getColor(activity.getApplicationContext(), R.color.transparent));
            vh.thumbnailRightText.setBackgroundColor(
                  androidx.core.content.ContextCompat.getColor(activity.getApplicationContext(), R.color.transparent));
         }

         // The drawable starts on the loading placeholder, and postInvalidate requests a redraw of
         // the image view.
         td.bitmap = loadingBitmap;
         td.imageView.postInvalidate();
         td.originalBitmap = noImageBitmap;
         td.url = imagePath;
         td.cacheKey = productId;
         // queue the thumbnail download while the drawable is visible
         synchronized (td.visible) {
            if (td.visible.get()) {
               ImageLoadTask task = new ImageLoadTask(td.cacheKey, td.url);
               ThumbnailDrawable.ThumbnailLoadCallback callback = td.new ThumbnailLoadCallback();
               td.loadTask = callback;
               callback.request = task;
               task.addCallback(callback);
               PriorityWaitQueue.instance.enqueue(task, 90);
            }
         }
         td.online = false;

         // All three image views get the same drawable, so whichever one the branch above made
         // visible displays it.
         vh.image.setImageDrawable(td);
         vh.imageLeft.setImageDrawable(td);
         vh.imageRight.setImageDrawable(td);

         // A tap is an UP with no MOVE, or an UP less than 12 px from the DOWN point. Down at 100
         // and up at 110 jumps; up at 120 does not; the same holds for upward drags.
         // touchDownY, touchUpY and moved are adapter fields shared by every row and
         // are reset after each UP or CANCEL. The three listeners are identical and must be
         // changed together.
         vh.image.setOnTouchListener(new View.OnTouchListener() {
            // Consumes every event by returning true, so the same view keeps receiving MOVE and UP
            // for the gesture it started.
            @Override
            public boolean onTouch(View v, MotionEvent event) {
               switch (event.getAction()) {

               case MotionEvent.ACTION_DOWN:
                  long t = event.getEventTime();
                  touchDownY = event.getY();

                  ((ThumbnailDrawable)((ImageView) v).getDrawable()).applyPressedEffect();
                  break;
               case MotionEvent.ACTION_UP:
                  t = event.getEventTime();
                  touchUpY = event.getY();
                  ((ThumbnailDrawable)((ImageView) v).getDrawable()).clearEffect();
                  if (moved == false) {
                     // index is the captured page index of this cell, not a grid position, so the
                     // tap targets the page even if other cells shift.
                     scrollToPage(index);
                  } else {
                     if (Math.abs(touchUpY - touchDownY) < 12) {
                        scrollToPage(index);
                     }
                  }
                  break;
               case MotionEvent.ACTION_CANCEL:
                  ((ThumbnailDrawable)((ImageView) v).getDrawable()).clearEffect();
                  break;
               case MotionEvent.ACTION_MOVE:
                  moved = true;
                  break;
               default:
                  break;
               }

               if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                  moved = false;
                  touchDownY = touchUpY = 0;
               }
               return true;
            }

         });

         vh.imageLeft.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
               switch (event.getAction()) {

                  case MotionEvent.ACTION_DOWN:
                     long t = event.getEventTime();
                     touchDownY = event.getY();

                     ((ThumbnailDrawable)((ImageView) v).getDrawable()).applyPressedEffect();
                     break;
                  case MotionEvent.ACTION_UP:
                     t = event.getEventTime();
                     touchUpY = event.getY();
                     ((ThumbnailDrawable)((ImageView) v).getDrawable()).clearEffect();
                     if (moved == false) {
                        scrollToPage(index);
                     } else {
                        if (Math.abs(touchUpY - touchDownY) < 12) {
                           scrollToPage(index);
                        }
                     }
                     break;
                  case MotionEvent.ACTION_CANCEL:
                     ((ThumbnailDrawable)((ImageView) v).getDrawable()).clearEffect();
                     break;
                  case MotionEvent.ACTION_MOVE:
                     moved = true;
                     break;
                  default:
                     break;
               }

               if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                  moved = false;
                  touchDownY = touchUpY = 0;
               }
               return true;
            }

         });

         vh.imageRight.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
               switch (event.getAction()) {

                  case MotionEvent.ACTION_DOWN:
                     long t = event.getEventTime();
                     touchDownY = event.getY();

                     ((ThumbnailDrawable)((ImageView) v).getDrawable()).applyPressedEffect();
                     break;
                  case MotionEvent.ACTION_UP:
                     t = event.getEventTime();
                     touchUpY = event.getY();
                     ((ThumbnailDrawable)((ImageView) v).getDrawable()).clearEffect();
                     if (moved == false) {
                        scrollToPage(index);
                     } else {
                        if (Math.abs(touchUpY - touchDownY) < 12) {
                           scrollToPage(index);
                        }
                     }
                     break;
                  case MotionEvent.ACTION_CANCEL:
                     ((ThumbnailDrawable)((ImageView) v).getDrawable()).clearEffect();
                     break;
                  case MotionEvent.ACTION_MOVE:
                     moved = true;
                     break;
                  default:
                     break;
               }

               if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                  moved = false;
                  touchDownY = touchUpY = 0;
               }
               return true;
            }

         });

         // Drawable and cell are recorded together; only this branch adds to pageDrawables.
         pageDrawables.add(td);
         viewHolders.add(vh);

      } else {
         if (index < pages.size()) {
            // A page without an id gets a blank cell with an empty BitmapDrawable, no labels and
            // no touch listener, so it still fills its position in viewHolders.
            GridItemView vh = new GridItemView(activity.getApplicationContext());
            vh.pageNumberText.setText("");
            vh.pageSectionText.setText("");
            BitmapDrawable td = new BitmapDrawable();
            vh.image.setVisibility(View.VISIBLE);
            vh.imageLeft.setVisibility(View.GONE);
            vh.imageRight.setVisibility(View.GONE);
            vh.image.setBackgroundDrawable(td);
            viewHolders.add(vh);
         }
      }
   }

   /**
    * Does nothing when the tapped page is already the viewer's current page, or while the fragment
    * shows progress or is paused; otherwise records the index, requests the page and closes the
    * panel.
    */
   public void scrollToPage(int index) {
      if (!pages.get(index).id.equals(viewerFragment.viewerView.getCurrentPageIDForThumbnail())) {
         if (!viewerFragment.isProgressShown && !viewerFragment.isPaused){
            ArticleRef selectedPageRef = pages.get(index);
            currentIndex = index;

            // Spread mode compares 1-based page numbers with the current 0-based index plus 1:
            // current index 4 (page 5), selecting page 8 gives requestPage(7, 1) in right-to-left
            // books and requestPage(7, 0) otherwise; selecting page 5 requests nothing but still
            // closes the panel.
            if (spread) {
               ViewerView vw = viewerFragment.viewerView;
               if (vw.getCachedProductXML().rightToLeft) {
                  if (vw.currentPage.getIndex() + 1 < selectedPageRef.pageNumber) {
                     vw.requestPage(selectedPageRef.pageNumber - 1, 1);
                  } else if (vw.currentPage.getIndex() + 1 > selectedPageRef.pageNumber) {
                     vw.requestPage(selectedPageRef.pageNumber - 1, 0);
                  }
               } else {
                  if (vw.currentPage.getIndex() + 1 < selectedPageRef.pageNumber) {
                     vw.requestPage(selectedPageRef.pageNumber - 1, 0);
                  } else if (vw.currentPage.getIndex() + 1 > selectedPageRef.pageNumber) {
                     vw.requestPage(selectedPageRef.pageNumber - 1, 1);
                  }
               }
            } else {

               // The spread now on screen is fetched, and its pages' 0-based pageIndex plus 1 is
               // compared with the selected 1-based page number; the request targets the spread
               // holding the selected page, not the page itself.
               DualPageLayout vw = viewerFragment.viewerView.getSpread(viewerFragment.viewerView.currentPage.getIndex());

               // Right-to-left: a selected page past the primary requests direction 1; otherwise
               // the page is either on screen, which returns early, or earlier, which requests
               // direction 0.
               if (viewerFragment.viewerView.getCachedProductXML().rightToLeft) {
                  if (vw.primaryPage.pageIndex + 1 < selectedPageRef.pageNumber) {
                     viewerFragment.viewerView.requestPage(
                           viewerFragment.viewerView.getSpreadIndex(selectedPageRef.pageNumber - 1), 1);
                  } else {
                     // the selected page is already on screen
                     if (vw.primaryPage.pageIndex + 1 <= selectedPageRef.pageNumber) {
                        return;
                     }
                     if (vw.secondaryPage != null) {
                        if (vw.secondaryPage.pageIndex + 1 <= selectedPageRef.pageNumber) {
                           return;
                        }
                        viewerFragment.viewerView.requestPage(
                              viewerFragment.viewerView.getSpreadIndex(selectedPageRef.pageNumber - 1), 0);
                     } else {
                        viewerFragment.viewerView.requestPage(
                              viewerFragment.viewerView.getSpreadIndex(selectedPageRef.pageNumber - 1), 0);
                     }
                  }
               } else {
                  // Left-to-right example: primary pageIndex 4 (page 5) and secondary 5 (page 6).
                  // Selecting page 6 returns, page 9 requests spreadIndex(8) with direction 0, and
                  // page 3 requests direction 1.
                  if (vw.primaryPage.pageIndex + 1 < selectedPageRef.pageNumber) {

                     if (vw.secondaryPage != null) {
                        // the selected page is already on screen
                        if (vw.secondaryPage.pageIndex + 1 >= selectedPageRef.pageNumber) {
                           return;
                        }
                        viewerFragment.viewerView.requestPage(
                              viewerFragment.viewerView.getSpreadIndex(selectedPageRef.pageNumber - 1), 0);
                     } else {
                        viewerFragment.viewerView.requestPage(
                              viewerFragment.viewerView.getSpreadIndex(selectedPageRef.pageNumber - 1), 0);
                     }
                  } else {
                     if (vw.primaryPage.pageIndex + 1 <= selectedPageRef.pageNumber) {
                        // Each early return also skips the isPaused flag and slide animation
                        // below, so the panel stays open when the page is already visible.
                        return;
                     }
                     viewerFragment.viewerView.requestPage(
                           viewerFragment.viewerView.getSpreadIndex(selectedPageRef.pageNumber - 1), 1);
                  }
               }

            }
            // Setting isPaused blocks further taps from scrolling until it is cleared elsewhere;
            // the panel slides up over 400 ms and the overlay is hidden immediately.
            viewerFragment.isPaused = true;
            ObjectAnimator animUp = viewerFragment.createSlideUpAnimator();
            viewerFragment.setThumbnailMargins(false);
            animUp.addListener(new PanelAnimationListener(viewerFragment));
            animUp.setDuration(400);
            animUp.start();
            viewerFragment.overlayLayout.setVisibility(View.GONE);
         }

      }
   }

   /**
    * Positions inside rangeStart..rangeEnd are marked visible with 90 minus their distance from
    * the center: center 5 gives 88 at position 3; all others get 0 and false.
    */
   public final void updateDrawableAngles(int centerViewIndex) {
      for (int i = 0; i < pageDrawables.size(); ++i) {
         if (i >= rangeStart && i <= rangeEnd) {
            pageDrawables.get(i).onVisibilityChanged(90 - Math.abs(centerViewIndex - i), true);
         } else {
            pageDrawables.get(i).onVisibilityChanged(0, false);
         }
      }
   }

   @Override
   public int getCount() {
      // Reports one item per page, including pages without an id, which matches the cells in
      // viewHolders.
      return pages != null ? pages.size() : 0;
   }

   @Override
   public Object getItem(int position) {
      return pages != null ? pages.get(position) : null;
   }

   @Override
   public long getItemId(int position) {
      // Item ids are just positions, so they are not stable across a rebuild.
      return pages != null ? position : -1;
   }

   @Override
   public View getView(final int position, View convertView, ViewGroup parent) {
      // Always returns the prebuilt cell for that position and ignores convertView, unless no
      // cells exist yet.
      return viewHolders.size() > 0 ? viewHolders.get(position) : convertView;
   }

   @Override
   public void notifyDataSetChanged() {
      // Rebuild order matters: old cells are dropped, old drawables are cancelled and released,
      // then bindPage recreates both lists before the base class tells the grid to ask for views
      // again.
      if (viewHolders == null) {
         viewHolders = new ArrayList<GridItemView>();
      }
      viewHolders.clear();

      if (pageDrawables == null) {
         pageDrawables = new ArrayList<ThumbnailDrawable>();
      }

      for (int i = 0; i < pageDrawables.size(); ++i) {
         try {
            ThumbnailDrawable td = pageDrawables.get(i);
            // Cancelling under td.visible pairs with the enqueue lock in bindPage; references are
            // cleared afterwards so the old drawable no longer holds the activity or bitmaps.
            synchronized (td.visible) {
               td.cancelled.set(true);
               td.release();
               td.imageView = null;
               td.bitmap = null;
               td.scaledBitmap = null;
               td.originalBitmap = null;
               td.activity = null;
            }
         } catch (Exception e) {
            // A failure on one drawable is printed, and the loop continues with the rest.
            e.printStackTrace();
         }
      }
      pageDrawables.clear();

      // updateDrawableAngles runs once after pageDrawables is filled, centered on the current
      // page.
      for (int i = 0; i < pages.size(); ++i) {
         bindPage(i);
      }
      // Visibility is recomputed only once the new drawables exist, centered on the last selected
      // page.
      updateDrawableAngles(currentIndex);

      // Called last, so the grid only queries getView once viewHolders is fully rebuilt.
      super.notifyDataSetChanged();
   }

}
