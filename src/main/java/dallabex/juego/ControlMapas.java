package dallabex.juego;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Calendar;
import java.util.Scanner;

/**
 * Clase que se encarga de cargar los mapas.
 */
public class ControlMapas {
	private boolean hayMapa;
	private String archivoEscritura = "";
	/**
	 * Starts at 1 and setNumMap keeps it above 0. numMapCarga starts at 0, so yaFueCargado is
	 * false until a map has been loaded.
	 */
	private int numMap = 1;
	private int numMapCarga = 0;
	
	public boolean isHayMapa() {
		return hayMapa;
	}

	public void setHayMapa(boolean hayMapa) {
		this.hayMapa = hayMapa;
	}
	
	public int getNumMapCarga() {
		return numMapCarga;
	}

	public void setNumMapCarga(int numMapCarga) {
		this.numMapCarga = numMapCarga;
	}
	
	private FileHandle file = null;
	private Scanner sc = null;     // ficheros de texto
	
	private String archivoEscrituraAux = "";
	
	/**
	 * Mètodo que lee los ficheros
	 * @param file fichero de texto
	 * @param tablero del juego
	 * @param esEditor true si se trata del editor
	 * @throws IOException
	 */
	public void carga(InputStream file, Tablero tablero, boolean esEditor) throws IOException{
		
		// PSEUDOCÓDIGO
		// 1. reiniciamos el tablero
		// 2. Leemos linea a linea
		// 3. En cada linea:
		//		3.1 Cogemos los str que separados por espacios
		//		3.2 Interpretamos con lo que haya en los str		
		tablero.reiniciaTablero();	

		// Clears the editor lines still pending from any earlier load, so only this file's lines
		// are collected.
		archivoEscrituraAux = "";
		sc = new Scanner(file);
		
		while (sc.hasNextLine()){
			cargaAux(sc.nextLine(), tablero, esEditor);
		}
		sc.close();
	}
	
	/**
	 * Reads one map line such as "LH 3 4", which marks horizontal line [3][4] in black. Lines that
	 * start with anything else are ignored. A non-numeric coordinate throws NumberFormatException
	 * out of this method.
	 */
	public void cargaAux(String line, Tablero tablero, boolean esEditor){
		String[] words = line.split(" ");
		
		if (esEditor){
			// In the editor every raw line is kept, including ones that are not recognised, so the
			// file can be written back with guarda.
			archivoEscrituraAux += line + '\n';
		}
		
		if (words[0] != null){
			if (words[0].equals("LH")){
				// nos aseguramos de no sobrepasar los límites del tablero si los ficheros están mal
				if (words.length > 2 && words[1] != null && words[2] != null &&
				Integer.parseInt(words[1]) >= 0 && Integer.parseInt(words[2]) >= 0 &&
				Integer.parseInt(words[1]) < 8 && Integer.parseInt(words[2]) < 8){	
				
					tablero.getLineasH()[Integer.parseInt(words[1])][Integer.parseInt(words[2])].marcarLinea(-1, true); // hay tipo de lineas: -1 negro; 1 azul, 2 rojo.
				}
			}
			else {
				if (words[0].equals("LV")){
					// Vertical lines are accepted only with the first index in 0..8 and the second
					// in 0..6.
					if (words.length > 2 && words[1] != null && words[2] != null &&
					Integer.parseInt(words[1]) >= 0 && Integer.parseInt(words[2]) >= 0 &&
					Integer.parseInt(words[1]) < 9 && Integer.parseInt(words[2]) < 7){
						
						tablero.getLineasV()[Integer.parseInt(words[1])][Integer.parseInt(words[2])].marcarLinea(-1, true); // hay tipo de lineas: -1 negro; 1 azul, 2 rojo.
					}	
				}
			}		
		}
	}
	
