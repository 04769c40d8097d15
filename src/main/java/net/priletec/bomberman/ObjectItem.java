/*
 * Cell-sized pickup holding an ItemType, drawn from static images shared by all items.
 * ObjectHuman.drawStatus also reads those images. It becomes gettable only after its first draw,
 * since draw sets mCanGet. ObjectHuman.takeItem applies the effect for its type.
 */
package net.priletec.bomberman;

import net.priletec.draw.GDrawContext;
import net.priletec.draw.GImage;

public class ObjectItem extends ObjectCell{

	// アイテムイメージ
	static GImage mImageBombAttackUp;
	static GImage mImageBombNumUp;
	static GImage mImageLifeUp;
	static GImage mImageSppedUp;
	static GImage mImageFullUp;

	// アイテムタイプ
	ItemType mItemType;

	// 他の人が取得したかを描画直後に知らなければいけないので作成
	boolean mCanGet;

	public ObjectItem(int x, int  y, int width, int height, ItemType type){
		super(x,y,width,height);

		mCanMove = true;
		mItemType = type;
		mCanGet = false;
	}

	// アイテムのタイプ取得
	public ItemType getItemType(){
		return mItemType;
	}

	@Override
	public void update(){}

	public boolean getCanGet(){return mCanGet;}

	@Override
	public void draw(GDrawContext context){

		GImage image = null;

		// itemNone and itemTypes have no image, so nothing is drawn for them.
		if(getItemType() == ItemType.itemLifeUp)			image = mImageLifeUp;
		else if(getItemType() == ItemType.itemSpeedUp)		image = mImageSppedUp;
		else if(getItemType() == ItemType.itemBombNumUp)	image = mImageBombNumUp;
		else if(getItemType() == ItemType.itemBombAttackUp)	image = mImageBombAttackUp;
		else if(getItemType() == ItemType.itemFullUp)		image = mImageFullUp;

		if(image != null)
			context.drawImage(image, getPosX()/EXPANSE_RATE, getPosY()/EXPANSE_RATE, 0);

		// Set on every draw, including draws with no image, so getCanGet is false only before the
		// first draw.
		mCanGet = true;
	}
	
enum ItemType{
	itemNone,
	itemLifeUp,
	itemSpeedUp,
	itemBombNumUp,
	itemBombAttackUp,
	itemFullUp,
	itemTypes,
}
}
