package app.screen.year;

/**
 * Told of the year tapped in the yearly schedule; YearlyScheduleAdapter calls it on the fragment
 * that hosts the schedule.
 */
public interface YearSelectionCallback
{
	/**
	 * @param year The year's label, as the yearly row shows it.
	 */
	void onYearSelected(String year);
}
