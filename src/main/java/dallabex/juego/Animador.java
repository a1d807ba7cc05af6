package dallabex.juego;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Rectangle;

/**
 * Runs one short animation on a rectangle. The caller calls refreshAnimacion once per frame with
 * the same rectangle, then checks endAnimacion.
 */
public class Animador {
    /** Número de frames con los que se hace la anumación */
    private static int MAX_FRAMES = 12;

    /** Estado de la animación */
    private boolean play;

    /** Número de frame en el que se encuentra la animación */
    private int cont;

    /** Variable auxiliar para llevar la cuenta. */
    private int aux;

    /** tipo de animación */
    private TiposAnimacion tipo;

    /**
     * Constructor de la clase
     */
    public Animador() {
        play = false;
        cont = 0;
        aux = 0;
        tipo = TiposAnimacion.ANIM1;
    }

    /**
     * Haciendo play a la animación y dandole el tipo de la misma.
     * Si esta desactivada en constates.ANIM la animación muestra el frame final directamente.
     * @param tipoAnimacion tipo de animación.
     */
    public void startAnimacion(TiposAnimacion tipoAnimacion) {
        if (Constantes.ANIM) {
            play = true;
            cont = 0;
            aux = 0;
            tipo = tipoAnimacion;
        }
        else {
            // With animation off, play and tipo are left as they were. cont is set past the end,
            // so the next endAnimacion reports the run as finished.
            cont = MAX_FRAMES;
        }
    }

    /**
     * Añade a la animación el siguiente frame a la animación con las especificaciones del tipo para la misma.
     * @param rectangle rectangulo que define la posición de la celda.
     * */
    public void refreshAnimacion(Rectangle rectangle) {
        if (play) {
            if (cont < MAX_FRAMES - 1) {
                if (tipo.equals(TiposAnimacion.ANIM1)) {
                    ++cont;
                    // The change is applied to the already changed rectangle, so it adds up.
                    // Frames 1 to 5 shrink width and height by 4+8+12+16+20 = 60 and move x and y
                    // by 30. Frames 6 to 10 grow them by 4+8+12+16+20 = 60 and move back by 30.
                    // After frame 10 the rectangle is back to its starting size and place.
                    if (cont > 0 && cont < MAX_FRAMES / 2) {
                        rectangle.set(rectangle.getX() + cont * 2, rectangle.getY() + cont * 2, rectangle.getWidth() - cont * 4, rectangle.getHeight() - cont * 4);
                    }
                    else if (cont >= MAX_FRAMES / 2 && cont < MAX_FRAMES - 1) {
                        rectangle.set(rectangle.getX() - cont * 2 + 10, rectangle.getY() - cont * 2 + 10, rectangle.getWidth() + cont * 4 - 20, rectangle.getHeight() + cont * 4 - 20);
                    }
                }

                else if (tipo.equals(TiposAnimacion.ANIM2)) {
                    // cont advances once every 10 calls, so a run takes 110 calls. With a fixed
                    // width, height grows by 110 * width / 440 = width / 4.
                    ++aux;
                    if (aux >= 10) {
                        ++cont;
                        aux = 0;
                    }
                    rectangle.setHeight(rectangle.getHeight() + (rectangle.getWidth() / 440));
                }

                else if (tipo.equals(TiposAnimacion.ANIM3)) {
                    ++aux;
                    if (aux >= 10) {
                        ++cont;
                        aux = 0;
                    }
                    rectangle.setWidth(rectangle.getWidth() + (rectangle.getHeight() / 440));
                }

                else if (tipo.equals(TiposAnimacion.ANIM4)) {
                    ++aux;
                    if (aux >= 10) {
                        ++cont;
                        aux = 0;
                    }
                    // Over the 110 calls the rectangle moves right by one full screen width.
                    rectangle.setX(rectangle.getX() + Gdx.graphics.getWidth() / 110f);
                }

                else if (tipo.equals(TiposAnimacion.ANIM5)) {
                    ++aux;
                    if (aux >= 10) {
                        ++cont;
                        aux = 0;
                    }
                    rectangle.setX(rectangle.getX() - Gdx.graphics.getWidth() / 110f);
                }

                else if (tipo.equals(TiposAnimacion.ANIM8)) {
                    // cont advances every 2 calls. Calls 4 to 22 change the rectangle, 19 steps in
                    // all. x moves by half of what width gains, so the center stays in place and
                    // width grows by 19% of the screen width.
                    ++aux;
                    if (aux >= 2) {
                        ++cont;
                        aux = 0;
                    }
                    if (cont >= 2) {
                        rectangle.setX(rectangle.getX() - Gdx.graphics.getWidth() / 200f);
                        rectangle.setWidth(rectangle.getWidth() + Gdx.graphics.getWidth() / 100f);
                    }
                }
                else if (tipo.equals(TiposAnimacion.ANIM9)) {
                    ++aux;
                    if (aux >= 2) {
                        ++cont;
                        aux = 0;
                    }
                    if (cont >= 2) {
                        // Mirror of ANIM8: the width shrinks around a fixed center.
                        rectangle.setX(rectangle.getX() + Gdx.graphics.getWidth() / 200f);
                        rectangle.setWidth(rectangle.getWidth() - Gdx.graphics.getWidth() / 100f);
                    }
                }
            }
            else {
                play = false;
            }
        }
    }

    /**
     * Si la animación ha terminado devuelve true y para el estadode {@link #play}.
     * @return estado final de la animación
     */
    public boolean endAnimacion() {
        boolean terminada = false;

        // The run ends once cont reaches MAX_FRAMES - 1 (11). Resetting cont here makes this
        // return true only once per run. When animation is off, cont is 12, so the first call
        // already returns true.
        if (cont >= MAX_FRAMES - 1) {
            cont = 0;
            play = false;
            terminada = true;
        }

        return terminada;
    }

    public boolean isPlay() {
        return play;
    }
}
