/*
 * Builds and runs a dots-and-boxes grid: 8 by 8 horizontal lines, 9 by 7 vertical lines and 8 by 7
 * cells. They are sized from the screen and from Constantes.DIMENSIONf columns and DIMENSIONc
 * rows. The outer border is pre-marked -1. A touch claims a free line for a player, and
 * completaCelda then gives each fully enclosed free cell to that player. In editor mode, touches
 * toggle interior lines between 0 and -1, record each change in ControlMapas, and keep -1 cells in
 * step with enclosed areas.
 */
package dallabex.juego;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class Tablero {

    private final Linea[][] lineasV;
    private final Linea[][] lineasH;
    private final Cuadrado[][] cuadrado;
    private int numeroCasillasPosibles;
    private final float LINEAH_WIDTH;
    private final float LINEAH_HEIGHT;
    private final float CUADRADO_WIDTH_HEIGHT;
    private float POSICION_TABLERO_Y;
    private float POSICION_TABLERO_X;
    private final float POSICION_TABLERO_FINAL_X;
    private final float POSICION_TABLERO_FINAL_Y;
    /**
     * Indices and orientation of the last claimed line, used by dibujaTablero to draw its outline;
     * posX -1 means none.
     */
    private int posX, posY;
    private boolean esHorizontal;
    private final Animador animador;

    public Tablero(SpriteBatch sb) {

        Assets.loadTablero();

        // The height is divided by 6 as an int before becoming a float, so the start size is whole
        // pixels and each loop below steps down one pixel.
        float ESPACIO_CELDA = Gdx.graphics.getHeight() / 6;

        // Shrinks the cell until DIMENSIONc rows plus a 16 pixel margin fit the height; with
        // DIMENSIONc 7 on a 720 pixel screen it starts at 120 and stops at 100, since 7 * 100 + 16
        // = 716.
        while (Constantes.DIMENSIONc * ESPACIO_CELDA + 16 >= Gdx.graphics.getHeight()) {
            ESPACIO_CELDA = ESPACIO_CELDA - 1;
        }

        // Then shrinks further until DIMENSIONf columns plus two SEPARACION gaps fit between side
        // areas of Constantes.WIDTH + SEPARACION on both edges.
        while (Constantes.DIMENSIONf * ESPACIO_CELDA + (Constantes.SEPARACION * 2) >= Gdx.graphics.getWidth() - 2 * (Constantes.WIDTH + Constantes.SEPARACION)) {
            ESPACIO_CELDA = ESPACIO_CELDA - 1;
        }

        // Hitbox side is half a cell plus a margin that scales with screen height, about 3 pixels
        // at 720.
        float HB_WIDTH_HEIGHT = ESPACIO_CELDA / 2 + (Gdx.graphics.getHeight() / 235f);

        this.LINEAH_WIDTH = ESPACIO_CELDA;
        // Lines are a quarter as thick as they are long; a cell fills the other three quarters
        // between two lines.
        this.LINEAH_HEIGHT = this.LINEAH_WIDTH / 4;

        this.CUADRADO_WIDTH_HEIGHT = this.LINEAH_WIDTH - this.LINEAH_HEIGHT;

        // Centres the fixed 8 by 7 cell grid on the screen, including half a line thickness. The
        // FINAL values mirror these on the far side and are used to reject touches early.
        this.POSICION_TABLERO_Y = Gdx.graphics.getHeight() / 2 - 3.5f * this.LINEAH_WIDTH - this.LINEAH_HEIGHT / 2;
        this.POSICION_TABLERO_X = Gdx.graphics.getWidth() / 2 - 4 * this.LINEAH_WIDTH - this.LINEAH_HEIGHT / 2;
        this.POSICION_TABLERO_FINAL_X = Gdx.graphics.getWidth() / 2 + 4 * this.LINEAH_WIDTH + this.LINEAH_HEIGHT / 2;
        this.POSICION_TABLERO_FINAL_Y = Gdx.graphics.getHeight() / 2 + 3.5f * this.LINEAH_WIDTH + this.LINEAH_HEIGHT / 2;

        this.lineasV = new Linea[9][7];
        this.lineasH = new Linea[8][8];
        this.cuadrado = new Cuadrado[8][7];

        // One pass over the largest index range, 9 by 8, where each guard matches one array's
        // bounds. With line length W, thickness T and board corner (X0, Y0), vertical line (i, j)
        // spans X0 + iW to X0 + iW + T, and cell (i, j) starts at X0 + iW + T with side W - T. The
        // cells therefore exactly fill the gaps between vertical lines, and horizontal lines get
        // the same offset before Linea pulls them back by T/2.
        for (int i = 0; i < 9; i++) {
            for (int j = 0; j < 8; j++) {
                if (i < 8 && j < 8) {
                    this.lineasH[i][j] = new Linea(sb, i * this.LINEAH_WIDTH + this.POSICION_TABLERO_X + this.LINEAH_HEIGHT, POSICION_TABLERO_Y + j * this.LINEAH_WIDTH, true, 0, this.LINEAH_WIDTH, this.LINEAH_HEIGHT, HB_WIDTH_HEIGHT);
                }
                if (i < 9 && j < 7) {
                    this.lineasV[i][j] = new Linea(sb, this.POSICION_TABLERO_X + i * this.LINEAH_WIDTH, j * this.LINEAH_WIDTH + POSICION_TABLERO_Y + this.LINEAH_HEIGHT, false, 0, this.LINEAH_WIDTH, this.LINEAH_HEIGHT, HB_WIDTH_HEIGHT);
                }
                if (i < 8 && j < 7) {
                    this.cuadrado[i][j] = new Cuadrado(sb, i * this.LINEAH_WIDTH + this.POSICION_TABLERO_X + this.LINEAH_HEIGHT, j * this.LINEAH_WIDTH + POSICION_TABLERO_Y + this.LINEAH_HEIGHT, this.CUADRADO_WIDTH_HEIGHT, this.CUADRADO_WIDTH_HEIGHT, 0);
                }
            }
        }

        // Every line starts at 0, so the border is applied after creation.
        limiteTablero();

        posX = -1;
        posY = -1;

        this.animador = new Animador();

        this.esHorizontal = false;
    }

    /**
     * Recounts from zero the cells still at 0 within the DIMENSIONf by DIMENSIONc area.
     */
    public void numeroPosibles() {

    	setNumeroCasillasPosibles(0);

        for (int i = 0; i < Constantes.DIMENSIONf; i++) {
            for (int j = 0; j < Constantes.DIMENSIONc; j++) {
                if (this.getCuadrados()[i][j].getMarcado() == 0) {
                	aumentaNumeroCasillasPosibles();
                }
            }
        }

    }

    /**
     * Marks the bottom (j = 0) and top (j = DIMENSIONc) horizontal lines, and the left (i = 0) and
     * right (i = DIMENSIONf) vertical lines, as -1 without animation. They then count as sides for
     * enclosure, but isOn never claims them.
     */
    public void limiteTablero() {
        for (int i = 0; i < Constantes.DIMENSIONf; i++) {
            this.lineasH[i][0].marcarLinea(-1, false);
            this.lineasH[i][Constantes.DIMENSIONc].marcarLinea(-1, false);
        }
        for (int j = 0; j < Constantes.DIMENSIONc; j++) {
            this.lineasV[0][j].marcarLinea(-1, false);
            this.lineasV[Constantes.DIMENSIONf][j].marcarLinea(-1, false);
        }
    }

    /**
     * Clears the full arrays, not only the DIMENSION area. limiteTablero must run afterwards
     * because this loop also resets the border to 0, and the last-line marker is cleared so no
     * stale outline is drawn.
     */
    public void reiniciaTablero() {
        for (int i = 0; i < 9; i++) {
            for (int j = 0; j < 8; j++) {
                if (i < 8 && j < 7) {
                    if (this.getCuadrados()[i][j].getMarcado() != 0) {
                        this.getCuadrados()[i][j].marcarCuadrado(0);
                    }
                }
                if (i < 8 && j < 8) {
                    if (this.getLineasH()[i][j].getMarcado() != 0) {
                        this.getLineasH()[i][j].marcarLinea(0, false);
                    }
                }
                if (i < 9 && j < 7) {
                    if (this.getLineasV()[i][j].getMarcado() != 0) {
                        this.getLineasV()[i][j].marcarLinea(0, false);
                    }
                }
            }
        }
        limiteTablero();
        reiniciaTablerito();

    }

    public void reiniciaTablerito() {
        actualizaUltimaLinea(-1, -1, true);
    }

    public boolean animacionesTerminadas() {
        for (int i = 0; i < Constantes.DIMENSIONf; i++) {
            for (int j = 0; j < Constantes.DIMENSIONc; j++) {
                // Only lines with i below DIMENSIONf and j below DIMENSIONc are checked; cell
                // animations are not.
                if (this.lineasH[i][j].isPlay() || this.lineasV[i][j].isPlay()) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * numeroDeJugador becomes the claimed line's state value. The scan stops at the first free
     * line whose hitbox holds the touch, testing the horizontal line before the vertical one with
     * the same indices. Marked lines, including the -1 border, are passed over, and unlike
     * Linea.fueTocado a playing animation does not block the claim.
     */
    public boolean isOn(int numeroDeJugador) {
        int X = Gdx.input.getX();
        boolean on = false;
        if (X > this.POSICION_TABLERO_X && X < this.POSICION_TABLERO_FINAL_X) {
            int Y = Gdx.graphics.getHeight() - Gdx.input.getY();
            for (int i = 0; i < Constantes.DIMENSIONf && !on; i++) {
                for (int j = 0; j < Constantes.DIMENSIONc && !on; j++) {
                    if (this.getLineasH()[i][j].getHitbox().contains(X, Y) && this.getLineasH()[i][j].getMarcado() == 0) {
                        on = true;
                        actualizaUltimaLinea(i, j, true);
                        this.getLineasH()[i][j].marcarLinea(numeroDeJugador, true);
                    } else if (this.getLineasV()[i][j].getHitbox().contains(X, Y) && this.getLineasV()[i][j].getMarcado() == 0) {
                        on = true;
                        actualizaUltimaLinea(i, j, false);
                        this.getLineasV()[i][j].marcarLinea(numeroDeJugador, true);
                    }
                }
            }
        }
        return on;
    }
    
    /**
     * A free line becomes a wall (-1) and its "LH i j" or "LV i j" text is added to cm; a wall
     * returns to 0 and the same text is removed. Lines marked 1 or 2 are left alone. Only adding
     * sets encontrado, so a removal returns false and the scan carries on.
     */
    public boolean isOnEditor(ControlMapas cm) {
        int X = Gdx.input.getX();
        boolean encontrado = false;
        if (X > this.POSICION_TABLERO_X && X < this.POSICION_TABLERO_FINAL_X) {
            for (int i = 0; i < Constantes.DIMENSIONf && !encontrado; i++) {
                for (int j = 0; j < Constantes.DIMENSIONc && !encontrado; j++) {
                    // j != 0 and i != 0 keep the bottom and left borders fixed; the top and right
                    // borders lie outside the loop range.
                    if (this.getLineasH()[i][j].fueTocado() && j != 0) {
                    	if (this.getLineasH()[i][j].getMarcado() == 0){
                    		encontrado = true;
                    		this.getLineasH()[i][j].marcarLinea(-1, true);
                            cm.anadeArchivoEscritura("LH " + i + " " + j + "\n");
                            // Any free cell now closed on all four sides becomes -1.
                            this.completaCeldaAux();
                            
                    	} else if (this.getLineasH()[i][j].getMarcado() == -1){
                    		this.getLineasH()[i][j].marcarLinea(0, true);
                            cm.quitaArchivoEscritura("LH " + i + " " + j + "\n");
                            // Removing a wall can reopen cells, so -1 cells that lost a side go
                            // back to 0.
                            this.descompletaCeldaAux();
                    	}
                        
                    } else if (this.getLineasV()[i][j].fueTocado() && i != 0) {
                    	if (this.getLineasV()[i][j].getMarcado() == 0){
                    		encontrado = true;
                    		this.getLineasV()[i][j].marcarLinea(-1, true);
                            cm.anadeArchivoEscritura("LV " + i + " " + j + "\n");
                            this.completaCeldaAux();
                            
                    	} else if (this.getLineasV()[i][j].getMarcado() == -1){
                    		this.getLineasV()[i][j].marcarLinea(0, true);
                            cm.quitaArchivoEscritura("LV " + i + " " + j + "\n");
                            this.descompletaCeldaAux();
                    	}
                    }
                }
            }
        }
        return encontrado;
    }

    /**
     * Cell (i, j) has lineasH[i][j] below, lineasH[i][j + 1] above, lineasV[i][j] left and
     * lineasV[i + 1][j] right. Only -1 cells with at least one side at 0 are reset; cells owned by
     * a player stay as they are.
     */
    public void descompletaCeldaAux() {
        for (int i = 0; i < Constantes.DIMENSIONf; i++) {
            for (int j = 0; j < Constantes.DIMENSIONc; j++) {
                if (this.getLineasH()[i][j].getMarcado() == 0 || this.getLineasH()[i][j + 1].getMarcado() == 0 || this.getLineasV()[i][j].getMarcado() == 0 || this.getLineasV()[i + 1][j].getMarcado() == 0) {

                    if (this.getCuadrados()[i][j].getMarcado() == -1) {
                        this.getCuadrados()[i][j].marcarCuadrado(0);
                    }

                }

            }
        }

    }

    /**
     * Every free cell whose four sides are all non-zero gets the player's colour and ANIM1. The
     * player's count rises by one per cell when the colour is 1 or 2. A line shared by two cells
     * can complete both in one call. Returns whether any cell was filled.
     */
    public boolean completaCelda(Jugador jugador) {

        boolean completado = false;

        for (int i = 0; i < Constantes.DIMENSIONf; i++) {

            for (int j = 0; j < Constantes.DIMENSIONc; j++) {
                if (this.getLineasH()[i][j].getMarcado() != 0 && this.getLineasH()[i][j + 1].getMarcado() != 0 && this.getCuadrados()[i][j].getMarcado() == 0 && this.getLineasV()[i][j].getMarcado() != 0 && this.getLineasV()[i + 1][j].getMarcado() != 0) {

                    this.getCuadrados()[i][j].marcarCuadrado(jugador.getColor());

                    completado = true;

                    this
                            .getCuadrados()[i][j]
                            .getAnimador()
                            .startAnimacion(TiposAnimacion.ANIM1);

                    if (jugador.getColor() == 1) {

                        jugador.aumentaContadorDeCasillas();

                    } else if (jugador.getColor() == 2) {

                        jugador.aumentaContadorDeCasillas();
                    }
                }
            }
        }
        return completado;
    }

    /**
     * Same four-side test as completaCelda, but enclosed free cells become -1 and no player count
     * changes.
     */
    public boolean completaCeldaAux() {

        boolean completado = false;

        for (int i = 0; i < Constantes.DIMENSIONf; i++) {

            for (int j = 0; j < Constantes.DIMENSIONc; j++) {
                if (this.getLineasH()[i][j].getMarcado() != 0 && this.getLineasH()[i][j + 1].getMarcado() != 0 && this.getCuadrados()[i][j].getMarcado() == 0 && this.getLineasV()[i][j].getMarcado() != 0 && this.getLineasV()[i + 1][j].getMarcado() != 0) {

                	
                	this.getCuadrados()[i][j].marcarCuadrado(-1);

                    completado = true;

                    this
                            .getCuadrados()[i][j]
                            .getAnimador()
                            .startAnimacion(TiposAnimacion.ANIM1);

                }
            }
        }
        return completado;
    }

    public void refreshAnimation() {
        for (int i = 0; i < Constantes.DIMENSIONf; i++) {
            for (int j = 0; j < Constantes.DIMENSIONc; j++) {
                this.getLineasH()[i][j].refreshAnimation();
                this.getLineasV()[i][j].refreshAnimation();
                this.getCuadrados()[i][j].refreshAnimation();
            }
        }
    }

    /**
     * Skipped unless Constantes.ANIM is set. Interior horizontal lines are flattened to zero
     * height and interior vertical lines to zero width as ANIM2 and ANIM3 start. Each -1 cell
     * moves a screen width left (even columns, ANIM4) or right (odd columns, ANIM5). Border lines
     * and other cells keep their place.
     */
    public void startAnimation() {

        if (Constantes.ANIM) {

            for (int i = 0; i < Constantes.DIMENSIONf; i++) {
                for (int j = 0; j < Constantes.DIMENSIONc; j++) {
                    if (j > 0) {
                        this.getLineasH()[i][j].startAnimacion(TiposAnimacion.ANIM2);
                        this.getLineasH()[i][j].getRectangle().setHeight(0);
                    }
                    if (i > 0) {
                        this.getLineasV()[i][j].startAnimacion(TiposAnimacion.ANIM3);
                        this.getLineasV()[i][j].getRectangle().setWidth(0);
                    }
                    if (this.getCuadrados()[i][j].getMarcado() == -1) {
                        if (i % 2 == 0) {
                            this
                                    .getCuadrados()[i][j]
                                    .getAnimador()
                                    .startAnimacion(TiposAnimacion.ANIM4);

                            this
                                    .getCuadrados()[i][j]
                                    .getRectangle()
                                    .setX(this.getCuadrados()[i][j]
                                            .getRectangle()
                                            .getX()
                                            - Gdx.graphics.getWidth());

                        } else {

                            this
                                    .getCuadrados()[i][j]
                                    .getAnimador()
                                    .startAnimacion(TiposAnimacion.ANIM5);

                            this
                                    .getCuadrados()[i][j]
                                    .getRectangle()
                                    .setX(this.getCuadrados()[i][j]
                                            .getRectangle()
                                            .getX()
                                            + Gdx.graphics.getWidth());
                        }

                    }
                }
            }

        }

    }

    /**
     * Same as dibujaTablero without the last-line outline. Only cells with a non-zero state are
     * drawn, each before the lines with the same indices.
     */
    public void dibujaTableroSeleccion() {
        for (int i = 0; i < 9; i++) {
            for (int j = 0; j < 8; j++) {

                if (i < 8 && j < 7) {
                    if (this.getCuadrados()[i][j].getMarcado() != 0) {
                        this.cuadrado[i][j].draw();
                    }
                }

                if (i < 9 && j < 7) {
                    this.lineasV[i][j].draw();
                }
                if (j < 8 && i < 8) {
                    this.lineasH[i][j].draw();
                }

            }
        }
    }

    public void dibujaTablero() {
        for (int i = 0; i < 9; i++) {
            for (int j = 0; j < 8; j++) {

                if (i < 8 && j < 7) {
                    if (this.getCuadrados()[i][j].getMarcado() != 0) {
                        this.getCuadrados()[i][j].draw();
                    }
                }

                if (i < 9 && j < 7) {
                    this.lineasV[i][j].draw();
                }
                if (j < 8 && i < 8) {
                    this.lineasH[i][j].draw();
                }

            }

        }

        // esHorizontal picks which array posX and posY index.
        if (posX != -1) {

            if (esHorizontal) {

                this.lineasH[posX][posY].drawContorno();

            } else {

                this.lineasV[posX][posY].drawContorno();

            }

        }

    }
    
    /**
     * Resets every cell and line in the given state to 0 across the full arrays; passing -1 would
     * also clear the border set by limiteTablero.
     */
    public void limpiaLineasDeUnColor(int color){
    	for (int i = 0; i < 9; i++){
            for (int j = 0; j < 8; j++){
                if(i < 8 && j < 7){
                	if (this.getCuadrados()[i][j].getMarcado() == color) {
                		this.getCuadrados()[i][j].marcarCuadrado(0);
                    }
                }
                if(i < 8 && j < 8){
                	if (this.getLineasH()[i][j].getMarcado() == color) {
                		this.getLineasH()[i][j].marcarLinea(0, false);
                    }
                }
                if(i < 9 && j < 7){
                	if (this.getLineasV()[i][j].getMarcado() == color) {
                		this.getLineasV()[i][j].marcarLinea(0, false);
                    }
                }
            }
        }
    }

    public void actualizaUltimaLinea(int posX, int posY, boolean esHorizontal) {
        this.posX = posX;
        this.posY = posY;
        this.esHorizontal = esHorizontal;
    }
    

	/**
	 * Returns the live array, so callers change the board directly.
	 */
	public Linea[][] getLineasV() {
		return this.lineasV;
	}

	public Linea[][] getLineasH() {
		return this.lineasH;
	}

	public Cuadrado[][] getCuadrados() {
		return this.cuadrado;
	}

	public int getNumeroCasillasPosibles() {
		return numeroCasillasPosibles;
	}

	public void setNumeroCasillasPosibles(int numeroCasillasPosibles) {
		this.numeroCasillasPosibles = numeroCasillasPosibles;
	}
	
	public void aumentaNumeroCasillasPosibles(){
		this.numeroCasillasPosibles++;
	}
	
	public float getPOSICION_TABLERO_X(){
		return this.POSICION_TABLERO_X;
	}
	
	public float getPOSICION_TABLERO_FINAL_X(){
		return this.POSICION_TABLERO_FINAL_X;
	}

}
