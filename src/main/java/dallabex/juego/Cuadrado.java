/*
 * Holds one board cell's owner code and screen rectangle, and draws it with the shared SpriteBatch
 * using the texture for that code; its Animador works from the same rectangle.
 */
package dallabex.juego;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;

public class Cuadrado {
		
	private int marcado;
	private Rectangle rectangle;
	private final Animador animador;
	
	private SpriteBatch sb;
		
	public Cuadrado(SpriteBatch sb, float x, float y, float Width, float Height, int marcado){
		
		marcarCuadrado(marcado);
		rectangle = new Rectangle(x, y, Width, Height);
		
		animador = new Animador();
				
		this.sb = sb;
	}
	
	/**
	 * Only codes -1, 1 and 2 draw a texture; any other code leaves the cell undrawn.
	 */
	public void draw(){
		if (marcado == -1){
			sb.draw(Assets.celdaNegro, rectangle.x, rectangle.y, rectangle.width, rectangle.height);
		} else if (marcado == 1){
			sb.draw(Assets.celdaP1, rectangle.x, rectangle.y, rectangle.width, rectangle.height);
		} else if (marcado == 2){
			sb.draw(Assets.celdaP2, rectangle.x, rectangle.y, rectangle.width, rectangle.height);
		}
	}
	
	/**
	 * Passes the current rectangle, so one replaced through setRectangle is the one the animation
	 * uses.
	 */
	public void refreshAnimation(){
		getAnimador().refreshAnimacion(rectangle);
	}

	public void marcarCuadrado(int marcado) {
		this.marcado = marcado;
	}

	public int getMarcado() {
		return marcado;
	}
	
	public Animador getAnimador(){
		return animador;
	}
	
	public Rectangle getRectangle() {
		return rectangle;
	}

	public void setRectangle(Rectangle rectangle) {
		this.rectangle = rectangle;
	}
}
