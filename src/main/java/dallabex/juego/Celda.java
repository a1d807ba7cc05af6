package dallabex.juego;

/**
 * Clase objeto que agrupa las cuatro líneas y el cuadrado de una celda del tablero
 */

public class Celda {

    //Vertical Izquierda
    private Linea vertIz;
    //Vertical Derecha
    private Linea vertDr;
    //Horizontal Abajo
    private Linea horizSub;
    //Horizontal Arriba
    private Linea horizUp;
    //Cuadrado a marcar
    private Cuadrado cuad;

    /**
     * Leaves every part null. cuadMarcado and sePodriaCompletarCelda dereference these fields, so
     * the setters must run first.
     */
    public Celda(){
        vertIz = null;
        vertDr = null;
        horizSub = null;
        horizUp = null;
        cuad = null;
    }

    public Celda(Linea vertIz, Linea vertDr, Linea horizSub, Linea horizUp, Cuadrado cuad) {
        this.vertIz = vertIz;
        this.vertDr = vertDr;
        this.horizSub = horizSub;
        this.horizUp = horizUp;
        this.cuad = cuad;
    }
    public boolean cuadMarcado(){
        // Here a square counts as taken only when marked -1, not for any nonzero value.
        return cuad.getMarcado() == -1;
    }

    //Devuelve el lado libre si solo le queda uno por marcar, o -1 en otro caso
    public short sePodriaCompletarCelda(){
        // Side codes returned: 0 left, 1 right, 2 bottom, 3 top.
        int marcaIz = 0;
        int marcaDr = 1;
        int marcaSub = 2;
        int marcaUp = 3;

        int cont = 0;
        int res = -1;
        // A square already marked -1 leaves cont at 0, so the result is -1.
        if (cuad.getMarcado() != -1) {
            if (vertIz.getMarcado() == 0) {
                cont++;
                res = marcaIz;
            }
            if (vertDr.getMarcado() == 0){
                cont++;
                res = marcaDr;
            }
            if (horizSub.getMarcado() == 0) {
                cont++;
                res = marcaSub;
            }
            if (horizUp.getMarcado() == 0) {
                cont++;
                res = marcaUp;
            }
        }
        if(cont!=1){
            res = -1;
        }

        // Results lie in -1..3, so the cast to short loses nothing.
        return (short)res;
    }
    //Funciones de Set
    public void setVerticales(Linea vertIz, Linea vertDr) {
        this.vertIz = vertIz;
        this.vertDr = vertDr;
    }

    public void setHorizontales(Linea horizSub, Linea horizUp) {
        this.horizSub = horizSub;
        this.horizUp = horizUp;
    }

    public void setCuadrado(Cuadrado cuad) {
        this.cuad = cuad;
    }
}
