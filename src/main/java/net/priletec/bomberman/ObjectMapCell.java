/*
 * One grid cell with a block type and an effect type. Igniting a fragile cell starts a countdown;
 * update counts it down and asks the game event handler to delete the block. draw shows the wall
 * image, or the fragile image while not ignited, and nothing for other types.
 */
package net.priletec.bomberman;

import net.priletec.draw.GDrawContext;
import net.priletec.draw.GImage;

// マップセルのクラス
public class ObjectMapCell extends ObjectCell{

	/**
	 * An ignited cell is handed to deleteFragileBlock after 31 updates: 30 down to -1.
	 */
	static final int IGNITE_TIMER = 30;

	static GImage wall_img = null;				// 壁画像
	static GImage fragile_img = null;			// 破壊可能ブロック画像

	// イメージセルの大きさ
	private static int mRegionImageWidth = 0;	// セルの横幅
	private static int mRegionImageHeight = 0;	// セルの縦幅

	private int mIgniteTimer;
	private BlockType mBlockType;
	private EffectType mEffectType;
	private boolean isIgnited;

	enum BlockType{
		blockNone,
		blockWall,		// 壁
		blockFragile,	// 破壊可能な壁
		blockWalk,		// 足場(walkable)
		blockEffect,	// 特殊効果
		blockTypes,
	}

	enum EffectType{
		effectNone,
		effectVector,	//ベクトルエフェクト
		effectWarp,		//ワープエフェクト
		effectTypes,
	}

	public ObjectMapCell(int x, int y, int width, int height, BlockType block, EffectType effect){

		super(x, y, width, height);

		// マップセルタイプ
		mBlockType = block;
		mEffectType = effect;

		isIgnited = false;
	}

	public int getColor(){
		return mColor;
	}

	// マップセルタイプの取得
	public BlockType getBlockType(){
		return mBlockType;
	}

	// マップセルタイプの設定
	public void setBlockType(BlockType type){
		mBlockType = type;
	}

	// エフェクトタイプの取得
	public EffectType getEffectType(){
		return mEffectType;
	}

	// 移動可否の設定
	public void setCanMove(boolean canMove){
		mCanMove = canMove;
	}

	// 移動可否の取得
	public boolean getCanMove(){
		return mCanMove;
	}
	
	//点火
	public void ignite(){
		isIgnited = true;
		// Igniting again restarts the countdown.
		mIgniteTimer = IGNITE_TIMER;
	}

	@Override
	public void update(){
		if(isIgnited){
			mIgniteTimer--;
			if(mIgniteTimer < 0){
				// isIgnited is cleared right after, so the deletion request is made only once.
				mGameEventHandler.deleteFragileBlock(this);
				//自分を消す
				isIgnited = false;
			}
		}
	}
	// 描画
	@Override
	public void draw(GDrawContext context){

		GImage image = null;

		if(getBlockType() == BlockType.blockWall){
			image = wall_img;
		} else if(getBlockType() == BlockType.blockFragile){
			// An ignited fragile cell draws nothing during its countdown.
			if(!isIgnited) image = fragile_img;
		}

		if(image != null){
			context.drawImage(image, getPosX()/EXPANSE_RATE, getPosY()/EXPANSE_RATE, 0);
		}
	}
}
