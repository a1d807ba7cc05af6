/*
 * Picks and marks the computer's line on a Tablero of horizontal lines (getLineasH), vertical
 * lines (getLineasV) and squares (getCuadrados), where square (i,j) is bounded by H[i][j],
 * H[i][j+1], V[i][j] and V[i+1][j] and a getMarcado() of 0 means free. resuelveCPU first tries to
 * close a square that already has three marked sides, through completaCuatro or its coin-flip
 * variant completaCuatroFacil. If that fails, the easy and normal levels mark a random free line.
 * The hard level tries random lines and undoes any that leave a square with three sides, as found
 * by completaCuatroAux. When quedanLineasViables finds no line that avoids this, resuelveHardest
 * uses simulated marks in color 5 to pick the free line that hands over the fewest squares.
 */
package dallabex.juego;

import com.badlogic.gdx.math.MathUtils;

import java.util.ArrayList;

/**
 * Clase que controla las estrategias del ordenador.
 * Según el nivel se usa una estrategia distinta, por lo que hay dos métodos marcaCpu diferentes.
 */


public class CPU {

    /**
     * Difficulty read by resuelveCPU: 0 is easy, 1 normal and 2 hard; it starts at 0, and any
     * other value makes resuelveCPU mark nothing.
     */
    private int nivel = 0;

    public int getNivel() {
        return nivel;
    }

    public void setNivel(int nivel) {
        this.nivel = nivel;
    }

    /**
     * Método que controla el nivel de todos los contrincantes
     * @param numeroDeJugador Jugador
     * @param tablero Tablero del juego
     */
    public void resuelveCPU(int numeroDeJugador, Tablero tablero){
        // Each level first tries to close a square and only falls back to its own placement
        // strategy when that call returns false, so at most one line is marked per call.
        if(nivel == 2){
            //Nivel difícil
            if(!completaCuatro(numeroDeJugador,tablero)){
                marcaCpuHard(numeroDeJugador, tablero);
            }
        }
        else if(nivel == 1){
            //Nivel normal
            if(!completaCuatro( numeroDeJugador,tablero)){
                marcaCpuEasyYNormal(numeroDeJugador, tablero);
            }
        }
        else if(nivel == 0){
            //Nivel fácil
            if(!completaCuatroFacil(numeroDeJugador,tablero)){
                // completaCuatroFacil flips a coin for each square, so on the easy level a
                // closable square can be passed over and a random line marked instead.
                marcaCpuEasyYNormal(numeroDeJugador, tablero);
            }
        }
    }

