/*
 * A Button that draws a numbered badge in its lower-right corner while its count is above zero.
 * onMeasure derives the badge radius and text size from the width, and onAttachedToWindow sets the
 * paint colours and style. onDraw then paints the circle and the centred number. Both setters
 * schedule a redraw with postInvalidate, which may be called from a non-UI thread.
 */
package com.mivavel.FarmRecords.rightMenu;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.Button;

public class NotificationButtonView extends Button {
	private int notificationNumber = 0;
	private Paint circlePaint = new Paint();
	private Paint textPaint = new Paint();
	/**
	 * A third of the measured width, set in onMeasure; it stays zero until the first measure.
	 */
	private float radius;

	public NotificationButtonView(Context context) {
		super(context);

	}

	public NotificationButtonView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public NotificationButtonView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public void incrementNotificationNumber() {
		notificationNumber++;
		postInvalidate();

	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();

		circlePaint.setColor(Color.rgb(255, 69, 0));
		circlePaint.setAlpha(220);

		textPaint.setAntiAlias(true);
		textPaint.setColor(Color.WHITE);
		;
		textPaint.setStyle(Paint.Style.FILL);
		textPaint.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		textPaint.setTextAlign(Paint.Align.CENTER);
		textPaint.setLinearText(true);
	}

	@SuppressLint("DrawAllocation")
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		if (notificationNumber > 0) {
			// With width 90 and height 60, the radius is 30, so the circle is centred at (60, 30)
			// and touches the right and bottom edges.
			canvas.drawCircle((this.getWidth() - radius),
					(this.getHeight() - radius), radius, circlePaint);
			String text = String.valueOf(notificationNumber);
			Rect textBounds = new Rect();
			textPaint.getTextBounds(text, 0, text.length(), textBounds);
			textBounds.offset(0, (int) (radius * 1.75));
			// The centre-aligned text is drawn at the circle's centre and lowered by half the text
			// height, so it sits roughly centred vertically.
			canvas.drawText(text, (this.getWidth() - radius),
					(this.getHeight() - radius) + textBounds.height() / 2,
					textPaint);
		}

	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Takes the full spec sizes, replacing whatever the button measured for itself.
		setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
		// The width is divided as an integer, so a width of 100 gives radius 33 and a text size of
		// 41.25.
		radius = this.getMeasuredWidth() / 3;
		textPaint.setTextSize((float) (radius * 1.25));
	}

	public void setNotificationNumber(int notificationNumber) {
		this.notificationNumber = notificationNumber;
		this.postInvalidate();
	}
}
