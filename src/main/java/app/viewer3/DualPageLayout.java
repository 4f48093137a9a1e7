/*
 * Combines a primary PageView and an optional secondary PageView into one spread, and forwards
 * size, drawing, touch, hit-test and layout calls to the pages. With two pages, the forwarding
 * methods refill the shared bounds and rect fields and clip each page's half against the view
 * rectangle. They split the caller's page rectangle in the same proportion and shift the secondary
 * half so that it starts at zero before calling that page. Secondary results are flagged
 * onSecondPage, and layout rectangles are shifted right by the primary width. The scratch fields
 * hold only the last call's values, so two calls must not run at once.
 */
package app.viewer3;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import java.util.Objects;

import jp.belralin.dxviewer.views.PageView;
import model.HitResult;

/**
 * A page layout containing one or two pages
 */
public final class DualPageLayout implements PageLayout
{
	/**
	 * Scratch rectangle for the primary page's part of the spread. Each two-page method refills
	 * it, and Rect.intersect may then clip it in place.
	 */
	public final Rect primaryBounds = new Rect();
	public final Rect secondaryBounds = new Rect();
	/**
	 * Scratch copy of the caller's page rectangle, narrowed to the primary page's share;
	 * secondaryRectF takes the rest, starting at primaryRectF.right.
	 */
	public final RectF primaryRectF = new RectF();
	public final RectF secondaryRectF = new RectF();
	public final int index;
	/**
	 * Most methods dereference this without a null check, so it must be set before the layout is
	 * used.
	 */
	public PageView primaryPage;
	/**
	 * Null selects the single-page path in every method that branches on it.
	 */
	public PageView secondaryPage;

	public DualPageLayout(int index) {
		this.index = index;
	}

	/**
	 * Only the primary page's width is reported; the two-page paths also use it as the bottom edge
	 * of both bounds rectangles.
	 */
	@Override
	public int getWidth() {
		return primaryPage.getWidth();
	}

	/**
	 * Sum of both pages' total widths. For 800 + 800 = 1600, most two-page paths split the spread
	 * at 1600 >> 1 = 800.
	 */
	@Override
	public int getTotalWidth() {
		if (secondaryPage == null)
			return primaryPage.getTotalWidth();
		return primaryPage.getTotalWidth() + secondaryPage.getTotalWidth();
	}

	/**
	 * Both results start as fresh defaults, so a page that is off screen still yields an object.
	 * In the single-page case too, a miss returns the default secondary result flagged
	 * onSecondPage.
	 */
	@Override
	public HitResult hitTest(float fx, float fy, Rect viewBounds, RectF origPageRectF) {
		HitResult primary = new HitResult();
		HitResult secondary = new HitResult();
		if (secondaryPage == null)
			primary = primaryPage.hitTest(fx, fy, viewBounds, origPageRectF);
		else {
			// With a total of 1600, the primary bounds become 0..800 and the secondary bounds
			// 800..1600 across, each getWidth() tall.
			primaryBounds.left = 0;
			primaryBounds.top = 0;
			primaryBounds.right = (getTotalWidth() >> 1);
			primaryBounds.bottom = getWidth();

			secondaryBounds.left = (getTotalWidth() >> 1);
			secondaryBounds.top = 0;
			secondaryBounds.right = getTotalWidth();
			secondaryBounds.bottom = getWidth();

			// The values are copied field by field into the scratch rectangles, so the caller's
			// RectF is left unchanged.
			primaryRectF.left = origPageRectF.left;
			primaryRectF.top = origPageRectF.top;
			primaryRectF.right = origPageRectF.right;
			primaryRectF.bottom = origPageRectF.bottom;
			secondaryRectF.left = origPageRectF.left;
			secondaryRectF.top = origPageRectF.top;
			secondaryRectF.right = origPageRectF.right;
			secondaryRectF.bottom = origPageRectF.bottom;

			// Rect.intersect clips primaryBounds to the view in place, or returns false and leaves
			// it unchanged when they do not overlap, and then the primary page is skipped.
			if (primaryBounds.intersect(viewBounds)) {
				// The visible part of the primary half, as a fraction of the view width, sets the
				// primary share of the page rectangle. For example, 600 of an 800-wide view gives
				// 0.75, so a 400-wide rect yields a primary width of 300, truncated to an int.
				float factor = (float) primaryBounds.width() / viewBounds.width();
				primaryRectF.right = primaryRectF.left + (int) (origPageRectF.width() * factor);
				// If the primary half is off screen, secondaryRectF keeps the full caller
				// rectangle.
				secondaryRectF.left = primaryRectF.right;
				primary = primaryPage.hitTest(fx, fy, primaryBounds, primaryRectF);
			}
			// After clipping, the secondary bounds move left by half the total width so that the
			// page gets coordinates from its own left edge. For example, 800..1200 becomes 0..400.
			if (secondaryBounds.intersect(viewBounds)) {
				secondaryBounds.left -= getTotalWidth() >> 1;
				secondaryBounds.right -= getTotalWidth() >> 1;
				secondary = secondaryPage.hitTest(fx, fy, secondaryBounds, secondaryRectF);
			}
		}

		// A primary hit takes precedence; otherwise the secondary result is returned and marked as
		// coming from the second page.
		if (primary.found) {
			return primary;
		} else {
			secondary.onSecondPage = true;
			return secondary;
		}
	}

