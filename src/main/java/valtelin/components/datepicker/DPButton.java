/*
 * A lightweight button model, not a Swing component, that paints itself onto a caller-supplied
 * Graphics and runs Runnable callbacks. The caller does the layout and input handling: it sets the
 * bounds with setLocation or setSize and updates the hovered, pressed and enabled flags from its
 * own mouse handling. It then calls paint during its own painting and calls doAction or
 * doRightAction on clicks. paint fills the background and bevel before drawing text, so the text
 * sits on top. Equality and hash code depend on the text alone.
 */
package valtelin.components.datepicker;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.util.Objects;

public class DPButton
{
	// FIELDS 
	protected Runnable action = null;
	protected Runnable rightAction = null;
	
	protected Color clrForeground = Color.BLACK;
	protected Color clrBackground = new Color(200, 212, 208);
		protected Color clrBackgroundHighlight = Color.WHITE;
		protected Color clrBackgroundShade = Color.BLACK;
		protected Color clrHoverHighlight = new Color(216, 228, 224);
	protected Color clrBorder = Color.BLACK;
	/**
	 * Refreshed on every paintText call, so it reflects only the font of the most recent paint.
	 */
	private FontMetrics fm = null;
	
	protected String text = "";
	protected String toolTipText = "";
	protected String mouseOverText  = "";


	protected int left   = 0;
	protected int top    = 0;
	protected int width  = 0;
	protected int height = 0;
	
	protected boolean bold    = false;
	protected boolean hovered = false;
	protected boolean pressed = false;
	protected boolean selected = false;
	protected boolean enabled = true;
		
		
	// CONSTRUCTORS
	public DPButton()
	{
	}
	
	public DPButton(String txt)
	{
		this.text = txt;
	}



	// METHODS
	public void paint(Graphics g)
	{
		this.paintBackground(g);
		if (this.text != null && !this.text.equals("")) this.paintText(g);
	}


	protected void paintBackground(Graphics g)
	{
		int bottom = this.top + this.height;
		int right  = this.left + this.width;
	
		this.drawBackground(g, this.left, this.top, this.width, this.height);
		// A disabled button gets only the flat fill, with no bevel.
		if (enabled)
		{
			if (this.pressed) 
			{
				this.drawLowered3D(g, this.left, this.top, this.width, this.height);
			}
			else if (this.hovered) 
			{
				this.drawRaised3D(g, this.left, this.top, this.width, this.height);
				// Hover draws a second raised bevel inset by one pixel, giving a two-pixel border;
				// a 40x20 button at (0,0) gets its inner bevel at (1,1), sized 38x18.
				this.drawRaised3D(g, this.left+1, this.top+1, this.width-2, this.height-2);
			}
			else 
			{
				this.drawRaised3D(g, this.left, this.top, this.width, this.height);
			}
		}
	}


	protected void drawBackground(Graphics g, int x, int y, int w, int h)
	{
		// The hover colour applies only while enabled, so a disabled button under the mouse keeps
		// the plain background.
		if (this.hovered && enabled)
		{
			g.setColor(this.clrHoverHighlight);
		} 
		else
		{
			g.setColor(clrBackground);
		}
		g.fillRect(x, y, w, h);
	}


	protected void drawRaised3D(Graphics g, int x, int y, int w, int h)
	{
		// Highlight goes on the top and left edges and shade on the bottom and right;
		// drawLowered3D swaps the two to look sunken.
		g.setColor(this.clrBackgroundHighlight);
		g.drawLine(x, y, x, y+h-1);
		g.drawLine(x, y, x+w, y);
	
		g.setColor(this.clrBackgroundShade);
		g.drawLine(x+1, y+h-1, x+w-1, y+h-1);
		g.drawLine(x+w-1, y, x+w-1, y+h-1);
	}

	protected void drawLowered3D(Graphics g, int x, int y, int w, int h)
	{
		g.setColor(this.clrBackgroundShade);
		g.drawLine(x, y, x, y+h);
		g.drawLine(x+1, y, x+w, y);
	
		g.setColor(this.clrBackgroundHighlight);
		g.drawLine(x, y+h-1, x+w-1, y+h-1);
		g.drawLine(x+w-1, y+1, x+w-1, y+h);
	}


