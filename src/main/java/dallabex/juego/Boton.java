package dallabex.juego;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;

/**
 * A textured rectangle with optional text. A null font means a button without text.
 */
public class Boton {

    /** SpriteBatch para mostrar el boton */
    protected final SpriteBatch sb;

    /** Animador del boton */
    protected Animador animador;

    /** Textura a mostrar */
    protected final TextureRegion texture;

    /** Rectangulo del boton */
    protected final Rectangle rectangle;

    /** Escala en el caso de contener texto el boton. */
    protected float scale;

    /** Escala original */
    protected float scaleOri;

    /** Texto del boton */
    protected String texto;

    /** Ancho original */
    protected float widthOri;

    /** Fuente utilizada para el texto */
    protected final BitmapFont font;

    /**
     * Crea un boton sin texto.
     * @param sb SpriteBatch
     * @param x posicion x
     * @param y posicion y
     * @param width ancho
     * @param height alto
     * @param texture Textura
     */
    public Boton(SpriteBatch sb, float x, float y, float width, float height, TextureRegion texture) {
        this.sb = sb;
        this.animador = new Animador();
        this.texture = texture;
        this.rectangle = new Rectangle(x, y, width, height);
        this.scale = 0.0f;
        this.scaleOri = 0.0f;
        this.texto = "";
        this.widthOri = width;
        this.font = null;
    }

    /**
     * Crea un boton con texto.
     * @param sb SpriteBatch
     * @param font BitmapFont
     * @param scaleText float del tamaño del texto
     * @param x posicion x
     * @param y posicion y
     * @param width ancho
     * @param height Alto
     * @param texture Textura
     * @param texto Texto del boton
     */
    public Boton(SpriteBatch sb, BitmapFont font, float scaleText, float x, float y, float width, float height, TextureRegion texture, String texto) {
        this.sb = sb;
        this.animador = new Animador();
        this.texture = texture;
        this.font = font;
        this.rectangle = new Rectangle(x, y, width, height);
        this.texto = texto;
        this.scale = scaleText;
        this.widthOri = width;
        // font must not be null here, because its scale is read at once. scaleOri keeps that scale
        // so every draw can put the font back the way it found it.
        this.scaleOri = font.getScaleX();
    }

    /**
     * Crea un boton con fuente y texto vacio.
     * @param sb SpriteBatch
     * @param font BitmapFont
     * @param scaleText float del tamaño del texto
     * @param x posicion x
     * @param y posicion y
     * @param width ancho
     * @param height Alto
     * @param texture Textura
     */
    public Boton(SpriteBatch sb, BitmapFont font, float scaleText, float x, float y, float width, float height, TextureRegion texture) {
        this.sb = sb;
        this.animador = new Animador();
        this.texture = texture;
        this.font = font;
        this.rectangle = new Rectangle(x, y, width, height);
        this.texto = "";
        this.scale = scaleText;
        this.widthOri = width;
        this.scaleOri = font.getScaleX();
    }

    /**
     * Dibuja el boton con texto o sin texto.
     */
    public void draw() {
        sb.draw(texture, rectangle.x, rectangle.y, rectangle.width, rectangle.height);
        if (font != null) {
            // The text follows the animated width. For example, a 200-wide button shrunk to 140 by
            // ANIM1 draws its text at 0.7 times scale.
            font.setScale(scale * (rectangle.width / widthOri));
            // The y given to drawWrapped is the top of the text. Adding a little more than half
            // the wrapped height puts the text about the middle of the button.
            font.drawWrapped(sb, texto, rectangle.x, rectangle.y + rectangle.height / 2 + font.getWrappedBounds(texto, rectangle.width).height * 4f / 7f, rectangle.width, BitmapFont.HAlignment.CENTER);
            // setScale changes the font object itself, so it must be put back after drawing.
            font.setScale(scaleOri);
        }
    }

    /**
     * Dibuja el boton con texto o sin texto volteado.
     */
    public void drawFlip() {
        // The texture is drawn rotated 270 degrees about its center and mirrored on x. The text is
        // not rotated and does not follow the width.
        sb.draw(texture, rectangle.x, rectangle.y, rectangle.width / 2, rectangle.height / 2, rectangle.width, rectangle.height, -1, 1, 270, true);
        if (font != null) {
            font.setScale(scale);
            font.drawWrapped(sb, texto, rectangle.x, rectangle.y + rectangle.height / 2 + font.getWrappedBounds(texto, rectangle.width).height * 4f / 7f, rectangle.width, BitmapFont.HAlignment.CENTER);
            font.setScale(scaleOri);
        }
    }

    /**
     * Función que cambia el texto del botón
     * @param texto String nuevo texto
     */
    public void cambiarTexto(String texto) {
        this.texto = texto;
    }

    /**
     * Comprueba si el puntero esta sobre el boton y no hay animación en curso.
     * @return booleano con el estado del pulso.
     */
    public boolean fueTocado() {
        // Screen input counts y from the top and the rectangle from the bottom, so y is flipped.
        // The button does not answer while its animation is playing, and a held touch counts on
        // every frame.
        return rectangle.contains(Gdx.input.getX(), Gdx.graphics.getHeight() - Gdx.input.getY()) && !animador.isPlay();
    }

    /**
     * refrescar la animación del boton.
     * */
    public void refreshAnimation() { animador.refreshAnimacion(rectangle); }


    /**
     * Devuelve el {@link #animador} del boton para gestionar su animación.
     * @return el animador.
     */
    public Animador getAnimador() {
        return animador;
    }
}
