package dallabex.estados;

import dallabex.juego.Estados;

/**
*Esta interfaz describe lo que es un estado.
*/
public interface IEstados{
        // Los estados en IOX estan identificados por el uso de un enum.
        
        
        // METODOS ABSTRACTOS.
	
        /**
        *Se encarga de la ejecucion del estado(escuchador de eventos).
        */
	public Estados 	actualizaEstado();
        
        /**
        *Se encarga de dibujar los elementos del estado.
        */
	public void 	dibujaEstado();
	
        /** 
         *Libera la memoria tomada por los objetos importantes del estado
         */
	public void dispose();
        
        /** 
         *Permite actualizar los elementos de lenguaje del estado.
         */
	public void updateLang(int idioma);


}
