package net.priletec.animation;

//------------------------------------------------------------
// アニメーションクラス
//------------------------------------------------------------
public class GAnimation {
	/**
	 * Frame values in display order; getCurrentAnimeNo returns an entry of this array, not an
	 * index into it.
	 */
	private int[] anime= null;								// アニメーション番号
	private int animeInterval=0;							// アニメーション間隔
	private int animeTime=0;								// アニメーション時間
	private int blinkInterval=0;							// 点滅間隔
	private int blinkTime=0;								// 点滅時間
	private int at=0;										// アニメーション時間のカウンター
	private int bt=0;										// 点滅時間のカウンター
	private boolean show=true;								// 表示/非表示
	private int currentAnimeNo=0;							// アニメーション中のNo(anime[]の中の添字を返す)
	private boolean repeat=false;							// アニメーションをループするか？
	
	public GAnimation() {
		
	}
	
	/**
	 * The array is kept as given and currentAnimeNo is not reset, so an index past a shorter new
	 * array makes getCurrentAnimeNo return -1.
	 */
	public void setAnimation(int[] anime) {
		this.anime = anime;
	}
	
	public void setRepeat(boolean repeat) {
		this.repeat = repeat;
	}
	
	//
	//	startAnimation
	//		アニメーションを開始する
	//	引数：
	//		interval	：	アニメーション間隔
	//		time		：	アニメーション継続時間
	//	戻り値：
	//		なし
	//
	public void startAnimation(int interval, int time) {
		// A time of -1 runs until stopAnimation; a positive time counts down one per updateState
		// call.
		animeInterval = interval;
		animeTime = time;
		at=0;
		currentAnimeNo=0;
	}
	
	//
	//	startBlink
	//		点滅アニメーションを開始する
	//	引数：
	//		interval	：	アニメーション間隔
	//		time		：	アニメーション継続時間
	//	戻り値：
	//		なし
	//
	public void startBlink(int interval, int time) {
		blinkInterval = interval;
		blinkTime = time;
		bt=0;
		show = true;
	}
	
	//
	//	stopAnimation
	//		アニメーションを停止する
	//	引数：
	//		なし
	//	戻り値：
	//		なし
	//
	public void stopAnimation() {
		// The frame index is kept, so the last shown frame stays current after stopping.
		animeTime = 0;
	}
	
	//
	//	stopBlink
	//		点滅アニメーションを停止する
	//	引数：
	//		なし
	//	戻り値：
	//		なし
	//
	public void stopBlink() {
		blinkTime = 0;
		show = true;
	}
	
	//
	// 	updateState
	//		内部状態をアップデートする
	//	引数：
	//		なし
	//	戻り値：
	//		なし
	//
	public void updateState() {
		// 点滅
		if ( blinkTime>0 || blinkTime==-1 ) {
			bt++;
			
			// A new cycle toggles visibility every blinkInterval calls; with interval 3 the sprite
			// is shown 3 calls, then hidden 3.
			if ( bt>=blinkInterval ) {
				bt=0;
				if (show) {
					show = false;
				}
				else if ( show==false ) {
					show = true;
				}
			}
			
			if(blinkTime > 0) {
				blinkTime--;
				// A timed blink always ends visible, so a sprite is never left hidden.
				if (blinkTime==0) show=true;
			}
		}
		
		// アニメーション
		if ( animeTime>0 || animeTime==-1 ) {
			at++;
			
			// While animating, anime must be set before this call, because anime.length is read
			// here.
			if ( at>=animeInterval ) {
				at=0;
				// Without repeat the index stops on the last frame instead of wrapping.
				if ( currentAnimeNo+1 < anime.length ) {
					currentAnimeNo ++;
				}
				else if (repeat) {
					currentAnimeNo = 0;
				}
			}
			
			if(animeTime > 0) {
				animeTime--;
			}
		}
	}
	
	//
	//	isShow
	//		表示か否かを返す
	//	引数：
	//		なし
	//	戻り値：
	//		show	：	表示
	//
	public boolean isShow() {
		return show;
	}
	
	//
	//	isAnimation
	//		アニメーション中か否かを返す
	//	引数：
	//		なし
	//	戻り値：
	//		true	：	アニメーション中
	//		false	：	アニメーション停止中
	//
	public boolean isAnimation() {
		return animeTime>0 || animeTime==-1;
	}
	
	//
	//	getCurrentAnimeNo
	//		現在のアニメーショナンバーを取得する
	//	引数：
	//		なし
	//	戻り値：
	//		現在のアニメーション番号（無い場合は-1）
	//
	public int getCurrentAnimeNo() {
		// -1 means nothing to draw: no frames set, or the index is out of range.
		if ( anime != null && currentAnimeNo<anime.length ) {
			return anime[currentAnimeNo];
		}
		else return -1;
	}
}
