package dallabex.juego;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * A level button. jugable chooses the texture and the green text color.
 */
public class BotonNivel extends Boton {

    /** Indica si el nivel del boton se puede jugar */
    private boolean jugable;

    /** Textura alternativa */
    private TextureRegion texture2;

    /** Color ORIGINA*/
    private Color colorOri;

    /**
     * Crea un boton con textura alternativa para mostrar cuando no es jugable.
     * Permite gestionar su estado con booleano jugable
     * Tiene fuente y texto vacio.
     * @param sb SpriteBatch
     * @param font BitmapFont
     * @param scaleText float tamaño del texto
     * @param x posición x
     * @param y posición y
     * @param height alto
     * @param width ancho
     * @param texture textura
     * @param texture2 textura alterna
     * @param esJugable boolean jugable o no
     */
    public BotonNivel(SpriteBatch sb, BitmapFont font, float scaleText, float x, float y, float width, float height, TextureRegion texture, TextureRegion texture2, boolean esJugable) {
        super (sb, font, scaleText, x, y, width, height, texture);
        jugable = esJugable;
        this.texture2 = texture2;
        // A copy of the font color, so the color can be put back after the green is set. Later
        // changes to the font color do not reach this copy.
        this.colorOri = new Color(font.getColor());
    }

    /**
     * Crea un boton con textura alternativa para mostrar cuando no es jugable.
     * Permite gestionar su estado con booleano jugable
     * Sin texto.
     * @param sb SpriteBatch
     * @param x posición x
     * @param y posición y
     * @param height alto
     * @param width ancho
     * @param texture textura
     * @param texture2 textura alterna
     * @param esJugable boolean jugable o no
     */
    public BotonNivel(SpriteBatch sb, float x, float y, float width, float height, TextureRegion texture, TextureRegion texture2, boolean esJugable) {
        super (sb, x, y, width, height, texture);
        jugable = esJugable;
        this.texture2 = texture2;
        // No font, so no color is needed. The draw methods skip text when font is null.
        this.colorOri = null;
    }

    /**
     * Crea un boton con textura alternativa para mostrar cuando no es jugable.
     * Permite gestionar su estado con booleano jugable
     * Tiene texto.
     * @param sb SpriteBatch
     * @param font BitmapFont
     * @param scaleText float tamaño del texto
     * @param x posición x
     * @param y posición y
     * @param height alto
     * @param width ancho
     * @param texture textura
     * @param texture2 textura alterna
     * @param texto Texto del boton
     * @param esJugable boolean jugable o no
     */
    public BotonNivel(SpriteBatch sb, BitmapFont font, float scaleText, float x, float y, float width, float height, TextureRegion texture, TextureRegion texture2, String texto, boolean esJugable) {
        super (sb, font, scaleText, x, y, width, height, texture, texto);
        jugable = esJugable;
        this.texture2 = texture2;
        this.colorOri = new Color(font.getColor());
    }


    @Override
    public void draw() {
        // The new value of jugable shows on the next draw.
        sb.draw(jugable ? texture : texture2, rectangle.x, rectangle.y, rectangle.width, rectangle.height);
        if (font != null) {
            font.setScale(scale);
            if (jugable) {font.setColor(Color.GREEN);}
            // The text uses a fixed scale, and its single-line height places it near the top edge.
            // The color is changed and put back only when jugable, so otherwise the font's current
            // color is used.
            font.drawWrapped(sb, texto, rectangle.x, rectangle.y + rectangle.height - font.getBounds(texto).height / 2, rectangle.width, BitmapFont.HAlignment.CENTER);
            if (jugable) {font.setColor(colorOri);}
            font.setScale(scaleOri);
        }
    }

    public void drawNum() {
        sb.draw(jugable ? texture : texture2, rectangle.x, rectangle.y, rectangle.width, rectangle.height);
        if (font != null) {
            font.setScale(scale * (rectangle.width / widthOri));
            if (jugable) {font.setColor(Color.GREEN);}
            // The wrap width is 1.125 times the button width, which moves the centered text right
            // by width / 16. For an 80-wide button it centers on x + 45 instead of x + 40.
            font.drawWrapped(sb, texto, rectangle.x, rectangle.y + rectangle.height / 2 + font.getBounds(texto).height * 3f /4, rectangle.width + rectangle.width / 8, BitmapFont.HAlignment.CENTER);
            if (jugable) {font.setColor(colorOri);}
            font.setScale(scaleOri);
        }
    }

    @Override
    public boolean fueTocado() {
        // Unlike the base class, this needs a new touch, so a held finger counts once, and it
        // ignores any animation in progress.
        return Gdx.input.justTouched() && rectangle.contains(Gdx.input.getX(), Gdx.graphics.getHeight() - Gdx.input.getY());
    }

    /**
     * Indica si el botón es jugable
     * @return booleano jugable
     */
    public boolean esJugable() {
        return jugable;
    }

    /**
     * Poner un estado jugable al botón.
     * @param jugable booleano estado de jugable.
     */
    public void setJugable(boolean jugable) {
        this.jugable = jugable;
    }
}
