/*
 * Runs the map editor screen: actualizaEstado reads touches each frame and acts through the game's
 * shared map controller and board, and dibujaEstado draws the result. Arrow buttons step the
 * selected map number, and the corner buttons save, go back, load or clear. When Constantes.ANIM
 * is set, the arrows and board editing react to a held touch and the corner buttons to a fresh
 * tap. Without it, every action needs a fresh tap. The state stays MAPAEDITOR until the back or
 * save button finishes its animation, then returns MENU.
 */
package dallabex.estados;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import dallabex.juego.Assets;
import dallabex.juego.Boton;
import dallabex.juego.Constantes;
import dallabex.juego.Estados;
import dallabex.juego.IOXApp;
import dallabex.juego.Juego;
import dallabex.juego.TiposAnimacion;
import dallabex.juego.ZonaTexto;

public class EstadoMapaEditor implements IEstados{
	
	private SpriteBatch sb;
	private BitmapFont font;
	private Juego game;
	private final Boton[] botones;
	private final Texture fondoDePantalla;
	private ZonaTexto[] textos;
	
	public EstadoMapaEditor(SpriteBatch sb, BitmapFont font, Juego game){
		this.sb =  sb;
		this.font = font;
		this.game = game;
		float width = Constantes.WIDTH;
		// Indices 0 and 1 are the previous and next arrows, 2 saves the map, 3 goes back, 4 loads
		// the selected map and 5 clears the board; updateLang relies on these positions for the
		// labels.
		botones = new Boton[6];
		botones[0] = new Boton(sb,width/12.0f,Gdx.graphics.getHeight()/2-width/2.0f,width,width,Assets.botonAnterior);
		botones[1] = new Boton(sb,Gdx.graphics.getWidth()-width/12.0f-width,Gdx.graphics.getHeight()/2-width/2.0f,width,width,Assets.botonAnterior);
		botones[2] = new Boton(sb,font,IOXApp.conversorResolucion(0.2f),Gdx.graphics.getWidth()-width-Constantes.SEPARACION,Constantes.SEPARACION,width,width,Assets.botonMenu);
		botones[3] = new Boton(sb,font,IOXApp.conversorResolucion(0.21f),Constantes.SEPARACION,Constantes.SEPARACION,width,width,Assets.botonMenu);
		botones[4] = new Boton(sb,font,IOXApp.conversorResolucion(0.19f),Gdx.graphics.getWidth()-width-Constantes.SEPARACION,Gdx.graphics.getHeight()-width-Constantes.SEPARACION,width,width,Assets.botonMenu);
		botones[5] = new Boton(sb,font,IOXApp.conversorResolucion(0.18f),Constantes.SEPARACION,Gdx.graphics.getHeight()-width-Constantes.SEPARACION,width,width,Assets.botonMenu);
		fondoDePantalla = new Texture(Gdx.files.internal("data/texturas/editor.png"));
		textos = new ZonaTexto[2];
		// textos[0] is the red "exists" tag shown only beside the load button, and textos[1] is
		// the map number label that actualizaEstado rewrites every frame.
		textos[0] = new ZonaTexto(Gdx.graphics.getWidth()-width/2.0f-Constantes.SEPARACION/2,Gdx.graphics.getHeight()-1.15f*width,IOXApp.conversorResolucion(0.2f),"EXISTS",font,sb,Color.RED);
		textos[1] = new ZonaTexto(Gdx.graphics.getWidth()-width/2.0f-Constantes.SEPARACION/2,1.25f*width+Constantes.SEPARACION,IOXApp.conversorResolucion(0.18f),"MAP: ",font,sb,Color.BLUE);
	}
	
