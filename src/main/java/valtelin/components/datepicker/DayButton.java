package valtelin.components.datepicker;

/**
 * A cell of the month grid. Its text is the day number; day -1 marks a cell outside the viewed
 * month and shows no text.
 */
public class DayButton extends DPButton
{
	// FIELDS 
	protected int day = -1;
	protected boolean isWeekend = false;


	// CONSTRUCTORS
	public DayButton(int day)
	{
		this.setDay(day);
	}



	// METHODS
	public int getDay()
	{
		return this.day;
	}


	public void setDay(int day)
	{
		this.day = day;
		this.text = (day < 0) ? "" : String.valueOf(day);
	}


	public void setIsWeekend(boolean how)
	{
		this.isWeekend = how;
	}
}
