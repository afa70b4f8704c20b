package com.solbetro.umotvorine.utility;

import android.os.Handler;

import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class AddSchedule {

	ScheduledThreadPoolExecutor executor;
	int corePoolSize = 2;
	private Handler handler;

	public AddSchedule(Handler handler) {
		this.handler = handler;
	}

	/**
	 * Each call creates a new executor and replaces the field; it shuts down once its task has run.
	 */
	public void ScheduleAdd() {

		executor = new ScheduledThreadPoolExecutor(corePoolSize);
		Runnable scheduledTask = new Runnable() {
			@Override
			public void run() {
				// send empty message
				handler.sendEmptyMessage(0);
			}
		};
		// show ad 5 seconds after scheduling
		executor.schedule(scheduledTask, 5, TimeUnit.SECONDS);
		executor.shutdown();
	}

	// hide ad after 10 seconds
	public void ScheduleHideAdd() {
		executor = new ScheduledThreadPoolExecutor(corePoolSize);
		Runnable scheduledTask = new Runnable() {
			@Override
			public void run() {
				// send empty message
				handler.sendEmptyMessage(1);
			}
		};
		// hide ad 10 seconds after scheduling
		executor.schedule(scheduledTask, 10, TimeUnit.SECONDS);
		executor.shutdown();
	}
}
