package support;

import io.reactivex.Scheduler;

/**
 * Provides access to a scheduler.
 */
public interface SchedulerProvider {

	/**
	 * @return the scheduler
	 */
	Scheduler getScheduler();

}
