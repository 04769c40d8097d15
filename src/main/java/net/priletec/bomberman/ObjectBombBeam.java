/*
 * A bomb that fires in a single direction instead of a cross. startAttak records the direction and
 * zeroes the timer, so the next inherited update calls the overridden setExplosionChip, which
 * builds one straight arm. The bomb then animates, clears and is deleted like a normal bomb. Each
 * arm's length is the smaller of the power and a bound taken from the bomb's grid index. The first
 * one or two chips are placed from the placing character's current coordinate, and the rest from
 * the bomb's own position.
 */
package net.priletec.bomberman;

public class ObjectBombBeam extends ObjectBomb
{
	int mDirection;
	boolean mUtility = true;
	public ObjectBombBeam( int x , int y , int power, int parent_characterID )
	{

		super(x , y , power, parent_characterID);

	}

	/**
	 * Zeroing the timer skips the rest of the fuse. The arm is built on the next update in which
	 * the bomb is not paused, and only once, because the inherited IsSetExplosionChip flag blocks
	 * a rebuild.
	 */
	public void startAttak( int direction )
	{
		mDirection = direction;
		timer = 0;
	}

	public void setExplosionChip(int bomb_x, int bomb_y, int power)
	{

		// Any direction other than up, right, down or left adds no chips, so the next update finds
		// none and removes the bomb.
		switch( mDirection )
		{
			case ComData.DIRECTION_UP:
			{
				// 上方向の爆弾の爆発範囲を算出し、
				// 爆弾パワーで算出された距離と比較し短い方を設定する。
				addExplosionChip_Up(power);
			}
			break;
			case ComData.DIRECTION_RIGHT:
			{
				addExplosionChip_Right(power);
			}
			break;
			case ComData.DIRECTION_DOWN:
			{
				addExplosionChip_Down(power);
			}
			break;
			case ComData.DIRECTION_LEFT:
			{
				// 左方向の爆弾の爆発範囲を算出し、
				// 爆弾パワーで算出された距離と比較し短い方を設定する。
				addExplosionChip_Left(power);
			}
			break;
		}

	}

	/**
	 * Length is the row index just above the bomb, capped by power. For example, a bomb at row 5
	 * with power 3 gives start row 4 and length 3, while a bomb in row 0 or 1 gives no chips.
	 * Iteration i = 0 places chips near the character; later iterations place UPDOWN chips at the
	 * bomb's y minus (i+1) cell heights.
	 */
	public void addExplosionChip_Up( int power )
	{

		int character_location = mGameEventHandler.getCharacterMap().get(mParentCharacterID).getPosY();

		int[] start_index = mGameEventHandler.search2d(this);
		start_index[1] -= 1;

		int explosion_length = start_index[1];
		// ビームの長さは爆弾パワー or ビーム設置～開始位置までの距離で短い方を適用する
		if( explosion_length > power )
		{
			explosion_length = power;
		}

		for( int i=0;i < explosion_length;++i )
		{
			if( i==0 )
			{
				// The margins are 4800 and 3200. A character at y 10000 passes the first test
				// (5200 > 800), so chips go at 8400 (DOWNEND) and 6800. At y 4500 only the second
				// test passes, so the second chip is pinned at 2400. At y 3000 only the 1400 chip
				// is added.
				if(     character_location - CHARACTER_HEIGHT * 150 > ObjectCell.FIRST_CELL_POS_Y )
				{
					explosion.addChip( new ExplosionChip( getPosX(),character_location - ObjectCell.CHIP_HEIGHT * 1, ObjectCell.CHIP_WIDTH, ObjectCell.CHIP_HEIGHT, Explosion.EXPLOSION_DOWNEND ) );
					explosion.addChip( new ExplosionChip( getPosX(), character_location -  ObjectCell.CHIP_HEIGHT * 2,ObjectCell.CHIP_WIDTH, ObjectCell.CHIP_HEIGHT, Explosion.EXPLOSION_UPDOWN ) );
				}
				else if( character_location - CHARACTER_HEIGHT * 100 > ObjectCell.FIRST_CELL_POS_Y )
				{
					explosion.addChip( new ExplosionChip( getPosX(), character_location - ObjectCell.CHIP_HEIGHT * 1,ObjectCell.CHIP_WIDTH, ObjectCell.CHIP_HEIGHT, Explosion.EXPLOSION_DOWNEND ) );
					explosion.addChip( new ExplosionChip( getPosX(), ObjectCell.FIRST_CELL_POS_Y + ObjectCell.CHIP_HEIGHT * 1,ObjectCell.CHIP_WIDTH, ObjectCell.CHIP_HEIGHT, Explosion.EXPLOSION_UPDOWN ) );
				}
				else
				{
					explosion.addChip( new ExplosionChip( getPosX(), character_location - ObjectCell.CHIP_HEIGHT * 1,ObjectCell.CHIP_WIDTH, ObjectCell.CHIP_HEIGHT, Explosion.EXPLOSION_DOWNEND ) );
				}
			}
			else
			{
				explosion.addChip( new ExplosionChip( getPosX(), getPosY() - ObjectCell.CHIP_HEIGHT * (i+1),ObjectCell.CHIP_WIDTH, ObjectCell.CHIP_HEIGHT, Explosion.EXPLOSION_UPDOWN ) );
			}
		}

	}