	/**
	 * Mètodo que carga los ficheros
	 * @param game
	 */
	public void carga(Juego game){
		
		// PSEUDOCÓDIGO
		// 1. Leemos el todo el archivo
		// 2. Mandamos el archivo al método carga con el tablero del juego y actualizamos
		// 3. completamos las celdas auxiliares
		// 4. calculamos el número de posibles
		try {
			file = Gdx.files.external("data/ioxgame/IOXmap" + this.getNumMap() + ".ioxmap");
			if (file.exists()){
				this.setHayMapa(true);
				
				carga(file.read(), game.getTablero(), false);
				game.getTablero().completaCeldaAux();
				game.getTablero().numeroPosibles();
				
				// Set only after a successful load, so that yaFueCargado reports whether the
				// selected map is the one on the board.
				numMapCarga = getNumMap();
			}else{
				this.setHayMapa(false);
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}		
	}
	
	public void cargaEditor(Juego game){
		
		// PSEUDOCÓDIGO
		// 1. Leemos el todo el archivo
		// 2. Mandamos el archivo al método carga con el tablero del juego y actualizamos
		// 3. completamos las celdas auxiliares
		try {
			file = Gdx.files.external("data/ioxgame/IOXmap" + this.getNumMap() + ".ioxmap");
			if (file.exists()){
				this.setHayMapa(true);
				
				// Both editor buffers start empty, so guarda writes only the lines of this map.
				archivoEscritura = "";
				archivoEscrituraAux = "";
				
				game.getTablero().reiniciaTablero();
				carga(file.read(), game.getTablero(), true);
				game.getTablero().completaCeldaAux();
				
				numMapCarga = getNumMap();
			} else {
				this.setHayMapa(false);
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}		
	}
	
	/**
	 * The options file holds one value per line: AI level, FPS, sound, animation, language.
	 * guardaOpciones writes the same order. A missing line falls back to its default, but a
	 * missing file sets AI level 1 where a missing line sets 0.
	 */
	public void cargaOpciones(Juego game){
		file = Gdx.files.external("data/ioxgame/options.ioxop");
		if (file.exists()){
			sc = new Scanner(file.read());
			
			if (sc.hasNextLine()){
				int dificultad = Integer.parseInt(sc.nextLine());
				if (dificultad >= 0 && dificultad < 3)
					game.getIA().setNivel(dificultad);
				else game.getIA().setNivel(0);
			} else {
				game.getIA().setNivel(0);
			}
			
			if (sc.hasNextLine()){
				Constantes.FPS = Boolean.parseBoolean(sc.nextLine());
			} else {
				Constantes.FPS = false;
			}
			
			if (sc.hasNextLine()){
				Constantes.SONIDO = Boolean.parseBoolean(sc.nextLine());
			} else {
				Constantes.SONIDO = true;
			}
			
			if (sc.hasNextLine()){
				Constantes.ANIM = Boolean.parseBoolean(sc.nextLine());
			} else {
				Constantes.ANIM = true;
			}
			
			if (sc.hasNextLine()){
				int idioma = Integer.parseInt(sc.nextLine());
				// Only languages 0 and 1 are accepted. Any other value falls back to 0.
				if (idioma >= 0 && idioma < 2)
					Constantes.IDIOMA = idioma;
				else Constantes.IDIOMA = 0;
			} else {
				Constantes.IDIOMA = 0;
			}
			sc.close();
		} else {
			game.getIA().setNivel(1);
			Constantes.FPS = false;
			Constantes.SONIDO = true;
			Constantes.ANIM = true;
			Constantes.IDIOMA = 0;
		}
	}
	
	public boolean yaFueCargado(){
		return numMapCarga == getNumMap();
	}
	
	/**
	 * Reads progress, wins, losses, draws and total, in the order guardaProgreso writes them. An
	 * out-of-range or negative value leaves the current value unchanged. Only a missing line
	 * resets it.
	 */
	public void cargaProgreso(Juego game){
		file = Gdx.files.external("data/ioxgame/advance.ioxad");
		if (file.exists()){
			sc = new Scanner(file.read());
			
			if (sc.hasNextLine()){
				int nivel = Integer.parseInt(sc.nextLine());
				if (nivel <= 50 && nivel >= 1)
					game.setProgreso(nivel);
			} else {
				game.setProgreso(1);
			}
			
			if (sc.hasNextLine()){
				int win = Integer.parseInt(sc.nextLine());
				if (win >= 0) 
					game.getJ1().setContWin(win);
			} else {
				game.getJ1().setContWin(0);
			}
			
			if (sc.hasNextLine()){
				int loses = Integer.parseInt(sc.nextLine());
				if (loses >= 0) 
					game.getJ1().setContLost(loses);
			} else {
				game.getJ1().setContLost(0);
			}
			
			if (sc.hasNextLine()){
				int draws = Integer.parseInt(sc.nextLine());
				if (draws >= 0) 
					game.getJ1().setContDraw(draws);
			} else {
				game.getJ1().setContDraw(0);
			}
			
			if (sc.hasNextLine()){
				long total = Long.parseLong(sc.nextLine());
				if (total >= 0) 
					game.getJ1().setContTotal(total);
			} else {
				game.getJ1().setContTotal(0L);
			}
			sc.close();
		} else {
			game.getJ1().setContTotal(0L);
			
			game.getJ1().setContLost(0);
			game.getJ1().setContWin(0);
			game.getJ1().setContDraw(0);
			
			game.setProgreso(1);
		}
	}
	
	public void guardaOpciones(Juego game){
		file = Gdx.files.external("data/ioxgame/options.ioxop");
		OutputStream out = null;
		try{
			String output = game.getIA().getNivel() + "\n" 
					+ Constantes.FPS + "\n" 
					+ Constantes.SONIDO + "\n"
					+ Constantes.ANIM + "\n"
					+ Constantes.IDIOMA;
			// false overwrites the file instead of appending. Write errors are ignored.
			out = file.write(false);		
			out.write(output.getBytes());
			
		} catch (IOException e) {
		} finally {
			if (out != null) {
				try{
					out.close();
				} catch (IOException e){
				}
			}
		}
	}
	
	/**
	 * Writes the progress level and then the four counters of j1, one per line.
	 */
	public void guardaProgreso(int num, Jugador j1){
		file = Gdx.files.external("data/ioxgame/advance.ioxad");
		OutputStream out = null;
		try{
			String output = num + "\n" 
					+ j1.getContWin() +"\n"
					+ j1.getContLost() +"\n"
					+ j1.getContDraw() +"\n"
					+ j1.getContTotal() + "\n";
			out = file.write(false);		
			out.write(output.getBytes());
			
		} catch (IOException e) {
		} finally {
			if (out != null) {
				try{
					out.close();
				} catch (IOException e){
				}
			}
		}
	}
	
	/**
	 * Método que guarda el día del año, la hora, los minutos y los segundos del calendario
	 * @param cal variable que guarda el tiempo
	 */
	public void guardaCalendario(Calendar cal){
		file = Gdx.files.external("data/ioxgame/time.ioxtime");
		OutputStream out = null;
		try{
			String output = cal.get(Calendar.DAY_OF_YEAR) + "\n"
					+ cal.get(Calendar.HOUR_OF_DAY) + "\n"
					+ cal.get(Calendar.MINUTE) + "\n"
					+ cal.get(Calendar.SECOND) + "\n";
			out = file.write(false);		
			out.write(output.getBytes());
			
		} catch (IOException e) {
		} finally {
			if (out != null) {
				try{
					out.close();
				} catch (IOException e){
				}
			}
		}
	}
	
	/**
	 * Método que carga el tiempo guardado en el calendario
	 * @param cal variable que guarda el tiempo
	 */
	public void cargaCalendario(Calendar cal){
		file = Gdx.files.external("data/ioxgame/time.ioxtime");
		
		if (file.exists()){
			sc = new Scanner(file.read());
			
			if (sc.hasNextLine()){
				int dias = Integer.parseInt(sc.nextLine());
				if (dias >= 0) 
					cal.set(Calendar.DAY_OF_YEAR, dias);
				else{
					cal.set(cal.getActualMinimum(Calendar.YEAR),
							cal.getActualMinimum(Calendar.MONTH),
							cal.getActualMinimum(Calendar.DAY_OF_MONTH),
							cal.getActualMinimum(Calendar.HOUR_OF_DAY),
							cal.getActualMinimum(Calendar.MINUTE),
							cal.getActualMinimum(Calendar.SECOND));
				}
			} else {
				cal.set(cal.getActualMinimum(Calendar.YEAR),
						cal.getActualMinimum(Calendar.MONTH),
						cal.getActualMinimum(Calendar.DAY_OF_MONTH),
						cal.getActualMinimum(Calendar.HOUR_OF_DAY),
						cal.getActualMinimum(Calendar.MINUTE),
						cal.getActualMinimum(Calendar.SECOND));
			}
			
			if (sc.hasNextLine()){
				int hora = Integer.parseInt(sc.nextLine());
				if (hora >= 0) 
					cal.set(Calendar.HOUR_OF_DAY, hora);
				else{
					cal.set(cal.getActualMinimum(Calendar.YEAR),
							cal.getActualMinimum(Calendar.MONTH),
							cal.getActualMinimum(Calendar.DAY_OF_MONTH),
							cal.getActualMinimum(Calendar.HOUR_OF_DAY),
							cal.getActualMinimum(Calendar.MINUTE),
							cal.getActualMinimum(Calendar.SECOND));
				}
			} else {
				cal.set(cal.getActualMinimum(Calendar.YEAR),
						cal.getActualMinimum(Calendar.MONTH),
						cal.getActualMinimum(Calendar.DAY_OF_MONTH),
						cal.getActualMinimum(Calendar.HOUR_OF_DAY),
						cal.getActualMinimum(Calendar.MINUTE),
						cal.getActualMinimum(Calendar.SECOND));
			}
			
			if (sc.hasNextLine()){
				int min = Integer.parseInt(sc.nextLine());
				if (min >= 0 && min <= 60) 
					cal.set(Calendar.MINUTE, min);
				else{
					cal.set(cal.getActualMinimum(Calendar.YEAR),
							cal.getActualMinimum(Calendar.MONTH),
							cal.getActualMinimum(Calendar.DAY_OF_MONTH),
							cal.getActualMinimum(Calendar.HOUR_OF_DAY),
							cal.getActualMinimum(Calendar.MINUTE),
							cal.getActualMinimum(Calendar.SECOND));
				}
			} else {
				cal.set(cal.getActualMinimum(Calendar.YEAR),
						cal.getActualMinimum(Calendar.MONTH),
						cal.getActualMinimum(Calendar.DAY_OF_MONTH),
						cal.getActualMinimum(Calendar.HOUR_OF_DAY),
						cal.getActualMinimum(Calendar.MINUTE),
						cal.getActualMinimum(Calendar.SECOND));
			}
			
			if (sc.hasNextLine()){
				int sec = Integer.parseInt(sc.nextLine());
				if (sec >= 0 && sec <= 60) 
					cal.set(Calendar.SECOND, sec);
				else{
					cal.set(cal.getActualMinimum(Calendar.YEAR),
							cal.getActualMinimum(Calendar.MONTH),
							cal.getActualMinimum(Calendar.DAY_OF_MONTH),
							cal.getActualMinimum(Calendar.HOUR_OF_DAY),
							cal.getActualMinimum(Calendar.MINUTE),
							cal.getActualMinimum(Calendar.SECOND));
				}
			} else {
				cal.set(cal.getActualMinimum(Calendar.YEAR),
						cal.getActualMinimum(Calendar.MONTH),
						cal.getActualMinimum(Calendar.DAY_OF_MONTH),
						cal.getActualMinimum(Calendar.HOUR_OF_DAY),
						cal.getActualMinimum(Calendar.MINUTE),
						cal.getActualMinimum(Calendar.SECOND));
			}
			sc.close();
			
		} else {
			cal.set(cal.getActualMinimum(Calendar.YEAR),
					cal.getActualMinimum(Calendar.MONTH),
					cal.getActualMinimum(Calendar.DAY_OF_MONTH),
					cal.getActualMinimum(Calendar.HOUR_OF_DAY),
					cal.getActualMinimum(Calendar.MINUTE),
					cal.getActualMinimum(Calendar.SECOND));
		}
	}
	
	/**
	 * Mètodo que carga los ficheros de la campaña
	 * @param game
	 * @param num número del mapa de la campaña
	 */
	public void cargaCampania(Juego game, int num){
		
		// PSEUDOCÓDIGO
		// 1. Leemos el todo el archivo
		// 2. Mandamos el archivo al método carga con el tablero del juego y actualizamos
		// 3. completamos las celdas auxiliares
		// 4. calculamos el número de posibles
		try {
			// Campaign maps are read from internal assets. The board no longer holds a custom map,
			// so numMapCarga goes back to 0 and yaFueCargado reports false.
			file = Gdx.files.internal("data/campania/IOXmap" + num + ".ioxmap");
			if (file.exists()){
				this.setHayMapa(true);
				numMapCarga = 0;
				carga(file.read(), game.getTablero(), false);
				game.getTablero().completaCeldaAux();
				game.getTablero().numeroPosibles();
			} else {
				this.setHayMapa(false);
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}		
	}
	
	/**
	 * Mètodo que guarda los ficheros
	 */
	public void guarda(){
		file = Gdx.files.external("data/ioxgame/IOXmap" + this.getNumMap() + ".ioxmap");
		OutputStream out = null;
		try {
			out = file.write(false);
			out.write(this.getArchivoEscritura().getBytes());	   
	  
		} catch (IOException e) {
			this.setArchivoEscritura("");
			archivoEscrituraAux = "";
		} finally {
			this.setArchivoEscritura("");
			archivoEscrituraAux = "";
			if (out != null) {
				try{
					out.close();
				} catch (IOException e){
				}
			}
		}
	}
	
	public void dispose(){
		// Only the Scanner most recently stored in sc is closed.
		if (sc != null) sc.close();
	}
	
	/**
	 * @return true si existe ese mapa y false si no existe
	 */
	public boolean existeEseMapa(){
		file = Gdx.files.external("data/ioxgame/IOXmap" + this.getNumMap() + ".ioxmap");
		return file.exists();
	}

	/**
	 * @return número del mapa
	 */
	public int getNumMap() {
		return numMap;
	}

	/**
	 * Método que establece el número del mapa
	 * @param numMap número del mapa seleccionado
	 */
	public void setNumMap(int numMap) {
		if (numMap > 0) this.numMap = numMap;
	}
	
	public void setArchivoEscrituraAux(String archivoEscrituraAux) {
		this.archivoEscrituraAux = archivoEscrituraAux;
	}

	public String getArchivoEscritura() {
		return archivoEscritura;
	}

	public void anadeArchivoEscritura(String archivoEscritura) {
		this.archivoEscritura += archivoEscritura;
	}
	
	/**
	 * Método que añade al archivoEscritura del editor las líneas pendientes de archivoEscrituraAux
	 */
	public void actualizaArchivoEscritura(){
		// Moves the lines collected by cargaAux into the buffer that guarda writes.
		this.archivoEscritura += this.archivoEscrituraAux;
		this.archivoEscrituraAux = "";
	}

	public void setArchivoEscritura(String archivoEscritura) {
		this.archivoEscritura = archivoEscritura;
	}
	
	public void quitaArchivoEscritura(String res) {
		// String.replace removes every occurrence of res, not only the first.
		this.archivoEscritura = this.archivoEscritura.replace(res, "");
	}
}
