package net.priletec.shape;

public interface GShape {

	/**
	 * 渡された図形が自身の範囲内にあるか
	 * @param shape
	 */
	public boolean contains( GShape shape );

	/**
	 * 点が図形の範囲内にあるか
	 * @param point
	 */
	public boolean contains( GPoint point );

	/**
	 * Same test as contains(GPoint) with separate coordinates; both GEllipse and GRect route
	 * contains(GPoint) here.
	 */
	public boolean contains( int x , int y );


	/**
	 * 渡された図形と自身の距離を返す
	 * @param shape
	 */
	public GPoint distance( GShape shape );

	/**
	 * 渡された図形と自身が交差しているか
	 * @param shape
	 */
	public boolean intersect( GShape shape );

	/**
	 * 第一、第二引数は移動量
	 * 移動すると渡された図形と自身が交差する場合に交差する直前まで移動させる
	 * @param shape
	 */
	public GPoint moveIntersect( int x , int y , GShape shape , int term );
}
