/*
 * Hosts the game on Android by wiring the shared managers, the image and sound creators, a
 * GameCore_j, the GL view and the game pad, then starting the core with TitleContent. The core
 * talks back through onHandleCommand, whose string orders save or clear resume data in the
 * "tmpData" preferences, turn ads off during a stage and on after it, record unlock flags, and
 * open other activities. Work that touches views, dialogs or toasts is posted to the Handler made
 * in onCreate, so it runs on the main thread. Lifecycle callbacks pass pause and resume on to the
 * core and the ads, and the back key becomes a game pad button.
 */
package net.priletec.bomberman;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import java.util.ArrayList;

import net.priletec.bomberman.billing.Dungeons;
import net.priletec.draw.GImage;
import net.priletec.draw.GLImageCreater;
import net.priletec.file.ADFileManager;
import net.priletec.gamelib.EventQueueManager;
import net.priletec.gamelib.GameCommand;
import net.priletec.gamelib.GameCommandListener;
import net.priletec.gamelib.GameCore_j;
import net.priletec.gamelib.GameGLView;
import net.priletec.gamelib.StandardGamePad;
import net.priletec.gamepad.GamePad;
import net.priletec.sound.ADSoundObjectCreater;
import net.priletec.sound.SoundPalette;

public class Bombgame_nextdoorActivity extends Activity implements GameCommandListener{
	GameCore_j core;
	GameGLView gameView;
	StandardGamePad gamepad;
	Handler handler;
	/**
	 * True between the "stageStart" and "stageEnd" commands; onResume reads it so that resuming
	 * mid-stage leaves the ads stopped.
	 */
	boolean gamePlaying=false;

	String tag = "Bombgame_nextdoorActivity";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The static managers and GImage.creater are set before any content exists, because
        // contents load their images through GImage.creater.
        EventQueueManager.createQueue();
        ADFileManager.create(this);
        GImage.creater = new GLImageCreater(this,getPackageName());
        
        core = new GameCore_j();
        core.setCommandListener(this);
        setContentView(R.layout.main);
        
        // The view can be looked up only after setContentView has inflated the layout;
        // findViewById would return null before that.
        gameView = (GameGLView)findViewById(R.id.gameview);
        gameView.setGameCore(core);
        
        // Created before any content runs, since contents and onHandleCommand call
        // GameFlagManager.instance().
        GameFlagManager.create(this);
        GameStringManager.create(this);
        
        
        // "tmpData" holds the input mode, the resume snapshot, the first-launch flag and some
        // clear flags, and every handler below reopens it under the same name.
        SharedPreferences spf = getSharedPreferences("tmpData",MODE_PRIVATE);
        
        gamepad = new StandardGamePad();
        gameView.setGamePad(gamepad);
        // The stored value is not the mode itself: 1 maps to the cross key, 2 to the joystick, and
        // anything else to the supported joystick. That includes the missing-key default -1 and
        // the 0 written by the joystick2 menu item. The menu handlers below write the matching
        // values.
        int input = spf.getInt("input", -1);
        if (input==1)
        	gamepad.setInputMode(StandardGamePad.INPUTMODE_CROSSKEY);
        else if(input==2)
        	gamepad.setInputMode(StandardGamePad.INPUTMODE_JOYSTICK);
        else
        	gamepad.setInputMode(StandardGamePad.INPUTMODE_JOYSTICK_SUPPORT);
        
        Advertise.creteAdvertise(this);
      
        SoundPalette sp;
        sp = SoundPalette.create();
        CharacterStatus cs = CharacterStatus.create();

        // The sound creator is set on the palette returned by SoundPalette.create() before the
        // first content is added.
        sp.setCreater(new ADSoundObjectCreater(this,getPackageName()));
        
        core.addContent(new TitleContent());
        
        handler = new Handler();
        
