package dallabex.estados;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import dallabex.juego.Assets;
import dallabex.juego.Boton;
import dallabex.juego.BotonNivel;
import dallabex.juego.Constantes;
import dallabex.juego.Estados;
import dallabex.juego.IOXApp;
import dallabex.juego.Juego;
import dallabex.juego.TiposAnimacion;

/**
 * Level selection for the campaign. The 48 levels are shown as four pages of 12, and
 * momentoNiveles (1 to 4) is the page currently shown.
 */
public class EstadoCampaniaP2 implements IEstados{

	private SpriteBatch sb;
	private BitmapFont font;
	private Juego game;
	private final Texture fondoDePantalla;
	private static final int MAX_NIVELES_W_PANTALLA=4,MAX_NIVELES_H_PANTALLA=3;
	private int progresoAux;

	//1 = 1-12
	//2 = 13-24
	//3 = 25-36
	//4 = 37-48
	private int momentoNiveles;

	private final BotonNivel[] nivelesBoton;

	//para saber  el mapa que pedimos cargar
	private int mapaSelect;

	private final Boton botones[];

	public EstadoCampaniaP2(SpriteBatch sb, BitmapFont font, Juego game){
		this.sb=sb;
		this.font=font;
		this.game=game;
		fondoDePantalla=new Texture(Gdx.files.internal("data/texturas/campania.png"));
		progresoAux=game.getProgreso();

		// Opens on the page holding the last unlocked level. Progress counts unlocked levels, so a
		// progress of 13 unlocks levels 1 to 13 and opens page 2.
		if(progresoAux<=12){
			momentoNiveles=1;
		}else if(progresoAux<=24){
			momentoNiveles=2;
		}else if(progresoAux<=36){
			momentoNiveles=3;
		}else{
			momentoNiveles=4;
		}

		//tamaño del cuadro de cada nivel
		float widthNivel=Constantes.WIDTH;

		//escala del texto para mostrar el numero
		float tamFuente=IOXApp.conversorResolucion(0.5f);


		//creamos 48 botones de los niveles
		nivelesBoton=new BotonNivel[Constantes.NUMCAMPANIA];
		// The fill order gives index = page*12 + row*4 + column. Position ignores the page, so
		// every page's buttons sit on the same grid; only the current page may be drawn or tested
		// for touches.
		int contador=0;

		//aqui bucle recorre "pantallas"
		for(int nivel=0;nivel<MAX_NIVELES_W_PANTALLA;nivel++){

			//creamos los niveles de una pantalla
			for(int i=0;i<MAX_NIVELES_H_PANTALLA;i++){

				//y los 12 niveles de la pantalla
				for(int j=0;j<MAX_NIVELES_W_PANTALLA;j++){

					//al colocarlos, dividimos el ancho de la pantalla en 5 y el alto en 4, usamos "+1" para separarlos
					//y "-width/2" para centrar el cuadro.

					nivelesBoton[contador]=new BotonNivel(sb,font,tamFuente,(((Gdx.graphics.getWidth()/5)*(j+1))-(widthNivel/2)),
							 Gdx.graphics.getHeight()-(((Gdx.graphics.getHeight()/4)*(i+1))+(widthNivel/2)),widthNivel,widthNivel,
								Assets.botonCampania,Assets.botonCampania2,String.valueOf(contador+1),false);
					contador++;
				}
			}
		}

		//aqui decimos los niveles que se pueden jugar y los que no.
		for (int i = 0; i < Constantes.NUMCAMPANIA;i++){
			// Levels whose index is below the progress are unlocked, and a progress of 0 unlocks
			// none. This loop never locks a level again.
			if(i<progresoAux){
				//los que se pueden jugar
				nivelesBoton[i].setJugable(true);
			}
		}

		// Starts at 0 so the end-of-animation check in actualizaEstado always has a valid index
		// before any level is picked.
		mapaSelect =0;

		botones =new Boton[3];

		//flechas para cambiar de pantalla de niveles y boton para volver
		botones[0]=new Boton(sb,widthNivel/12,(Gdx.graphics.getHeight()/2)-(widthNivel/2),widthNivel,widthNivel,Assets.botonAnterior);
		// Uses the same texture as the left arrow and is drawn mirrored with drawFlip.
		botones[1]=new Boton(sb,(Gdx.graphics.getWidth())-(widthNivel/12)-widthNivel,(Gdx.graphics.getHeight()/2)-(widthNivel/2),widthNivel,widthNivel,Assets.botonAnterior);
		botones[2]=new Boton(sb,font,IOXApp.conversorResolucion(0.21f),Constantes.SEPARACION,Constantes.SEPARACION,widthNivel,widthNivel,Assets.botonMenu);

	}

