/*
 * Holds one player's square count for the current match and lifetime stats: wins, losses, draws, a
 * total counter, and played time. Played time lives in a Calendar used as a stopwatch. It is set
 * to the smallest value of each field, updateTime adds one second per call, and muestraTiempo
 * turns it back into a duration.
 */
package dallabex.juego;

import java.util.Calendar;

public class Jugador {

	private final int color; 
	private int contadorDeCasillas; // contador de casillas del jugador
	private final Calendar cal; // tiempo de juego
	private int contLost; // partidas perdidas
	private int contWin; // partidas ganadas
	private long contTotal; // contador total
	private int contDraw; // empates
	
	// El constructor define el atributo color (1 o 2), inicializa contCas (0), inicializa el calendario
	public Jugador(int color){
		this.color = color;
		contadorDeCasillas = 0;
		cal = Calendar.getInstance();
		// Each field at its actual minimum acts as zero elapsed time: DAY_OF_YEAR becomes 1 and
		// hour, minute and second become 0, which muestraTiempo relies on.
		cal.set(cal.getActualMinimum(Calendar.YEAR),cal.getActualMinimum(Calendar.MONTH),cal.getActualMinimum(Calendar.DAY_OF_MONTH),
				cal.getActualMinimum(Calendar.HOUR_OF_DAY),cal.getActualMinimum(Calendar.MINUTE),cal.getActualMinimum(Calendar.SECOND));
		contLost = 0;
		contWin = 0;
		contTotal = 0; 
		contDraw = 0;
	}
	
	//Metodo muestra tiempo. Segun el idioma, muestra el tiempo en horas, minutos y segundos.
	public String muestraTiempo() {
		String s;
		// IDIOMA 0 picks English labels; any other value picks the Spanish ones.
		if(Constantes.IDIOMA==0){
			// Hours are shown once the clock has passed the first hour or the first day; days roll
			// into hours, e.g. DAY_OF_YEAR 2 and HOUR_OF_DAY 3 give 3 + 1*24 = 27 hs.
			if(cal.get(Calendar.HOUR_OF_DAY)>0||cal.get(Calendar.DAY_OF_YEAR)>1){
				int hours = cal.get(Calendar.HOUR_OF_DAY);
				int dias = cal.get(Calendar.DAY_OF_YEAR);
				
				int aux = hours + (dias-1)*24;
				
				s = (aux)+" hs "+cal.get(Calendar.MINUTE)+" min "+cal.get(Calendar.SECOND)+" sec";
			}else{
				s = (cal.get(Calendar.MINUTE)>0)? cal.get(Calendar.MINUTE)+" minutes "+cal.get(Calendar.SECOND)+" seconds":cal.get(Calendar.SECOND)+" seconds";
			}
		}else{
			if(cal.get(Calendar.HOUR_OF_DAY)>0||cal.get(Calendar.DAY_OF_YEAR)>1){
				int hours = cal.get(Calendar.HOUR_OF_DAY);
				int dias = cal.get(Calendar.DAY_OF_YEAR);
				
				int aux = hours + (dias-1)*24;
			
				s = (aux)+" hs "+cal.get(Calendar.MINUTE)+" min "+cal.get(Calendar.SECOND)+" seg";
			}else{
				s = (cal.get(Calendar.MINUTE)>0)? cal.get(Calendar.MINUTE)+" minutos "+cal.get(Calendar.SECOND)+" segundos":cal.get(Calendar.SECOND)+" segundos";
			}
		}
		
		return s;
	}
	
	public void updateTime(){
		// Calendar carries overflow, so 60 seconds roll into a minute and 24 hours into the next
		// day.
		cal.add(Calendar.SECOND, 1);
	}
	
	/**
	 * Leaves contadorDeCasillas alone; Juego.reiniciaJuego resets that count for each match.
	 */
	public void reiniciaEstadisticas(){
		cal.set(cal.getActualMinimum(Calendar.YEAR),cal.getActualMinimum(Calendar.MONTH),cal.getActualMinimum(Calendar.DAY_OF_MONTH),
				cal.getActualMinimum(Calendar.HOUR_OF_DAY),cal.getActualMinimum(Calendar.MINUTE),cal.getActualMinimum(Calendar.SECOND));
		contLost = 0;
		contWin = 0;
		contTotal = 0; 
		contDraw = 0;
	}
	
	public int getContDraw() {
		return contDraw;
	}

	public void setContDraw(int contDraw) {
		this.contDraw = contDraw;
	}

	public int getContWin() {
		return contWin;
	}


	public void setContWin(int contWin) {
		this.contWin = contWin;
	}


	public int getContLost() {
		return contLost;
	}


	public void setContLost(int contLost) {
		this.contLost = contLost;
	}


	public long getContTotal() {
		return contTotal;
	}


	public void setContTotal(long contTotal) {
		this.contTotal = contTotal;
	}


	// Get y set
	public int getColor() {
		return color;
	}

	/**
	 * Returns the internal Calendar itself, so any caller that changes it changes this player's
	 * played time.
	 */
	public Calendar getCal() {
		return cal;
	}
	
	public int getContadorDeCasillas() {
		return contadorDeCasillas;
	}

	public void setContadorDeCasillas(int contadorDeCasillas) {
		this.contadorDeCasillas = contadorDeCasillas;
	}	

	// cuando el jugador se apunta una casilla, hace +1
	public void aumentaContadorDeCasillas(){
		contadorDeCasillas++; // +1
	}
	
}