	@Override
	public void recycle2() {
		primaryPage.recycle2();
	}

	/**
	 * With two pages, focusing resets the secondary page and unfocusing resets the primary page; a
	 * single-page layout ignores the call.
	 */
	@Override
	public void setFocused(boolean focused) {
		if (secondaryPage == null)
			return;
		if (focused)
			secondaryPage.reset();
		else
			primaryPage.reset();
	}

	@Override
	public void reset() {
		primaryPage.reset();
		if (secondaryPage != null)
			secondaryPage.reset();
	}

	/**
	 * The static PageView selection flags come before the focus argument. selectedPrev picks the
	 * primary page, then selectedNext picks the secondary, then focus picks the secondary.
	 * Otherwise the primary page, possibly null, is returned.
	 */
	@Override
	public PageView getActivePage(boolean focus) {
		if (primaryPage != null && PageView.selectedPrev)
			return primaryPage;
		if (secondaryPage != null && PageView.selectedNext)
			return secondaryPage;
		if (secondaryPage != null && focus)
			return secondaryPage;
		return primaryPage;
	}

	@Override
	public int getIndex() {
		return index;
	}

	@Override
	public boolean hasSecondPage() {
		return secondaryPage != null;
	}

	@Override
	public void detach() {
		primaryPage.detach();
		if (secondaryPage != null)
			secondaryPage.detach();
	}