    /**
     * Método que controla las decisiones aleatorias del cpu
     * @param numeroDeJugador Jugador
     * @param tablero Tablero del juego
     */
    public void marcaCpuEasyYNormal(int numeroDeJugador, Tablero tablero){
        // Loops until a free line is marked, so at least one free H[i][j] or V[i][j] with i below
        // DIMENSIONf and j below DIMENSIONc must exist, or the call never returns.
        boolean on = false;
        while(!on){
            // MathUtils.random(range) returns 0 to range inclusive, so X is 0..8 and Y is 0..7; a
            // draw of 8 for X or 7 for Y matches no loop index, and the while simply draws again.
            int randDimX = MathUtils.random(Constantes.DIMENSIONf);
            int randDimY = MathUtils.random(Constantes.DIMENSIONc);

            for(int i = 0; i < Constantes.DIMENSIONf && !on; i++){
                for(int j = 0; j < Constantes.DIMENSIONc && !on; j++){
                    if(randDimX == i && randDimY == j){
                        // Half the time, or whenever H[i][j] is taken, the vertical line with the
                        // same indices is tried; if both are taken nothing is marked and a new
                        // position is drawn.
                        if(tablero.getLineasH()[i][j].getMarcado() == 0 && MathUtils.randomBoolean()){
                            tablero.getLineasH()[i][j].marcarLinea(numeroDeJugador,true);
                            // Across this class the third argument is true after marking a
                            // horizontal line and false after a vertical one, matching the array
                            // the line came from.
                            tablero.actualizaUltimaLinea(i,j,true);
                            on = true;
                        }else{
                            if(tablero.getLineasV()[i][j].getMarcado() == 0){
                                tablero.getLineasV()[i][j].marcarLinea(numeroDeJugador,true);
                                tablero.actualizaUltimaLinea(i,j,false);
                                on = true;
                            }
                        }

                    }
                }
            }
        }
    }
    /**
     * Método que toma decisiones complejas aplicando varios algoritmos
     * @param numeroDeJugador Jugador
     * @param tablero Tablero del juego
     */
    public void marcaCpuHard(int numeroDeJugador, Tablero tablero){
        boolean on = false;
        boolean noHaySalida = false;

        while(!on){
            // Draws here are 0..DIMENSIONf-1 and 0..DIMENSIONc-1, always valid square indices; the
            // inner while then redraws until it finds a square whose getMarcado() is 0, which
            // needs at least one such square.
            int randDimX = MathUtils.random(Constantes.DIMENSIONf - 1);
            int randDimY = MathUtils.random(Constantes.DIMENSIONc - 1);

            //busco una celda que no este marcada
            while (tablero.getCuadrados()[randDimX][randDimY].getMarcado() != 0) {
                randDimX = MathUtils.random(Constantes.DIMENSIONf - 1);
                randDimY = MathUtils.random(Constantes.DIMENSIONc - 1);
            }

            for(int i = 0; i < Constantes.DIMENSIONf && !on; i++){
                for(int j = 0; j < Constantes.DIMENSIONc && !on; j++){
                    if(randDimX == i && randDimY == j){
                        // Coin flip between the top line H[i][j] and the left line V[i][j] of the
                        // chosen square, as in the easy strategy.
                        if(tablero.getLineasH()[i][j].getMarcado() == 0 && MathUtils.randomBoolean()){

                            // quedanLineasViables checks the whole board, not this line, so it can
                            // pass while this particular line still gets rejected below and a new
                            // square is drawn.
                            if(quedanLineasViables(tablero)){
                                // Tentative mark: the line is set for the player, then
                                // completaCuatroAux tests whether any square now has three marked
                                // sides and one open side.
                                tablero.getLineasH()[i][j].marcarLinea(numeroDeJugador,false);
                                if (completaCuatroAux(tablero)) {
                                    // Marking with 0 frees the line again, so a move that would
                                    // let the rival close a square is undone and the outer while
                                    // draws another position.
                                    tablero.getLineasH()[i][j].marcarLinea(0,false);
                                }else{
                                    // The move is kept only here, after it leaves no square with
                                    // three sides; the animation and the last-line update follow
                                    // the tentative mark.
                                    tablero.getLineasH()[i][j].startAnimacion(TiposAnimacion.ANIM1);
                                    tablero.actualizaUltimaLinea(i,j,true);
                                    on = true;
                                }
                            }else{
                                // No safe line remains, so the random search stops and
                                // resuelveHardest chooses the least costly move after the loop.
                                noHaySalida = true;
                                on = true;
                            }

                        }else{
                            // Reached when the coin chose vertical or H[i][j] was already taken;
                            // if V[i][j] is also taken, nothing happens and another square is
                            // drawn.
                            if(tablero.getLineasV()[i][j].getMarcado() == 0){
                                if(quedanLineasViables(tablero)){
                                    tablero.getLineasV()[i][j].marcarLinea(numeroDeJugador,false);
                                    if (completaCuatroAux(tablero)) {
                                        tablero.getLineasV()[i][j].marcarLinea(0,false);
                                    }else{
                                        tablero.getLineasV()[i][j].startAnimacion(TiposAnimacion.ANIM1);
                                        tablero.actualizaUltimaLinea(i,j,false);
                                        on = true;
                                    }
                                }else{
                                    noHaySalida = true;
                                    on = true;
                                }
                            }
                        }
                    }
                }
            }
        }

        if(noHaySalida){
            resuelveHardest(tablero,numeroDeJugador);
        }
    }

