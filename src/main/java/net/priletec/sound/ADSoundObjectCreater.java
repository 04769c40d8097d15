/*
 * Builds an ADSoundObject for each requested name, using the context and package path given at
 * construction.
 */
package net.priletec.sound;

import android.content.Context;

/**
 * <p>
 * UnityもどきゲームエンジンのためのAndroidのアセットの音生成クラスのクラスです
 * 
 */
public class ADSoundObjectCreater implements SoundObjectCreater {
	Context c;
	String path;
	public ADSoundObjectCreater(Context c,String path) {
		this.c=c;
		this.path=path;
	}
	@Override
	public SoundObject createObject(String fileName,String type){
		SoundObject object=new ADSoundObject(fileName, c,path);
		return object;
	}

}
