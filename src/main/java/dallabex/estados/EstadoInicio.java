/*
 * Shows a start image and then a loading image over a fixed background, then moves on to the menu.
 * With animations on, the start image animates once contador reaches 30, and the end of each
 * animation triggers the next step; with animations off, frame counts based on the frame rate
 * decide how long each image stays. A tap at any moment goes straight to the menu.
 */
package dallabex.estados;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import dallabex.juego.Boton;
import dallabex.juego.Constantes;
import dallabex.juego.Estados;
import dallabex.juego.Juego;
import dallabex.juego.TiposAnimacion;

public class EstadoInicio implements IEstados{

	private SpriteBatch sb;
	private BitmapFont font;
	private Juego game;
	private int contador;
	private final Boton intro, loading;
	private final Texture fondoDePantalla;
	private boolean muestraInicio;


	public EstadoInicio(SpriteBatch sb, BitmapFont font,Juego game){
		this.sb=sb;
		this.font=font;
		this.game=game;
		contador=0;
		intro=new Boton(sb,0,0,Gdx.graphics.getWidth(),Gdx.graphics.getHeight(),new TextureRegion(new Texture(Gdx.files.internal("data/texturas/rbstart.png"))));
		// The loading image starts just past the right edge of the screen.
		loading=new Boton(sb,Gdx.graphics.getWidth(),0,Gdx.graphics.getWidth(),Gdx.graphics.getHeight(),new TextureRegion(new Texture(Gdx.files.internal("data/texturas/rbload.png"))));
		fondoDePantalla=new Texture(Gdx.files.internal("data/texturas/rbfondo.png"));
		muestraInicio=true;
	}

	@Override
	public Estados actualizaEstado() {
		if(Constantes.ANIM){
			// Thirty frames pass before the start image animates.
			if(contador==30 && muestraInicio){
				intro.getAnimador().startAnimacion(TiposAnimacion.ANIM4);
			}else if(contador==30 && !muestraInicio){
				loading.getAnimador().startAnimacion(TiposAnimacion.ANIM5);
			}
			
			contador++;
			
			intro.refreshAnimation();
			loading.refreshAnimation();
			
			if(intro.getAnimador().endAnimacion()){
				// Setting contador back to 30 and switching images makes the next frame start the
				// loading animation with no second wait.
				contador=30;
				muestraInicio=false;
			}else if(loading.getAnimador().endAnimacion()){
				contador=0;
				return Estados.MENU;
			}
		}else{
			contador++;
			// With animations off, each image stays for three seconds' worth of frames, counted once
			// the frame rate is known. The first period switches to the loading image, and the
			// second leaves.
			if(Gdx.graphics.getFramesPerSecond()>0 && contador>=3*Gdx.graphics.getFramesPerSecond()){
				contador=0;
				if(!muestraInicio){
					return Estados.MENU;
				}
				muestraInicio=false;
			}
		}
		
		// Resetting contador means a later visit counts from zero again.
		if(Gdx.input.justTouched()){
			contador=0;
			return Estados.MENU;
		}
		
		return Estados.INICIO;
	}

	@Override
	public void dibujaEstado() {
		//dibujamos el fondo y la pantalla de inicio o la de carga
		sb.disableBlending();
		// Blending is off only for the opaque background and back on for the image drawn over it.
		sb.draw(fondoDePantalla,0,0,Gdx.graphics.getWidth(),Gdx.graphics.getHeight());
		sb.enableBlending();
		
		if(muestraInicio){
			intro.draw();
		}else{
			loading.draw();
		}
	}

	@Override
	public void dispose() {
		fondoDePantalla.dispose();
	}
	
	/**
	 * Nothing on this screen depends on the language.
	 */
	@Override
	public void updateLang(int idioma) {
	}

}
