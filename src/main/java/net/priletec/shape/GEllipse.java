package net.priletec.shape;

public class GEllipse implements GShape {
	GPoint	centerPoint;	//中心点
	GSize	size;			//幅,高さ

	/**
	 * x and y become the centre, not a corner; contains() treats width and height as the
	 * semi-axes, so the shape spans centre ± width by centre ± height.
	 */
	public GEllipse( int x , int y , int width , int height ) {
		centerPoint = new GPoint( x , y );
		size = new GSize( width , height );
	}

	/**
	 * 楕円の中心位置を移動する。
	 * @param x
	 * @param y
	 */
	public void setLocation( int x , int y ) {
		centerPoint.setLocation( x , y );
	}

	/**
	 * 楕円のサイズを設定する。
	 * @param width
	 * @param height
	 */
	public void setSize( int width , int height ) {
		size.setSize( width , height );
	}

	/**
	 * 楕円の中心位置を移動する。
	 * @param x
	 * @param y
	 */
	public void move( int x , int y ) {
		centerPoint.move( x , y );
	}

	//楕円のサイズを変更する。
	public void translate( int width , int height ) {
		size.translate( width , height );
	}


	/**
	 * 楕円で形状が含れるか
	 * すべての角がはいるかで判定
	 */
	@Override
	public boolean contains( GShape shape ) {
		if( shape instanceof GRect ) {
			GRect rect = ( GRect )shape;
			// Each corner is tested with the strict "< 1.0" rule, so a corner lying exactly on the
			// outline makes the result false.
			if( contains( rect.pos.x , rect.pos.y )
					&& contains( rect.pos.x+rect.size.width , rect.pos.y )
					&& contains( rect.pos.x , rect.pos.y+rect.size.height )
					&& contains( rect.pos.x+rect.size.width , rect.pos.y+rect.size.height ) )
				return true;

		}else
		if( shape instanceof GEllipse ) {
			GEllipse ellipse = ( GEllipse )shape;
			if( contains( ellipse.centerPoint.x , ellipse.centerPoint.y )
					&& contains( ellipse.centerPoint.x+ellipse.size.width , ellipse.centerPoint.y )
					&& contains( ellipse.centerPoint.x , ellipse.centerPoint.y+ellipse.size.height )
					&& contains( ellipse.centerPoint.x+ellipse.size.width , ellipse.centerPoint.y+ellipse.size.height )
					&& contains( ellipse.centerPoint.x-ellipse.size.width , ellipse.centerPoint.y )
					&& contains( ellipse.centerPoint.x , ellipse.centerPoint.y-ellipse.size.height ) )
				return true;
		}

		return false;
	}

	/**
	 * 楕円で点が範囲以内か
	 * (x/w)^2 + (y/h)^2 < 1.0になれば範囲以内
	 */
	@Override
	public boolean contains( GPoint p ) {
		return contains( p.x , p.y );
	}

	@Override
	public boolean contains( int x , int y ) {
		GPoint dis = new GPoint( centerPoint.x - x , centerPoint.y - y );
		// A zero width or height gives an infinite or NaN term here, and the comparison below is
		// then false, so no point counts as inside.
		double x1 = ( double )( dis.x*dis.x ) / ( size.width*size.width );
		double y1 = ( double )( dis.y*dis.y ) / ( size.height*size.height );
		// Strict "<" treats points on the outline as outside.
		if( x1 + y1 < 1.0 )
			return true;

		return false;
	}

	@Override
	public GPoint distance( GShape shape ) {
		return null;
	}

	/**
	 * 楕円の交差判定
	 * （楕円を大きさが一定したまま楕円の中心を直線(楕円の中心点間）上にの両端から楕円の大きさ分だけ内側へ移動したところで2つの楕円が存在することにできる）
	 * この2つの楕円が直線距離より大きい場合は交差している
	 */
	@Override
	public boolean intersect( GShape shape ) {
		if( shape instanceof GRect ) {
			GRect rect = ( GRect )shape;
			// Rectangle cases are answered by GRect.intersect with this ellipse as the argument.
			return rect.intersect( this );
		}else
		if( shape instanceof GEllipse ) {
			GEllipse ellipse = ( GEllipse )shape;

			//楕円の中心点からの距離
			GPoint dis = new GPoint( centerPoint.x - ellipse.centerPoint.x , centerPoint.y - ellipse.centerPoint.y );

			//楕円の中心点間を結ぶ直線の傾き
			// Its square is kept as dy2 / dx2, so a vertical line needs no division by zero;
			// coinciding centres take the horizontal line.
			double dx2 = ( dis.x == 0 && dis.y == 0 ) ? 1 : dis.x*dis.x;
			double dy2 = dis.y*dis.y;

			//楕円の中心点を結ぶ直線上での各楕円の疑似半径
			double w2 = size.width*size.width;
			double h2 = size.height*size.height;
			// The ellipse x²/w² + y²/h² = 1 meets the line dx2·y² = dy2·x² at
			// x² = w²h²·dx2/(dy2·w² + dx2·h²) and y² = w²h²·dy2/(dy2·w² + dx2·h²). Example: w=4,
			// h=2, dx2=dy2=1 gives x² = y² = 64/20 = 3.2, so the radius along the line is √6.4 ≈ 2.53.
			double x2_1 = ( w2*h2*dx2 )/( dy2*w2 + dx2*h2 );
			double y2_1 = ( dy2*w2*h2 )/( dy2*w2 + dx2*h2 );
			w2 = ellipse.size.width*ellipse.size.width;
			h2 = ellipse.size.height*ellipse.size.height;
			double x2_2 = ( w2*h2*dx2 )/( dy2*w2 + dx2*h2 );
			double y2_2 = ( dy2*w2*h2 )/( dy2*w2 + dx2*h2 );

			// The radii of both ellipses along the centre line are added and compared with the
			// distance between the centres; a sum exactly equal to that distance counts as not
			// intersecting.
			if( Math.sqrt( x2_1 + y2_1 ) + Math.sqrt( x2_2 + y2_2 ) > Math.sqrt( dis.x*dis.x + dis.y*dis.y ) )
				return true;
		}

		return false;
	}

	@Override
	public GPoint moveIntersect( int x , int y , GShape shape , int term ) {
		GPoint p = new GPoint( x , y );
		if( shape instanceof GRect ) {
			GRect rect = ( GRect )shape;
			GRect r = new GRect( rect.pos.x + x , rect.pos.y + y , rect.size.width , rect.size.height );
			if( !intersect( r ) ) {

			}
		}else
		if( shape instanceof GEllipse ) {
			GEllipse ellipse = ( GEllipse )shape;
			GEllipse e = new GEllipse( ellipse.centerPoint.x + x , ellipse.centerPoint.y + y , ellipse.size.width , ellipse.size.height );
			if( !intersect( e ) ) {

			}
		}
		return p;
	}
}