        // haveData is set true by the "saveTmpData" command and false by "deleteTmpData". When it
        // is set, the saved stats are put back into CharacterStatus, and any missing key falls
        // back to the default shown.
        boolean haveData = spf.getBoolean("haveData", false);
        if(haveData){
        	cs.setBombNum(spf.getInt("BombNum", 1));
        	cs.setBombPower(spf.getInt("BombPower", 1));
        	cs.setLife(spf.getInt("Life", 1));
        	cs.setWalkSpeedNum(spf.getInt("WalkSpeedNum", 1));
        	cs.setCharacter(spf.getInt("Character", 1));
        	
        	final String storyName = spf.getString("storyName", "");
        	final int stage = spf.getInt("stage",1);
        	final int continueNum = spf.getInt("continueNum",0);
        	
        	AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        	alertDialogBuilder.setTitle("confirm");
        	alertDialogBuilder.setMessage(getString(R.string.continueConfirm));
        	alertDialogBuilder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Yes pushes a StoryManagerContent over the title screen at the saved story,
					// stage and continue count; No leaves the title screen in front.
					core.addContent(new StoryManagerContent(storyName,stage,continueNum));
				}
			});
        	alertDialogBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
				}
			});
        	// The flag is cleared before the dialog is shown, so the resume offer appears once
        	// whichever button is pressed.
        	spf.edit().putBoolean("haveData", false).commit();

        	AlertDialog dialog = alertDialogBuilder.create();
        	dialog.show();
        }else{
            // Missing key means first launch; the instructions show only when there is no resume
            // offer, and the flag is then stored as false so they never show again.
            boolean first = spf.getBoolean("first", true);
            if(first){
            	AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
            	alertDialogBuilder.setTitle("operating instructions");
            	alertDialogBuilder.setMessage(getString(R.string.operatingInstructions));
            	alertDialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
    				
    				@Override
    				public void onClick(DialogInterface dialog, int which) {
    					
    				}
    			});
            
            	AlertDialog dialog = alertDialogBuilder.create();
            	dialog.show();
            	spf.edit().putBoolean("first", false).commit();
            }
        }

    }
    @Override
    protected void onDestroy() {
    	super.onDestroy();
    	// Lets the core release its resources before the ads are torn down.
    	core.gameFinalize();
    	Advertise.destroy(this);
    	
    }
    @Override
    protected void onResume() {
    	super.onResume();
    	core.resume();
    	// Ads come back on resume only when no stage is being played.
    	if(gamePlaying==false){
    		Advertise.start(this);
        }
    }
    @Override
    protected void onPause() {
    	super.onPause();
    	core.pause();
    	Advertise.stop(this);
    }
    
	@Override
	public boolean onHandleCommand(GameCommand command) {
		if(command.getOrder().equals("setGameSize")){
			ArrayList<Object> argv = command.getArgument();
			// Needs exactly two Integer arguments; for example [400, 300] posts
			// onChangeGameSize(400, 300) to the view, while anything else is logged and rejected.
			if(argv.size()!=2||!(argv.get(0) instanceof Integer)||!(argv.get(1) instanceof Integer)){
				Log.d(tag, "handle command : argv error");
				return false;
			}else{
				final int width = ((Integer)argv.get(0)).intValue();
				final int height = ((Integer)argv.get(1)).intValue();
				
				handler.post(new Runnable() {
					@Override
					public void run() {
						gameView.onChangeGameSize(width, height);

					}
				});
			}
		}else if(command.getOrder().equals("endGame")){
			// Kills the process at once, so onDestroy and core.gameFinalize do not run.
			android.os.Process.killProcess(android.os.Process.myPid());
			return true;
		}else if(command.getOrder().equals("abortGame")){
			// When a resume snapshot exists, aborting loses nothing and the process ends at once;
			// otherwise the player is asked first.
			final SharedPreferences sp = getSharedPreferences("tmpData",MODE_PRIVATE);
			if (sp.getBoolean("haveData", false)) {
				android.os.Process.killProcess(android.os.Process.myPid());
			}else{
				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
				alertDialogBuilder.setTitle("confirm");
				alertDialogBuilder.setMessage(getString(R.string.abortConfirm));
				alertDialogBuilder.setPositiveButton("Yes",new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						android.os.Process.killProcess(android.os.Process.myPid());
					}
				});
				alertDialogBuilder.setNegativeButton("No",new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						core.resume();
					}
				});
				// Not cancelable, so only Yes (kill) or No (resume the core paused below) can
				// close it.
				alertDialogBuilder.setCancelable(false);
				
				handler.post(new Runnable() {
					
					@Override
					public void run() {
						AlertDialog dialog = alertDialogBuilder.create();
				    	dialog.show();
					}
				});
				// The core is paused right away, while the dialog itself appears later, when the
				// posted runnable runs.
				core.pause();
				
			}
			return true;
		}else if(command.getOrder().equals("deleteTmpData")){
			SharedPreferences sp = getSharedPreferences("tmpData",MODE_PRIVATE);
			sp.edit().putBoolean("haveData", false).commit();
			return true;
		}else if(command.getOrder().equals("saveTmpData")){
			ArrayList<Object> argv = command.getArgument();
			// Expects [Integer stage, String storyName, Integer continueNum]. A mismatch saves
			// nothing, yet the order still returns true.
			if(argv.size()!=3||!(argv.get(0) instanceof Integer)||!(argv.get(1) instanceof String)||!(argv.get(2) instanceof Integer)){
				
			}else{
				int stage = ((Integer)argv.get(0)).intValue();
				String storyName = (String)argv.get(1);  
				int continueNum = ((Integer)argv.get(2)).intValue();
				
				// Character stats come from the CharacterStatus singleton; without it nothing is
				// saved and haveData keeps its old value.
				CharacterStatus cs = CharacterStatus.instance();
				if(cs!=null){
					SharedPreferences sp = getSharedPreferences("tmpData",MODE_PRIVATE);
					
					sp.edit().putString("storyName",storyName).commit();
					sp.edit().putInt("stage", stage).commit();
					sp.edit().putInt("continueNum",continueNum).commit();
					sp.edit().putInt("BombNum",cs.getBombNum()).commit();
					sp.edit().putInt("BombPower",cs.getBombPower()).commit();
					sp.edit().putInt("Life",cs.getLife()).commit();
					sp.edit().putInt("WalkSpeedNum",cs.getWalkSpeedNum()).commit();
					sp.edit().putInt("Character",cs.getSelectedCharacter()).commit();
					// haveData is committed last, after each value has been committed on its own,
					// so it becomes true only once the whole snapshot is stored.
					sp.edit().putBoolean("haveData",true).commit();
				}else{
					Log.e(tag, "CharacterStatus none");
				}
			}
			return true;
		}else if(command.getOrder().equals("stageStart")){
			// The flag is set right away, while stopping the ads is posted to the main thread.
			gamePlaying = true;
			handler.post(new Runnable() {
				@Override
				public void run() {
					Advertise.stop(Bombgame_nextdoorActivity.this);
				}
			});
			return true;
		}else if(command.getOrder().equals("stageEnd")){
			// Mirrors stageStart: the flag is cleared, and the ads restart on the main thread.
			gamePlaying = false;
			handler.post(new Runnable() {
				@Override
				public void run() {
					Advertise.start(Bombgame_nextdoorActivity.this);
				}
			});
			return true;
		}else if(command.getOrder().equals("clearLunatic")){
			SharedPreferences sp =  getSharedPreferences("tmpData",MODE_PRIVATE);
			// The flag is kept in the "tmpData" preferences, so the toast appears only on the
			// first clear.
			if(!sp.getBoolean("clearLunatic", false)){
				sp.edit().putBoolean("clearLunatic",true).commit();
				
				handler.post(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(Bombgame_nextdoorActivity.this, getString(R.string.addExtra), Toast.LENGTH_LONG).show();
					}
				});	
			}
			return true;
		}else if(command.getOrder().equals("clearChirno")){
			SharedPreferences sp =  getSharedPreferences("tmpData",MODE_PRIVATE);
			// Same pattern as clearLunatic: the flag is stored in "tmpData" and the toast shows
			// only the first time.
			if(!sp.getBoolean("clearChirno", false)){
				sp.edit().putBoolean("clearChirno",true).commit();
				
				handler.post(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(Bombgame_nextdoorActivity.this, getString(R.string.addChirno), Toast.LENGTH_LONG).show();
					}
				});	
			}
			return true;
		}else if(command.getOrder().equals("clearSakuya")){
			// Unlike the two orders above, this flag goes through GameFlagManager, which
			// CharacterSelectContent reads to unlock the fourth character.
			GameFlagManager flagManager = GameFlagManager.instance();
			if(!flagManager.getFlag("clearSakuya")){
				flagManager.setFlag("clearSakuya",true);
				handler.post(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(Bombgame_nextdoorActivity.this, getString(R.string.addSakuya), Toast.LENGTH_LONG).show();
					}
				});
			}
			return true;
		}else if(command.getOrder().equals("addButton")){
			// Shows or hides pad button 3; neither order returns true.
			gamepad.setButtonVisible(3, true);
		}else if(command.getOrder().equals("removeButton")){
			gamepad.setButtonVisible(3, false);
		}else if(command.getOrder().equals("gotoShop")){
			// Opens the Dungeons activity on top of the game.
			Intent intent = new Intent(this,Dungeons.class);
			startActivity(intent);
		}else if(command.getOrder().equals("gotoAndroidStore")){
			ArrayList<Object> argv = command.getArgument();
			// Argument 0 must be a String package name, which is turned into a market "details"
			// URI.
			String packName = (String)argv.get(0);
			Uri uri = Uri.parse("market://details?id="+packName);
			Intent intent = new Intent(Intent.ACTION_VIEW,uri);
			// Without a store application nothing opens, and the game stays where it is.
			try {
				startActivity(intent);
			} catch (ActivityNotFoundException e) {
				e.printStackTrace();
			}
		}else if(command.getOrder().equals("othergames")){
			// Opens GameIntroduceActivity on top of the game.
			Intent intent = new Intent(this,GameIntroduceActivity.class);
			startActivity(intent);
		}
		return false;
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
	    // Inflate the menu; this adds items to the action bar if it is present.
	    getMenuInflater().inflate(R.menu.mainmenu, menu);
	    return true;
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    // Handle item selection
	    switch (item.getItemId()) {
	        // Each screen-mode item passes the matching GameGLView mode to the view and consumes
	        // the selection.
	        case R.id.mode_original:
	        	gameView.setScreenMode(GameGLView.SCREENMODE_ORIGINAL);
	            return true;
	        case R.id.mode_full:
	        	gameView.setScreenMode(GameGLView.SCREENMODE_FULL);
	            return true;
	        case R.id.mode_widthfit:
	        	gameView.setScreenMode(GameGLView.SCREENMODE_WIDTHFIT);
	            return true;
	        case R.id.mode_heightfit:
	        	gameView.setScreenMode(GameGLView.SCREENMODE_HEIGHTFIT);
	            return true;
	        case R.id.mode_auto:
	        	gameView.setScreenMode(GameGLView.SCREENMODE_AUTO);
	            return true;
	        case R.id.exitgame:
	        	// Ends the process directly, skipping onDestroy as endGame does.
	        	android.os.Process.killProcess(android.os.Process.myPid());
	        	return true;
	        case R.id.joystick:
	        	{
	        	SharedPreferences sp = getSharedPreferences("tmpData",MODE_PRIVATE);
	        	gamepad.setInputMode(StandardGamePad.INPUTMODE_JOYSTICK);
	        	// Stores 2 for the joystick, matching the mapping read in onCreate.
	        	sp.edit().putInt("input",2).commit();
	        	return true;
	        	}
	        case R.id.joystick2:
	        	{
	        	SharedPreferences sp = getSharedPreferences("tmpData",MODE_PRIVATE);
	        	gamepad.setInputMode(StandardGamePad.INPUTMODE_JOYSTICK_SUPPORT);
	        	// Stores 0 for the supported joystick; onCreate treats any value other than 1 or 2 so.
	        	sp.edit().putInt("input",0).commit();
	        	return true;
	        	}
	        case R.id.arrowKey:
	        	{
	        	SharedPreferences sp = getSharedPreferences("tmpData",MODE_PRIVATE);
	        	gamepad.setInputMode(StandardGamePad.INPUTMODE_CROSSKEY);
	        	// Stores 1 for the cross key.
	        	sp.edit().putInt("input",1).commit();
	        	return true;
	        	}
	        default:
	            return super.onOptionsItemSelected(item);
	    }
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
	    // The back key is always consumed, so the activity never gets the default back handling;
	    // actions other than up and down are swallowed too.
	    if(event.getKeyCode()==KeyEvent.KEYCODE_BACK){
	    	
	    	// the back key is forwarded to the game pad as its "back" button (index 19)
	    	if(event.getAction()==KeyEvent.ACTION_UP){
	    		// When no GamePad instance exists yet, the key is dropped.
	    		GamePad pad = GamePad.instance();
		    	if(pad!=null){
		    		pad.upButton(19);
		    	}
	    	}else if(event.getAction()==KeyEvent.ACTION_DOWN){
	    		GamePad pad = GamePad.instance();
		    	if(pad!=null){
		    		pad.downButton(19);
		    	}
	    	}
	    	return true;
	    }else{
	    	return super.dispatchKeyEvent(event);
	    }
	}


}