	/**
	 * Length is 12 minus the row just below the bomb, capped by power. A bomb at row 5 gives start
	 * row 6 and length 6 before the cap, and a bomb at row 11 or lower gives no chips.
	 */
	public void addExplosionChip_Down( int power )
	{

		int character_location = mGameEventHandler.getCharacterMap().get(mParentCharacterID).getPosY();

		int[] start_index = mGameEventHandler.search2d(this);
		start_index[1] += 1;

		int explosion_length = 12 - start_index[1];
		// ビームの長さは爆弾パワー or ビーム設置～開始位置までの距離で短い方を適用する
		if( explosion_length > power )
		{
			explosion_length = power;
		}

		for( int i=0;i < explosion_length;++i )
		{
			if( i==0 )
			{
				// Mirror of the up test against LAST_CELL_POS_Y. A character at y 10000 gives
				// chips at 11600 (UPEND) and 13200. At y 16000, 20800 fails but 19200 < 20000
				// passes, so the second chip is pinned at 18400.
				if(     character_location + CHARACTER_HEIGHT * 150 < ObjectCell.LAST_CELL_POS_Y )
				{
					explosion.addChip( new ExplosionChip( getPosX(), character_location + ObjectCell.CHIP_HEIGHT * 1 ,ObjectCell.CHIP_WIDTH, ObjectCell.CHIP_HEIGHT, Explosion.EXPLOSION_UPEND ) );
					explosion.addChip( new ExplosionChip( getPosX(), character_location + ObjectCell.CHIP_HEIGHT * 2 , ObjectCell.CHIP_WIDTH, ObjectCell.CHIP_HEIGHT,Explosion.EXPLOSION_UPDOWN ) );
				}
				else if( character_location + CHARACTER_HEIGHT * 100 < ObjectCell.LAST_CELL_POS_Y )
				{
					explosion.addChip( new ExplosionChip( getPosX(), character_location + ObjectCell.CHIP_HEIGHT * 1 ,ObjectCell.CHIP_WIDTH, ObjectCell.CHIP_HEIGHT, Explosion.EXPLOSION_UPEND  ) );
					explosion.addChip( new ExplosionChip( getPosX(), ObjectCell.LAST_CELL_POS_Y - ObjectCell.CHIP_HEIGHT * 1 , ObjectCell.CHIP_WIDTH, ObjectCell.CHIP_HEIGHT,Explosion.EXPLOSION_UPDOWN ) );
				}
				else
				{
					explosion.addChip( new ExplosionChip( getPosX(), character_location + ObjectCell.CHIP_HEIGHT * 1 ,ObjectCell.CHIP_WIDTH, ObjectCell.CHIP_HEIGHT, Explosion.EXPLOSION_UPEND ) );
				}
			}
			else
			{
				explosion.addChip( new ExplosionChip( getPosX(), ObjectCell.CHIP_HEIGHT * (i+1) + getPosY() , ObjectCell.CHIP_WIDTH, ObjectCell.CHIP_HEIGHT,Explosion.EXPLOSION_UPDOWN ) );
			}
		}

	}