	protected void paintText(Graphics g)
	{
		// setFont changes g itself, so the bold font stays on g after this method returns.
		if (this.bold) g.setFont(g.getFont().deriveFont(Font.BOLD));
	
		g.setColor(this.clrForeground);
		this.fm = g.getFontMetrics(g.getFont());

		int strW = this.fm.stringWidth(this.getText());
		// The advance width of "G" serves as strH for vertical centring.
		int strH = this.fm.stringWidth("G");
		// width/2 is integer division. With width 41, left 10 and text 20 wide: 20 - 10.0 + 10 =
		// 20.0. With height 21, top 5 and strH 8, the baseline is 10 + 4.0 + 5 = 19.0.
		double x = this.width/2 - strW/2.0 + this.left;
		double y = this.height/2 + strH/2.0 +  this.top;
	
		if (this.pressed)
		{
			// Shifts the text one pixel down and right so it moves with the lowered bevel.
			x += 1; y += 1;
		}
		g.drawString(this.getText(), roundInt(x), roundInt(y));
	}
	
	
	protected int roundInt(double val)
	{
		return (int) Math.round(val);
	}


	public void doAction()
	{
		// Runs only when a callback is set and the button is enabled; the pressed state is not
		// checked.
		if (this.action != null && enabled) this.action.run();
	}


	public void doRightAction()
	{
		if (this.rightAction != null && enabled) this.rightAction.run();
	}
	
	

	public void setWidth(int w)
	{
		this.width = w;
	}


	public void setHeight(int h)
	{
		this.height = h;
	}


	public void setAction(Runnable r)
	{
		this.action = r;
	}
	
	public void setRightAction(Runnable r)
	{
		this.rightAction = r;
	}


	public void setText(String txt)
	{
		this.text = txt;
	}


	public String getText()
	{
		return this.text;
	}


	public void setToolTipText(String txt)
	{
		this.toolTipText = txt;
	}


	public String getToolTipText()
	{
		return this.toolTipText;
	}
	
	public void setMouseOverText(String txt)
	{
		this.mouseOverText = txt;
	}


	public String getMouseOverText()
	{
		return this.mouseOverText;
	}


	public void setSize(int w, int h)
	{
		this.width = w;
		this.height = h;
	}


	public void setLocation(int x, int y)
	{
		this.left = x;
		this.top = y;
	}


	public int getLeft()
	{
		return Math.round(this.left);
	}


	public int getRight()
	{
		// Right and bottom are left+width and top+height; left 10 with width 40 gives 50.
		return Math.round(this.left + this.width);
	}


	public int getTop()
	{
		return Math.round(this.top);
	}


	public int getBottom()
	{
		return Math.round(this.top + this.height);
	}


	public int getWidth()
	{
		return this.width;
	}


	public int getHeight()
	{
		return this.height;
	}


	public void setBold(boolean how)
	{
		this.bold = how;
	}
	
	
	public void setHovered(boolean how)
	{
		this.hovered = how;
	}
	
	public void setPressed(boolean how)
	{
		this.pressed = how;
		// Pressing also selects the button, but releasing leaves selected unchanged; only
		// setSelected(false) clears it.
		if (how) this.selected = true;
	}
	
	
	public void setSelected(boolean how)
	{
		this.selected = how;
	}
	
	
	public void setEnabled(boolean how)
	{
		this.enabled = how;
	}

	public boolean isBold()
	{
		return this.bold;
	}

	
	public boolean isHovered()
	{
		return this.hovered;
	}
	
	
	public boolean isPressed()
	{
		return this.pressed;
	}


	public boolean isSelected()
	{
		return this.selected;
	}
	
	
	public boolean isEnabled()
	{
		return this.enabled;
	}
	
	
	public void setBackground(Color clr)
	{
		this.clrBackground = clr;
	}
	
	
	public Color getBackground()
	{
		return this.clrBackground;
	}
	
	
	public void setForeground(Color clr)
	{
		this.clrForeground = clr;
	}
	
	
	public Color getForeground()
	{
		return this.clrForeground;
	}


	@Override
	public boolean equals(Object obj)
	{
		if (!(obj instanceof DPButton)) return false;
		
		// Buttons with equal text are equal whatever their position, colours or state; two null
		// texts also compare equal.
		return Objects.equals(((DPButton) obj).getText(), this.text);
	}


	@Override
	public int hashCode()
	{
		return Objects.hashCode(this.text);
	}


	@Override
	public String toString()
	{
		// Returns null when the text was set to null.
		return this.text;
	}
}
