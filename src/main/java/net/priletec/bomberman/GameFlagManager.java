/*
 * Stores named boolean flags in the app's private SharedPreferences file "tmpData" through one
 * static instance made by create(Context). Until create() runs, or after delete(), instance()
 * returns null. Flags that were never set read as false.
 */
package net.priletec.bomberman;

import android.content.Context;
import android.content.SharedPreferences;

public class GameFlagManager {

	private static GameFlagManager gameFlagManager = null;
	Context context;



	private GameFlagManager( Context context ) {

		this.context = context;

	}

	public void setFlag( String name, boolean flag ){
		SharedPreferences spf = context.getSharedPreferences("tmpData", Context.MODE_PRIVATE);

		// commit() writes synchronously, so the flag is saved before setFlag returns.
		spf.edit().putBoolean( name, flag ).commit();
	}

	public boolean getFlag( String name ){
		boolean flag;

		SharedPreferences spf = context.getSharedPreferences("tmpData", Context.MODE_PRIVATE);

		flag = spf.getBoolean( name, false );

		return flag;
	}




	public static void create( Context context ){
		// Later calls keep the first Context and ignore the new one.
		if( gameFlagManager == null )
			gameFlagManager = new GameFlagManager( context );
	}

	public static GameFlagManager instance(){
		return gameFlagManager;
	}

	public static void delete(){
		gameFlagManager = null;
	}

}