	/**
	 * Splits the view like hitTest. The pages get -1 (primary) and 1 (secondary) as their last
	 * argument in place of which, and the secondary result is moved into spread coordinates.
	 */
	@Override
	public HitResult computeLayout(Rect viewBounds, RectF origPageRectF, float relLeft, float relTop, int which) {
		HitResult primary = new HitResult();
		HitResult secondary = new HitResult();
		secondary.onSecondPage = true;

		if (secondaryPage == null) {
			Objects.toString(viewBounds);
			Objects.toString(origPageRectF);
			primary = primaryPage.computeLayout(viewBounds, origPageRectF, relLeft, relTop, -1);
			Objects.toString(primary.rect);
			Objects.toString(primary.detail);
		}
		else {
			primaryBounds.left = 0;
			primaryBounds.top = 0;
			primaryBounds.right = (getTotalWidth() >> 1);
			primaryBounds.bottom = getWidth();

			secondaryBounds.left = (getTotalWidth() >> 1);
			secondaryBounds.top = 0;
			secondaryBounds.right = getTotalWidth();
			secondaryBounds.bottom = getWidth();

			primaryRectF.left = origPageRectF.left;
			primaryRectF.top = origPageRectF.top;
			primaryRectF.right = origPageRectF.right;
			primaryRectF.bottom = origPageRectF.bottom;
			secondaryRectF.left = origPageRectF.left;
			secondaryRectF.top = origPageRectF.top;
			secondaryRectF.right = origPageRectF.right;
			secondaryRectF.bottom = origPageRectF.bottom;

			if (primaryBounds.intersect(viewBounds)) {
				float factor = (float) primaryBounds.width() / viewBounds.width();
				primaryRectF.right = primaryRectF.left + (int) (origPageRectF.width() * factor);
				secondaryRectF.left = primaryRectF.right;
				primary = primaryPage.computeLayout(primaryBounds, primaryRectF, relLeft, relTop, -1);
			}
			if (secondaryBounds.intersect(viewBounds)) {
				secondaryBounds.left -= getTotalWidth() >> 1;
				secondaryBounds.right -= getTotalWidth() >> 1;

				Objects.toString(secondaryBounds);
				Objects.toString(secondaryRectF);
				secondary = secondaryPage.computeLayout(secondaryBounds, secondaryRectF, relLeft, relTop, 1);
				// The secondary rect is relative to its own page, so the primary total width is
				// added. With an 800-wide primary, 50..150 becomes 850..950; a null rect is left
				// as is.
				if (secondary.rect != null) {
					secondary.rect.left += primaryPage.getTotalWidth();
					secondary.rect.right += primaryPage.getTotalWidth();
				}
				Objects.toString(secondary.rect);
				Objects.toString(secondary.detail);
			}
		}

		if (primary.found) {
			return primary;
		} else {
			secondary.onSecondPage = true;
			return secondary;
		}
	}

	@Override
	public boolean isLoaded() {
		if (secondaryPage != null)
			return primaryPage.isLoaded() && secondaryPage.isLoaded();
		return primaryPage.isLoaded();
	}

	/**
	 * The spread counts as locked while either page shows its overlay.
	 */
	@Override
	public boolean isLocked() {
		return primaryPage.overlayShown || (secondaryPage != null && secondaryPage.overlayShown);
	}

	/**
	 * Drawing splits at the primary page's own total width instead of half the total, and the
	 * secondary bounds start one pixel later. With two 800-wide pages, the primary covers 0..800
	 * and the secondary 801..1600.
	 */
	@Override
	public void draw(Canvas canvas, RectF rectF, Rect viewerSize, Paint phPaint, float scale, float sysMessagesDs, int singleDs) {
		if (secondaryPage != null) {
			primaryBounds.left = 0;
			primaryBounds.top = 0;
			primaryBounds.right = primaryPage.getTotalWidth();
			primaryBounds.bottom = getWidth();

			secondaryBounds.left = primaryPage.getTotalWidth() + 1;
			secondaryBounds.top = 0;
			secondaryBounds.right = getTotalWidth();
			secondaryBounds.bottom = getWidth();

			primaryRectF.left = rectF.left;
			primaryRectF.top = rectF.top;
			primaryRectF.right = rectF.right;
			primaryRectF.bottom = rectF.bottom;

			secondaryRectF.left = rectF.left;
			secondaryRectF.top = rectF.top;
			secondaryRectF.right = rectF.right;
			secondaryRectF.bottom = rectF.bottom;

			if (primaryBounds.intersect(viewerSize)) {
				float factor = (float) primaryBounds.width() / viewerSize.width();
				primaryRectF.right = primaryRectF.left + (int) (rectF.width() * factor);
				secondaryRectF.left = primaryRectF.right;
				primaryPage.draw(canvas, primaryRectF, primaryBounds, phPaint, scale, sysMessagesDs, -1);
			}
			if (secondaryBounds.intersect(viewerSize)) {
				// The secondary bounds shift back by the primary width, so a visible 801..1600
				// becomes 1..800 in the page's own coordinates.
				secondaryBounds.left -= primaryPage.getTotalWidth();
				secondaryBounds.right -= primaryPage.getTotalWidth();
				secondaryPage.draw(canvas, secondaryRectF, secondaryBounds, phPaint, scale, sysMessagesDs, 1);
			}
		} else {
			// A single page draws straight into the caller's rectangle and view size.
			primaryPage.draw(canvas, rectF, viewerSize, phPaint, scale, sysMessagesDs, -1);
		}
	}

