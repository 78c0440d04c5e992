/*
 * Draws a live score bar with a grey track, a green segment spanning the prize-winning score
 * range, a grey triangle per participant placed by score, an orange triangle for the signed-in
 * user, and score labels. validateView stores the participant list, the session's user id and the
 * game model, reverses the caller's list in place and requests a redraw. draw reverses the list
 * back for its pass and reverses it again at the end, so between draws the list stays in the order
 * validateView left it. Horizontal positions scale each score against the range between the first
 * and last entries, using the width from onMeasure.
 */
package com.brirevik.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Display;
import android.view.View;

import com.brirevik.R;
import com.brirevik.auth.SessionParam;
import com.brirevik.interfaces.OnItemClickLitener;
import com.brirevik.models.GameCenterModel;
import com.brirevik.models.ParticipentModel;

import java.util.ArrayList;
import java.util.Collections;

public class LiveStatusView extends View {

	OnItemClickLitener onItemClickLitener;
	private ArrayList<ParticipentModel> participentList;
	/**
	 * Scores bounding the green segment, recomputed in each draw; greenEndPosition is the first
	 * entry's score.
	 */
	float greenStartPosition, greenEndPosition;
	/**
	 * Set in onMeasure: width is the measured width minus the status_view_pading dimension and is
	 * the span that scores are scaled across.
	 */
	int width, height;
	private String userId;

	private GameCenterModel mGameCenterModel;

	public LiveStatusView(Context context) {
		super(context);
	}

