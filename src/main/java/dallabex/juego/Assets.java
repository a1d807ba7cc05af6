/*
 * Loads two libGDX texture atlases from internal asset files and caches named regions from them in
 * public static fields, which drawing code reads directly. loadTablero fills the board regions,
 * such as cells and sides in several colors. loadBotones fills the panel, button, score-marker and
 * logo regions. Every field stays null until its loader has run, so each loader must be called
 * before its regions are drawn. dispose frees whichever atlases were created.
 */
package dallabex.juego;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

public class Assets {
    /**
     * Owns the textures behind every region from contornov to ladonegroh, so disposing it leaves
     * those regions pointing at freed textures.
     */
    public static TextureAtlas atlasTablero;
    public static TextureAtlas.AtlasRegion contornov;
    public static TextureAtlas.AtlasRegion contornoh;
    public static TextureAtlas.AtlasRegion celdaP2;
    public static TextureAtlas.AtlasRegion celdaP1;
    public static TextureAtlas.AtlasRegion celdaNegro;
    public static TextureAtlas.AtlasRegion lado_rojo_v;
    public static TextureAtlas.AtlasRegion lado_azul_v;
    public static TextureAtlas.AtlasRegion lado_gris_v;
    public static TextureAtlas.AtlasRegion lado_rojo_h;
    public static TextureAtlas.AtlasRegion lado_azul_h;
    public static TextureAtlas.AtlasRegion lado_gris_h;
    public static TextureAtlas.AtlasRegion ladonegrov;
    public static TextureAtlas.AtlasRegion ladonegroh;

    /**
     * Owns the textures behind every region from panel to logotipo, with the same dispose rule as
     * the board atlas.
     */
    public static TextureAtlas atlasBotones;
    public static TextureAtlas.AtlasRegion panel;
    public static TextureAtlas.AtlasRegion marcadorAzul;
    public static TextureAtlas.AtlasRegion marcadorAzul2;
    public static TextureAtlas.AtlasRegion muteOn;
    public static TextureAtlas.AtlasRegion muteOff;
    public static TextureAtlas.AtlasRegion botonAnterior;
    public static TextureAtlas.AtlasRegion botonTick;
    public static TextureAtlas.AtlasRegion botonTick2;
    public static TextureAtlas.AtlasRegion botonMenu;
    public static TextureAtlas.AtlasRegion botonCampania;
    public static TextureAtlas.AtlasRegion botonCampania2;
    public static TextureAtlas.AtlasRegion marcadorRojo;
    public static TextureAtlas.AtlasRegion marcadorRojo2;
    public static TextureAtlas.AtlasRegion logotipo;

    /**
     * Carga los recursos del tablero
     */
    public static void loadTablero() {
        // The path is resolved through Gdx.files.internal, so it is relative to the application's
        // internal assets. The atlas must be built before any findRegion call below.
        atlasTablero = new TextureAtlas(Gdx.files.internal("data/texturas/tablero.atlas"));
        // findRegion returns null for a name the atlas does not contain, so a mismatched name
        // leaves its field null without an error here.
        contornov = atlasTablero.findRegion("contornov");
        contornoh = atlasTablero.findRegion("contornoh");
        celdaP2 = atlasTablero.findRegion("celdaP2");
        celdaP1 = atlasTablero.findRegion("celdaP1");
        celdaNegro = atlasTablero.findRegion("celdaNegro");
        lado_gris_v = atlasTablero.findRegion("lado_gris_v");
        lado_azul_v = atlasTablero.findRegion("lado_azul_v");
        lado_rojo_v = atlasTablero.findRegion("lado_rojo_v");
        ladonegrov = atlasTablero.findRegion("lado_negro_v");
        lado_gris_h = atlasTablero.findRegion("lado_gris_h");
        lado_azul_h = atlasTablero.findRegion("lado_azul_h");
        lado_rojo_h = atlasTablero.findRegion("lado_rojo_h");
        ladonegroh = atlasTablero.findRegion("lado_negro_h");
    }

    /**
     * Carga los recursos de los botones
     */
    public static void loadBotones() {
        atlasBotones = new TextureAtlas(Gdx.files.internal("data/texturas/botones.atlas"));
        panel = atlasBotones.findRegion("panel");
        marcadorAzul = atlasBotones.findRegion("marcaazul");
        marcadorAzul2 = atlasBotones.findRegion("marcaazul2");
        muteOff = atlasBotones.findRegion("muteoff");
        muteOn = atlasBotones.findRegion("muteon");
        botonAnterior = atlasBotones.findRegion("botonanterior");
        botonTick = atlasBotones.findRegion("botontick");
        botonTick2 = atlasBotones.findRegion("botontick2");
        // botonMenu takes the generic "boton" region, not a region with "menu" in its name.
        botonMenu = atlasBotones.findRegion("boton");
        botonCampania = atlasBotones.findRegion("botoncampania");
        botonCampania2 = atlasBotones.findRegion("botoncampania2");
        marcadorRojo = atlasBotones.findRegion("marcarojo");
        marcadorRojo2 = atlasBotones.findRegion("marcarojo2");
        logotipo = atlasBotones.findRegion("logotipo");
    }

    /**
     * Libera los recurosos cargados
     */
    public static void dispose() {
        // The null checks let dispose run even when only one loader, or neither, has been called.
        // The fields keep their references after disposal.
        if (atlasTablero != null) {
            atlasTablero.dispose();
        }
        if (atlasBotones != null) {
            atlasBotones.dispose();
        }
    }
}