	@Override
	public Estados actualizaEstado() {
		if(Constantes.ANIM){
			if(Gdx.input.justTouched()){
				// Save writes the map first, then resets the load number and the board; leaving
				// for the menu waits until this button's animation ends, checked at the bottom of
				// the method.
				if(botones[2].fueTocado()){
					game.getControlMap().guarda();
					botones[2].getAnimador().startAnimacion(TiposAnimacion.ANIM1);
					game.getControlMusical().startAndPlayMusic(0, false);
					game.getControlMap().setNumMapCarga(0);
					game.getTablero().reiniciaTablero();
				}
				else if(botones[3].fueTocado()){
					botones[3].getAnimador().startAnimacion(TiposAnimacion.ANIM1);
					game.getControlMusical().startAndPlayMusic(0, false);
					game.getTablero().reiniciaTablero();
					// Clearing the write file name and load number means the next edit session
					// starts from an empty board, not the one just left.
					game.getControlMap().setArchivoEscritura("");
					game.getControlMap().setNumMapCarga(0);
				}
				else if(botones[4].fueTocado() && !game.getControlMap().yaFueCargado() && game.getControlMap().existeEseMapa()){
						game.getControlMap().cargaEditor(game);
						game.getControlMap().actualizaArchivoEscritura();
						botones[4].getAnimador().startAnimacion(TiposAnimacion.ANIM1);
						game.getControlMusical().startAndPlayMusic(0, false);
				}
				else if(botones[5].fueTocado()){
						game.getTablero().reiniciaTablero();
						game.getControlMap().setArchivoEscritura("");
						game.getControlMap().setNumMapCarga(0);
						botones[5].getAnimador().startAnimacion(TiposAnimacion.ANIM1);
						game.getControlMusical().startAndPlayMusic(0, false);
				}
			}
			else if(Gdx.input.isTouched()){
				if(botones[0].fueTocado() && game.getControlMap().getNumMap() > 1){
					botones[0].getAnimador().startAnimacion(TiposAnimacion.ANIM1);
					game.getControlMusical().startAndPlayMusic(0, false);
					game.getControlMap().setNumMap(game.getControlMap().getNumMap()-1);
				}
				else if(botones[1].fueTocado()){
					botones[1].getAnimador().startAnimacion(TiposAnimacion.ANIM1);
					game.getControlMusical().startAndPlayMusic(0, false);
					game.getControlMap().setNumMap(game.getControlMap().getNumMap()+1);
				}
				else if(game.getTablero().isOnEditor(game.getControlMap())){
					// Sound 5 plays only when isOnEditor reports a touch on the board while the
					// finger is held.
					game.getControlMusical().startAndPlayMusic(5, false);
				}
			}
			// The board and button animations advance only in this branch; the branch without ANIM
			// never refreshes them.
			game.getTablero().refreshAnimation();
			for(int i = 0; i < botones.length ; i++){
				botones[i].refreshAnimation();
			}
		}
		else{
			if(Gdx.input.justTouched()){
				if(botones[0].fueTocado() && game.getControlMap().getNumMap() > 1){
					botones[0].getAnimador().startAnimacion(TiposAnimacion.ANIM1);
					game.getControlMusical().startAndPlayMusic(0, false);
					game.getControlMap().setNumMap(game.getControlMap().getNumMap()-1);
				}
				else if(botones[1].fueTocado()){
					botones[1].getAnimador().startAnimacion(TiposAnimacion.ANIM1);
					game.getControlMusical().startAndPlayMusic(0, false);
					game.getControlMap().setNumMap(game.getControlMap().getNumMap()+1);
				}
				else if(botones[2].fueTocado()){
					game.getControlMap().guarda();
					botones[2].getAnimador().startAnimacion(TiposAnimacion.ANIM1);
					game.getControlMusical().startAndPlayMusic(0, false);
					game.getControlMap().setNumMapCarga(0);
					game.getTablero().reiniciaTablero();
				}
				else if(botones[3].fueTocado()){
					botones[3].getAnimador().startAnimacion(TiposAnimacion.ANIM1);
					game.getControlMusical().startAndPlayMusic(0, false);
					game.getTablero().reiniciaTablero();
					game.getControlMap().setArchivoEscritura("");
					game.getControlMap().setNumMapCarga(0);
				}
				else if(botones[4].fueTocado() && game.getControlMap().existeEseMapa() && !game.getControlMap().yaFueCargado()){
						game.getControlMap().cargaEditor(game);
						game.getControlMap().actualizaArchivoEscritura();
						botones[4].getAnimador().startAnimacion(TiposAnimacion.ANIM1);
						game.getControlMusical().startAndPlayMusic(0, false);
				}
				else if(botones[5].fueTocado()){
						game.getTablero().reiniciaTablero();
						game.getControlMap().setArchivoEscritura("");
						game.getControlMap().setNumMapCarga(0);
						botones[5].getAnimador().startAnimacion(TiposAnimacion.ANIM1);
						game.getControlMusical().startAndPlayMusic(0, false);
				}
				else if(game.getTablero().isOnEditor(game.getControlMap())){
					game.getControlMusical().startAndPlayMusic(5, false);
				}
			}
		}
		// Either the back or the save animation ending leads to the menu, and the button sound is
		// stopped so it does not carry over.
		if(botones[3].getAnimador().endAnimacion() || botones[2].getAnimador().endAnimacion()){
			game.getControlMusical().stopMusic(0);
			return Estados.MENU;
		}
		else{
			// IDIOMA 0 selects the English label; any other value uses Spanish.
			if(Constantes.IDIOMA == 0){
				textos[1].cambiarTexto("MAP: "+game.getControlMap().getNumMap());
			}
			else{
				textos[1].cambiarTexto("MAPA: "+game.getControlMap().getNumMap());
			}
			return Estados.MAPAEDITOR;
		}
	}

	@Override
	public void dibujaEstado() {
		sb.disableBlending();
		sb.draw(fondoDePantalla,0,0,Gdx.graphics.getWidth(),Gdx.graphics.getHeight());
		sb.enableBlending();
		// The loop starts at 2 because the arrows are drawn separately below with their own
		// conditions.
		for(int i = 2; i < botones.length; i++){
			if(i!=4)
				botones[i].draw();
			else{
				// El boton de carga solo se muestra si el mapa existe
				if(game.getControlMap().existeEseMapa()){
					botones[i].draw();
					textos[0].draw();
					// The font colour is reset to white after the red tag, since the other text
					// shares this font.
					font.setColor(Color.WHITE);
				}
			}
		}
		// The next arrow reuses the previous-arrow texture, drawn mirrored.
		botones[1].drawFlip();
		// The previous arrow is hidden at map 1, which matches the guard that blocks going below
		// 1.
		if(game.getControlMap().getNumMap() > 1){
			botones[0].draw();
		}
		textos[1].draw();
		game.getTablero().dibujaTableroSeleccion();
		font.setColor(Color.WHITE);
	}

	@Override
	public void dispose() {
		fondoDePantalla.dispose();
	}

	@Override
	public void updateLang(int id) {
		if(id == 0){
			botones[2].cambiarTexto("BUILD MAP");
			botones[3].cambiarTexto("GO BACK");
			botones[4].cambiarTexto("LOAD MAP");
			botones[5].cambiarTexto("CLEAN MAP");
			textos[0].cambiarTexto("EXISTS");
		}
		else if( id == 1){
			botones[2].cambiarTexto("CREA MAPA");
			botones[3].cambiarTexto("ATRÁS");
			botones[4].cambiarTexto("CARGA MAPA");
			botones[5].cambiarTexto("LIMPIA MAPA");
			textos[0].cambiarTexto("EXISTE");
		}
	}
}
