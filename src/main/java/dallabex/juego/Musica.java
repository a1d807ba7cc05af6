/*
 * Loads six audio files once as libGDX Music objects and addresses them by index 0 to 5 for
 * playing, looping and stopping. Playback only starts while Constantes.SONIDO is set. dispose
 * releases every track, so it must be the last call.
 */
package dallabex.juego;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;

public class Musica {

	private final Music[] musica_sonidos;

	public Musica() {
		musica_sonidos = new Music[6];
		musica_sonidos[0] = Gdx.audio.newMusic(Gdx.files.internal("data/sonidos/Button2.mp3"));
		musica_sonidos[1] = Gdx.audio.newMusic(Gdx.files.internal("data/sonidos/Button.ogg"));
		musica_sonidos[2] = Gdx.audio.newMusic(Gdx.files.internal("data/sonidos/Energy.ogg"));
		musica_sonidos[3] = Gdx.audio.newMusic(Gdx.files.internal("data/sonidos/spaceRadioseven.ogg"));
		musica_sonidos[4] = Gdx.audio.newMusic(Gdx.files.internal("data/sonidos/SpaceSPace.ogg"));
		musica_sonidos[5] = Gdx.audio.newMusic(Gdx.files.internal("data/sonidos/ButtonEditor.mp3"));

	}

	public void startAndPlayMusic(int numeroCancion, boolean conRepeticion){
		// Indexes of 6 or more and tracks already playing are ignored, so repeated calls never
		// restart a track; looping is set after play begins.
		if (Constantes.SONIDO && numeroCancion < this.musica_sonidos.length && !this.musica_sonidos[numeroCancion].isPlaying()){
			this.musica_sonidos[numeroCancion].play();
			this.musica_sonidos[numeroCancion].setLooping(conRepeticion);
		}
	}

	/**
	 * True as soon as any one of the six tracks is playing.
	 */
	public boolean playingMusic(){
		for(int i = 0; i < this.musica_sonidos.length; i++){
			if(this.musica_sonidos[i].isPlaying())
				return true;
		}
		return false;
	}

	public void seguirRepitiendo(int numeroCancion, boolean conRepeticion){
		this.musica_sonidos[numeroCancion].setLooping(conRepeticion);
	}

	public void stopMusic(int numeroCancion){
		if (this.musica_sonidos[numeroCancion].isPlaying()){
			this.musica_sonidos[numeroCancion].stop();
		}
	}

	public void stopAllMusic(){
		for(int i = 0; i < this.musica_sonidos.length; i++){
			if(this.musica_sonidos[i].isPlaying()) {
                this.musica_sonidos[i].stop();
            }
		}
	}

	public void dispose(){
		// Stopping first means no track is disposed while still playing.
		stopAllMusic();

		for(int i = 0; i < this.musica_sonidos.length; i++)
			this.musica_sonidos[i].dispose();
	}

}