	/**
	 * The primary page is offered the touch first, and the method stops as soon as a page consumes
	 * it. It returns false when no visible page handles the touch.
	 */
	@Override
	public boolean onTouch(float x, float y, Rect viewerSize, RectF rectF) {
		if (secondaryPage != null) {
			primaryBounds.left = 0;
			primaryBounds.top = 0;
			primaryBounds.right = (getTotalWidth() >> 1);
			primaryBounds.bottom = getWidth();

			secondaryBounds.left = (getTotalWidth() >> 1);
			secondaryBounds.top = 0;
			secondaryBounds.right = getTotalWidth();
			secondaryBounds.bottom = getWidth();

			primaryRectF.left = rectF.left;
			primaryRectF.top = rectF.top;
			primaryRectF.right = rectF.right;
			primaryRectF.bottom = rectF.bottom;
			secondaryRectF.left = rectF.left;
			secondaryRectF.top = rectF.top;
			secondaryRectF.right = rectF.right;
			secondaryRectF.bottom = rectF.bottom;

			if (primaryBounds.intersect(viewerSize)) {
				float factor = (float) primaryBounds.width() / viewerSize.width();
				primaryRectF.right = primaryRectF.left + (int) (rectF.width() * factor);
				secondaryRectF.left = primaryRectF.right;
				if (primaryPage.onTouch(x, y, primaryBounds, primaryRectF))
					return true;
			}
			if (secondaryBounds.intersect(viewerSize)) {
				secondaryBounds.left -= getTotalWidth() >> 1;
				secondaryBounds.right -= getTotalWidth() >> 1;

				if (secondaryPage.onTouch(x, y, secondaryBounds, secondaryRectF))
					return true;
			}
		} else {
			return primaryPage.onTouch(x, y, viewerSize, rectF);
		}

		return false;
	}

	/**
	 * This is true even when no secondary page is set.
	 */
	@Override
	public boolean isSpread() {
		return true;
	}

	/**
	 * Splits the view the same way as computeLayout, but picks the result by HitResult.type. A
	 * primary result of type 3 is returned, otherwise the secondary result, which is not flagged
	 * onSecondPage here. In the single-page case, a primary of another type gives way to the empty
	 * default.
	 */
	@Override
	public HitResult computeSinglePageLayout(Rect viewBounds, RectF origPageRectF, float relLeft, float relTop) {
		HitResult primary =  new HitResult();
		HitResult secondary =  new HitResult();

		if (secondaryPage == null) {
			primary = primaryPage.computeSinglePageLayout(viewBounds, origPageRectF, relLeft, relTop);
		} else {
			primaryBounds.left = 0;
			primaryBounds.top = 0;
			primaryBounds.right = (getTotalWidth() >> 1);
			primaryBounds.bottom = getWidth();

			secondaryBounds.left = (getTotalWidth() >> 1);
			secondaryBounds.top = 0;
			secondaryBounds.right = getTotalWidth();
			secondaryBounds.bottom = getWidth();

			primaryRectF.left = origPageRectF.left;
			primaryRectF.top = origPageRectF.top;
			primaryRectF.right = origPageRectF.right;
			primaryRectF.bottom = origPageRectF.bottom;
			secondaryRectF.left = origPageRectF.left;
			secondaryRectF.top = origPageRectF.top;
			secondaryRectF.right = origPageRectF.right;
			secondaryRectF.bottom = origPageRectF.bottom;

			if (primaryBounds.intersect(viewBounds)) {
				float factor = (float) primaryBounds.width() / viewBounds.width();
				primaryRectF.right = primaryRectF.left + (int) (origPageRectF.width() * factor);
				secondaryRectF.left = primaryRectF.right;
				primary = primaryPage.computeSinglePageLayout(primaryBounds, primaryRectF, relLeft, relTop);
			}
			if (secondaryBounds.intersect(viewBounds)) {
				secondaryBounds.left -= getTotalWidth() >> 1;
				secondaryBounds.right -= getTotalWidth() >> 1;

				secondary = secondaryPage.computeSinglePageLayout(secondaryBounds, secondaryRectF, relLeft, relTop);
				if (secondary.rect != null) {
					secondary.rect.left += primaryPage.getTotalWidth();
					secondary.rect.right += primaryPage.getTotalWidth();
				}
			}
		}

		if (primary.type == 3) {
			return primary;
		} else {
			return secondary;
		}
	}

