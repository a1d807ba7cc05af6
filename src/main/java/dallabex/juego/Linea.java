/*
 * Represents one board edge as a rectangle plus a square touch area centred on it. It is drawn
 * with a texture chosen by its orientation and its state value (-1, 0, 1 or 2). Touch tests read
 * the libGDX pointer and ignore touches while the line's own Animador is playing. Menu scrolling
 * moves the line right through cambiarPosicion, which keeps the hitbox recentred.
 */
package dallabex.juego;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;

public class Linea {

	private SpriteBatch sb;
	private Rectangle rectangle;
	private Rectangle hitbox;
	private final Animador animador;
	private final boolean esHorizontal;
	private int marcado;
	
	/**
	 * The long side is pulled back by half the thickness so neighbouring lines overlap at the
	 * corners. The hitbox is an HB_WH square centred on the rectangle: a horizontal line at (100,
	 * 50) with width 80, thickness 20 and HB_WH 46 gets rectangle (90, 50, 80, 20) and hitbox
	 * (107, 37, 46, 46), both centred on (130, 60).
	 */
	public Linea(SpriteBatch sb, float x, float y, boolean esHorizontal, int marcado, float LINEAH_WIDTH, float LINEAH_HEIGHT, float HB_WH){

		this.sb = sb;
		this.animador = new Animador();
		
		if (esHorizontal){
			this.rectangle = new Rectangle(x-LINEAH_HEIGHT/2, y, LINEAH_WIDTH, LINEAH_HEIGHT);
			this.hitbox = new Rectangle((LINEAH_WIDTH/2-HB_WH/2+x-LINEAH_HEIGHT/2), (y-HB_WH/2+LINEAH_HEIGHT/2), HB_WH, HB_WH);

		} else {
			// Vertical lines swap width and height and shift y instead of x.
			this.rectangle = new Rectangle(x, y-LINEAH_HEIGHT/2, LINEAH_HEIGHT, LINEAH_WIDTH);
			this.hitbox = new Rectangle((x-HB_WH/2+LINEAH_HEIGHT/2), (LINEAH_WIDTH/2-HB_WH/2+y-LINEAH_HEIGHT/2), HB_WH, HB_WH);

		}
		
		this.esHorizontal = esHorizontal;
		this.marcado = marcado;
	}
	
    /**
     * Once the left edge passes the right side of the screen, the line re-enters just off the left
     * edge at a random height that keeps it fully on screen; otherwise it moves right by
     * velocidadX.
     */
    public void actualizaPosicionMenu(float velocidadX) {
        if(this.rectangle.getX() > Gdx.graphics.getWidth()) {
            cambiarPosicion(-this.rectangle.getWidth(), MathUtils.random(Gdx.graphics.getHeight()-this.rectangle.getHeight()));
        } else {
            cambiarPosicion(this.rectangle.getX() + velocidadX, this.rectangle.getY());
        }
    }

    /**
     * State values outside -1..2 draw nothing.
     */
    public void draw() {
    	if (esHorizontal){
			if (marcado == -1){
				sb.draw(Assets.ladonegroh, this.rectangle.x, this.rectangle.y, this.rectangle.width, this.rectangle.height);
			} else if (marcado == 0){
				sb.draw(Assets.lado_gris_h, this.rectangle.x, this.rectangle.y, this.rectangle.width, this.rectangle.height);
			} else if (marcado == 1){
				sb.draw(Assets.lado_azul_h, this.rectangle.x, this.rectangle.y, this.rectangle.width, this.rectangle.height);
			} else if (marcado == 2){
				sb.draw(Assets.lado_rojo_h, this.rectangle.x, this.rectangle.y, this.rectangle.width, this.rectangle.height);
			}
			
    	} else {
			if (marcado == -1){
				sb.draw(Assets.ladonegrov, this.rectangle.x, this.rectangle.y, this.rectangle.width, this.rectangle.height);
			} else if (marcado == 0){
				sb.draw(Assets.lado_gris_v, this.rectangle.x, this.rectangle.y, this.rectangle.width, this.rectangle.height);
			} else if (marcado == 1){
				sb.draw(Assets.lado_azul_v, this.rectangle.x, this.rectangle.y, this.rectangle.width, this.rectangle.height);
			} else if (marcado == 2){
				sb.draw(Assets.lado_rojo_v, this.rectangle.x, this.rectangle.y, this.rectangle.width, this.rectangle.height);
			}
    	}
    }
    
