/*
 * Process-wide singleton that looks up string resources through an Android Context; instance()
 * returns null until create runs, a second create is ignored, and delete allows a new one.
 */
package net.priletec.bomberman;

import android.content.Context;

public class GameStringManager {
	Context context;
	
	public static final int ad_name = R.string.ad_name;
	public static final int ad_market_url = R.string.ad_market_url;
	
	private static GameStringManager gameStringManager = null;
	
	private GameStringManager(Context context){
		this.context = context;
	}
	
	public String getString(int resId){
		return context.getString(resId);
	}
	
	public static void create(Context context){
		if(gameStringManager == null){
			gameStringManager = new GameStringManager(context);
		}
	}
	public static GameStringManager instance(){
		return gameStringManager;
	}

	public static void delete(){
		gameStringManager = null;
	}
}
