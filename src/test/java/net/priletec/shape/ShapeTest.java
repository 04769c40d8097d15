package net.priletec.shape;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The ellipse's rules: overlap with another ellipse or a rectangle, and one ellipse inside another. */
public class ShapeTest {
	@Test
	public void ellipsesOneAboveTheOtherMeetOnlyWhenClose() {
		GEllipse ellipse = new GEllipse(0, 0, 10, 5);
		assertTrue(ellipse.intersect(new GEllipse(0, 8, 10, 5)));
		assertFalse(ellipse.intersect(new GEllipse(0, 12, 10, 5)));
		// Along that slant each radius is 6.5, short of the 13.5 between the centres.
		assertFalse(ellipse.intersect(new GEllipse(10, 9, 10, 5)));
	}

	@Test
	public void anEllipseFarRightOrBelowARectangleDoesNotMeetIt() {
		GRect rect = new GRect(0, 0, 10, 10);
		assertFalse(rect.intersect(new GEllipse(100, 5, 2, 2)));
		assertFalse(rect.intersect(new GEllipse(5, 100, 2, 2)));
		assertTrue(rect.intersect(new GEllipse(11, 5, 2, 2)));
	}

	@Test
	public void anEllipseReachingOutLeftOrAboveIsNotInside() {
		GEllipse outer = new GEllipse(0, 0, 10, 10);
		assertFalse(outer.contains(new GEllipse(-7, 0, 4, 1)));
		assertFalse(outer.contains(new GEllipse(0, -7, 1, 4)));
		assertTrue(outer.contains(new GEllipse(0, 0, 3, 3)));
	}
}
