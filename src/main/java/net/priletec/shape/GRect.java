/*
 * Models an axis-aligned rectangle by its corner pos, spanning pos.x to pos.x+width and pos.y to
 * pos.y+height, and tests it against points, other rectangles and GEllipse shapes, whose size
 * fields act as semi-axes. Point and overlap tests use strict inequalities, so shapes that only
 * share an edge do not count. moveIntersect builds on intersect: it requires the shapes to be
 * apart now and overlapping after the move, and only then trims one component of the move so this
 * rectangle stops flush against the target.
 */
package net.priletec.shape;

public class GRect implements GShape {
	GPoint	pos;			//位置
	GSize	size;			//幅,高さ

	public GRect( int x , int y , int width , int height ) {
		pos = new GPoint( x , y );
		size = new GSize( width , height );
	}

	/**
	 * 四角形の位置を移動する。
	 * @param x
	 * @param y
	 */
	public void setLocation( int x , int y ) {
		pos.setLocation( x , y );
	}

	/**
	 * 四角形のサイズを設定する。
	 * @param width
	 * @param height
	 */
	public void setSize( int width , int height ) {
		size.setSize( width , height );
	}

	/**
	 * 四角形の位置
	 */
	public GPoint getLocation() {
		// Returns the stored point itself, so changes made through it move this rectangle; getSize
		// behaves the same way for the size.
		return pos;
	}

	public GSize getSize() {
		return size;
	}

	/**
	 * 四角形を移動する。
	 * @param x
	 * @param y
	 */
	public void move( int x , int y ) {
		pos.move( x , y );
	}

	//四角形のサイズを変更する。
	public void translate( int width , int height ) {
		size.translate( width , height );
	}


	/**
	 * 四角形で形状が含れるか
	 */
	@Override
	public boolean contains( GShape shape ) {
		if( shape instanceof GRect ) {
			GRect rect = ( GRect )shape;
			// True when the open x spans and open y spans of the two rectangles both overlap, the
			// same test intersect uses; rectangles touching along an edge give false.
			if( pos.x < rect.pos.x+rect.size.width && pos.x+size.width > rect.pos.x
					&& pos.y < rect.pos.y+rect.size.height && pos.y+size.height > rect.pos.y )
				return true;

		}else
		if( shape instanceof GEllipse ) {
			GEllipse ellipse = ( GEllipse )shape;
			// The ellipse's bounding box, centre ± width by centre ± height, must lie strictly
			// inside this rectangle on both axes.
			if( pos.x < ellipse.centerPoint.x-ellipse.size.width && pos.x+size.width > ellipse.centerPoint.x+ellipse.size.width
					&& pos.y < ellipse.centerPoint.y-ellipse.size.height && pos.y+size.height > ellipse.centerPoint.y+ellipse.size.height )
				return true;
		}

		return false;
	}

	/**
	 * 四角形で点が範囲以内か
	 * 各辺の上下左右の大小関係で判定
	 */
	@Override
	public boolean contains( GPoint p ) {
		return contains( p.x , p.y );
	}

	@Override
	public boolean contains( int x , int y ) {
		// Edges are excluded: with pos (0,0) and size (10,10), the points (0,5) and (10,5) are
		// outside while (1,5) is inside.
		return pos.x < x && x < pos.x + size.width &&
				pos.y < y && y < pos.y + size.height;
	}

	@Override
	public GPoint distance( GShape shape ) {
		return null;
	}

	/**
	 * 四角形の交差判定
	 * 円が含む場合は先に円の方で含む判定をし、含まない場合は長方形に含まれる領域
	 * 円に含まれない領域については交差判定
	 */
	@Override
	public boolean intersect( GShape shape ) {
		if( shape instanceof GRect ) {
			GRect rect = ( GRect )shape;
			if( pos.x < rect.pos.x+rect.size.width && pos.x+size.width > rect.pos.x
					&& pos.y < rect.pos.y+rect.size.height && pos.y+size.height > rect.pos.y )
				return true;

		}else
		if( shape instanceof GEllipse ) {
			GEllipse ellipse = ( GEllipse )shape;
			// When the centre lies within the rectangle's x span or y span, the distance from the
			// pseudo-centre is compared with half the size plus the semi-axis. Otherwise only the
			// four corners are tested against the ellipse.
			if( pos.x < ellipse.centerPoint.x && ellipse.centerPoint.x < pos.x + size.width
					|| pos.y < ellipse.centerPoint.y && ellipse.centerPoint.y < pos.y + size.height ) {
				// Halves use integer division. Example: pos (0,0), size (10,4), ellipse centre
				// (5,8) with semi-axes 3 and 3; x gives |5-5| = 0 < 8, but y gives |2-8| = 6,
				// which is not below 2+3, so there is no intersection.
				if( Math.abs( pos.x+size.width/2 - ellipse.centerPoint.x ) < size.width/2+ellipse.size.width
						&& Math.abs( pos.y+size.height/2 - ellipse.centerPoint.y ) < size.height/2+ellipse.size.height )
					return true;
			}else {
				// With the centre outside both spans, contact counts only when a corner of this
				// rectangle lies strictly inside the ellipse.
				if( ellipse.contains( pos.x , pos.y )
						|| ellipse.contains( pos.x+size.width , pos.y )
						|| ellipse.contains( pos.x , pos.y+size.height )
						|| ellipse.contains( pos.x+size.width , pos.y+size.height ) )
					return true;
			}

		}

		return false;
	}