    /**
     * Método que elige la línea libre que menos cuadrados deja completar al rival
     * @param tablero Tablero del juego
     * @param numeroDeJugador Jugador
     */
    private void resuelveHardest(Tablero tablero, int numeroDeJugador) {

        //Creamos una lista para almancenar las opciones libres del tablero
        ArrayList< Posiciones > lineasLibres = new ArrayList<Posiciones>();

        //Obtenemos los lados restantes de un cuadrado para posteriormente elegir el más adecuado
        for (int i = 0; i < Constantes.DIMENSIONf+1; i++) {
            // With DIMENSIONf 8 and DIMENSIONc 7, horizontal candidates cover H[0..7][0..7] and
            // vertical ones V[0..8][0..6], which are the index ranges the square checks use (H up
            // to j+1, V up to i+1).
            for (int j = 0; j < Constantes.DIMENSIONf; j++){
                if(i<Constantes.DIMENSIONf && j<Constantes.DIMENSIONf){
                    if (tablero.getLineasH()[i][j].getMarcado() == 0){
                        lineasLibres.add(new Posiciones(i,j,true));
                    }
                }
                if(i<Constantes.DIMENSIONf+1 && j<Constantes.DIMENSIONc){
                    if (tablero.getLineasV()[i][j].getMarcado() == 0){
                        lineasLibres.add(new Posiciones(i,j,false));
                    }
                }
            }
        }

        // cont counts the squares one trial line lets the rival close in a row; contLinMin holds
        // the lowest count so far, starting at 200; iAux is the list index of that best line.
        int cont = 0;
        int contLinMin = 200;
        int iAux=0;
        for(int i=0;i<lineasLibres.size();i++) {

            if (lineasLibres.get(i).esHorizontal) {
                tablero.getLineasH()[lineasLibres.get(i).i][lineasLibres.get(i).j].marcarLinea(5, false);
                // Each completaCuatroHardest call closes one square in color 5, so the loop counts
                // the chain the rival could take after this line. It also stops once cont reaches
                // the best so far. For example, after a best of 2, a line that would hand over 5
                // squares stops counting at 2, and after a best of 0 the loop does not run at all.
                while(cont<contLinMin && completaCuatroHardest(tablero)){
                    cont++;
                }

                // The comparison is strict, so on a tie the earlier line in the list is kept, and
                // the first line found with a count of 0 wins.
                if(contLinMin>cont) {
                    contLinMin = cont;
                    iAux = i;
                }
                cont=0;
                // The trial line and the chain after it were all marked with color 5, so that
                // color is passed to limpiaLineasDeUnColor before the next candidate is tried.
                tablero.limpiaLineasDeUnColor(5);
            }
            else {
                tablero.getLineasV()[lineasLibres.get(i).i][lineasLibres.get(i).j].marcarLinea(5, false);
                while(cont<contLinMin && completaCuatroHardest(tablero)){
                    cont++;
                }

                if(contLinMin>cont) {
                    contLinMin = cont;
                    iAux=i;
                }
                cont=0;
                tablero.limpiaLineasDeUnColor(5);
            }

        }
        //Marcamos la linea elegida y actualizamos la ultima linea del tablero
        if(lineasLibres.get(iAux).esHorizontal){
            // The chosen line is marked for the real player; if lineasLibres were empty, iAux
            // would stay 0 and get(0) would throw IndexOutOfBoundsException, so this path needs at
            // least one free line.
            tablero.getLineasH()[lineasLibres.get(iAux).i][lineasLibres.get(iAux).j].marcarLinea(numeroDeJugador,true);
            tablero.actualizaUltimaLinea(lineasLibres.get(iAux).i,lineasLibres.get(iAux).j,true);
        }else{
            tablero.getLineasV()[lineasLibres.get(iAux).i][lineasLibres.get(iAux).j].marcarLinea(numeroDeJugador,true);
            tablero.actualizaUltimaLinea(lineasLibres.get(iAux).i,lineasLibres.get(iAux).j,false);
        }
    }

    /**
     * Método que ve si el tablero tiene movimientos viables
     * @param tablero Tablero del juego
     * @return true o false
     */
    public boolean quedanLineasViables(Tablero tablero){
        // Scans squares in row-major order over i below DIMENSIONf and j below DIMENSIONc and
        // stops at the first safe line, either horizontal or vertical.
        for (int i = 0; i < Constantes.DIMENSIONf; i++) {
            for (int j = 0; j < Constantes.DIMENSIONc; j++) {
                if (esLineaViableH(tablero, i, j) || esLineaViableV(tablero, i, j)) {
                    return true;
                }
            }
        }
        return false; //devuelve false si no ha encontrado nada valido
    }

