/*
 * Contract shared by layouts that hold one or two page views. Callers size the layout with
 * getWidth and getTotalWidth and route drawing, touch, hit tests and layout queries through it.
 */
package app.viewer3;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import jp.belralin.dxviewer.views.PageView;
import model.HitResult;

/**
 * Interface for visual layout holding one or two page views
 */
public interface PageLayout
{
	int getWidth();
	int getTotalWidth();
	HitResult hitTest(float point1, float point2, Rect viewerSize, RectF rectF);
	void recycle2();
	void setFocused(boolean focused);
	void reset();
	PageView getActivePage(boolean focus);
	int getIndex();
	boolean hasSecondPage();
	void detach();

	/**
	 * DualPageLayout passes its own -1 or 1 to each page in place of the last int.
	 */
	HitResult computeLayout(Rect viewerSize, RectF rectF, float point2, float point3, int out);

	boolean isLoaded();

	boolean isLocked();

	void draw(Canvas canvas, RectF rectF, Rect viewerSize, Paint phPaint, float point2, float amount, int out);
	boolean onTouch(float point1, float amount2, Rect viewerSize, RectF rectF);

	boolean isSpread();

	HitResult computeSinglePageLayout(Rect viewerSize, RectF rectF, float point2, float point3);

	boolean isFinished();

	boolean isPageAt(int pageIndex);

	HitResult computeLayoutWithText(Rect viewerSize, RectF rectF, int out, String text);
}
