/*
 * A mutable integer point: setLocation overwrites both coordinates and move adds offsets, so (2,
 * 3) moved by (1, -1) becomes (3, 2).
 */
package net.priletec.shape;

public class GPoint {
	public int x;	// x座標
	public int y;	// y座標

	public GPoint( int x , int y ) {
		this.x = x;
		this.y = y;
	}

	/**
	 * 点の位置を設定する。
	 */
	public void setLocation( int x , int y ) {
		this.x = x;
		this.y = y;
	}

	/**
	 * 点を移動する。渡された値を現在の位置に加える。
	 */
	public void move( int x , int y ) {
		this.x += x;
		this.y += y;
	}
}
