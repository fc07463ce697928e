/*
 * Grows a rectangle outward in a background AsyncTask, sends each frame to the UI thread to
 * reposition a DragImageView, and then posts an end notification. setRect must supply the starting
 * corners before the task is executed, because the loop starts from those fields. Each step moves
 * left and right by stepX and top and bottom by stepY; stepY is stepX scaled by the
 * height-to-width ratio, so the shape keeps its proportions. The loop stops when the size passes
 * its maximum or a corner reaches 0 or the maximum, and every frame is clamped to the view's bound
 * fields.
 */
package com.eldaren.prints.engineer.ui.view;

import android.app.Activity;
import android.os.AsyncTask;

class DragAnimTask extends AsyncTask<Void,Integer,Void>{
	
	final DragImageView imageView;
	
	private float speed = 6;
	private float aspectRatio;  //高宽比.
	
	//动画过程中变化的左上顶点和右下顶点坐标
	private int left,top,right,bottom;
	
	private int maxWidth,maxHeight;  //动画完成时的宽和高.
	private int currentWidth,currentHeight; //动画过程中的宽和高.
	
	private float stepX,stepY;//每次移动的跨度
	
	public DragAnimTask(DragImageView imageView, int maxWidth, int maxHeight, int currentWidth, int currentHeight) {
		this.imageView = imageView;
		this.maxWidth = maxWidth;
		this.maxHeight = maxHeight;
 		
		this.currentWidth = currentWidth;
		this.currentHeight = currentHeight;
 		
 		// Example: a 200x300 starting size gives a ratio of 1.5, so each step moves x by 6 and y
 		// by 9.
 		this.aspectRatio = (float)currentHeight / currentWidth;
		
		stepX = speed;
		stepY = aspectRatio * speed;
	}
	
	final void applyFrame(final Integer[] frame) {
		// Sets the view's animating flag before each setFrame call; the frame order is left, top,
		// right, bottom.
		imageView.animating = true;
		imageView.setFrame(frame[0], frame[1], frame[2], frame[3]);
	}
	
	@Override
	protected Void doInBackground(Void... params) {
		// Two checks end the animation, this condition and the edge test below; the edge test runs
		// before clamping, so a frame that would reach an edge is never shown.
		while (currentWidth <= maxWidth && currentHeight <= maxHeight) {
			// The compound assignments truncate back to int, so a fractional step such as 7.5
			// loses its fraction on every iteration.
			left -= stepX;
			top -= stepY;
			right += stepX;
			bottom += stepY;
			
			// Size grows by two steps because both opposite sides move.
			currentWidth += 2 * stepX;
			currentHeight += 2 * stepY;
			
			if (left <= 0 || top <= 0 || right >= maxWidth || bottom >= maxHeight) {
				break;
			}
			
			// Keeps the frame inside the view's bounds after the edge test has passed.
			left = Math.max(left, imageView.boundLeft);
            top = Math.max(top, imageView.boundTop);
            right = Math.min(right, imageView.boundRight);
            bottom = Math.min(bottom, imageView.boundBottom);
            
            //直接给出变化后的矩形左上顶点和右下顶点坐标
            onProgressUpdate(new Integer[] { left, top, right , bottom});
            try {
                // Brief pause between frames; an interrupt is only logged and the loop goes on.
                Thread.sleep(2);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
		}
		
		((Activity) imageView.getContext()).runOnUiThread(new AnimationEndRunnable(this));
		
		return null;
	}
	
	/**
	 * Call this before executing the task; with the fields left at 0, the first pass makes left
	 * -6, which is <= 0, and ends the loop immediately.
	 */
	public void setRect(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }
	
	/**
	 * 显示动画中每一个frame
	 */
	@Override
	protected void onProgressUpdate(Integer... frame) {
		super.onProgressUpdate(frame);
		((Activity) imageView.getContext()).runOnUiThread(FrameUpdateRunnable.create(this,frame));
	}
}
