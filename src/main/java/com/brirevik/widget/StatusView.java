/*
 * Draws a grey bar across the top edge with a green segment at its right end sized by contest
 * type. validateView stores the participant list, user id and model, reverses the caller's list in
 * place and requests a redraw. draw reads only the game model and the width from onMeasure.
 */
package com.brirevik.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.brirevik.R;
import com.brirevik.auth.SessionParam;
import com.brirevik.interfaces.OnItemClickLitener;
import com.brirevik.models.GameCenterModel;
import com.brirevik.models.ParticipentModel;

import java.util.ArrayList;
import java.util.Collections;

public class StatusView extends View {

	OnItemClickLitener onItemClickLitener;
	private ArrayList<ParticipentModel> participentList;
	float greenStartPosition, greenEndPosition;
	int width, height;
	private String userId;

	private GameCenterModel mGameCenterModel;

	public StatusView(Context context) {
		super(context);

	}

	public StatusView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public StatusView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int status_view_pading = getResources().getDimensionPixelOffset(
				R.dimen.status_view_pading);
		// width is the measured width minus the status_view_pading dimension, and the bar spans 0
		// to width.
		width = getMeasuredWidth() - status_view_pading;
		height = getMeasuredHeight();
	}

	/**
	 * Must run before the first draw, which reads the game model set here; the caller's list is
	 * reversed in place on each call.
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

		float greenRectX1;
		float greenRectX2;
		float canvasWidth = width;
		float canvasHeight = 0;
		float greyRectX2 = width;
		float greyRectY1 = 0;
		float greyRectY2 = canvasHeight;
		float greyRectX1 = 0;
		
		Paint paint_grey = new Paint();
		paint_grey.setColor(getResources().getColor(R.color.lt__much_grey));
		paint_grey.setStrokeWidth(12);

		canvas.drawLine(greyRectX1, greyRectY1, greyRectX2, greyRectY2,
				paint_grey);
		// The two contest types, matched exactly by description, get green over the right half;
		// width/2 is integer division, so width 401 gives 200.
		if (mGameCenterModel.getMaster_contest_type_desc().equals("50/50") || mGameCenterModel.getMaster_contest_type_desc().equals("1 vs 1")) {
			
			greenRectX1 = width/2;
			greenRectX2 = width;
			
		} else {
			// The division below is integer division: width 100 with 3 players gives 100/3 = 33,
			// so green starts at 67.
			int totalPlayer = mGameCenterModel.getPoint().size();
			// Green covers the right 1/totalPlayer of the bar. Example: width 400 with 8 players
			// gives 350 to 400. Zero players leaves no green segment.
			greenRectX1 = totalPlayer > 0 ? width - (width / totalPlayer) : width;
			greenRectX2 = width;
		}

		Paint paint = new Paint();
		paint.setStrokeWidth(12);
		paint.setColor(getResources().getColor(R.color.green_color));
		canvas.drawLine(greenRectX1, greyRectY1, greenRectX2, greyRectY2, paint);

	}

	/**
	 * Counts entries with a positive prize.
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