	/**
	 * A spread is finished only when every page it holds is finished; isLoaded uses the same rule.
	 */
	@Override
	public boolean isFinished() {
		return secondaryPage == null ?
				primaryPage.isFinished() :
				(primaryPage.isFinished() && secondaryPage.isFinished());
	}

	/**
	 * Either page's document index matches, so both indices of a spread map to this layout.
	 */
	@Override
	public boolean isPageAt(int index) {
		return primaryPage.pageIndex == index || (secondaryPage != null && secondaryPage.pageIndex == index);
	}

	/**
	 * Forwards the search text using the same split, -1/1 page arguments and secondary rect shift
	 * as computeLayout, and prefers a found primary result.
	 */
	@Override
	public HitResult computeLayoutWithText(Rect viewBounds, RectF origPageRectF, int which, String text) {
		HitResult primary = new HitResult();
		HitResult secondary = new HitResult();

		if (secondaryPage == null) {
			primary = primaryPage.computeLayoutWithText(viewBounds, origPageRectF, -1, text);
		} else {
			primaryBounds.left = 0;
			primaryBounds.top = 0;
			primaryBounds.right = (getTotalWidth() >> 1);
			primaryBounds.bottom = getWidth();

			secondaryBounds.left = (getTotalWidth() >> 1);
			secondaryBounds.top = 0;
			secondaryBounds.right = getTotalWidth();
			secondaryBounds.bottom = getWidth();

			primaryRectF.left = origPageRectF.left;
			primaryRectF.top = origPageRectF.top;
			primaryRectF.right = origPageRectF.right;
			primaryRectF.bottom = origPageRectF.bottom;
			secondaryRectF.left = origPageRectF.left;
			secondaryRectF.top = origPageRectF.top;
			secondaryRectF.right = origPageRectF.right;
			secondaryRectF.bottom = origPageRectF.bottom;

			if (primaryBounds.intersect(viewBounds)) {
				float factor = (float) primaryBounds.width() / viewBounds.width();
				primaryRectF.right = primaryRectF.left + (int) (origPageRectF.width() * factor);
				secondaryRectF.left = primaryRectF.right;
				primary = primaryPage.computeLayoutWithText(primaryBounds, primaryRectF, -1, text);
			}
			if (secondaryBounds.intersect(viewBounds)) {
				secondaryBounds.left -= getTotalWidth() >> 1;
				secondaryBounds.right -= getTotalWidth() >> 1;

				secondary = secondaryPage.computeLayoutWithText(secondaryBounds, secondaryRectF, 1, text);
				if (secondary.rect != null) {
					secondary.rect.left += primaryPage.getTotalWidth();
					secondary.rect.right += primaryPage.getTotalWidth();
				}
			}
		}

		if (primary.found) {
			return primary;
		} else {
			secondary.onSecondPage = true;
			return secondary;
		}
	}
}
