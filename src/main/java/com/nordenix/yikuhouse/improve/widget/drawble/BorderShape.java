package com.nordenix.yikuhouse.improve.widget.drawble;

import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.shapes.Shape;

/**
 * 指定边框，在绘图时只针对边框进行处理
 *
 */
public class BorderShape extends Shape {

    private RectF mBorder = null;
	private DashPathEffect mPathEffect = null;
	private Path mPath = null;

	/**
	 * Default constructor.
	 * 
	 * @param border	Border.
	 * @param dash		Segment length in pixel for a dashed line.
	 * @param gap		Gap length in pixel for a dashed line.
	 */
	public BorderShape(RectF border, float dash, float gap) {
		super();
		// An all-zero border means no border at all, and draw does nothing. The caller's RectF is
		// kept, not copied, so later edits to it change drawing.
		if (border.left != 0 || border.top != 0 || border.right != 0 || border.bottom != 0) {
			mBorder = border;
			// Dashes are used only when both lengths are positive; otherwise edges are filled
			// solid.
			if (dash > 0 && gap > 0) {
				mPathEffect = new DashPathEffect(new float[] { dash, gap }, 0);
				mPath = new Path();
			}
		}
	}

	/**
	 * Default constructor.
	 * 
	 * @param border	Border.
	 */
	public BorderShape(RectF border) {
		this(border, 0, 0);
	}

	/**
	 * Sets border.
	 * <p/>
	 * Only the border is drawn when calling {@link #draw}.
	 * 
	 * @param border	Border to be set.
	 */
	public void setBorder(RectF border) {
		// Unlike the constructor, this copies the values, so the caller may reuse its RectF.
		if (border.left == 0 && border.top == 0 && border.right == 0 && border.bottom == 0) {
			mBorder = null;
		} else if (mBorder == null) {
			mBorder = new RectF(border);
		} else {
			mBorder.set(border);
		}
	}

	/**
	 * Gets current border.
	 * 
	 * @param border	The parameter for receiving border, left unchanged when no border exists.
	 */
	public RectF getBorder(RectF border) {
		// The argument is returned unchanged when there is no border or it is null.
		if (mBorder != null && border != null) {
			border.set(mBorder);
		}
		return border;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.graphics.drawable.shapes.Shape#draw(android.graphics.Canvas,
	 * android.graphics.Paint)
	 */
	@Override
	public void draw(Canvas canvas, Paint paint) {
		if (mBorder == null) {
			return;
		}
		final float width = getWidth();
		final float height = getHeight();
		// Solid mode fills each side as a rectangle; paint style and stroke width are not touched.
		if (mPathEffect == null) {
			if (mBorder.left > 0)
				canvas.drawRect(0, 0, mBorder.left, height, paint);
			if (mBorder.top > 0)
				canvas.drawRect(0, 0, width, mBorder.top, paint);
			if (mBorder.right > 0)
				canvas.drawRect(width - mBorder.right, 0, width, height, paint);
			if (mBorder.bottom > 0)
				canvas.drawRect(0, height - mBorder.bottom, width, height, paint);
		} else {
			// This leaves the caller's Paint in STROKE style with the dash effect after drawing.
			if (paint.getPathEffect() != mPathEffect) {
				paint.setStyle(Paint.Style.STROKE);
				paint.setPathEffect(mPathEffect);
			}
			if (mBorder.left > 0) {
				paint.setStrokeWidth(mBorder.left);
				// A stroke is centered on its path, so the line sits at half the width. With left
				// = 4 the path is at x = 2 and covers 0 to 4.
				initPath(mBorder.left / 2, 0, mBorder.left / 2, height);
				canvas.drawPath(mPath, paint);
			}
			if (mBorder.top > 0) {
				paint.setStrokeWidth(mBorder.top);
				initPath(0, mBorder.top / 2, width, mBorder.top / 2);
				canvas.drawPath(mPath, paint);
			}
			if (mBorder.right > 0) {
				paint.setStrokeWidth(mBorder.right);
				initPath(width - mBorder.right / 2, 0, width - mBorder.right / 2, height);
				canvas.drawPath(mPath, paint);
			}
			if (mBorder.bottom > 0) {
				paint.setStrokeWidth(mBorder.bottom);
				initPath(0, height - mBorder.bottom / 2, width, height - mBorder.bottom / 2);
				canvas.drawPath(mPath, paint);
			}
		}
	}

	/**
	 * Only called in dashed mode, where mPath is never null.
	 */
	private void initPath(float startX, float startY, float endX, float endY) {
		mPath.reset();
		mPath.moveTo(startX, startY);
		mPath.lineTo(endX, endY);
	}
    
}