	@Override
	public Estados actualizaEstado() {
		//si ha aumentado el progreso actualizamos los niveles jugables, sin pasar de los 48 niveles
		if(getProgresoAux()<=game.getProgreso()){
			//decimos los niveles que se pueden jugar y los que no.
			for (int i = 0; i < Constantes.NUMCAMPANIA;i++){
				if(i<game.getProgreso()){
					//los que se pueden jugar
					nivelesBoton[i].setJugable(true);
				}
			}
			if(game.getProgreso()<=Constantes.NUMCAMPANIA){
				setProgresoAux(game.getProgreso());
			}else{
				setProgresoAux(50);
			}

		}

		if(Gdx.input.justTouched()){
			//las flechas solo funcionan si hay otra pantalla de niveles en esa direccion
			if(botones[0].fueTocado() && momentoNiveles>1){
				// A touch only starts the animation. The page changes when the animation ends,
				// further down.
				botones[0].getAnimador().startAnimacion(TiposAnimacion.ANIM1);
				game.getControlMusical().startAndPlayMusic(0,false);
			}
			else if(botones[1].fueTocado() && momentoNiveles<4){
				botones[1].getAnimador().startAnimacion(TiposAnimacion.ANIM1);
				game.getControlMusical().startAndPlayMusic(0,false);
			}
			else if(botones[2].fueTocado()){
				botones[2].getAnimador().startAnimacion(TiposAnimacion.ANIM1);
				game.getControlMusical().startAndPlayMusic(0,false);
				// The board is reset at touch time, before the return animation finishes.
				game.getTablero().reiniciaTablero();
			}
			else{
				// The start is (momentoNiveles-1)*12, so page 3 checks indices 24 to 35. Locked
				// levels ignore touches, and only the first hit counts.
				for(int i=(((momentoNiveles-1)*Constantes.NUMCAMPANIA)/MAX_NIVELES_W_PANTALLA);i<(((momentoNiveles-1)*Constantes.NUMCAMPANIA)/MAX_NIVELES_W_PANTALLA)+12;i++){
					if(nivelesBoton[i].esJugable() && nivelesBoton[i].fueTocado()){
						//proceso para cargar el nivel
						mapaSelect=i;
						nivelesBoton[i].getAnimador().startAnimacion(TiposAnimacion.ANIM1);
						game.getControlMusical().startAndPlayMusic(0,false);
						//salimos del bucle
						break;
					}
				}
			}
		}

		//animación de los botones
		for(int i=0; i<nivelesBoton.length;i++)
			nivelesBoton[i].refreshAnimation();
		for(int i=0; i<botones.length;i++)
			botones[i].refreshAnimation();

		//transiciones
		if (botones[0].getAnimador().endAnimacion()) {
			// This chain allows at most one transition per frame, and the level button is checked
			// last.
			game.getControlMusical().stopMusic(0);
			//si acabó animación del boton izquierda, entonces pasamos a la pantalla de niveles anterior
			momentoNiveles--;
		}
		else if (botones[1].getAnimador().endAnimacion()){
			game.getControlMusical().stopMusic(0);

			//si acabó animación del boton derecha, entonces pasamos a la pantalla de niveles siguiente
			momentoNiveles++;
		}
		else if (botones[2].getAnimador().endAnimacion()){
			game.getControlMusical().stopMusic(0);

			game.setVenimosDeCampaniaP2(false);

			//si acabó animación del boton menu, entonces volvemos al menu
			return Estados.MENUJUEGAP2;
		}
		else if (nivelesBoton[mapaSelect].getAnimador().endAnimacion()){
			//cogemos  el mapa seleccionado y lo cargamos justo al ir al juego
			game.getControlMap().cargaCampania(game,mapaSelect+1);

			// mapaSelect is 0-based and level numbers start at 1, so index 0 is map 1;
			// cargaCampania got the same number.
			game.setNumMap(mapaSelect+1);

			game.getControlMusical().stopMusic(0);

			game.setVenimosDeCampaniaP2(true);

			//si acabó animación de alguno nivel, entonces vamos al juego
			return Estados.JUEGAP2;
		}

		return Estados.CAMPANIAP2;
	}

	@Override
	public void dibujaEstado() {
		//dibujamos fondo de esta pantalla
		sb.disableBlending();
		// The opaque full-screen background is drawn with blending off. flipX is true, so it
		// appears mirrored horizontally.
		sb.draw(fondoDePantalla, 0, 0, Gdx.graphics.getWidth(),Gdx.graphics.getHeight(),0,0,fondoDePantalla.getWidth(),fondoDePantalla.getHeight(),true,false);
		sb.enableBlending();

		//dibujamos solo los niveles de la pantalla actual
		for(int i=0;i<Constantes.NUMCAMPANIA;i++){
			//dibujamos el numero del nivel
			if(momentoNiveles==1 && (i>=0&&i<12)){
				nivelesBoton[i].drawNum();
			}
			else if(momentoNiveles==2 && (i>=12&&i<24)){
				nivelesBoton[i].drawNum();
			}
			else if(momentoNiveles==3 && (i>=24&&i<36)){
				nivelesBoton[i].drawNum();
			}
			else if(momentoNiveles==4 && (i>=36&&i<48)){
				nivelesBoton[i].drawNum();
			}
		}

		//Dibujamos flechas según el momento
		//de los mundos que hay
		if(momentoNiveles>1){
			// The arrows are hidden on the first and last page, matching the touch guards.
			botones[0].draw();
		}
		if(momentoNiveles<4){
			botones[1].drawFlip();
		}

		botones[2].draw();

	}

	public int getProgresoAux() {
		return progresoAux;
	}

	public void setProgresoAux(int progresoAux) {
		this.progresoAux = progresoAux;
	}

	@Override
	public void dispose() {
		fondoDePantalla.dispose();
	}

	@Override
	public void updateLang(int idioma) {
		// Only 0 and 1 change the label; any other value keeps it.
		if(idioma==0){
			botones[2].cambiarTexto("GO BACK");
		}else if (idioma==1){
			botones[2].cambiarTexto("ATR\u00c1S");
		}
	}

}
