package dallabex.juego;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

/**
 * Game data shared by all screens: both players, the CPU, the board, the map and music
 * controllers, and campaign progress.
 */
public class Juego {

	//--------------------------------------------------
	private final Jugador J1 = new Jugador(1); // jugador 1
	private final Jugador J2 = new Jugador(2); // jugador 2
	//--------------------------------------------------
	private CPU IA = new CPU(); // la CPU (IA)
	//--------------------------------------------------
	private Tablero tablero; //////////////// El tablero de juego . 
	//--------------------------------------------------
	private final ControlMapas controlMap; // Nos permite cargar mapas, y maps
	//--------------------------------------------------
	private final Musica controlMusica; // nos permite controlar la musica
	//--------------------------------------------------
	private boolean venimosDeCampania, venimosDeCampaniaP2; // para saber si se vienne de campaña, y si se viene de p2
	/**
	 * Starts at 1 until it is set.
	 */
	private int progreso; // el progreso maximo alcanzado en campaña p1
	private int numMap; // el progreso maximo de campaña p2
	
	/*
	 * Constructor. un objeto juego. siempre hay un jugador 1, un jugador 2, la ia, un tablero, un control de mapas y uno de música
	 */
	public Juego(SpriteBatch sb) {
		// The board draws with the batch owned by the caller.
		tablero = new Tablero(sb);
		controlMap = new ControlMapas();
		controlMusica = new Musica();
		progreso = 1; // defecto
		numMap = 1; //defecto
	}


	/**
	 * Resets both counters together with the board, so the sum checked in finDelJuego starts from
	 * zero on an empty board.
	 */
	public void reiniciaJuego() {
		this.getJ1().setContadorDeCasillas(0);
		this.getJ2().setContadorDeCasillas(0);		
		this.getTablero().reiniciaTablero(); // vacia todo
		
		
	}
	
	/**
	 * Uses equality, so counters must rise exactly once per occupied cell. For example, 40 + 24
	 * ends a board with 64 playable cells.
	 */
	public boolean finDelJuego(){ // determina si se llega al fin del juego
		int casillasOcupadas = this.getJ1().getContadorDeCasillas() + this.getJ2().getContadorDeCasillas();
		return casillasOcupadas==this.getTablero().getNumeroCasillasPosibles();
	}
	
	/**
	 * Only music and maps are released here. The SpriteBatch passed in belongs to the caller,
	 * which disposes it separately.
	 */
	public void dispose(){ // libera recursos articulares del juego
		controlMusica.dispose(); // liberamos musica
		controlMap.dispose(); // liberamos control de mapas
	}

	public Musica getControlMusical() {
		return controlMusica;
	}

	public boolean venimosDeCampania() {
		return venimosDeCampania;
	}


	public void setVenimosDeCampania(boolean venimosDeCampania) {
		this.venimosDeCampania = venimosDeCampania;
	}
	
	public boolean venimosDeCampaniaP2() {
		return venimosDeCampaniaP2;
	}
	
	public void setVenimosDeCampaniaP2(boolean value) {
		this.venimosDeCampaniaP2 = value;
	}

	public ControlMapas getControlMap() {
		return controlMap;
	}


	public CPU getIA() {
		return IA;
	}


	public void setIA(CPU iA) {
		IA = iA;
	}


	public Jugador getJ1() {
		return J1;
	}


	public Jugador getJ2() {
		return J2;
	}


	public Tablero getTablero() {
		return tablero;
	}


	public void setTablero(Tablero tablero) {
		this.tablero = tablero;
	}


	public int getProgreso() {
		return progreso;
	}


	public void setProgreso(int progreso) {
		this.progreso = progreso;
	}


	public int getNumMap() {
		return numMap;
	}


	public void setNumMap(int numMap) {
		this.numMap = numMap;
	}	
}
