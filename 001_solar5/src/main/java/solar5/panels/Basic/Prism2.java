package solar5.panels.Basic;

import java.awt.Color;
import java.awt.Graphics;

import solar5.utils.ScaleCenterPanel;

/**
 * Paints a prism as an isometric icon
 */
 
class Prism2
{
	private int x, y, width, height, swidth, sheight;
	private Color fillColor, drawColor, sColor;
	private boolean hasTop, hasBase;

	private int[] xs = new int[4];
	private int[] ys = new int[4];
	private int[] xt = new int[4];
	private int[] yt = new int[4];

	private ScaleCenterPanel sc;

	/**
	 * method to paint the window isometric icon
	 */
	public static void paintPrism(Graphics g, int x, int y, int width, int height, 
			int swidth, int sheight, Color fe, Color fc,
				boolean hasTop, boolean hasBase,
					ScaleCenterPanel sc)
	{
		Prism2 p = new Prism2(x, y, width, height, swidth, sheight, 
			fe, fc, hasTop, hasBase, sc);

		p.paint(g);
	}
  /**
   * method for setting the polygon to paint side of icon
   */
	private void setSidePolygon() 
	{
		// Set the coodinates for polygon draw
		xs[0] = x + width; xs[1] = xs[0] + swidth; xs[2] = xs[1]; xs[3] = xs[0];
		// The side is the front's right edge shifted by the side offsets. Example: x 0, width 10,
		// swidth 3 gives xs 10, 13, 13, 10.
		ys[0] = y + 1; ys[1] = ys[0] + sheight; ys[2] = ys[1] + height - 1; ys[3] = ys[0] + height - 1;
		// Transform to screen coordinates
		for (int s = 0; s < xs.length; s++) 
		{
			xs[s] = sc.x(xs[s]);
			ys[s] = sc.y(ys[s]);
		}
	}


	/**
	 * method for setting the polygon to paint the top of icon
	 */
	private void setTopPolygon() 
	{
		// Set the coodinates for polygon draw
		xt[0] = x; yt[0] = y + height;
		// Reaches one unit past the front's right edge so the top meets the side polygon.
		xt[1] = x + width + 1; yt[1] = yt[0];
		xt[2] = xt[1] + swidth; yt[2] = yt[1] + sheight;
		xt[3] = x + swidth; yt[3] = yt[2];
		// Transform to screen coordinates
		for (int s = 0; s < xt.length; s++) 
		{
			xt[s] = sc.x(xt[s]);
			yt[s] = sc.y(yt[s]);
		}
	}

  /**
   * method for creating Prism
   */
	public Prism2(int x, int y, int w, int h, 
			int sw, int sh, Color fe, Color fc, boolean hasTop, boolean hasBase, 
				ScaleCenterPanel sc) 
	{
		this.x = x;
		this.y = y;
		      width = w;
		     // Heights are stored negated. With y 10 and h 4, the top edge y + height is 6 before
		     // scaling.
		     height = -h;
		     swidth = sw;
		     sheight = -sh;
		     fillColor = fe;
		     drawColor = fc;
		     // One darker colour is shared by the side and the top.
		     sColor = fillColor.darker();
		     this.hasTop = hasTop;
		     this.hasBase = hasBase;
		     this.sc = sc;

		    // Both polygons are built once here, already in screen coordinates.
		    setSidePolygon();
		    setTopPolygon();
	   }


	private void fillFront(Graphics g) 
	{
		g.setColor(fillColor);
		g.fillRect(sc.x(x), sc.y(y+height), sc.x(width), sc.y(-height));
	}


	private void drawFront(Graphics g) 
	{
		g.setColor(drawColor);
		g.drawRect(sc.x(x), sc.y(y+height), sc.x(width), sc.y(-height));
	}


	private void fillSide(Graphics g) 
	{
		g.setColor(sColor);
		g.fillPolygon(xs, ys, 4);
	}


	private void drawSide(Graphics g) 
	{
		g.setColor(drawColor);
		g.drawLine(xs[0],ys[0],xs[1],ys[1]);
		g.drawLine(xs[1],ys[1]-1,xs[2],ys[2]);
		g.drawLine(xs[2],ys[2]+1,xs[3],ys[3]+1);
	}


	private void fillTop(Graphics g) 
	{
		g.setColor(sColor);
		g.fillPolygon(xt, yt, 4);
	}


	private void drawTop(Graphics g) 
	{
		g.setColor(drawColor);
		g.drawLine(xt[2]-1,yt[2],xt[3],yt[3]);
		g.drawLine(xt[3],yt[3],xt[0],yt[0]);
	}

/**
 * paint component
 * @param g java.awt.Graphics
 */
public void paint(java.awt.Graphics g) 
{
	// Fills come before outlines so no fill covers a line. The top is drawn only when hasTop is
	// set.
	fillFront(g);
	fillSide(g);
	if (hasTop)
	{
		fillTop(g);
		drawTop(g);
	}
	drawSide(g);
	drawFront(g);
}
}