	/**
	 * 四角形を対象の形状と接する直前まで移動させる。
	 * （実装の方法：２つの四角形の疑似中心から移動方向へ線引き、２つの四角形でその直線と交わる地点を比較し、距離が近い辺がそのまま交差する辺になる。
	 */
	@Override
	public GPoint moveIntersect( int x , int y , GShape shape , int term ) {
		GPoint p = new GPoint( x , y );
		// A zero move or shapes that already overlap skip all trimming, and p returns the
		// requested move unchanged.
		if( x != 0 || y != 0 )
			if( !intersect( shape ) ) {
				if( shape instanceof GRect ) {
					GRect rect = ( GRect )shape;
					// Shifting the target by the negated move tests this rectangle at its
					// destination without changing its own pos.
					GRect r = new GRect( rect.pos.x - x , rect.pos.y - y , rect.size.width , rect.size.height );
					if( intersect( r ) ) {
						//四角形の疑似中心
						int cx1 = pos.x + size.width / 2 , cy1 = pos.y + size.height / 2;
						int cx2 = rect.pos.x + rect.size.width / 2 , cy2 = rect.pos.y + rect.size.height / 2;

						//移動させる側の四角形の疑似中心から移動方向に限定される交差しそうな角
						int px = 0 , py = 0;
						//移動させられる側の四角形の移動させる側の四角形から近い位置の角
						int tx = 0 , ty = 0;

						//移動させる側の四角形の疑似中心 > 移動させられる側の四角形の疑似中心 - 右側
						//移動させる側の四角形の疑似中心 < 移動させられる側の四角形の疑似中心 - 左側
						if( cx1 >= cx2 ) {		//右側
							//移動させる側の四角形の疑似中心 > 移動させられる側の四角形の疑似中心 - 上側
							//移動させる側の四角形の疑似中心 < 移動させられる側の四角形の疑似中心 - 下側
							if( cy1 >= cy2 ) {		//上側
								// Each branch pairs the corner of this rectangle that faces the
								// target with the target's opposite corner (tx, ty); here this
								// centre is at or past the target's on both axes, so this min
								// corner meets the target max corner.
								px = pos.x;
								py = pos.y;
								tx = rect.pos.x + rect.size.width;
								ty = rect.pos.y + rect.size.height;
							}else
							if( cy1 < cy2 ) {		//下側
								px = pos.x;
								py = pos.y + size.height;
								tx = rect.pos.x + rect.size.width;
								ty = rect.pos.y;
							}
						}else
						if( cx1 < cx2 ) {	//左側
							//移動させる側の四角形の疑似中心 > 移動させられる側の四角形の疑似中心 - 上側
							//移動させる側の四角形の疑似中心 < 移動させられる側の四角形の疑似中心 - 下側
							if( cy1 >= cy2 ) {		//上側
								px = pos.x + size.width;
								py = pos.y;
								tx = rect.pos.x;
								ty = rect.pos.y + rect.size.height;
							}else
							if( cy1 < cy2 ) {		//下側
								px = pos.x + size.width;
								py = pos.y + size.height;
								tx = rect.pos.x;
								ty = rect.pos.y;
							}
						}

						// crossx is where the ray from (px, py) along the move (x, y) reaches the
						// line y = ty, and crossy is where it reaches the line x = tx.
						double crossx = 0 , crossy = 0;

						//true 縦方向 , false 横方向
						boolean isVertical = false;

						//線分
						if( x!=0 && y!=0 ) {
							//縦方向の線分（x軸は移動ベクトルと同じ）
							crossx = px + ( ty - py ) * ( ( double )x / ( double )y );
							//横方向の線分（y軸は移動ベクトルと反対）
							crossy = py + ( tx - px ) * ( ( double )y / ( double )x );

							//縦方向の線分の交点が移動させられる側の四角形の辺の上にあり、横方向の線分交差する地点よりも近ければ縦方向の線分が交差する
							//交差する辺は四角形の移動ベクトルに対して上側か下側で変わる
							if( crossx >= rect.pos.x && crossx < rect.pos.x + rect.size.width && Math.abs( px - crossx ) < Math.abs( x ) ) {
								// The ray meets the target's horizontal edge inside its x span
								// within one step of x travel, so that edge is hit first and
								// crossy snaps to ty.
								crossy = ty;
							}else {
								// Example: this at (0,0) size (10,10), target at (20,5) size
								// (10,10), move (15,1); corner (10,10), target corner (20,5),
								// crossx = 10 - 5·15 = -65 lies outside [20,30), so the left edge
								// x = 20 is taken and p.x becomes 20 - 10 = 10, giving (10,1).
								crossx = tx;
								isVertical = true;
							}
						}else
						//線分
						if( x==0 ) {
							// A purely vertical move keeps the corner's x and can only reach the
							// horizontal edge y = ty.
							crossx = px;
							crossy = ty;
						}else
						//線分
						if( y==0 ) {
							crossx = tx;
							crossy = py;
							isVertical = true;
						}

						//横方向の線分は移動させられる四角形の上辺に交差する時 - 上側
						//横方向の線分は移動させられる四角形の下辺に交差する時 - 下側
						if( ( crossy == rect.pos.y && isVertical == false ) ) {				//上辺(true)
							//終点接続の場合
							if( term > 0
									&& Math.abs( crossx - tx ) < ( double )( size.width * term ) / 100
									&& Math.abs( crossx - tx ) < ( double )( rect.size.width * term ) / 100 ) {
								//交差する側の四角形の角がどの辺にあるか
								if( tx == rect.pos.x && x <= 0 ) {			//左辺(false)に交差させる場合
									//ベクトルの方向が正しい場合
									p.x = rect.pos.x - ( pos.x + size.width );
								}else
								if( tx == rect.pos.x + rect.size.width && x >= 0 ) {		//右辺に交差させる場合
									// term is a percentage: with term 20 and both widths 10, a
									// contact within 2 units of corner tx slides sideways instead,
									// here putting this left edge on the target's right edge when
									// the move's x is not negative.
									p.x = ( rect.pos.x + rect.size.width ) - pos.x;
								}else  {
									p.y = ( rect.pos.y - ( pos.y + size.height ) );
								}
							}else {
								// Without a sideways slide, this bottom edge is placed on the
								// target's top edge while the requested x is kept.
								p.y = ( rect.pos.y - ( pos.y + size.height ) );
							}
						}else
						if( ( crossx == rect.pos.x && isVertical == true ) ) {				//左辺
							//終点接続の場合
							if( term > 0
									&& Math.abs( crossy - ty ) < ( double )( size.height * term ) / 100
									&& Math.abs( crossy - ty ) < ( double )( rect.size.height * term ) / 100 ) {
								//交差する側の四角形の角がどの辺にあるか
								if( ty == rect.pos.y && y <= 0 ) {			//上辺(false)に交差させる場合
									//ベクトルの方向が正しい場合
									p.y = rect.pos.y - ( pos.y + size.height );
								}else
								if( ty == rect.pos.y + rect.size.height && y >= 0 ) {		//下辺に交差させる場合
									p.y = ( rect.pos.y + rect.size.height ) - pos.y;
								}else  {
									p.x = ( rect.pos.x - ( pos.x + size.width ) );
								}
							}else {
								// Puts this right edge on the target's left edge and keeps the
								// requested y.
								p.x = ( rect.pos.x - ( pos.x + size.width ) );
							}
						}else
						if( ( crossy == rect.pos.y + rect.size.height && isVertical == false ) ) {				//下辺
							//終点接続の場合
							if( term > 0
									&& Math.abs( crossx - tx ) < ( double )( size.width * term ) / 100
									&& Math.abs( crossx - tx ) < ( double )( rect.size.width * term ) / 100 ) {
								//交差する側の四角形の角がどの辺にあるか
								if( tx == rect.pos.x && x <= 0 ) {			//左辺(false)に交差させる場合
									//ベクトルの方向が正しい場合
									p.x = rect.pos.x - ( pos.x + size.width );
								}else
								if( tx == rect.pos.x + rect.size.width && x >= 0 ) {		//右辺に交差させる場合
									p.x = ( rect.pos.x + rect.size.width ) - pos.x;
								}else  {
									p.y = ( rect.pos.y + rect.size.height - pos.y );
								}
							}else {
								p.y = ( rect.pos.y + rect.size.height - pos.y );
							}
						}else
						if( ( crossx == rect.pos.x + rect.size.width && isVertical == true ) ) {				//右辺
							//終点接続の場合
							if( term > 0
									&& Math.abs( crossy - ty ) < ( double )( size.height * term ) / 100
									&& Math.abs( crossy - ty ) < ( double )( rect.size.height * term ) / 100 ) {
								//交差する側の四角形の角がどの辺にあるか
								if( ty == rect.pos.y && y <= 0 ) {			//上辺(false)に交差させる場合
									//ベクトルの方向が正しい場合
									p.y = rect.pos.y - ( pos.y + size.height );
								}else
								if( ty == rect.pos.y + rect.size.height && y >= 0 ) {		//下辺に交差させる場合
									p.y = ( rect.pos.y + rect.size.height ) - pos.y;
								}else  {
									p.x = ( rect.pos.x + rect.size.width - pos.x );
								}
							}else {
								p.x = ( rect.pos.x + rect.size.width - pos.x );
							}
						}
					}
				}else
				if( shape instanceof GEllipse ) {
					GEllipse ellipse = ( GEllipse )shape;
					GEllipse e = new GEllipse( ellipse.centerPoint.x + x , ellipse.centerPoint.y + y , ellipse.size.width , ellipse.size.height );
					if( !intersect( e ) ) {

					}
				}
			}
		// Components not assigned above keep the requested move, so a move that causes no contact,
		// or a shape other than GRect, comes back as given.
		return p;
	}

}