	/**
	 * Column version of the up arm. The margin tests still multiply CHARACTER_HEIGHT, so the x
	 * thresholds are 4800 and 3200. A character at x 20000 gives chips at 18400 (RIGHTEND) and
	 * 16800.
	 */
	public void addExplosionChip_Left( int power )
	{

		int character_location = mGameEventHandler.getCharacterMap().get(mParentCharacterID).getPosX();

		int[] start_index = mGameEventHandler.search2d(this);
		start_index[0] -= 1;

		int explosion_length = start_index[0];
		// ビームの長さは爆弾パワー or ビーム設置～開始位置までの距離で短い方を適用する
		if( explosion_length > power )
		{
			explosion_length = power;
		}

		for( int i=0;i < explosion_length;++i )
		{
			if( i==0 )
			{
				if(     character_location - CHARACTER_HEIGHT * 150 > ObjectCell.FIRST_CELL_POS_X )
				{
					explosion.addChip( new ExplosionChip( character_location  - ObjectCell.CHIP_WIDTH * 1, getPosY(), ObjectCell.CHIP_WIDTH, ObjectCell.CHIP_HEIGHT, Explosion.EXPLOSION_RIGHTEND ) );
					explosion.addChip( new ExplosionChip( character_location - ObjectCell.CHIP_WIDTH * 2, getPosY(), ObjectCell.CHIP_WIDTH, ObjectCell.CHIP_HEIGHT, Explosion.EXPLOSION_RIGHTLEFT ) );
				}
				else if( character_location - CHARACTER_HEIGHT * 100 > ObjectCell.FIRST_CELL_POS_X )
				{
					explosion.addChip( new ExplosionChip( character_location  - ObjectCell.CHIP_WIDTH * 1, getPosY(), ObjectCell.CHIP_WIDTH, ObjectCell.CHIP_HEIGHT, Explosion.EXPLOSION_RIGHTEND  ) );
					// When only the smaller margin holds, the second chip is pinned at 12400, one
					// cell right of the first column.
					explosion.addChip( new ExplosionChip( ObjectCell.FIRST_CELL_POS_X + ObjectCell.CHIP_WIDTH * 1, getPosY(), ObjectCell.CHIP_WIDTH, ObjectCell.CHIP_HEIGHT, Explosion.EXPLOSION_RIGHTLEFT ) );
				}
				else
				{
					explosion.addChip( new ExplosionChip( character_location  - ObjectCell.CHIP_WIDTH * 1, getPosY(), ObjectCell.CHIP_WIDTH, ObjectCell.CHIP_HEIGHT, Explosion.EXPLOSION_RIGHTEND  ) );
				}
			}
			else
			{
				explosion.addChip( new ExplosionChip( getPosX() - ObjectCell.CHIP_WIDTH * (i+1), getPosY(), ObjectCell.CHIP_WIDTH, ObjectCell.CHIP_HEIGHT, Explosion.EXPLOSION_RIGHTLEFT ) );
			}
		}

	}

	/**
	 * Length is 12 minus the column right of the bomb, capped by power. A character at x 26000
	 * fails the first test (30800) but passes the second (29200 < 30000), giving chips at 27600
	 * (LEFTEND) and a pinned 28400.
	 */
	public void addExplosionChip_Right( int power )
	{

		int character_location = mGameEventHandler.getCharacterMap().get(mParentCharacterID).getPosX();

		int[] start_index = mGameEventHandler.search2d(this);
		start_index[0] += 1;

		int explosion_length = 12 - start_index[0];
		// ビームの長さは爆弾パワー or ビーム設置～開始位置までの距離で短い方を適用する
		if( explosion_length > power )
		{
			explosion_length = power;
		}

		for( int i=0;i < explosion_length;++i )
		{
			if( i==0 )
			{
				if(     character_location + CHARACTER_HEIGHT * 150 < ObjectCell.LAST_CELL_POS_X )
				{
					explosion.addChip( new ExplosionChip( character_location + ObjectCell.CHIP_WIDTH * 1 , getPosY(), ObjectCell.CHIP_WIDTH, ObjectCell.CHIP_HEIGHT, Explosion.EXPLOSION_LEFTEND ) );
					explosion.addChip( new ExplosionChip( character_location + ObjectCell.CHIP_WIDTH * 2 , getPosY(), ObjectCell.CHIP_WIDTH, ObjectCell.CHIP_HEIGHT, Explosion.EXPLOSION_RIGHTLEFT ) );
				}
				else if( character_location + CHARACTER_HEIGHT * 100 < ObjectCell.LAST_CELL_POS_X )
				{
					explosion.addChip( new ExplosionChip( character_location + ObjectCell.CHIP_WIDTH * 1 , getPosY(), ObjectCell.CHIP_WIDTH, ObjectCell.CHIP_HEIGHT, Explosion.EXPLOSION_LEFTEND  ) );
					explosion.addChip( new ExplosionChip( ObjectCell.LAST_CELL_POS_X - ObjectCell.CHIP_WIDTH * 1 , getPosY(), ObjectCell.CHIP_WIDTH, ObjectCell.CHIP_HEIGHT, Explosion.EXPLOSION_RIGHTLEFT ) );
				}
				else
				{
					explosion.addChip( new ExplosionChip( character_location + ObjectCell.CHIP_WIDTH * 1 , getPosY(), ObjectCell.CHIP_WIDTH, ObjectCell.CHIP_HEIGHT, Explosion.EXPLOSION_LEFTEND  ) );
				}
			}
			else
			{
				explosion.addChip( new ExplosionChip( ObjectCell.CHIP_WIDTH * (i+1) + getPosX() , getPosY(), ObjectCell.CHIP_WIDTH, ObjectCell.CHIP_HEIGHT, Explosion.EXPLOSION_RIGHTLEFT ) );
			}
		}

	}

}
