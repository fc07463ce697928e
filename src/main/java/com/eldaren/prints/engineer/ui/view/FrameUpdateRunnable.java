/*
 * UI-thread runnable that carries one frame array from DragAnimTask and applies it through the
 * task's applyFrame.
 */
package com.eldaren.prints.engineer.ui.view;

final class FrameUpdateRunnable implements Runnable{
	private final DragAnimTask task;
	private final Integer[] frame;

	private FrameUpdateRunnable(DragAnimTask task,Integer[] frame) {
		this.task = task;
		this.frame = frame;
	}

	public static Runnable create(DragAnimTask task,Integer[] frame) {
		return new FrameUpdateRunnable(task,frame);
	}
	
	@Override
	public void run() {
		task.applyFrame(frame);
	}
}