    /**
     * The outline is twice the line's size and offset by half of each dimension, so it shares the
     * line's centre.
     */
    public void drawContorno() {
    	if (this.esHorizontal){
			sb.draw(Assets.contornoh, this.rectangle.x-this.rectangle.width/2, this.rectangle.y-this.rectangle.height/2, this.rectangle.width*2, this.rectangle.height*2);
			
    	} else {
			sb.draw(Assets.contornov, this.rectangle.x-this.rectangle.width/2, this.rectangle.y-this.rectangle.height/2, this.rectangle.width*2, this.rectangle.height*2);
    	}
    }
    
    /**
     * Always uses the horizontal textures, rotated by the current x value in degrees about the
     * midpoint of the right end, so a line moved by actualizaPosicionMenu spins as it travels.
     */
    public void drawPro() {
		if (this.marcado == -1){
			sb.draw(Assets.ladonegroh, this.rectangle.x, this.rectangle.y, this.rectangle.width, this.rectangle.height/2, this.rectangle.width, this.rectangle.height, 1, 1, this.rectangle.x, false);
			
		} else if (this.marcado == 0){
			sb.draw(Assets.lado_gris_h, this.rectangle.x, this.rectangle.y, this.rectangle.width, this.rectangle.height/2, this.rectangle.width, this.rectangle.height, 1, 1, this.rectangle.x, false);
			
		} else if (this.marcado == 1){
			sb.draw(Assets.lado_azul_h, this.rectangle.x, this.rectangle.y, this.rectangle.width, this.rectangle.height/2, this.rectangle.width, this.rectangle.height, 1, 1, this.rectangle.x, false);

		} else if (this.marcado == 2){
			sb.draw(Assets.lado_rojo_h, this.rectangle.x, this.rectangle.y, this.rectangle.width, this.rectangle.height/2, this.rectangle.width, this.rectangle.height, 1, 1, this.rectangle.x, false);
		}
    }

    private void cambiarPosicion(float x, float y) {
    	if (this.esHorizontal){
        	this.rectangle.setX(x);
        	this.rectangle.setY(y);
        	// The y offset uses the hitbox width, which equals its height because the hitbox is
        	// square.
        	this.hitbox.setX(this.rectangle.getWidth()/2-this.hitbox.getWidth()/2+x);
        	this.hitbox.setY(y-this.hitbox.getWidth()/2+this.rectangle.getHeight()/2);
        	
    	} else {
        	this.rectangle.setX(x);
        	this.rectangle.setY(y);
        	this.hitbox.setX(x-this.hitbox.getWidth()/2+this.rectangle.getWidth()/2);
        	this.hitbox.setY(this.rectangle.getHeight()/2-this.hitbox.getWidth()/2+y);
    	}
    }
	
    public boolean fueTocado(){
		int X = Gdx.input.getX();
		// libGDX input y grows downward from the top while drawing y grows upward, so it is
		// flipped against the screen height.
		int Y = Gdx.graphics.getHeight() - Gdx.input.getY();
		return this.hitbox.contains(X, Y) && !this.animador.isPlay();
		
	}
    
    public boolean fueTocadoPro(){
		int X = Gdx.input.getX();
		int Y = Gdx.graphics.getHeight() - Gdx.input.getY();

		if (this.hitbox.contains(X, Y) && !this.animador.isPlay()) {
			// MathUtils.random with two ints includes both ends, so any of -1, 0, 1 or 2 may come
			// out, including the current value.
			this.marcado = MathUtils.random(-1, 2);
			return true;
		} else {
			return false;
		}
		
	}
   
    public void refreshAnimation(){
    	this.animador.refreshAnimacion(rectangle);
    }
    
    public Rectangle getRectangle(){
    	return this.rectangle;
    }
    
    public Rectangle getHitbox() {
		return this.hitbox;
	}
    
    /**
     * No range check is made on marcado. With anima true, ANIM1 starts, and fueTocado then ignores
     * touches while it plays.
     */
    public void marcarLinea(int marcado, boolean anima){
    	this.marcado = marcado;
    	if (anima){
    		this.animador.startAnimacion(TiposAnimacion.ANIM1);
    	}
    }
    
    public int getMarcado(){
    	return this.marcado;
    }
    
    public void startAnimacion(TiposAnimacion anim){
    	this.animador.startAnimacion(anim);
    }
    
    public boolean isPlay(){
    	return this.animador.isPlay();
    }

}
