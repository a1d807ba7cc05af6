/*
 * Draws one string through a libGDX BitmapFont and SpriteBatch and reports whether the current
 * touch falls inside the text's rectangle. The constructors either measure the text at the given
 * scale to build a rectangle centred on the anchor point, or take the rectangle as given. Every
 * draw method first reapplies the stored color and scale, because each instance mutates the font
 * it was given. cambiarTexto re-measures the text around the original anchor, while
 * cambiarTextoWrapped only swaps the string.
 */
package dallabex.juego;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

import java.util.Calendar;

public class ZonaTexto {
	private final Vector2 posicion;
	private Rectangle rectangle;
	private String texto;
	private final BitmapFont font;
	private float scaleText;
	private Color colorTexto;
	private SpriteBatch sb;

	public ZonaTexto(float posicionX, float posicionY, float scaleText, String texto, BitmapFont font, SpriteBatch sb) {
		this.posicion = new Vector2(posicionX, posicionY);
		// Scale is set before measuring so that getBounds reports the scaled size; for example, a
		// width of 100 at x 200 puts the left edge at 150.
		font.setScale(scaleText);
		this.rectangle = new Rectangle(
				posicionX - font.getBounds(texto).width / 2,
				font.getBounds(texto).height / 2 + posicionY,
				font.getBounds(texto).width,
				font.getBounds(texto).height);
		this.texto = texto;
		this.font = font;
		this.scaleText = scaleText;
		this.colorTexto = Color.WHITE;
		this.sb = sb;
	}

	public ZonaTexto(float posicionX, float posicionY, float scaleText, String texto, BitmapFont font, SpriteBatch sb, Color colorTexto) {
		this.posicion = new Vector2(posicionX, posicionY);
		font.setScale(scaleText);
		this.rectangle = new Rectangle(
				posicionX - font.getBounds(texto).width / 2,
				font.getBounds(texto).height / 2 + posicionY,
				font.getBounds(texto).width,
				font.getBounds(texto).height);
		this.texto = texto;
		this.font = font;
		this.scaleText = scaleText;
		this.colorTexto = colorTexto;
		this.sb = sb;
	}

	public ZonaTexto(float x, float y, float w, float h, float scaleText, String texto, BitmapFont font, SpriteBatch sb, Color colorTexto) {
		this.posicion = new Vector2(x, y);
		font.setScale(scaleText);
		this.rectangle = new Rectangle(x, y, w, h);
		this.texto = texto;
		this.font = font;
		this.scaleText = scaleText;
		this.colorTexto = colorTexto;
		this.sb = sb;
	}

	public void draw() {
		font.setColor(colorTexto);
		font.setScale(scaleText);
		font.draw(sb, texto, rectangle.x, rectangle.y);
	}

	/**
	 * Codes 1 to 4 replace colorTexto permanently, so later draw calls keep that color; any other
	 * code keeps the current colors.
	 */
	public void drawPro(int color) {
		if (color == 1) {
			font.setColor(Color.toFloatBits(128, 255, 255, 255));
			colorTexto = Color.BLUE; // color de texto azul
		} else if (color == 2) {
			font.setColor(Color.toFloatBits(0, 255, 128, 255));
			colorTexto = Color.GREEN; // color de texto verde
		} else if (color == 3) {
			font.setColor(Color.toFloatBits(255, 128, 0, 255));
			colorTexto = Color.RED; // color de texto rojo
		} else if (color == 4) {
			font.setColor(Color.YELLOW);
			colorTexto = Color.ORANGE; // color de texto naranja
		}
		// On even wall-clock seconds a smaller copy is drawn first, underneath, so it blinks on
		// and off each second.
		if (Calendar.getInstance().get(Calendar.SECOND) % 2 == 0) {
			font.setScale(scaleText - 0.15f); // copia reducida que aparece en los segundos pares
			// The offset is 5% of the reduced width, e.g. 4 pixels for a width of 80.
			font.draw(sb, texto, rectangle.x + (font.getBounds(texto).width * 0.05f), rectangle.y + Constantes.SEPARACION);
		}
		font.setColor(colorTexto); // volver al color correspondiente
		font.setScale(scaleText); // volver al scaleText por defecto
		font.draw(sb, texto, rectangle.x, rectangle.y);
	}

	public void drawWrapped() {
		font.setColor(colorTexto);
		font.setScale(scaleText);
		font.drawWrapped(sb, texto, rectangle.x,
				rectangle.height,
				rectangle.width, BitmapFont.HAlignment.CENTER);
	}

	public void cambiarTextoWrapped(String texto) {
		// A null argument throws NullPointerException here.
		if (!texto.equals(this.texto)) {
			this.texto = texto;
		}
	}

	public void cambiarTexto(String texto) {
		// The rectangle is re-measured only when the text actually changes.
		if (!texto.equals(this.texto)) {
			this.texto = texto;
			// Restores this instance's scale, since drawPro or other users of the font may have
			// left it rescaled.
			font.setScale(scaleText);
			rectangle.set(
					posicion.x - font.getBounds(texto).width / 2,
					posicion.y + font.getBounds(texto).height / 2,
					font.getBounds(texto).width,
					font.getBounds(texto).height);
		}
	}

	public void setColor(Color color) {
		this.colorTexto = color;
	}

	public boolean fueTocado() {
		// Input y counts down from the top of the screen, so it is flipped: a height of 480 and a
		// touch at 100 gives 380.
		return rectangle.contains(Gdx.input.getX(), Gdx.graphics.getHeight() - Gdx.input.getY());
	}
}
