/*
 * Runs on the UI thread after the drag animation loop ends and notifies the task's image view that
 * the animation has finished.
 */
package com.eldaren.prints.engineer.ui.view;

class AnimationEndRunnable implements Runnable {
	final DragAnimTask task;

	AnimationEndRunnable(DragAnimTask task) {
		this.task = task;
	}
	
	@Override
	public void run() {
		task.imageView.onDragAnimEnd();
	}
}
