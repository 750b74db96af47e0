package valtelin.components.datepicker;

/**
 * The short weekday name over a column of day cells. It has no action.
 */
public class DayOfWeekButton extends DPButton
{
	// CONSTRUCTORS
	public DayOfWeekButton(String txt)
	{
		super(txt);
	}
}