    /**
     * Método que ve si existe una linea viable horizontal
     * @param tablero Tablero del juego
     * @param i Lateral X
     * @param j Lateral Y
     * @return true o false
     */
    public boolean esLineaViableH(Tablero tablero,int i, int j){
        // Each paired condition says at least one of two sides is free. Over three sides, that
        // means at most one of them is marked. So H[i][j] counts as safe only if it is free and,
        // once marked, leaves both square (i,j) and square (i,j-1) with at most two marked sides.
        return tablero.getLineasH()[i][j].getMarcado() == 0
                &&  (tablero.getLineasV()[i][j].getMarcado() == 0 || tablero.getLineasV()[i+1][j].getMarcado() == 0)
                && (tablero.getLineasV()[i][j].getMarcado() == 0 || tablero.getLineasH()[i][j+1].getMarcado() == 0)
                && (tablero.getLineasV()[i+1][j].getMarcado() == 0 || tablero.getLineasH()[i][j+1].getMarcado() == 0)
                && (tablero.getLineasV()[i][j-1].getMarcado() == 0 || tablero.getLineasV()[i+1][j-1].getMarcado() == 0)
                && (tablero.getLineasV()[i][j-1].getMarcado() == 0 || tablero.getLineasH()[i][j-1].getMarcado() == 0)
                && (tablero.getLineasV()[i+1][j-1].getMarcado() == 0 || tablero.getLineasH()[i][j-1].getMarcado() == 0);
    }

    /**
     * Método que ve si existe una linea viable vertical
     * @param tablero Tablero del juego
     * @param i Lateral X
     * @param j Lateral Y
     * @return true o false
     */
    public boolean esLineaViableV(Tablero tablero, int i, int j){
        // Same rule for V[i][j], which borders square (i,j) on its left and square (i-1,j) on its
        // right: each of those squares must have at most one of its other three sides marked.
        return tablero.getLineasV()[i][j].getMarcado() == 0
                && (tablero.getLineasH()[i][j].getMarcado() == 0 || tablero.getLineasH()[i][j+1].getMarcado() == 0)
                && (tablero.getLineasH()[i][j].getMarcado() == 0 || tablero.getLineasV()[i+1][j].getMarcado() == 0)
                && (tablero.getLineasH()[i][j+1].getMarcado() == 0 || tablero.getLineasV()[i+1][j].getMarcado() == 0)
                && (tablero.getLineasH()[i-1][j+1].getMarcado() == 0 || tablero.getLineasH()[i-1][j].getMarcado() == 0)
                && (tablero.getLineasH()[i-1][j].getMarcado() == 0 || tablero.getLineasV()[i-1][j].getMarcado() == 0)
                && (tablero.getLineasH()[i-1][j+1].getMarcado() == 0 || tablero.getLineasV()[i-1][j].getMarcado() == 0);
    }