	public LiveStatusView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public LiveStatusView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int status_view_pading = getResources().getDimensionPixelOffset(
				R.dimen.status_view_pading);
		width = getMeasuredWidth() - status_view_pading;
		height = getMeasuredHeight();
	}

	/**
	 * Must run before the first draw, which reads the list and user id set here. The caller's list
	 * itself is reversed, so the caller sees the new order too, and calling this twice with the
	 * same list reverses it back.
	 */
	public void validateView(ArrayList<ParticipentModel> participentList,
			SessionParam sessionParam, GameCenterModel gameCenterModel) {

		this.participentList = participentList;
		mGameCenterModel = gameCenterModel;
		userId = sessionParam.user_id;
		Collections.reverse(participentList);
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		draw(canvas);
	}

	public void setInterFace(OnItemClickLitener interFace) {
		onItemClickLitener = interFace;
	}

	@Override
	public void draw(Canvas canvas) {
		// Stays 0 when no prize-to-no-prize boundary is found, and the green segment then starts
		// at the first entry's score.
		int greenStartIndex = 0;
		int leftRightSpace = getResources().getDimensionPixelOffset(
				R.dimen.left_right_space);
		int text_position = getResources().getDimensionPixelOffset(
				R.dimen.text_position);
		int text_size = getResources().getDimensionPixelOffset(
				R.dimen.gamecenter_text_size);
		int right_space = getResources().getDimensionPixelOffset(
				R.dimen.right_space);
		int bitmap_position = getResources().getDimensionPixelOffset(
				R.dimen.bitmap_position);

		// The list is reversed in place for this draw and restored at the end, so every pass
		// sees the same order.
		Collections.reverse(participentList);
		if (participentList.size() > 0) {
			int j;
			greenEndPosition = participentList.get(0).getPoints();
			for (int i = 0; i < participentList.size(); i++) {
				// Finds the first entry without a prize whose predecessor has one; that
				// predecessor, unless it is the first entry, marks where green starts. Example:
				// prizes 5, 3, 0 give start index 1, while prizes 5, 0 give no match because the
				// predecessor is index 0.
				if (participentList.get(i).prize == 0 && i > 0
						&& participentList.get(i - 1).prize > 0 && i - 1 != 0) {
					j = i - 1;
					greenStartIndex = j;
					greenStartPosition = participentList.get(greenStartIndex)
							.getPoints();
					break;
				}
			}
			if (greenStartIndex == 0) {
				greenStartPosition = participentList.get(0).getPoints();

			}
		}

		Bitmap ic_slider_triangle_gray = BitmapFactory.decodeResource(
				getResources(), R.drawable.ic_slider_triangle_gray);
		Bitmap ic_slider_triangle_orange = BitmapFactory.decodeResource(
				getResources(), R.drawable.ic_slider_triangle_orange);
		Display display = ((Activity) getContext()).getWindowManager()
				.getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);

		float pixelsPerPoint = 0;
		// The scale stays 0 unless the top score is positive and differs from the lowest, which
		// puts every x at 0. Example:
		// width 300, top 100, bottom 40 gives 300/60 = 5 px per point.
		if (greenEndPosition > 0
				&& greenEndPosition != participentList.get(
						participentList.size() - 1).getPoints()) {
			pixelsPerPoint = width
					/ (greenEndPosition - participentList.get(
							participentList.size() - 1).getPoints());
		}

		float userPosition = 0;
		String userPointValues = "0";

		Paint p = new Paint();
		Typeface font = Typeface.createFromAsset(getContext().getAssets(),
				"fonts/ProximaNova-Sbold.otf");
		Typeface boldFont = Typeface.create(font, Typeface.BOLD);
		p.setTypeface(boldFont);

		for (int i = 0; i < participentList.size(); i++) {

			// x is the score's distance above the last entry's score times the scale, and markers
			// past leftRightSpace shift left by bitmap_position. Example: at 5 px per point,
			// scores 70 and 40 give 150, then 150 minus bitmap_position.
			float x0 = (participentList
					.get(participentList.size() - 1).getPoints());
			float x = (participentList
					.get(i).getPoints() - x0)
					* pixelsPerPoint;
			if (x > leftRightSpace) {
				x = x - bitmap_position;
			}
			boolean isLoggedinUser = false;
			// Matching is case-insensitive and calls equalsIgnoreCase on each entry's user_id, so
			// that field must not be null. The user gets no grey marker; its spot and score are
			// kept for the orange marker drawn after the bars.
			if (participentList.get(i).user_id.equalsIgnoreCase(userId)) {
				isLoggedinUser = true;
				userPosition = x;
				userPointValues = participentList.get(i).points;
			} else {
				canvas.drawBitmap(ic_slider_triangle_gray, x, 10, p);
			}

			// Labels the green start's score only when that entry has positive points and a prize,
			// and more than one entry has a prize.
			if (participentList.size() > 0
					&& i == greenStartIndex
					&& participentList.get(greenStartIndex).getPoints() > 0
					&& participentList.get(greenStartIndex).prize > 0
					&& maxPrizeCount(participentList) > 1) {

				p.setTextSize(text_size);
				if (isLoggedinUser) {
					p.setColor(getResources().getColor(R.color.green_color));
				} else {
					p.setColor(getResources().getColor(R.color.grey));
				}
				canvas.drawText("" + participentList.get(i).points, x
						+ right_space, text_position, p);
			}

			if (participentList.size() > 0 && i == 0
					&& participentList.get(i).getPoints() > 0) {

				p.setTextSize(text_size);
				if (isLoggedinUser) {
					p.setColor(getResources().getColor(R.color.green_color));
				} else {
					p.setColor(getResources().getColor(R.color.grey));
				}
				// The center alignment stays on p for the rest of this draw, so every label drawn
				// after this point is centered too.
				p.setTextAlign(Paint.Align.CENTER);
				if (x > 0) {
					canvas.drawText("" + participentList.get(i).points, x
							+ right_space, text_position, p);
				}
			}
		}

		int canvasWidth = width;
		int canvasHeight = 0;
		float greyRectX2 = canvasWidth;
		float greyRectY2 = canvasHeight;
		float greenRectX1;
		float greenRectX2;
		// A zero top score collapses green to a point at 0. Otherwise both ends scale like the
		// markers and the right end is pushed out by leftRightSpace. Example: 5 px per point,
		// scores 100 down to 40, start 70 and leftRightSpace 20 give 150 to 320.
		if (greenEndPosition == 0) {
			greenRectX1 = 0;
			greenRectX2 = 0;
		} else {
			greenRectX1 = (greenStartPosition - participentList.get(
					participentList.size() - 1).getPoints())
					* pixelsPerPoint;
			greenRectX2 = (greenEndPosition - participentList.get(
					participentList.size() - 1).getPoints())
					* pixelsPerPoint;
			greenRectX2 = greenRectX2 + leftRightSpace;
		}
		// The grey track runs from leftRightSpace to width along the top edge, and green is drawn
		// over it.
		float greyRectX1 = leftRightSpace;
		float greyRectY1 = 0;

		// create a new paint
		Paint paint = new Paint();
		Paint paint_grey = new Paint();
		paint_grey.setColor(getResources().getColor(R.color.lt__much_grey));
		paint_grey.setStrokeWidth(12);

		// draw the grey lines
		canvas.drawLine(greyRectX1, greyRectY1, greyRectX2, greyRectY2,
				paint_grey);

		paint.setStrokeWidth(12);
		paint.setColor(getResources().getColor(R.color.green_color));
		canvas.drawLine(greenRectX1, greyRectY1, greenRectX2, greyRectY2, paint);

		// Drawn after the bars so it sits above them; if the user is not in the list it lands at
		// 0.
		canvas.drawBitmap(ic_slider_triangle_orange, userPosition, 10, p);

		p.setTextSize(text_size);

		// The user's score is written only when the marker is at 0, which includes a user missing
		// from the list, whose text then reads 0.
		if (userPosition == 0) {
			p.setColor(getResources().getColor(R.color.grey));
			canvas.drawText("" + userPointValues, userPosition + right_space,
					text_position, p);
		}
		// Puts the list back in the order validateView left it.
		Collections.reverse(participentList);

	}

	/**
	 * Draws only a grey bar along the top edge, from x 0 to width.
	 */
	public void draw(Canvas canvas, GameCenterModel mGameCenterModel) {

		int canvasWidth = width;
		int canvasHeight = 0;
		int greyRectX1 = 0;
		int greyRectY1 = 0;
		int greyRectX2 = canvasWidth;
		int greyRectY2 = canvasHeight;
		int totalPlayer = mGameCenterModel.getPoint().size();
		// create a new paint
		Paint paint_grey = new Paint();
		paint_grey.setColor(getResources().getColor(R.color.lt__much_grey));
		paint_grey.setStrokeWidth(12);

		// draw the grey lines
		canvas.drawLine(greyRectX1, greyRectY1, greyRectX2, greyRectY2,
				paint_grey);

	}

	/**
	 * Counts entries with a positive prize; draw needs a count above 1 before labelling the green
	 * start.
	 */
	private int maxPrizeCount(ArrayList<ParticipentModel> participentList) {
		int maxPrizeCount = 0;
		for (int i = 0; i < participentList.size(); i++) {
			if (participentList.get(i).prize > 0) {
				maxPrizeCount++;
			}
		}
		return maxPrizeCount;
	}
}
