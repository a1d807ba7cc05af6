package dallabex.juego;

import com.badlogic.gdx.Gdx;

/**
 * Valores y constantes generales
 */
public class Constantes {

    public static final float WIDTH = IOXApp.conversorResolucion(36);
    public static final int SEPARACION = (int) IOXApp.conversorResolucion(2);
    /**
     * The board is DIMENSIONf × DIMENSIONc squares, 56 in all. CPU.resuelveHardest scans lines
     * assuming DIMENSIONf equals DIMENSIONc + 1.
     */
    public static final short DIMENSIONf = 8;
    public static final short DIMENSIONc = 7;

	public static final float RESOLUCION_X = 800f;
	public static final float RESOLUCION_Y = 400f;

    /**
     * Computed once at class load, so Gdx.graphics must already exist. Example: a 1600×800 screen
     * gives DIFX 2 and DIFY 2.
     */
    public static float DIFX = Gdx.graphics.getWidth() /RESOLUCION_X;//Valor de escalar horizontal
    public static float DIFY = Gdx.graphics.getHeight() /RESOLUCION_Y;//Valor de escalar vertical

    public static boolean ANIM = false; //Usaremos un boolean para la animacion
    public static boolean SONIDO = true; //Usaremos un boolean para el control del sonido
    public static boolean FPS = false;

    //Usamos un boolean para controlar si estamos mostrando el resultado en pantalla
    public static boolean MOSTRANDO_RESULTADO = false;

    //Números de botones generales
    public static final int NUMBOTONES = 30;

    public static final float SEPARACION_BOTON=16f;     //Constante generica que usaremos como separacion de botones
    public static final float ESPACIO_BOTON = 64f;

    public static int IDIOMA = 0;

    public static final int NUMCAMPANIA = 48;
}