    /**
     * Método que completa, solo a veces, un cuadrado al que le falta un lado
     * @param numeroDeJugador Jugador
     * @param tablero Tablero del juego
     * @return true o false
     */
    public boolean completaCuatroFacil(int numeroDeJugador, Tablero tablero) {
        for (int i = 0; i < Constantes.DIMENSIONf; i++) {
            for (int j = 0; j < Constantes.DIMENSIONc; j++) {
                // The coin is flipped per square before any check, so with a single closable
                // square the move is found only half of the time.
                if(MathUtils.randomBoolean()){
                    // The four checks cover each possible missing side of square (i,j): right
                    // V[i+1][j], left V[i][j], bottom H[i][j+1], top H[i][j]. The first that
                    // matches is marked, and the scan returns at once.
                    if(tablero.getLineasH()[i][j].getMarcado() != 0 && tablero.getLineasH()[i][j+1].getMarcado() != 0
                            && tablero.getLineasV()[i][j].getMarcado() != 0 && tablero.getCuadrados()[i][j].getMarcado() == 0){
                        tablero.getLineasV()[i+1][j].marcarLinea(numeroDeJugador,true);
                        tablero.actualizaUltimaLinea(i+1,j,false);
                        return true;
                    }

                    if(tablero.getLineasH()[i][j].getMarcado() != 0 && tablero.getLineasH()[i][j+1].getMarcado() != 0
                            && tablero.getLineasV()[i+1][j].getMarcado() != 0 && tablero.getCuadrados()[i][j].getMarcado() == 0){
                        tablero.getLineasV()[i][j].marcarLinea(numeroDeJugador,true);
                        tablero.actualizaUltimaLinea(i,j,false);
                        return true;
                    }

                    if(tablero.getLineasH()[i][j].getMarcado() != 0 && tablero.getLineasV()[i+1][j].getMarcado() != 0
                            && tablero.getLineasV()[i][j].getMarcado() != 0 && tablero.getCuadrados()[i][j].getMarcado() == 0){
                        tablero.getLineasH()[i][j+1].marcarLinea(numeroDeJugador,true);
                        tablero.actualizaUltimaLinea(i,j+1,true);
                        return true;
                    }

                    if(tablero.getLineasH()[i][j+1].getMarcado() != 0 && tablero.getLineasV()[i+1][j].getMarcado() != 0
                            && tablero.getLineasV()[i][j].getMarcado() != 0 && tablero.getCuadrados()[i][j].getMarcado() == 0){
                        tablero.getLineasH()[i][j].marcarLinea(numeroDeJugador,true);
                        tablero.actualizaUltimaLinea(i,j,true);
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Método que simula, con el color 5, completar un cuadrado al que le falta un lado
     * @param tablero Tablero del juego
     * @return true o false
     */
    public boolean completaCuatroHardest(Tablero tablero) {
        for (int i = 0; i < Constantes.DIMENSIONf; i++) {
            for (int j = 0; j < Constantes.DIMENSIONc; j++) {

                // This is a simulation step. The missing side is marked with color 5, animation
                // off, and the square is also marked 5. That square then no longer passes the
                // getCuadrados()==0 test, so repeated calls move along the chain one square at a
                // time.
                if(tablero.getLineasH()[i][j].getMarcado() != 0 && tablero.getLineasH()[i][j+1].getMarcado() != 0
                        && tablero.getLineasV()[i][j].getMarcado() != 0 && tablero.getCuadrados()[i][j].getMarcado() == 0
                        && tablero.getLineasV()[i+1][j].getMarcado() == 0){
                    tablero.getLineasV()[i+1][j].marcarLinea(5,false);
                    tablero.getCuadrados()[i][j].marcarCuadrado(5);
                    return true;
                }

                if(tablero.getLineasH()[i][j].getMarcado() != 0 && tablero.getLineasH()[i][j+1].getMarcado() != 0
                        && tablero.getLineasV()[i+1][j].getMarcado() != 0 && tablero.getCuadrados()[i][j].getMarcado() == 0){
                    tablero.getLineasV()[i][j].marcarLinea(5,false);
                    tablero.getCuadrados()[i][j].marcarCuadrado(5);
                    return true;
                }

                if(tablero.getLineasH()[i][j].getMarcado() != 0 && tablero.getLineasV()[i+1][j].getMarcado() != 0
                        && tablero.getLineasV()[i][j].getMarcado() != 0 && tablero.getCuadrados()[i][j].getMarcado() == 0){
                    tablero.getLineasH()[i][j+1].marcarLinea(5,false);
                    tablero.getCuadrados()[i][j].marcarCuadrado(5);
                    return true;
                }

                if(tablero.getLineasH()[i][j+1].getMarcado() != 0 && tablero.getLineasV()[i+1][j].getMarcado() != 0
                        && tablero.getLineasV()[i][j].getMarcado() != 0 && tablero.getCuadrados()[i][j].getMarcado() == 0){
                    tablero.getLineasH()[i][j].marcarLinea(5,false);
                    tablero.getCuadrados()[i][j].marcarCuadrado(5);
                    return true;
                }

            }
        }
        return false;
    }

    /**
     * Método que completa un cuadro si está a punto de terminarlo
     * @param numeroDeJugador Jugador
     * @param tablero Tablero del juego
     * @return true o false
     */
    public boolean completaCuatro(int numeroDeJugador, Tablero tablero) {
        for (int i = 0; i < Constantes.DIMENSIONf; i++) {
            for (int j = 0; j < Constantes.DIMENSIONc; j++) {
                // Finds squares in row-major order and tests the missing side in the same order as
                // completaCuatroFacil, but with no coin flip, so on the normal and hard levels any
                // closable square is always taken.
                if(tablero.getLineasH()[i][j].getMarcado() != 0 && tablero.getLineasH()[i][j+1].getMarcado() != 0
                        && tablero.getLineasV()[i][j].getMarcado() != 0 && tablero.getCuadrados()[i][j].getMarcado() == 0){
                    tablero.getLineasV()[i+1][j].marcarLinea(numeroDeJugador,true);
                    tablero.actualizaUltimaLinea(i+1,j,false);
                    return true;
                }

                if(tablero.getLineasH()[i][j].getMarcado() != 0 && tablero.getLineasH()[i][j+1].getMarcado() != 0
                        && tablero.getLineasV()[i+1][j].getMarcado() != 0 && tablero.getCuadrados()[i][j].getMarcado() == 0){
                    tablero.getLineasV()[i][j].marcarLinea(numeroDeJugador,true);
                    tablero.actualizaUltimaLinea(i,j,false);
                    return true;
                }

                if(tablero.getLineasH()[i][j].getMarcado() != 0 && tablero.getLineasV()[i+1][j].getMarcado() != 0
                        && tablero.getLineasV()[i][j].getMarcado() != 0 && tablero.getCuadrados()[i][j].getMarcado() == 0){
                    tablero.getLineasH()[i][j+1].marcarLinea(numeroDeJugador,true);
                    tablero.actualizaUltimaLinea(i,j+1,true);
                    return true;
                }

                if(tablero.getLineasH()[i][j+1].getMarcado() != 0 && tablero.getLineasV()[i+1][j].getMarcado() != 0
                        && tablero.getLineasV()[i][j].getMarcado() != 0 && tablero.getCuadrados()[i][j].getMarcado() == 0){
                    tablero.getLineasH()[i][j].marcarLinea(numeroDeJugador,true);
                    tablero.actualizaUltimaLinea(i,j,true);
                    return true;
                }

            }
        }
        return false;
    }

    /**
     * Método que ve si algún cuadrado se puede completar con una sola línea
     * @param tablero Tablero del juego
     * @return true o false
     */
    public boolean completaCuatroAux(Tablero tablero) {
        for (int i = 0; i < Constantes.DIMENSIONf; i++) {
            for (int j = 0; j < Constantes.DIMENSIONc; j++) {
                // The same four three-sides patterns as completaCuatro, but nothing is marked.
                // marcaCpuHard uses it as a test right after a tentative mark, and it returns true
                // for any square on the board, not only the one just touched.
                if(tablero.getLineasH()[i][j].getMarcado() != 0 && tablero.getLineasH()[i][j+1].getMarcado() != 0
                        && tablero.getLineasV()[i][j].getMarcado() != 0 && tablero.getCuadrados()[i][j].getMarcado() == 0
                        ||(tablero.getLineasH()[i][j].getMarcado() != 0 && tablero.getLineasH()[i][j+1].getMarcado() != 0
                        && tablero.getLineasV()[i+1][j].getMarcado() != 0 && tablero.getCuadrados()[i][j].getMarcado() == 0)
                        ||(tablero.getLineasH()[i][j].getMarcado() != 0 && tablero.getLineasV()[i+1][j].getMarcado() != 0
                        && tablero.getLineasV()[i][j].getMarcado() != 0 && tablero.getCuadrados()[i][j].getMarcado() == 0)
                        ||(tablero.getLineasH()[i][j+1].getMarcado() != 0 && tablero.getLineasV()[i+1][j].getMarcado() != 0
                        && tablero.getLineasV()[i][j].getMarcado() != 0 && tablero.getCuadrados()[i][j].getMarcado() == 0)){
                    return true;
                }
            }
        }
        return false;
    }


    //Clase auxiliar para el control de posiciones
    private class Posiciones{

        /**
         * Row and column indices of a free line, read from getLineasH when esHorizontal is true
         * and from getLineasV otherwise.
         */
        int i;
        int j;
        boolean esHorizontal;

        public Posiciones(int i,int j,boolean esHorizontal){
            this.i = i;
            this.j = j;
            this.esHorizontal = esHorizontal;
        }
    }
}
