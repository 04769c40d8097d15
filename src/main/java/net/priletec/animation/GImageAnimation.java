/*
 * Draws the current GAnimation frame by cutting one image into a grid of equal chips and copying
 * the matching chip to the screen, skipping the draw while blinking hides it or no frame list is
 * set.
 */
package net.priletec.animation;

import net.priletec.draw.GDrawContext;
import net.priletec.draw.GImage;
import net.priletec.shape.GRect;

//------------------------------------------------------------
// アニメーションクラス
//------------------------------------------------------------
public class GImageAnimation extends GAnimation{
	GImage image;
	int chipWidth;
	int chipHeight;
	int rowNum, colNum;
	
	//
	// constructor
	//
	public GImageAnimation( GImage image, int chipWidth, int chipHeight ) {
		this.image = image;
		this.chipWidth = chipWidth;
		this.chipHeight = chipHeight;
		// Integer division drops any partial chip at the right or bottom edge, so a 100-pixel-wide
		// image with 32-pixel chips gives 3 columns; image must be non-null here.
		colNum = image.getWidth()/chipWidth;
		rowNum = image.getHeight()/chipHeight;
	}
	
	
	public void drawImage(GRect currentPos, GDrawContext g) {
		int currentNo = getCurrentAnimeNo(); 
		if ( image != null && currentNo!=-1 && isShow() ) {
			// Frame numbers count left to right, then down: frame 6 with 4 columns and 32-pixel
			// chips reads column 2, row 1, so the source is x 64, y 32.
			g.drawRegion(image,
					chipWidth*(currentNo%colNum),
					chipHeight*(currentNo/colNum),
					chipWidth,
					chipHeight,
					0,
					currentPos.getLocation().x,
					currentPos.getLocation().y,
					0);
		}
	}
	
	public void drawImage(int x, int y, GDrawContext g) {
		int currentNo = getCurrentAnimeNo(); 
		if ( image != null && currentNo!=-1 && isShow() ) {
			g.drawRegion(image,
					chipWidth*(currentNo%colNum),
					chipHeight*(currentNo/colNum),
					chipWidth,
					chipHeight,
					0,
					x,
					y,
					0);
		}
	}
}
